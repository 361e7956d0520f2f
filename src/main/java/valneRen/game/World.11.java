package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.PageMain;
import valneRen.conn.HttpConn;
import valneRen.conn.PacketBuffer;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.FaceBookIOS;
import valneRen.game.channel.FacebookAndroid;
import valneRen.game.channel.MoZuan;
import valneRen.game.channel.Share;
import valneRen.game.channel.TencentOpenPf;
import valneRen.game.channel.XUCZB;
import valneRen.game.comUI.ItemList;

public class World {
	static int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();

	public static int status;
	public static byte FORCE_STATUS;

	static long[] cityIds;
	static short[][] cityPoss;
	static String[] cityName;
	static byte[] cityTypes;
	static byte[] cityTraitTypes;
	static byte[] cityTraitEffects;
	static byte[] cityTaxRates;
	static String[] cityOwnerNames;
	static byte[] cityOwnerLevels;
	static String[] cityOwnCountryNames;
	static String[] cityOwnCountryFlags;
	static byte[][] connectCityPoss;

	static int[][] fiefNums;
	static short[][] garrisons;
	static int[][] traffics;
	static int[][] defences;
	
	private static short[] cityTotemIds;
	private static long[] cityTotemLeftTimes;
	
	static int CollectCity_X;
	static int CollectCity_Y;
	public static String cacheMapName;

	static byte[] menuFoucIdxs;

	static boolean[] isFighting;

	public static long[] force_countryID;
	public static short[][][] force_cityID;
	public static byte[] force_CountryKind;
	public static String[] force_Name;
	public static short[] force_cityNum;
	public static long[] force_country;
	public static int forceMap_UNITW;
	public static int forceMap_UNITH;

	static int menuFocus;

	public static void reqFightingCityResult(String packet) {
		short size = BaseIO.readShort(packet);
		// isFighting is rebuilt on every response, so cities missing from this packet are no
		// longer marked as fighting.
		if (cityIds != null && cityIds.length > 0) {
			isFighting = new boolean[cityIds.length];
		} else {
			isFighting = new boolean[0];
		}
		for (int i = 0; i < size; i++) {

			short x = BaseIO.readShort(packet);
			short y = BaseIO.readShort(packet);
			for (int j = 0; j < cityIds.length; j++) {
				// Cities are matched by map position, and only the first city at that position is
				// marked.
				if (cityPoss[j] != null && cityPoss[j][0] == x && cityPoss[j][1] == y)
					isFighting[j] = true;
				else
					continue;
				break;
			}

		}
		// Every field of a record is read before any match is searched, so the stream stays
		// aligned even when no known city has this id.
		short citySize = BaseIO.readShort(packet);
		byte idx;
		for (int i = 0; i < citySize; i++) {
			short[] poss = new short[2];
			long cityId = BaseIO.readLong(packet);
			poss[0] = BaseIO.readShort(packet);
			poss[1] = BaseIO.readShort(packet);

			// the top two bits hold the connection count, 0 meaning 4
			idx = BaseIO.readByte(packet);
			// The byte is sign-extended before the shift, so the mask keeps only the two top bits.
			// For example, 0x85 gives a count of 2 and a first neighbour of 5.
			int connectNum = (idx >>> 6) & 3;
			if (connectNum == 0)
				connectNum = 4;
			byte[] conns = new byte[connectNum];
			conns[0] = (byte) (idx & 0x3f);
			for (int j = 1; j < conns.length; j++)
				conns[j] = (byte) (BaseIO.readByte(packet) & 0x3f);

			String name = BaseIO.readUTF(packet);
			byte type = BaseIO.readByte(packet);
			byte traitType = BaseIO.readByte(packet);
			byte traitEffectLevel = BaseIO.readByte(packet);
			byte taxRateLevel = BaseIO.readByte(packet);
			String ownerName = BaseIO.readUTF(packet);
			byte ownerLvl = 0;
			// The owner level is sent only when an owner name is present. Skipping this read for
			// an empty name keeps the following fields in place.
			if (!ownerName.equals("")) {
				ownerLvl = BaseIO.readByte(packet);
			}
			String ownerCountryNane = BaseIO.readUTF(packet);
			String ownerCountryFlag = BaseIO.readUTF(packet);
			int[] fiefNum = { BaseIO.readInt(packet), BaseIO.readInt(packet) };
			short[] garrison = { BaseIO.readShort(packet), BaseIO.readShort(packet) };
			int[] traffic = { BaseIO.readInt(packet), BaseIO.readInt(packet) };
			int[] defence = { BaseIO.readInt(packet), BaseIO.readInt(packet) };
			// This pair is read only to move the reader past it.
			int[] visible = { BaseIO.readInt(packet), BaseIO.readInt(packet) };

			short totemId = BaseIO.readShort(packet);
			long totemLeftTime = BaseIO.readLong(packet);
			// The city arrays are parallel and share one index, so cityPoss and cityIds must have
			// the same length.
			for( int j = 0 ; j < cityPoss.length ; ++j)  {
				if( cityIds[j] != cityId )
					continue;
				
				cityIds[j] = cityId;
				cityPoss[j] = poss;
				connectCityPoss[j] = conns;
				cityName[j] = name;
				cityTypes[j] = type;
				cityTraitTypes[j] = traitType;
				cityTraitEffects[j] = traitEffectLevel;
				cityTaxRates[j] = taxRateLevel;
				cityOwnerNames[j] = ownerName;
				cityOwnerLevels[j] = ownerLvl;
				cityOwnCountryNames[j] = ownerCountryNane;
				cityOwnCountryFlags[j] = ownerCountryFlag;
				fiefNums[j] = fiefNum;
				garrisons[j] = garrison;
				traffics[j] = traffic;
				defences[j] = defence;
				
				traffics[j] = traffic;
				
				cityTotemIds[j] = totemId;
				cityTotemLeftTimes[j] = totemLeftTime;
				
				// The shared city data is updated only for cities it already knows.
				if (valneRen.data.City.getIdx(cityId) >= 0) {
					valneRen.data.City.setFiefNums(cityId, fiefNum[0]);
					valneRen.data.City.setGarrisonNums(cityId, garrison[0]);
				}
				
				break;
			}

		}

	}
	
