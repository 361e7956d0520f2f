package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import valneRen.conn.PacketBuffer;
import valneRen.data.Mine;

public class Expedition {
  static byte Attack_Labelidx;
  static int BOX_H;
  static int Captur_Country_itemlen;
  static int[] Fillter_realidx;
  static byte Garrison_LabelIdx;
  public static int MAP_UNIT_MAX_X;
  public static int MAP_UNIT_MAX_Y;
  static byte PointMainMenuIdx;
  static int PointType;
  static String[] Resource_Country;
  static int[] Resource_DropCoin;
  static int[] Resource_DropFood;
  static short[][] Resource_GeneralHead;
  static byte[][] Resource_GeneralLevel;
  static String[][] Resource_GeneralName;
  static byte[][] Resource_GeneralPro;
  static int[][] Resource_GeneralSoldierNum;
  static byte[][] Resource_GeneralSoldierType;
  static long[] Resource_IDs;
  static String[] Resource_KingName;
  static byte[] Resource_Level;
  static short[] Resource_LocationX;
  static short[] Resource_LocationY;
  static String[] Resource_Name;
  static short[][] Resource_ToolId;
  static byte[][] Resource_ToolQuan;
  static int SourceStatus;
  static int attack_itemlen;
  static int capture_Labelidx;
  static long choosedMineId;
  static int choosedMineIdx;
  static long[] city_Id;
  static String[] city_Name;
  static byte[] city_Scale;
  static String[] city_country;
  static int[] city_defend;
  static int[] city_defendMax;
  static int[] city_fiefMax;
  static int[] city_fiefNum;
  static String[] city_flag;
  static short[] city_geMax;
  static short[] city_geNum;
  static String[] city_king;
  static byte[] city_kinglevel;
  static byte[] city_rate;
  static byte[] city_talentVal;
  static byte[] city_talenttype;
  static int[] city_trafficMaxVal;
  static int[] city_trafficVal;
  private static int[] city_turret;
  private static int[] city_turretMax;
  static short[] city_x;
  static short[] city_y;
  static String[] fief_City;
  static short[] fief_Cityx;
  static short[] fief_Cityy;
  static String[] fief_Country;
  static long[] fief_Id;
  static String[] fief_King;
  static byte[] fief_Level;
  static String[] fief_Name;
  static byte[] fief_kingLevel;
  static byte[] fief_kingNpc;
  static byte[] fief_state;
  static long[] garrison_curResourceId;
  static int garrison_itemlen;
  static boolean isReqPoint;
  static String[] recent_city;
  static long[][] recent_city_Awards;
  static short[][] recent_city_FamousResideAmount;
  static byte[] recent_city_FamousResideRate;
  static String[] recent_city_country;
  static int[] recent_city_defend;
  static int[] recent_city_defendMax;
  static long[] recent_city_detectMoney;
  static long[] recent_city_detectTime;
  static int[] recent_city_fiefMax;
  static int[] recent_city_fiefNum;
  static String[] recent_city_flag;
  static short[] recent_city_geMax;
  static short[] recent_city_geNum;
  static long[] recent_city_id;
  static String[] recent_city_king;
  static byte[] recent_city_kinglevel;
  static String[] recent_city_name;
  static byte[] recent_city_rate;
  static byte[] recent_city_scale;
  static byte[] recent_city_talentVal;
  static byte[] recent_city_talenttype;
  static int[] recent_city_trafficMaxVal;
  static int[] recent_city_trafficVal;
  private static int[] recent_city_turret;
  private static int[] recent_city_turretMax;
  static short[] recent_city_x;
  static short[] recent_city_y;
  static short[] recent_cityx;
  static short[] recent_cityy;
  static String[] recent_country;
  static String[] recent_fiefName;
  static byte[] recent_fiefState;
  static long[] recent_fiefid;
  static String[] recent_king;
  static byte[] recent_kingNpc;
  static byte[] recent_kinglevel;
  static byte[] recent_level;
  static byte reqMinesStatus;
  static short[][] resource_GeneralHead;
  static byte[] resource_Type;
  static String[] resource_dropDec;
  static byte[][] resource_dropThingType;
  static int[] resource_productivity;
  static int[] resource_reserves;
  static int itemlength = -1;

