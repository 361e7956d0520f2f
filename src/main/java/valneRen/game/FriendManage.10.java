package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.SentenceExtraction;
import valneRen.data.Social;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.gameHD.FrontUI_M;

public class FriendManage {
   static byte status = 0;
   static String mailCont = "";
   static String mailTitle = "";
   public static boolean isRelationReq = false;
   static byte reqSocialInfoTempStatus = 0;
   static long[][] reqRoleIds = (long[][])null;
   static byte choseMas_labelidx = 0;
   static boolean isReqBrother = false;
   static boolean isReqShitu = false;
   public static long[] player_IDs;
   static long kingID;
   static byte kingNPC;
   static String kingName;
   static short kingHead;
   static byte kingSex;
   static byte kingLevel;
   static String kingCountry;
   static String kingFlag;
   static long kingPopular;
   static int kingRank;
   static String kingDuty;
   static String kingArmyName;
   static byte kingInArmyDuty;
   static long kingContri;
   static long kingBattlePoint;
   static short kingCity;
   static byte kingFief;
   static byte kingResource;
   static byte curKingStatus;
   static short kingAchieve;
   static short kingCall;
   static byte kingType;
   static int kingStatus;
   static long[] PlayerFief_Id;
   static String[] PlayerFief_name;
   static byte[] PlayerFief_level;
   static String[] PlayerFief_city;
   static byte[] PlayerFief_scale;
   static short[] PlayerFief_x;
   static short[] PlayerFief_y;
   static String PlayerFief_king;
   static String PlayerFief_country;

   static long[] RoleCity_ID;
   static byte[] RoleCity_Scale;
   static String[] RoleCity_Name;
   static short[] RoleCity_x;
   static short[] RoleCity_y;
   static byte[] RoleCity_rate;
   static byte[] RoleCity_talentType;
   static byte[] RoleCity_talentVal;
   static int[] RoleCity_traffic;
   static int[] RoleCity_trafficMax;
   private static int[] RoleCity_turret, RoleCity_turretMax;
   static int[] RoleCity_defend;
   static int[] RoleCity_defendMax;
   static int[] RoleCity_fiefNum;
   static int[] RoleCity_fiefMax;
   static short[] RoleCity_geMax, RoleCity_geNum;
   private static short[] RoleCity_totem;
   private static long[] RoleCity_totemLeftTime;
   static String[] RoleCity_king;
   static byte[] RoleCity_kinglevel;
   static String[] RoleCity_country;
   static String[] RoleCity_flag;

   static byte RoleCity_curPage;
   static byte RoleCity_maxPage;
   