	public static void reqForceMapCity() {
		BaseIO.openDos("reqForceMapCity");
		BaseIO.writeShort("reqForceMapCity", (short) SCREEN_W);
		BaseIO.writeShort("reqForceMapCity", (short) SCREEN_H);
		byte[] data = BaseIO.dos2DataArray("reqForceMapCity");
		BaseIO.closeDos("reqForceMapCity");
		PacketBuffer.addSendPacket((short) 4498, data);
	}
	
	public static void reqForceMapData() {
		PacketBuffer.addSendPacket((short) 4496, new byte[0]);
	}

	public static void reqMapData(int x, int y) {
		BaseIO.openDos("cacheData");
		int fixed = 0;
		if( GameManager.getClientUiLevel() == 1 )
			fixed = 10;
		
		// The first byte selects the request form: 1 means by coordinates, 2 by name and 0 by a
		// position list. UI level 1 adds 10, so a by-name request at that level sends 12.
		BaseIO.writeByte("cacheData", (byte)(fixed+1) );
		BaseIO.writeShort("cacheData", (short) x);
		BaseIO.writeShort("cacheData", (short) y);
		BaseIO.writeByte("cacheData", (byte) BUFFERMAP_ROW);
		BaseIO.writeByte("cacheData", (byte) BUFFERMAP_COL);
		byte[] data = BaseIO.dos2DataArray("cacheData");
		BaseIO.closeDos("cacheData");
		PacketBuffer.addSendPacket((short) 4104, data);
	}

	public static void reqMapData(String ctName) {
		BaseIO.openDos("cacheData");
		int fixed = 0;
		if( GameManager.getClientUiLevel() == 1 )
			fixed = 10;
		
		fixed += 2;
		BaseIO.writeByte("cacheData", (byte)fixed);
		BaseIO.writeUTF("cacheData", ctName);
		BaseIO.writeByte("cacheData", (byte) BUFFERMAP_ROW);
		BaseIO.writeByte("cacheData", (byte) BUFFERMAP_COL);
		byte[] data = BaseIO.dos2DataArray("cacheData");
		BaseIO.closeDos("cacheData");
		PacketBuffer.addSendPacket((short) 4104, data);
	}