  /**
   * Replaces every recent_city_* array with one sized to the new count, so no entries from an
   * earlier response remain.
   */
  public static void reqLastAttCityListResult(String data) {
    // The count is a signed byte, so a list holds at most 127 entries. A wire value of 128 or more
    // reads as negative, and the array allocation then throws NegativeArraySizeException.
    byte count = BaseIO.readByte(data);
    recent_city_id = new long[count];
    recent_city_scale = new byte[count];
    recent_city_name = new String[count];
    recent_city_x = new short[count];
    recent_city_y = new short[count];
    recent_city_rate = new byte[count];
    recent_city_talenttype = new byte[count];
    recent_city_talentVal = new byte[count];
    recent_city_trafficVal = new int[count];
    recent_city_trafficMaxVal = new int[count];
    recent_city_defend = new int[count];
    recent_city_defendMax = new int[count];
    recent_city_fiefMax = new int[count];
    recent_city_fiefNum = new int[count];
    recent_city_geMax = new short[count];
    recent_city_geNum = new short[count];
    recent_city_king = new String[count];
    recent_city_kinglevel = new byte[count];
    recent_city_country = new String[count];
    recent_city_flag = new String[count];
    recent_city_detectMoney = new long[count];
    recent_city_detectTime = new long[count];
    recent_city_FamousResideRate = new byte[count];
    recent_city_FamousResideAmount = new short[count][];
    recent_city_Awards = new long[count][];
    recent_city_turret = new int[count];
    recent_city_turretMax = new int[count];

    for(int i = 0; i < count; ++i) {
      // The reads must follow the server's field order exactly, since each BaseIO call consumes
      // from the shared data stream. Turret values come after defendMax, not in declaration order.
      recent_city_id[i] = BaseIO.readLong(data);
      recent_city_scale[i] = BaseIO.readByte(data);
      recent_city_name[i] = BaseIO.readUTF(data);
      recent_city_x[i] = BaseIO.readShort(data);
      recent_city_y[i] = BaseIO.readShort(data);
      recent_city_rate[i] = BaseIO.readByte(data);
      recent_city_talenttype[i] = BaseIO.readByte(data);
      recent_city_talentVal[i] = BaseIO.readByte(data);
      recent_city_trafficVal[i] = BaseIO.readInt(data);
      recent_city_trafficMaxVal[i] = BaseIO.readInt(data);
      recent_city_defend[i] = BaseIO.readInt(data);
      recent_city_defendMax[i] = BaseIO.readInt(data);
      recent_city_turret[i] = BaseIO.readInt(data);
      recent_city_turretMax[i] = BaseIO.readInt(data);
      recent_city_fiefNum[i] = BaseIO.readInt(data);
      recent_city_fiefMax[i] = BaseIO.readInt(data);
      recent_city_geNum[i] = BaseIO.readShort(data);
      recent_city_geMax[i] = BaseIO.readShort(data);
      recent_city_king[i] = BaseIO.readUTF(data);
      recent_city_kinglevel[i] = BaseIO.readByte(data);
      recent_city_country[i] = BaseIO.readUTF(data);
      recent_city_flag[i] = BaseIO.readUTF(data);
      // These two reads take a short and a long that are not stored. They must stay so the
      // following fields line up with the stream.
      BaseIO.readShort(data);
      BaseIO.readLong(data);
      recent_city_FamousResideRate[i] = BaseIO.readByte(data);
      // Array initializers evaluate left to right, so the two bytes are stored in wire order. Each
      // byte is widened to a short, keeping its sign.
      recent_city_FamousResideAmount[i] = new short[]{(short)BaseIO.readByte(data), (short)BaseIO.readByte(data)};
      // Three award longs, read in order into a fresh array for each city.
      recent_city_Awards[i] = new long[]{BaseIO.readLong(data), BaseIO.readLong(data), BaseIO.readLong(data)};
      recent_city_detectMoney[i] = BaseIO.readLong(data);
      recent_city_detectTime[i] = BaseIO.readLong(data);
    }

    // The attack panel is refreshed only while label 1 is showing. The arrays are replaced on
    // every response regardless.
    if(Attack_Labelidx == 1) {
      attack_itemlen = recent_city_id.length;
      initAttackPanelCountry();
    }

  }

  /**
   * The request carries no body. The reply is handled by reqLastAttFiefListResult.
   */
  public static void reqLastAttFiefList() {
    PacketBuffer.addSendPacket((short)5474, new byte[0]);
  }