   public static void reqRoleCityListResult(String data) {
	      byte curData;
	      // Each readByte call consumes a byte, so the else-if below reads a second status byte
	      // rather than re-testing the first. A leading 0 reads one more byte, and only a further
	      // 0 hands the rest to City.loadCityBaseInfo.
	      if(BaseIO.readByte(data) == 0) {
	         if(BaseIO.readByte(data) == 0) {
	            valneRen.data.City.loadCityBaseInfo(data);
	         }
	      } else if(BaseIO.readByte(data) == 0) {
	         RoleCity_maxPage = BaseIO.readByte(data);
	         RoleCity_curPage = BaseIO.readByte(data);
	         // The count is a signed byte, so a page holds at most 127 cities, and every RoleCity_
	         // array is reallocated to this length.
	         byte cityNum = BaseIO.readByte(data);
	         RoleCity_ID = new long[cityNum];
	         RoleCity_Scale = new byte[cityNum];
	         RoleCity_Name = new String[cityNum];
	         RoleCity_x = new short[cityNum];
	         RoleCity_y = new short[cityNum];
	         RoleCity_rate = new byte[cityNum];
	         RoleCity_talentType = new byte[cityNum];
	         RoleCity_talentVal = new byte[cityNum];
	         RoleCity_traffic = new int[cityNum];
	         RoleCity_trafficMax = new int[cityNum];
	         RoleCity_defend = new int[cityNum];
	         RoleCity_defendMax = new int[cityNum];
	         RoleCity_fiefNum = new int[cityNum];
	         RoleCity_fiefMax = new int[cityNum];
	         RoleCity_geNum = new short[cityNum];
	         RoleCity_geMax = new short[cityNum];
	         RoleCity_king = new String[cityNum];
	         RoleCity_kinglevel = new byte[cityNum];
	         RoleCity_country = new String[cityNum];
	         RoleCity_flag = new String[cityNum];
	         RoleCity_totem = new short[cityNum];
	         RoleCity_totemLeftTime = new long[cityNum];
	         RoleCity_turret = new int[cityNum];
	         RoleCity_turretMax = new int[cityNum];

	         // Fields must be read in exactly the server's record order (turret values sit between
	         // defend and fief). One field out of place misaligns every later city.
	         for(curData = 0; curData < cityNum; ++curData) {
	            RoleCity_ID[curData] = BaseIO.readLong(data);
	            RoleCity_Scale[curData] = BaseIO.readByte(data);
	            RoleCity_Name[curData] = BaseIO.readUTF(data);
	            RoleCity_x[curData] = BaseIO.readShort(data);
	            RoleCity_y[curData] = BaseIO.readShort(data);
	            RoleCity_rate[curData] = BaseIO.readByte(data);
	            RoleCity_talentType[curData] = BaseIO.readByte(data);
	            RoleCity_talentVal[curData] = BaseIO.readByte(data);
	            RoleCity_traffic[curData] = BaseIO.readInt(data);
	            RoleCity_trafficMax[curData] = BaseIO.readInt(data);
	            RoleCity_defend[curData] = BaseIO.readInt(data);
	            RoleCity_defendMax[curData] = BaseIO.readInt(data);
	            RoleCity_turret[curData] = BaseIO.readInt(data);
	            RoleCity_turretMax[curData] = BaseIO.readInt(data);
	            RoleCity_fiefNum[curData] = BaseIO.readInt(data);
	            RoleCity_fiefMax[curData] = BaseIO.readInt(data);
	            RoleCity_geNum[curData] = BaseIO.readShort(data);
	            RoleCity_geMax[curData] = BaseIO.readShort(data);
	            RoleCity_king[curData] = BaseIO.readUTF(data);
	            RoleCity_kinglevel[curData] = BaseIO.readByte(data);
	            RoleCity_country[curData] = BaseIO.readUTF(data);
	            RoleCity_flag[curData] = BaseIO.readUTF(data);
	            RoleCity_totem[curData] = BaseIO.readShort(data);
	            RoleCity_totemLeftTime[curData] = BaseIO.readLong(data);
	         }

	         UtilAPI.setIsTip(false);
	         // The tab state is set before initKingCityList builds the list for it.
	         kingStatus = 1;//显示城市列表tab
	         initKingCityList();
	      } else {
	         UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2176, "di_\u73a9\u5bb6\u4e0d\u5b58\u5728", (String[][])null));
	      }

	   }

	   /**
	    * Packet layout is a leading 0 byte, then flag 1 plus the name, or flag 0 plus the id. A
	    * non-null name takes precedence and playerID is then not sent.
	    */
	   public static void reqRoleFiefList(long playerID, String playerName) {
	      BaseIO.openDos("reqRoleFiefList");
	      BaseIO.writeByte("reqRoleFiefList", (byte)0);
	      if(playerName != null) {
	         BaseIO.writeByte("reqRoleFiefList", (byte)1);
	         BaseIO.writeUTF("reqRoleFiefList", playerName);
	      } else {
	         BaseIO.writeByte("reqRoleFiefList", (byte)0);
	         BaseIO.writeLong("reqRoleFiefList", playerID);
	      }

	      byte[] packet = BaseIO.dos2DataArray("reqRoleFiefList");
	      BaseIO.closeDos("reqRoleFiefList");
	      PacketBuffer.addSendPacket((short)4880, packet);
	   }

	   /**
	    * Layout is a status byte (0 = found), owner name, country, a signed-byte count (at most
	    * 127), then seven fields per fief in the order read below.
	    */
	   public static void reqRoleFiefListResult(String data) {
	      byte curData;
	      if(BaseIO.readByte(data) == 0) {
	         PlayerFief_king = BaseIO.readUTF(data);
	         PlayerFief_country = BaseIO.readUTF(data);
	         byte fiefNum = BaseIO.readByte(data);
	         PlayerFief_name = new String[fiefNum];
	         PlayerFief_level = new byte[fiefNum];
	         PlayerFief_city = new String[fiefNum];
	         PlayerFief_scale = new byte[fiefNum];
	         PlayerFief_Id = new long[fiefNum];
	         PlayerFief_x = new short[fiefNum];
	         PlayerFief_y = new short[fiefNum];

	         for(curData = 0; curData < fiefNum; ++curData) {
	            PlayerFief_Id[curData] = BaseIO.readLong(data);
	            PlayerFief_name[curData] = BaseIO.readUTF(data);
	            PlayerFief_level[curData] = BaseIO.readByte(data);
	            PlayerFief_city[curData] = BaseIO.readUTF(data);
	            PlayerFief_scale[curData] = BaseIO.readByte(data);
	            PlayerFief_x[curData] = BaseIO.readShort(data);
	            PlayerFief_y[curData] = BaseIO.readShort(data);
	         }

	         UtilAPI.setIsTip(false);
	         // kingStatus must be set before the list is built so the fief view is the one shown.
	         kingStatus = 3;
	         FiefManager.initComListChoose(0, 3);
	      } else {
	         UtilAPI.initComTip("\u6ca1\u6709\u6b64\u541b\u4e3b");
	      }

	   }

	   /**
	    * Unlike the fief request, there is no leading 0 byte here; the flag comes first. The
	    * previous find result is cleared once the request is queued.
	    */
	   static void reqRoleInfo(long curID, String playerName) {
	      setKingShowType(0);
	      BaseIO.openDos("reqRoleInfo");
	      if(playerName != null) {
	         BaseIO.writeByte("reqRoleInfo", (byte)1);
	         BaseIO.writeUTF("reqRoleInfo", playerName);
	      } else {
	         BaseIO.writeByte("reqRoleInfo", (byte)0);
	         BaseIO.writeLong("reqRoleInfo", curID);
	      }

	      byte[] packet = BaseIO.dos2DataArray("reqRoleInfo");
	      BaseIO.closeDos("reqRoleInfo");
	      PacketBuffer.addSendPacket((short)4384, packet);
	      clearFindResult();
	   }

	   public static void reqRoleInfoResult(String data) {
	      if(BaseIO.readByte(data) == 0) {
	         kingNPC = BaseIO.readByte(data);
	         kingID = BaseIO.readLong(data);
	         kingName = BaseIO.readUTF(data);

	         kingHead = BaseIO.readShort(data);
	         kingSex = BaseIO.readByte(data);
	         kingLevel = BaseIO.readByte(data);
	         kingCountry = BaseIO.readUTF(data);
	         kingFlag = BaseIO.readUTF(data);
	         kingPopular = BaseIO.readLong(data);
	         kingRank = BaseIO.readInt(data);
	         kingDuty = BaseIO.readUTF(data);
	         kingArmyName = BaseIO.readUTF(data);
	         kingInArmyDuty = BaseIO.readByte(data);
	         kingContri = BaseIO.readLong(data);
	         kingBattlePoint = BaseIO.readLong(data);
	         kingCity = BaseIO.readShort(data);
	         kingFief = BaseIO.readByte(data);
	         kingResource = BaseIO.readByte(data);
	         curKingStatus = BaseIO.readByte(data);
	         kingAchieve = BaseIO.readShort(data);
	         kingCall = BaseIO.readShort(data);
	         // The reply serves chat instead of the profile view only when Chat.showMenuType is 21
	         // and the page status is 6 (with World.status not 4), 9, 13 or 14. An NPC (kingNPC
	         // non-zero) cannot be opened in private chat, so the selection is dropped.
	         if((PageMain.getStatus() == 6 && World.status != 4 || PageMain.getStatus() == 9 ||  PageMain.getStatus() == 13 ||  PageMain.getStatus() == 14) && Chat.showMenuType == 21) {
	            if(kingNPC == 0) {
	               Chat.privateChat();
	               UtilAPI.setIsTip(false);
	            } else {
	               Chat.status = 0;
	               Chat.HD_STATE = 0;
	               UtilAPI.setIsTip(false);
	               setFindResult(false);
	               // -1 marks that no player is selected.
	               kingID = -1;
	               UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1126, "di_\u63d0\u793a\u79c1\u804aNPC", (String[][])null));
	            }
	         } else {
	            initKing(kingType);
	            UtilAPI.setIsTip(false);
	            setFindResult(true);
	         }
	      } else {
	         // The failure path resets chat for page statuses 6, 12 and 13, which is a different
	         // set from the success path, with no World.status check.
	         if(PageMain.getStatus() == 6 || PageMain.getStatus() == 12 ||  PageMain.getStatus() == 13) {
	            if(Chat.showMenuType == 21) {
	               Chat.status = 0;
	               Chat.HD_STATE = 0;
	            }
	         }

	         UtilAPI.setIsTip(false);
	         setFindResult(false);
	         kingID = -1;
	         UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2176, "di_\u73a9\u5bb6\u4e0d\u5b58\u5728", (String[][])null));
	      }

	   }

	   public static void reqRoleMineList(long playerID, String playerName, int fiefSearchID) {
	      

	   }

	   public static void reqRoleMineListResult(String data) {
	      

	   }

	   /**
	    * type is truncated to a byte before sending.
	    */
	   public static void reqSocialInfo(int type) {
	      BaseIO.openDos("reqSocialInfo");
	      BaseIO.writeByte("reqSocialInfo", (byte)type);
	      byte[] data = BaseIO.dos2DataArray("reqSocialInfo");
	      BaseIO.closeDos("reqSocialInfo");
	      PacketBuffer.addSendPacket((short)6144, data);
	   }

	   public static void reqSocialInfoResult(String data) {
	      UtilAPI.setIsTip(false);
	      int tmp = Social.loadSocialInfo(data);
	      // tmp, returned by Social.loadSocialInfo, selects which tab is rebuilt. Values below 3
	      // rebuild the relation tab only when Expedition.hatepeople is non-zero.
	      if(reqSocialInfoTempStatus == 0) {
	         if(tmp < 3) {
	            if(Expedition.hatepeople != 0) {
	               isRelationReq = false;
	               initTabRelation();
	            }
	         } else if(tmp == 4) {
	            isReqBrother = false;
	            initTabShiTu();
	         } else if(tmp == 3) {
	            isReqShitu = false;
	            initTabBrother();
	         }
	      } else if(reqSocialInfoTempStatus == 1) {
	         // An empty list sets mailer_names to null, while the sex, level and country arrays
	         // keep whatever they held before. initMailerData then receives that mix.
	         int maxNum = Social.getIds(0).length;
	         if(maxNum == 0) {
	            MessageManage.mailer_names = null;
	         } else {
	            MessageManage.mailer_names = new String[maxNum];
	            MessageManage.mailer_sex = new byte[maxNum];
	            MessageManage.mailer_level = new byte[maxNum];
	            MessageManage.mailer_Country = new String[maxNum];

	            for(int i = 0; i < maxNum; ++i) {
	               long id = Social.getIds(0)[i];
	               MessageManage.mailer_names[i] = Social.getName(0, id);
	               MessageManage.mailer_sex[i] = (byte)Social.getSex(0, id);
	               MessageManage.mailer_level[i] = (byte)Social.getLevel(0, id);
	               MessageManage.mailer_Country[i] = Social.getCountryFlag(0, id);
	            }
	         }

	         MessageManage.initMailerData(MessageManage.mailer_names, MessageManage.mailer_sex, MessageManage.mailer_level, MessageManage.mailer_Country);
	         MessageManage.initToMailList();
	         MessageManage.isReqMailer = false;
	      }

	      // This check runs after either temp status branch whenever Expedition.hatepeople is 0.
	      // Expedition.CaptureInfo_King must be non-null here.
	      if(Expedition.hatepeople == 0) {
	    	  player_IDs = Social.getIds(2);
	         if(player_IDs != null) {
	            // tmp is reused as the loop index. isHate is set false on each non-matching entry
	            // and true on the first match. A null or empty list leaves isHate at its previous
	            // value.
	            for(tmp = 0; tmp < player_IDs.length; ++tmp) {
	               if(Expedition.CaptureInfo_King.equals(Social.getName(2, player_IDs[tmp]))) {
	                  Expedition.isHate = true;
	                  break;
	               }

	               Expedition.isHate = false;
	            }
	         }

	         if(Expedition.isHate) {
	            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1098, "di_\u63d0\u793a\u65e0\u6cd5\u4ec7\u5c01", (String[][])null));
	         } else {
	            Expedition.initExped(null, 6, Expedition.CaptureInfo_FiefID, Expedition.CaptureInfo_FiefName);
	            Expedition.statusGarrison = 6;
	         }
	      }

	   }

	   static void reqSocialNeedUpdateInfo() {
	      // The request body is a single zero byte.
	      PacketBuffer.addSendPacket((short)6157, new byte[]{0});
	   }

	   /**
	    * Reply layout is a count byte, then that many tag bytes, then two booleans. Only tags 1, 2
	    * and 4 carry a short after the tag; any other tag is read with no payload, and the
	    * trailing booleans are always read.
	    */
	   public static void reqSocialNeedUpdateInfoResult(String data) {
	      BaseUtil.println(SentenceExtraction.getSentenceByTitle(1127, "di_\u8054\u7f51\u66f4\u65b0\u793e\u4ea4", (String[][])null));
	      byte curData;
	      int curNum;
	      byte dataNum = BaseIO.readByte(data);

	      for(curNum = 0; curNum < dataNum; ++curNum) {
	         curData = BaseIO.readByte(data);
	         if(curData == 1) {
	            int accountType = Social.getApplyMasterReqNum();
	            Social.setApplyMasterReqNum(BaseIO.readShort(data));
	            // The update flag is raised only when the count actually changes, so an unchanged
	            // resend does not mark the page.
	            if(accountType != Social.getApplyMasterReqNum()) {
	               FrontUI_M.setSocialUpdated(1);
	            }
	         } else if(curData == 2) {
	            int haveClan = Social.getApplyMemReqNum();
	            Social.setApplyMemReqNum(BaseIO.readShort(data));
	            if(haveClan != Social.getApplyMemReqNum()) {
	               FrontUI_M.setSocialUpdated(1);
	            }
	         } else if(curData == 3) {
	            Social.setIsNeedUpdate(3);
	         } else if(curData == 4) {
	            int haveBrother = Social.getBrotherReqNum();
	            Social.setBrotherReqNum(BaseIO.readShort(data));
	            if(haveBrother != Social.getBrotherReqNum()) {
	               FrontUI_M.setSocialUpdated(2);
	            }
	         } else if(curData == 5) {
	            Social.setIsNeedUpdate(4);
	         } else if(curData == 6) {
	            Social.setIsNeedUpdate(2);
	         } else if(curData == 7) {
			    Social.setIsNeedUpdate(0);
	         } else if(curData == 8) {
			    Social.setIsNeedUpdate(1);
	         }
	      }

	      boolean haveClanRelation = BaseIO.readBoolean(data);
	      Social.setIsHaveClanRelation(haveClanRelation);
	      boolean haveBrotherRelation = BaseIO.readBoolean(data);
	      Social.setIsHaveBrotherRelation(haveBrotherRelation);
	      
	   }

	   /**
	    * Rebuilds one "chooseMaster" item per stored role id, but only for the label currently
	    * chosen. labelIdx must lie within reqRoleIds.
	    */
	   static void resetChoseMasList(int labelIdx) {
	      if(reqRoleIds != null && reqRoleIds[labelIdx] != null) {
	         if(labelIdx == choseMas_labelidx) {
	            for(int i = 0; i < reqRoleIds[labelIdx].length; ++i) {
	               ItemList.addItem("chooseMaster", 30);
	            }

	         }
	      }
	   }

	   /**
	    * Each fix array holds {current, max}, so each needs at least two elements. Only the first
	    * matching city is updated; an unknown id or an unloaded list changes nothing.
	    */
	   public static void resetCityConnectFix(long curCityID, int[] fix1, int[] fix2, int[] fix3) {
	      int curData;
	      if(RoleCity_ID != null) {
	         for(curData = 0; curData < RoleCity_ID.length; ++curData) {
	            if(curCityID == RoleCity_ID[curData]) {
	               RoleCity_defend[curData] = fix1[0];
	               RoleCity_defendMax[curData] = fix1[1];
	               RoleCity_traffic[curData] = fix2[0];
	               RoleCity_trafficMax[curData] = fix2[1];
	               RoleCity_turret[curData] = fix3[0];
	               RoleCity_turretMax[curData] = fix3[1];
	               break;


	            }
	         }
	      }

	   }

	   /**
	    * Updates only the first city with this id, and does nothing before the city list has
	    * loaded.
	    */
	   public static void resetRoleCityTotem(long cityID, short totem, long leftTime) {
	      if(RoleCity_ID != null) {
	         for(int i = 0; i < RoleCity_ID.length; ++i) {
	            if(cityID == RoleCity_ID[i]) {
	               RoleCity_totem[i] = totem;
	               RoleCity_totemLeftTime[i] = leftTime;
	               break;


	            }
	         }

	      }
	   }

	   /**
	    * An open tip takes every frame until it closes. Status 0 is the main menu, and 2, 4 and 6
	    * are sub-screens. This method always returns -1; leaving goes through
	    * PageMain.invokeReturn from the main menu.
	    */
	   public static int run() {
	      if(UtilAPI.isTip) {
	         if(UtilAPI.runComTip() == 0) {
	            destyBoolean();
	            UtilAPI.isTip = false;
	         }
	      } else if(status == 0) {
	         if(runMainMenu() == 0) {
	            PageMain.invokeReturn();
	            destroy();
	         }
	      } else if(status == 2) {
	         if(runRelation() == 0) {
	            status = 0;
	            // The shared list widgets are torn down before initMaiMenu rebuilds them. The
	            // label index is saved first and restored after, so the rebuild does not reset the
	            // selected tab.
	            CommandList.destroy();
	            Command.destroy();
	            ItemList.destroy();
	            int tmpLabelIdx = getLableIdx();
	            initMaiMenu();
	            setLableIdx(tmpLabelIdx);
	         }
	      } else if(status == 4) {
	         if(runShiMen() == 0) {
	            status = 0;
	            CommandList.destroy();
	            Command.destroy();
	            ItemList.destroy();
	            int tmpLabelIdx = getLableIdx();
	            initMaiMenu();
	            setLableIdx(tmpLabelIdx);
	         }
	      } else if(status == 6 && runBrother() == 0) {
	         status = 0;
	         CommandList.destroy();
	         Command.destroy();
	         ItemList.destroy();
	         int tmpLabelIdx = getLableIdx();
	         initMaiMenu();
	         setLableIdx(tmpLabelIdx);
	      }

	      return -1;
	   }

	   /**
	    * Returns -1 while editing, 0 to leave without sending (return key or command 3), and 1 for
	    * command 2.
	    */
	   public static int runAllMail() {
	      int ret = -1;
	      if(UIHandler.runNewSUIReturn() == 0) {
	         CommandList.destroy("mail", true);
	         ret = 0;
	      } else {
	         String ipt_tmp = BaseInput.getText("mailCont");
	         // Empty input is ignored, so clearing a field never overwrites the stored text. A
	         // real change sets isDrawAlph so the screen redraws.
	         if(!ipt_tmp.equals("") && !ipt_tmp.equals(mailCont)) {
	            mailCont = ipt_tmp;
	            UIHandler.isDrawAlph = true;
	         }

	         ipt_tmp = BaseInput.getText("mailTit");
	         if(!ipt_tmp.equals("") && !ipt_tmp.equals(mailTitle)) {
	            mailTitle = ipt_tmp;
	            UIHandler.isDrawAlph = true;
	         }

	         // On platform 3 the input box for the selected field is shown every frame. On other
	         // platforms it opens only when that command is confirmed. Title is limited to 20
	         // characters and content to 100.
	         if(BaseExt.getCurPatForm() == 3) {
	            mailTitle = BaseInput.getText("mailTit", mailTitle);
	            mailCont = BaseInput.getText("mailCont", mailCont);
	            if(CommandList.getSelectIdx("mail") == 0) {
	               BaseInput.showText(1, "mailTit", SentenceExtraction.getSentenceByTitle(1661, "di_\u6807\u9898", (String[][])null), mailTitle, 0, 0, 20, 0, false);
	            } else if(CommandList.getSelectIdx("mail") == 1) {
	               BaseInput.showText(1, "mailCont", SentenceExtraction.getSentenceByTitle(170, "di_\u5185\u5bb9", (String[][])null), mailCont, 0, 0, 100, 0, false);
	            }
	         }

	         // These keys jump the selection straight to command 2 or to the last command. Input
	         // state is cleared so the same press is not handled again.
	         if(BaseInput.isSingleKeyPressed(131072)) {
	            UtilAPI.initButtonSelect();
	            CommandList.setSelectIdx("mail", 2);
	            BaseInput.clearState();
	         } else if(BaseInput.isSingleKeyPressed(262144)) {
	            UtilAPI.initButtonSelect();
	            CommandList.setSelectIdx("mail", CommandList.getCmdNum("mail") - 1);
	            BaseInput.clearState();
	         }

	         // Only a run result ending in "2" counts as confirming the selected command.
	         if(CommandList.run("mail", 3).endsWith("2")) {
	            byte index = CommandList.getSelectIdx("mail");
	            if(index == 0) {
	               if(BaseExt.getCurPatForm() != 3) {
	                  BaseInput.showText("mailTit", SentenceExtraction.getSentenceByTitle(1661, "di_\u6807\u9898", (String[][])null), mailTitle, 0, 0, 20, 0, false);
	               }
	            } else if(index == 1) {
	               if(BaseExt.getCurPatForm() != 3) {
	                  BaseInput.showText("mailCont", SentenceExtraction.getSentenceByTitle(170, "di_\u5185\u5bb9", (String[][])null), mailCont, 0, 0, 100, 0, false);
	               }
	            } else if(index == 2) {
	               CommandList.destroy("mail", true);
	               ret = 1;
	            } else if(index == 3) {
	               CommandList.destroy("mail", true);
	               ret = 0;
	            }
	         }
	      }

	      return ret;
	   }
}