	public static void reqMapData(short[][] subCtNames) {
		BaseIO.openDos("cacheData");
		int fixed = 0;
		if( GameManager.getClientUiLevel() == 1 )
			fixed = 10;
		
		fixed += 0;
		BaseIO.writeByte("cacheData", (byte)fixed);
		// The count is sent as a single byte, so the list length must fit in one byte.
		BaseIO.writeByte("cacheData", (byte) subCtNames.length);
		for (int i = 0; i < subCtNames.length; i++) {
			BaseIO.writeShort("cacheData", subCtNames[i][0]);
			BaseIO.writeShort("cacheData", subCtNames[i][1]);
		}
		byte[] data = BaseIO.dos2DataArray("cacheData");
		BaseIO.closeDos("cacheData");
		PacketBuffer.addSendPacket((short) 4104, data);
	}
	
	public static void resetCityTotemInfo(long cityId, short totemId, long leftTime ) {
		if( cityIds == null )
			return;
		
		// Only the first city with this id is updated. An unknown id changes nothing.
		for( int i = 0 ; i < cityIds.length ; ++i ) {
			if( cityIds[i] != cityId )
				continue;
			
			cityTotemIds[i] = totemId;
			cityTotemLeftTimes[i] = leftTime;
			break;
		}
	}
	
	public static void respForceMapCity(String pack) {
		UtilAPI.setIsTip(false);
		
		short size = BaseIO.readShort(pack);
		force_countryID = new long[size];
		force_cityID = new short[size][][];
		force_CountryKind = new byte[size];
		for (int i = 0; i < size; i++) {
			force_countryID[i] = BaseIO.readLong(pack);
			force_CountryKind[i] = BaseIO.readByte(pack);
			
			short subSize = BaseIO.readShort(pack);
			force_cityID[i] = new short[subSize][2];
			for(int j = 0 ; j < subSize ; ++j) {
				force_cityID[i][j][0] = BaseIO.readShort(pack);
				force_cityID[i][j][1] = BaseIO.readShort(pack);
			}
		}
		
		// The status is set before initForceMap runs.
		FORCE_STATUS = 1;
		initForceMap();
	}
	