  public static void reqLastAttFiefListResult(String data) {
    byte count = BaseIO.readByte(data);
    recent_fiefid = new long[count];
    recent_fiefName = new String[count];
    recent_king = new String[count];
    recent_level = new byte[count];
    recent_kinglevel = new byte[count];
    recent_fiefState = new byte[count];
    recent_city = new String[count];
    recent_cityx = new short[count];
    recent_cityy = new short[count];
    recent_country = new String[count];
    recent_kingNpc = new byte[count];

    for(int i = 0; i < count; ++i) {
      recent_fiefid[i] = BaseIO.readLong(data);
      recent_fiefName[i] = BaseIO.readUTF(data);
      recent_king[i] = BaseIO.readUTF(data);
      recent_kinglevel[i] = BaseIO.readByte(data);
      recent_country[i] = BaseIO.readUTF(data);
      recent_level[i] = BaseIO.readByte(data);
      recent_fiefState[i] = BaseIO.readByte(data);
      // a state of 100 or more marks a fief held by an NPC lord
      if(recent_fiefState[i] >= 100) {
        recent_fiefState[i] -= 100;
        recent_kingNpc[i] = 1;
      }

      recent_city[i] = BaseIO.readUTF(data);
      recent_cityx[i] = BaseIO.readShort(data);
      recent_cityy[i] = BaseIO.readShort(data);
    }

    // The capture panel is refreshed only while label 2 is showing.
    if(capture_Labelidx == 2) {
      Captur_Country_itemlen = recent_fiefid.length;
      initCapturePanelCountry();
    }

  }

  /**
   * Empty-body request. The reply is parsed by reqLastGarrisonListResult.
   */
  public static void reqLastGarrisonList() {
    PacketBuffer.addSendPacket((short)5488, new byte[0]);
  }

  public static void reqLastGarrisonListResult(String data) {
    byte cityCount = BaseIO.readByte(data);
    city_Id = new long[cityCount];
    city_Scale = new byte[cityCount];
    city_Name = new String[cityCount];
    city_x = new short[cityCount];
    city_y = new short[cityCount];
    city_rate = new byte[cityCount];
    city_talenttype = new byte[cityCount];
    city_talentVal = new byte[cityCount];
    city_trafficVal = new int[cityCount];
    city_trafficMaxVal = new int[cityCount];
    city_defend = new int[cityCount];
    city_defendMax = new int[cityCount];
    city_fiefMax = new int[cityCount];
    city_fiefNum = new int[cityCount];
    city_geMax = new short[cityCount];
    city_geNum = new short[cityCount];
    city_king = new String[cityCount];
    city_kinglevel = new byte[cityCount];
    city_country = new String[cityCount];
    city_flag = new String[cityCount];
    city_turret = new int[cityCount];
    city_turretMax = new int[cityCount];

    for(int i = 0; i < cityCount; ++i) {
      city_Id[i] = BaseIO.readLong(data);
      city_Scale[i] = BaseIO.readByte(data);
      city_Name[i] = BaseIO.readUTF(data);
      city_x[i] = BaseIO.readShort(data);
      city_y[i] = BaseIO.readShort(data);
      city_rate[i] = BaseIO.readByte(data);
      city_talenttype[i] = BaseIO.readByte(data);
      city_talentVal[i] = BaseIO.readByte(data);
      city_trafficVal[i] = BaseIO.readInt(data);
      city_trafficMaxVal[i] = BaseIO.readInt(data);
      city_defend[i] = BaseIO.readInt(data);
      city_defendMax[i] = BaseIO.readInt(data);
      city_turret[i] = BaseIO.readInt(data);
      city_turretMax[i] = BaseIO.readInt(data);
      city_fiefNum[i] = BaseIO.readInt(data);
      city_fiefMax[i] = BaseIO.readInt(data);
      city_geNum[i] = BaseIO.readShort(data);
      city_geMax[i] = BaseIO.readShort(data);
      city_king[i] = BaseIO.readUTF(data);
      city_kinglevel[i] = BaseIO.readByte(data);
      city_country[i] = BaseIO.readUTF(data);
      city_flag[i] = BaseIO.readUTF(data);
      // Same unused short and long as in the recent-city record. Dropping them shifts every later
      // city, fief and resource read.
      BaseIO.readShort(data);
      BaseIO.readLong(data);
    }

    // The garrison response holds three sections in fixed order: cities, then fiefs, then
    // resources. Each section is led by its own signed byte count.
    byte fiefCount = BaseIO.readByte(data);
    fief_Id = new long[fiefCount];
    fief_Name = new String[fiefCount];
    fief_King = new String[fiefCount];
    fief_Level = new byte[fiefCount];
    fief_kingLevel = new byte[fiefCount];
    fief_kingNpc = new byte[fiefCount];
    fief_state = new byte[fiefCount];
    fief_City = new String[fiefCount];
    fief_Cityx = new short[fiefCount];
    fief_Cityy = new short[fiefCount];
    fief_Country = new String[fiefCount];

    for(int i = 0; i < fiefCount; ++i) {
      fief_Id[i] = BaseIO.readLong(data);
      fief_Name[i] = BaseIO.readUTF(data);
      fief_King[i] = BaseIO.readUTF(data);
      fief_kingLevel[i] = BaseIO.readByte(data);
      fief_Country[i] = BaseIO.readUTF(data);
      fief_Level[i] = BaseIO.readByte(data);
      fief_state[i] = BaseIO.readByte(data);
      // a state of 100 or more marks a fief held by an NPC lord
      if(fief_state[i] >= 100) {
        fief_state[i] -= 100;
        fief_kingNpc[i] = 1;
      }

      fief_City[i] = BaseIO.readUTF(data);
      fief_Cityx[i] = BaseIO.readShort(data);
      fief_Cityy[i] = BaseIO.readShort(data);
    }

    // The result fills the same Resource_* arrays as reqResourceListResult, so whichever response
    // arrives last replaces the other's data.
    byte resourceCount = BaseIO.readByte(data);
    Resource_IDs = new long[resourceCount];
    resource_Type = new byte[resourceCount];
    Resource_Name = new String[resourceCount];
    Resource_Level = new byte[resourceCount];
    Resource_LocationX = new short[resourceCount];
    Resource_LocationY = new short[resourceCount];
    Resource_KingName = new String[resourceCount];
    Resource_Country = new String[resourceCount];
    resource_reserves = new int[resourceCount];
    resource_productivity = new int[resourceCount];
    Resource_DropCoin = new int[resourceCount];
    Resource_DropFood = new int[resourceCount];
    resource_dropDec = new String[resourceCount];
    resource_dropThingType = new byte[resourceCount][];
    Resource_ToolId = new short[resourceCount][];
    Resource_ToolQuan = new byte[resourceCount][];
    Resource_GeneralName = new String[resourceCount][];
    Resource_GeneralHead = new short[resourceCount][];
    Resource_GeneralLevel = new byte[resourceCount][];
    Resource_GeneralPro = new byte[resourceCount][];
    Resource_GeneralSoldierType = new byte[resourceCount][];
    Resource_GeneralSoldierNum = new int[resourceCount][];

    for(int i = 0; i < resourceCount; ++i) {
      Resource_IDs[i] = BaseIO.readLong(data);
      resource_Type[i] = BaseIO.readByte(data);
      // The name is not on the wire. It is looked up from the type byte just read.
      Resource_Name[i] = Mine.getMineName(resource_Type[i]);
      Resource_Level[i] = BaseIO.readByte(data);
      Resource_LocationX[i] = BaseIO.readShort(data);
      Resource_LocationY[i] = BaseIO.readShort(data);
      // A flag byte of 0 means the owner name and country follow. Any other value means neither is
      // sent, and both entries stay null.
      if(BaseIO.readByte(data) == 0) {
        Resource_KingName[i] = BaseIO.readUTF(data);
        Resource_Country[i] = BaseIO.readUTF(data);
      }

      resource_reserves[i] = BaseIO.readInt(data);
      resource_productivity[i] = BaseIO.readInt(data);
      resource_dropDec[i] = BaseIO.readUTF(data);
      Resource_DropCoin[i] = BaseIO.readInt(data);
      Resource_DropFood[i] = BaseIO.readInt(data);
      byte toolCount = BaseIO.readByte(data);
      resource_dropThingType[i] = new byte[toolCount];
      Resource_ToolId[i] = new short[toolCount];
      Resource_ToolQuan[i] = new byte[toolCount];

      for(int j = 0; j < toolCount; ++j) {
        resource_dropThingType[i][j] = BaseIO.readByte(data);
        Resource_ToolId[i][j] = BaseIO.readShort(data);
        Resource_ToolQuan[i][j] = BaseIO.readByte(data);
      }

      byte generalCount = BaseIO.readByte(data);
      Resource_GeneralName[i] = new String[generalCount];
      Resource_GeneralHead[i] = new short[generalCount];
      Resource_GeneralLevel[i] = new byte[generalCount];
      Resource_GeneralPro[i] = new byte[generalCount];
      Resource_GeneralSoldierType[i] = new byte[generalCount];
      Resource_GeneralSoldierNum[i] = new int[generalCount];

      for(int j = 0; j < generalCount; ++j) {
        Resource_GeneralName[i][j] = BaseIO.readUTF(data);
        Resource_GeneralHead[i][j] = BaseIO.readShort(data);
        Resource_GeneralLevel[i][j] = BaseIO.readByte(data);
        Resource_GeneralPro[i][j] = BaseIO.readByte(data);
        Resource_GeneralSoldierType[i][j] = BaseIO.readByte(data);
        Resource_GeneralSoldierNum[i][j] = BaseIO.readInt(data);
      }
    }

    // The panel is rebuilt only while the garrison tab (index 3) is selected. Otherwise the parsed
    // data just waits in the arrays.
    if(Garrison_LabelIdx == 3) {
      // The panel has one row per city, fief and resource. For example, 2 cities, 3 fiefs and 1
      // resource give 6 rows.
      garrison_itemlen = city_Id.length + fief_Id.length + Resource_IDs.length;
      initGarrisonMenuPanel();
    }

  }