	public static void respForceMapData(String eve) {
		// Units are the map extent divided by the layer rect, plus one. For example, 1000 / 256 =
		// 3, which gives 4.
		forceMap_UNITW = BaseIO.readShort(eve) / wapLayerRectW;
		forceMap_UNITW += 1;
		forceMap_UNITH = BaseIO.readShort(eve) / wapLayerRectH;
		forceMap_UNITH += 1;
		short size = BaseIO.readShort(eve);
		force_country = new long[size];
		force_Name = new String[size];
		force_cityNum = new short[size];
		for (int i = 0; i < force_country.length; i++) {
			force_country[i] = BaseIO.readLong(eve);
			force_Name[i] = BaseIO.readUTF(eve);
			force_cityNum[i] = BaseIO.readShort(eve);
		}
		// Force data arrives first and then asks for the city layout. respForceMapCity finishes
		// the chain.
		reqForceMapCity();
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2021, "di_\u63d0\u793a\u521d\u59cb\u57ce\u6c60",
				(String[][]) null));
	}

	public static void run() {
		Share.getShareIOS();
		flushUIShow();

		// A pending tip takes over the whole frame, so no scene or menu runs until it ends.
		if( tipType != -1 )
			runTip();
		else {
			// The layer is reset every frame before the status handler draws into it.
			BaseRes.resetLayer(cacheMapName);
			if (status == 0) {
				runMapScene();
			} else if (status == 1) {
				runCityActMenu();
			} else if (status == 2) {
				if (runMenu() == -1) {
					status = 0;
				}
			} else if (status == 3) {
				runPointSetMenu();
			} else if (status == 6) {

				// Leaving the force view redraws the buffered map image before returning to status
				// 3.
				if (runForce() == 0) {
					status = 3;
					BaseRes.resetBufferImage(cacheMapName);
				}
			} else if (status == 4) {
				if( UtilAPI.isTip ) {
					if( UtilAPI.runComTip() == 0 )
						UtilAPI.isTip = false;
				}
				int rv = runPopMenu();
				if (rv == 1) {
					status = 0;
					PageMain.invokeReturn();
					valneRen.gameHD.UtilAPI.clearPointReleaseState();
				} else if (rv == 2) {
					status = 0;
				}
			} else if (status == 7) {
				TaskManage.runTaskDetail();
			} else if (status == 8) {
				int rv = runCollectPop();
				if (rv == 0) {
					status = 3;

				} else if (rv == 1) {
					// Collect coordinates are scaled by 64 before the view jumps to them.
					exchangeCoor(CollectCity_X * 64, CollectCity_Y * 64);
				} else if (rv == 2) {
					status = 9;
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1946,
							"di_\u63d0\u793a\u5220\u6536\u85cf", (String[][]) null), 0);

				}
			} else if (status == 9) {
				int rv = UtilAPI.runComTip();
				if (rv == 0) {
					// The removal uses whatever entry is selected in the list when the
					// confirmation is accepted.
					Expedition.ReqAddFavoriteSpace(1, collectCityId[ItemList.getSelectIdx(collectCityListName)], 1);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1955,
							"di_\u63d0\u793a\u6b63\u5220\u6536\u85cf", (String[][]) null));
					status = 3;
				} else if (rv == 1) {
					status = 3;
				}
			} else if (status == 20) {
				if (TencentOpenPf.run() == -1) {
					status = 0;
				}
			} else if (status == 10) {
				if (runForeUI_GAMESET() == 4) {
					status = 0;
				}
			} else if (status == 22) {
				if (MoZuan.run() == -1) {
					status = 0;
				}
			} else if (status == 23) {
				// && binds tighter than ||, so either channel pair selects the iOS task.
				if (Properties.getChannelId().startsWith("appstore")
						&& Properties.getChannelSecondId().startsWith("gamebox")
						|| Properties.getChannelId().startsWith("gamebox")
						&& Properties.getChannelSecondId().startsWith("inhouse")) {
					if (FaceBookIOS.runTask() == -1) {
						status = 0;
					}
				} else {
					if (FacebookAndroid.runTask() == -1) {
						status = 0;
					}
				}
			} else if (status == 11) {
				int rv = UtilAPI.runComTip();
				if (rv == 0) {
					XUCZB.exit();
					BaseUtil.exit();
				} else if (rv == 1) {
					status = 0;
				}
			}

			BaseRes.runActLayer(cacheMapName);
			reqFightingCity();
			HttpConn.run();
			if (Guide.setGuideStart((byte) 1)) {
				BaseRes.playSprite(SpriteBanyouIcon, 1, 0);
			}
		}
	}

	static void runAffairsMenu() {
		byte idx = menuFoucIdxs[menuFocus];
		if (idx == 0) {
			initCityMenu();

		} else if (idx == 1) {
			
			initFiefMenu();
		}else if (idx == 2) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(40);
			FiefManager.initTech();
		} else if (idx == 3) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(36);
			Expedition.initSource();
		}
	}

	static void runBattleMenu() {
		byte idx = menuFoucIdxs[menuFocus];
		if (idx == 0) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(60);
			BattleField.init(0, 0);
		} else if (idx == 1) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(60);
			BattleField.init(1, 0);
		} else if (idx == 2) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(60);
			BattleField.init(2, 0);
		}
	}

	static int runBanyouSP() {
		int rv = 1;
		BaseRes.runSprite(SpriteBanyouIcon);
		if (BaseRes.isPlaying(SpriteBanyouIcon) == 1) {
			BaseRes.playSprite(SpriteBanyouIcon, 0, 0);
		}
		// Returns 1 and consumes input when the icon is tapped, and -1 otherwise.
		if (BaseInput.isPointerAction(1, BanyouIconBtn[0], BanyouIconBtn[1], BanyouIconBtn[2],
				BanyouIconBtn[3])) {
			BaseInput.clearState();
		} else
			rv = -1;
		return rv;
	}

	static short[] buttomKeys, buttomKeys_Name;
	static int buttomKeyX, buttomKeyY, buttomKeyW, buttomKeyH;
	static final short[] buttomAct_Keys;
	static int buttomKey_SelIdx;
	static int BUTTOMKEY_SPACE;

	static int runButtomKey() {
		int rv;
		
		int defQingbao = 1908;
		
		// The label and icon of the second key change with the current page status. The status
		// that triggers the icon differs by UI level.
		buttomKeys_Name[1] = PageMain.getStatus() == 6 ? (short) 1914
				: (short) 1917;
		
		if( GameManager.getClientUiLevel() == 1 )
			buttomKeys[1] = PageMain.getStatus() == 9 ? (short) 6277 : (short) defQingbao;
		else 
			buttomKeys[1] = PageMain.getStatus() == 13 ? (short) 6277 : (short) defQingbao;

		buttomKeyW = BaseRes.getResWidth(buttomKeys[0], 0);
		buttomKeyH = BaseRes.getResHeight(buttomKeys[0], 0);
		buttomKeyY = SCREEN_H - buttomKeyH;

		// how many keys fit between the side keys; extra keys are cut off
		int sepa = (SCREEN_W - leftRightKey[2] * 2 + 40) / (buttomKeyW + BUTTOMKEY_SPACE);
		if (sepa < 2)
			sepa = 2;
		// The array is replaced by the shorter copy, so the cut-off keys stay removed on later
		// frames.
		if (sepa < buttomKeys.length) {
			short[] tmpBus = new short[sepa];
			for (int i = 0; i < tmpBus.length; i++) {
				tmpBus[i] = buttomKeys[i];
			}
			buttomKeys = tmpBus;
		} else {
			// When all keys fit, the spare width is spread over the gaps and each gap is capped at
			// 30.
			int addw = (SCREEN_W - leftRightKey[2] * 2 - buttomKeyW * buttomKeys.length) / (buttomKeys.length + 1);
			BUTTOMKEY_SPACE = addw >= 30 ? 30 : addw;
		}
		// This centres the row. For example, 4 keys of width 60 with spacing 20 on a 480-wide
		// screen start at (480 - 320 + 20) / 2 = 90.
		buttomKeyX = (SCREEN_W - (buttomKeyW + BUTTOMKEY_SPACE) * buttomKeys.length + BUTTOMKEY_SPACE) / 2;

		int btRes = runButtonSelect();
		if (btRes == 0) {
			for (int i = 0; i < buttomAct_Keys.length; i++) {
				if (buttomAct_Keys[i] < 0)
					continue;

				if (BaseInput.isSingleKeyPressed(buttomAct_Keys[i])) {
					buttomKey_SelIdx = i;
					initButtonSelect();
					break;
				}
			}

			// Keys are hit-tested only inside the band between the side keys, and the input is
			// cleared after a tap there.
			if (BaseInput.isPointerAction(1, leftRightKey[0] + leftRightKey[2], buttomKeyY,
					leftRightKey[4] - leftRightKey[2] - leftRightKey[0], buttomKeyH)) {
				for (int i = 0; i < buttomKeys.length; i++) {
					if (BaseInput.isPointerAction(1,
							buttomKeyX + (buttomKeyW + BUTTOMKEY_SPACE) * i, buttomKeyY, buttomKeyW, buttomKeyH)) {
						buttomKey_SelIdx = i;

						initButtonSelect();
						break;
					}
				}
				BaseInput.clearState();
			}
			// While no selection is pending, the last chosen index is returned every frame.
			rv = buttomKey_SelIdx;

		} else if (btRes == 2) {
			// When the selection delay ends, the index plus 100 is reported once and the selection
			// is reset to -1.
			rv = buttomKey_SelIdx + 100;
			buttomKey_SelIdx = -1;
		} else {
			BaseInput.clearState();
			rv = buttomKey_SelIdx;
		}
		return rv;
	}

	private static long buttonSelectTime;

	// 0: no selection pending, 1: selection still showing, 2: selection done
	public static int runButtonSelect() {
		int rv = 0;
		if (buttonSelectTime == 0)
			rv = 0;
		else if (PageMain.getCurTime() - buttonSelectTime >= 100) {
			buttonSelectTime = 0;
			rv = 2;
		} else
			rv = 1;

		return rv;
	}

	static int[] leftRightKey;

	static int BUFFERMAP_ROW;
	static int BUFFERMAP_COL;

	static int wapLayerRectW;
	static int wapLayerRectH;

	static String collectCityListName;

	static int tipType;

	static String SpriteBanyouIcon;

	static short[] BanyouIconBtn;

	static long[] collectCityId;
}