  /**
   * Empty-body request. What happens with the reply depends on reqMinesStatus at the time it
   * arrives.
   */
  static void reqOwnMines() {
    PacketBuffer.addSendPacket((short)5492, new byte[0]);
  }

  public static void reqOwnMinesResult(String data) {
    // The mine data must be loaded before getIds, which reads from what loadMine stored.
    Mine.loadMine(data);
    garrison_curResourceId = Mine.getIds();
    // reqMinesStatus picks which screen is rebuilt from the loaded mines. With any value outside 0
    // to 3, the data is loaded and nothing else happens.
    if(reqMinesStatus == 0) {
      initGarrisonMenuPanel();
    } else if(reqMinesStatus == 1) {
      initSourceMenu();
    } else if(reqMinesStatus == 2) {
      RoleManager.initInfoResoPanel();
    } else if(reqMinesStatus == 3) {
      SourceStatus = 1;
      // The detail view is set up before rows are added, and one "osge" row is added per general
      // the player has at the chosen mine. With no generals, no rows are added.
      initSourceDetail(choosedMineId, choosedMineIdx);

      for(int i = 0; i < Mine.getSelfGeneralIds(choosedMineIdx).length; ++i) {
        valneRen.game.comUI.ItemList.addItem("osge", BOX_H);
      }
    }

  }

  /**
   * Coordinates are truncated to 16 bits, so values outside -32768 to 32767 wrap. For example,
   * 40000 is sent as -25536.
   */
  public static void reqResourceList(int x, int y) {
    BaseIO.openDos("reqResourceList");
    BaseIO.writeShort("reqResourceList", (short)x);
    BaseIO.writeShort("reqResourceList", (short)y);
    // The bytes are taken out before the stream is closed. The stream name is the key that ties
    // open, write and close together, so all four calls must use the same string.
    byte[] packet = BaseIO.dos2DataArray("reqResourceList");
    BaseIO.closeDos("reqResourceList");
    PacketBuffer.addSendPacket((short)5442, packet);
  }

  public static void reqResourceListResult(String data) {
    // Responses that arrive while PointType is not 0 are ignored entirely. The stream is not read
    // and the old arrays are kept.
    if(PointType == 0) {
      MAP_UNIT_MAX_X = BaseIO.readShort(data);
      MAP_UNIT_MAX_Y = BaseIO.readShort(data);
      byte count = BaseIO.readByte(data);
      Resource_IDs = new long[count];
      Resource_Name = new String[count];
      resource_Type = new byte[count];
      Resource_Level = new byte[count];
      Resource_LocationX = new short[count];
      Resource_LocationY = new short[count];
      Resource_KingName = new String[count];
      Resource_Country = new String[count];
      resource_reserves = new int[count];
      resource_productivity = new int[count];
      Resource_DropCoin = new int[count];
      Resource_DropFood = new int[count];
      resource_dropDec = new String[count];
      resource_dropThingType = new byte[count][];
      Resource_ToolId = new short[count][];
      Resource_ToolQuan = new byte[count][];
      Resource_GeneralName = new String[count][];
      // General heads from this response go into resource_GeneralHead. The garrison list writes
      // Resource_GeneralHead, a separate array.
      resource_GeneralHead = new short[count][];
      Resource_GeneralLevel = new byte[count][];
      Resource_GeneralPro = new byte[count][];
      Resource_GeneralSoldierType = new byte[count][];
      Resource_GeneralSoldierNum = new int[count][];

      for(int i = 0; i < count; ++i) {
        Resource_IDs[i] = BaseIO.readLong(data);
        resource_Type[i] = BaseIO.readByte(data);
        Resource_Name[i] = Mine.getMineName(resource_Type[i]);
        Resource_Level[i] = BaseIO.readByte(data);
        Resource_LocationX[i] = BaseIO.readShort(data);
        Resource_LocationY[i] = BaseIO.readShort(data);
        if(BaseIO.readByte(data) == 0) {
          Resource_KingName[i] = BaseIO.readUTF(data);
          Resource_Country[i] = BaseIO.readUTF(data);
        }

        resource_reserves[i] = BaseIO.readInt(data);
        resource_productivity[i] = BaseIO.readInt(data);
        resource_dropDec[i] = BaseIO.readUTF(data);
        Resource_DropCoin[i] = BaseIO.readInt(data);
        Resource_DropFood[i] = BaseIO.readInt(data);
        byte toolCount = BaseIO.readByte(data);
        resource_dropThingType[i] = new byte[toolCount];
        Resource_ToolId[i] = new short[toolCount];
        Resource_ToolQuan[i] = new byte[toolCount];

        for(int j = 0; j < toolCount; ++j) {
          resource_dropThingType[i][j] = BaseIO.readByte(data);
          Resource_ToolId[i][j] = BaseIO.readShort(data);
          Resource_ToolQuan[i][j] = BaseIO.readByte(data);
        }

        byte generalCount = BaseIO.readByte(data);
        Resource_GeneralName[i] = new String[generalCount];
        resource_GeneralHead[i] = new short[generalCount];
        Resource_GeneralLevel[i] = new byte[generalCount];
        Resource_GeneralPro[i] = new byte[generalCount];
        Resource_GeneralSoldierType[i] = new byte[generalCount];
        Resource_GeneralSoldierNum[i] = new int[generalCount];

        for(int j = 0; j < generalCount; ++j) {
          Resource_GeneralName[i][j] = BaseIO.readUTF(data);
          resource_GeneralHead[i][j] = BaseIO.readShort(data);
          Resource_GeneralLevel[i][j] = BaseIO.readByte(data);
          Resource_GeneralPro[i][j] = BaseIO.readByte(data);
          Resource_GeneralSoldierType[i][j] = BaseIO.readByte(data);
          Resource_GeneralSoldierNum[i][j] = BaseIO.readInt(data);
        }
      }

      // The filter starts as the identity mapping, so display row i shows resource i until a
      // filter narrows it. With count 0, both are empty.
      itemlength = count;
      Fillter_realidx = new int[count];

      for(int i = 0; i < count; ++i) {
        Fillter_realidx[i] = i;
      }

      // isReqPoint is cleared only after the menu is built from the new arrays.
      initPointMenu();
      PointMainMenuIdx = 0;
      isReqPoint = false;
    }

  }

  /**
   * Same layout as reqResourceList, two shorts x then y, sent under a different packet code.
   */
  public static void reqThiefList(int x, int y) {
    BaseIO.openDos("reqThiefList");
    BaseIO.writeShort("reqThiefList", (short)x);
    BaseIO.writeShort("reqThiefList", (short)y);
    byte[] packet = BaseIO.dos2DataArray("reqThiefList");
    BaseIO.closeDos("reqThiefList");
    PacketBuffer.addSendPacket((short)5440, packet);
  }
}
