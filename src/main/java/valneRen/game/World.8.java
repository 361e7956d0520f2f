package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.PageMain;
import valneRen.data.Country;
import valneRen.data.Depot;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;

public class World {
	static long flushTimeCount;
	static short[][] cityPoss;
	static String[] cityName;
	static String[] cityOwnerNames;
	static byte[] cityOwnerLevels;
	static String[] cityOwnCountryNames;
	static String[] cityOwnCountryFlags;
	static int[][] fiefNums;
	static short[][] garrisons;
	static int[][] traffics;
	static int[][] defences;
	static byte[] cityTypes;
	static byte[] cityTaxRates;
	static byte[] cityTraitTypes;
	static byte[] cityTraitEffects;
	static byte[][] isHaveChilds;
	static byte[][] connectCityPoss;
	static boolean[] isFighting;
	private static short[] cityTotemIds;
	private static long[] cityTotemLeftTimes;
	private static int[][] turrets;
	static int worldShowSet;
	static int quality;
	static short imageFB;
	static int CITY_CACHE_MAX;
	static short menuItemW;
	static short menuItemH;
	static byte[][] menus;
	public static int status;
	public static int mapOffX;
	public static int mapOffY;
	static short[][] menuPoss;
	static int menuFocus;
	static String[][] menuNames;
	static byte[] menuFoucIdxs;
	static int size;
	static int size2;
	static byte[] loadMapData;
	static byte[] cityFlushDatas;
	static int[] leftRightKey;
	static boolean isShowMiniMap;
	static boolean isShowHead;
	static boolean isShowLeftKey;
	static boolean isDrawScene;
	static boolean isResetMap;
	static int wapLayerRectW;
	static int wapLayerRectH;
	static int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();
	public static String cacheMapName;
	static boolean isLoadedMap;
	public static void flushCitys() {
		if (cityFlushDatas == null) {
			return;
		}
		size2 = cityFlushDatas.length;
		// The cache arrays are created on the first call and sized by CITY_CACHE_MAX. A slot is
		// free exactly when its cityPoss entry is null.
		short[][] bufferMapCacheRects = BaseRes
				.getBufferMapCacheRects(cacheMapName);
		if (cityPoss == null) {
			cityIds = new long[CITY_CACHE_MAX];
			cityPoss = new short[CITY_CACHE_MAX][];
			connectCityPoss = new byte[CITY_CACHE_MAX][];
			cityName = new String[CITY_CACHE_MAX];
			cityTypes = new byte[CITY_CACHE_MAX];
			cityTraitTypes = new byte[CITY_CACHE_MAX];
			cityTraitEffects = new byte[CITY_CACHE_MAX];
			cityTaxRates = new byte[CITY_CACHE_MAX];
			cityOwnerNames = new String[CITY_CACHE_MAX];
			cityOwnerLevels = new byte[CITY_CACHE_MAX];
			cityOwnCountryNames = new String[CITY_CACHE_MAX];
			cityOwnCountryFlags = new String[CITY_CACHE_MAX];

			fiefNums = new int[CITY_CACHE_MAX][];
			garrisons = new short[CITY_CACHE_MAX][];
			traffics = new int[CITY_CACHE_MAX][];
			defences = new int[CITY_CACHE_MAX][];
			isFighting = new boolean[CITY_CACHE_MAX];
			cityTotemIds = new short[CITY_CACHE_MAX];
			cityTotemLeftTimes = new long[CITY_CACHE_MAX];
			turrets = new int[CITY_CACHE_MAX][];
		}
		// drop cached cities that no longer lie in any buffered map rect
		for (int i = 0; i < cityPoss.length; i++) {
			// Positions are in map cells; times 64 gives pixels. Each city covers a 128x64 box and
			// each buffered rect a 320x320 tile. A city is kept as soon as one rect gives a result
			// other than 1.
			short[] pos = cityPoss[i];
			if (pos != null) {
				boolean flag = false;
				for (int j = 0; j < bufferMapCacheRects.length; j++) {
					int mapY = bufferMapCacheRects[j][1] * 320;
					int mapX = bufferMapCacheRects[j][0] * 320;
					if (BaseUtil.inField(pos[0] * 64, pos[1] * 64, 128, 64, mapY,
							mapX, 320, 320) != 1) {
						flag = true;
						break;
					}
				}
				if (flag == false) {
					// cityIds, cityTypes and the other primitive entries stay as they are here;
					// they are overwritten when the slot is reused.
					cityPoss[i] = null;
					connectCityPoss[i] = null;
					cityName[i] = null;
					cityOwnerNames[i] = null;
					cityOwnCountryNames[i] = null;
					cityOwnCountryFlags[i] = null;
					fiefNums[i] = null;
					garrisons[i] = null;
					traffics[i] = null;
					defences[i] = null;
					cityTotemIds[i] = -1;
					cityTotemLeftTimes[i] = 0;
					turrets[i] = null;
				}
			}
		}
		BaseIO.openDis(cityFlushDatas, "flushCitys");
		// The record count is a short and shadows the static size field. size2 above holds the
		// byte length of the whole buffer.
		short size = BaseIO.readShort("flushCitys");
		for (int i = 0; i < size; i++) {

			short[] pos = new short[2];
			long cityId = BaseIO.readLong("flushCitys");
			pos[0] = BaseIO.readShort("flushCitys");
			pos[1] = BaseIO.readShort("flushCitys");
			byte connect0 = BaseIO.readByte("flushCitys");
			// the top two bits of the first byte hold the connection count (0 means 4)
			int connectSize = (connect0 >>> 6) & 3;
			if (connectSize == 0) {
				connectSize = 4;
			}
			byte[] connectCityPos = new byte[connectSize];
			// Only the low 6 bits of each byte encode the connection offset; getConnectCity
			// decodes them.
			connectCityPos[0] = (byte) (connect0 & 0x3f);
			for (int j = 1; j < connectSize; j++) {
				byte connect = BaseIO.readByte("flushCitys");
				connectCityPos[j] = (byte) (connect & 0x3f);
			}

			String cityName = BaseIO.readUTF("flushCitys");
			byte cityType = BaseIO.readByte("flushCitys");
			byte cityTrait = BaseIO.readByte("flushCitys");
			byte cityTraitEffect = BaseIO.readByte("flushCitys");
			byte cityTaxRate = BaseIO.readByte("flushCitys");
			String cityOwnerName = BaseIO.readUTF("flushCitys");
			// The owner level byte is present only when the owner name is non-empty. Otherwise
			// nothing is read and the level is 0.
			byte cityOwnerLevel = cityOwnerName.equals("") ? 0 : BaseIO
					.readByte("flushCitys");
			String cityOwnCountryName = BaseIO.readUTF("flushCitys");
			String cityOwnCountryFlag = BaseIO.readUTF("flushCitys");

			int[] fiefNum = new int[2];
			fiefNum[0] = BaseIO.readInt("flushCitys");
			fiefNum[1] = BaseIO.readInt("flushCitys");
			short[] garrison = new short[2];
			garrison[0] = BaseIO.readShort("flushCitys");
			garrison[1] = BaseIO.readShort("flushCitys");
			int[] traffic = new int[2];
			traffic[0] = BaseIO.readInt("flushCitys");
			traffic[1] = BaseIO.readInt("flushCitys");
			int[] defence = new int[2];
			defence[0] = BaseIO.readInt("flushCitys");
			defence[1] = BaseIO.readInt("flushCitys");
			int[] turret = new int[2];
			turret[0] = BaseIO.readInt("flushCitys");
			turret[1] = BaseIO.readInt("flushCitys");
			short totemId = BaseIO.readShort("flushCitys");
			long totemLeftTime = BaseIO.readLong("flushCitys");

			// Every field is read before any slot is chosen, so the stream stays aligned even if
			// the record is dropped. A city already cached under the same id is freed first, so
			// the new record replaces it.
			for (int j = 0; j < cityIds.length; j++) {
				if (cityIds[j] == cityId) {
					cityPoss[j] = null;
					connectCityPoss[j] = null;
					World.cityName[j] = null;
					cityOwnerNames[j] = null;
					cityOwnCountryNames[j] = null;
					cityOwnCountryFlags[j] = null;
					fiefNums[j] = null;
					garrisons[j] = null;
					traffics[j] = null;
					defences[j] = null;
					cityTotemIds[j] = -1;
					cityTotemLeftTimes[j] = 0;
					turrets[j] = null;
					break;
				}
			}

			// The record goes into the first free slot, which may differ from its old one. When
			// every slot is taken, the record is discarded.
			for (int j = 0; j < cityPoss.length; j++) {
				if (cityPoss[j] == null) {
					cityIds[j] = cityId;
					cityPoss[j] = pos;
					connectCityPoss[j] = connectCityPos;
					World.cityName[j] = cityName;
					cityTypes[j] = cityType;
					cityTraitTypes[j] = cityTrait;
					cityTraitEffects[j] = cityTraitEffect;
					cityTaxRates[j] = cityTaxRate;
					cityOwnerNames[j] = cityOwnerName;
					cityOwnerLevels[j] = cityOwnerLevel;
					cityOwnCountryNames[j] = cityOwnCountryName;
					cityOwnCountryFlags[j] = cityOwnCountryFlag;
					fiefNums[j] = fiefNum;
					garrisons[j] = garrison;
					traffics[j] = traffic;
					defences[j] = defence;
					turrets[j] = turret;
					cityTotemIds[j] = totemId;
					cityTotemLeftTimes[j] = totemLeftTime;
					break;
				}
			}
		}
		BaseIO.closeDis("flushCitys");
		if (isResetMap) {
			curCity = null;
			for (int i = 0; i < cityPoss.length; i++) {
				// First choice is a city drawn exactly centred: two cells wide and one high. For
				// example, SCREEN_W 240 and wapLayerRectW 32 give x = (240 - 64) / 2 = 88.
				if (cityPoss[i] != null
						&& cityPoss[i][0] * wapLayerRectW - mapOffX == (SCREEN_W - wapLayerRectW * 2)
								/ 2
						&& cityPoss[i][1] * wapLayerRectH - mapOffY == (SCREEN_H - wapLayerRectH) / 2) {
					curCity = cityPoss[i];
					curCityIdx = i;
					break;
				}
			}
			if (curCity == null) {
				// As a fallback, a city with result 2 wins at once. A city with result 4 is kept
				// only until a later match replaces it. If nothing matches, curCity stays null and
				// curCityIdx keeps its old value.
				for (int i = 0; i < cityPoss.length; i++) {
					if (cityPoss[i] != null) {
						int inField = BaseUtil.inField(cityPoss[i][0]
								* wapLayerRectW - mapOffX, cityPoss[i][1]
								* wapLayerRectH - mapOffY, wapLayerRectW * 2,
								wapLayerRectH, 0, 0, SCREEN_W, SCREEN_H);
						if (inField == 2 || inField == 4) {
							curCity = cityPoss[i];
							curCityIdx = i;
							if (inField == 2)
								break;
						}
					}
				}
			}
			// The reset runs once per init(offX, offY) call.
			isResetMap = false;
			return;
		}
	}

	// Moves the current city to the nearest visible city in the given direction
	// (1 left, 2 right, 4 up, 8 down), at most once every 300 ms.
	static void flushCurCity(int dir) {
		if (PageMain.getCurTime() - flushTimeCount >= 300) {
			// Both distances start at 10, so only cities within 10 cells can be chosen.
			int distX = 10;
			int distY = 10;
			int nearest = -1;
			for (int i = 0; i < cityPoss.length; i++) {
				if (cityPoss[i] != null && cityPoss[i].length >= 2
						&& curCity != null && curCity.length >= 2
						&& (dir == 1 && cityPoss[i][0] < curCity[0]
								|| dir == 2 && cityPoss[i][0] > curCity[0]
								|| dir == 4 && cityPoss[i][1] < curCity[1]
								|| dir == 8 && cityPoss[i][1] > curCity[1])) {
					int x = cityPoss[i][0] * wapLayerRectW - mapOffX;
					int y = cityPoss[i][1] * wapLayerRectH - mapOffY;
					// The test box starts a third of a cell in and is 2w - 2w/3 wide, so the city
					// must be well inside the screen.
					if (BaseUtil.inField(x + wapLayerRectW / 3, y,
							wapLayerRectW * 2 - wapLayerRectW * 2 / 3,
							wapLayerRectH, 0, 0, SCREEN_W, SCREEN_H) == 2) {
						// Left and right moves only reach cities on the same row.
						if ((dir & 1) == 1 && cityPoss[i][0] < curCity[0]
								&& cityPoss[i][1] == curCity[1]
								&& curCity[0] - cityPoss[i][0] <= distX) {
							distX = curCity[0] - cityPoss[i][0];
							nearest = i;
						}
						if ((dir & 2) == 2 && cityPoss[i][0] > curCity[0]
								&& cityPoss[i][1] == curCity[1]
								&& cityPoss[i][0] - curCity[0] <= distX) {
							distX = cityPoss[i][0] - curCity[0];
							nearest = i;
						}
						if ((dir & 4) == 4 && cityPoss[i][1] < curCity[1]) {
							// Up and down moves prefer the smallest row gap. A tie goes to the
							// smaller column gap, and an equal one goes to the later slot.
							if (curCity[1] - cityPoss[i][1] < distY) {
								distY = curCity[1] - cityPoss[i][1];
								distX = BaseMath.abs(cityPoss[i][0] - curCity[0]);
								nearest = i;
							} else if (curCity[1] - cityPoss[i][1] == distY
									&& BaseMath.abs(cityPoss[i][0] - curCity[0]) <= distX) {
								distY = curCity[1] - cityPoss[i][1];
								distX = BaseMath.abs(cityPoss[i][0] - curCity[0]);
								nearest = i;
							}
						}
						if ((dir & 8) == 8 && cityPoss[i][1] > curCity[1]) {
							if (cityPoss[i][1] - curCity[1] < distY) {
								distY = cityPoss[i][1] - curCity[1];
								distX = BaseMath.abs(cityPoss[i][0] - curCity[0]);
								nearest = i;
							} else if (cityPoss[i][1] - curCity[1] == distY
									&& BaseMath.abs(cityPoss[i][0] - curCity[0]) <= distX) {
								distY = cityPoss[i][1] - curCity[1];
								distX = BaseMath.abs(cityPoss[i][0] - curCity[0]);
								nearest = i;
							}
						}
					}
				}
			}
			if (nearest >= 0) {
				curCity = cityPoss[nearest];
				curCityIdx = nearest;
				// The timer is restarted only on an actual move, so a press that finds nothing is
				// not throttled.
				flushTimeCount = PageMain.getCurTime();
			}
		}
	}

	static void initAffairsMenu() {
		menuFocus = 4;
		menuFoucIdxs[4] = 0;
		// Menu 4 opens 3 px to the right of menu 0, three items down, one item high per entry.
		menuPoss[4] = new short[] { (short) (menuPoss[0][0] + menuPoss[0][2] + 3),
				(short) (menuPoss[0][1] + menuItemH * 3), menuItemW,
				(short) (menuItemH * menuNames[4].length), };
		initMenuList(4);
		int length = menuNames[menuFocus].length;
		isHaveChilds[menuFocus] = new byte[length];
		for (int i = 0; i < length; i++) {
			// The last two entries are marked as having children. With a single entry, that entry
			// is marked.
			if (i >= length - 2) {
				isHaveChilds[menuFocus][i] = 1;
			}
		}
		menus[4] = new byte[] { 0, 4 };
		BaseInput.clearState();
	}
	public static void init() {
		SceneLoading.clearLoadtype();
		if (isLoadedMap) {
			// Pending map data is applied once and then dropped. On a reset the whole buffer is
			// rebuilt, otherwise the data is merged in.
			if (loadMapData != null) {
				if (isResetMap) {
					tipCancle();
					UtilAPI.setIsTip(false);
					// On platform 3 with cached map data, the buffer reset is skipped.
					if (cacheMapData==null||BaseExt.getCurPatForm() != 3) {
						BaseRes.resetBufferMap(cacheMapName, mapOffX,
								mapOffY, loadMapData);
						BaseRes.resetBufferImage(cacheMapName);
					}
					
					
				} else {
					BaseRes.recieveBufferMapData(cacheMapName, loadMapData);
				}
				loadMapData = null;
			}
		}
		// Map music starts only on first login and only when no track named with "map" is already
		// playing.
		if (MusicUseList.getFileNow() == null
				|| MusicUseList.getFileNow() != null
				&& !MusicUseList.getFileNow().startsWith("map")) {
			if (isFirstLogin) {
				MusicUseList.playMapMusic();
			}
		}
		initMapScene();
		BaseRes.resetBufferImage(cacheMapName);
		Chat.init();
		if (BaseExt.getCurPatForm() != 3) {
			initBanyouSP();
			initGameCopyerIcon();
			initOnLineBag();
			 initHeadCommon();
		} else {
			 initForeUI();
		}
		UIHandler.initBakBufImage(UIHandler.getIsCapturing());
		UIHandler.setIsCapturing(true);
		UIHandler.setSecondUIIsAlpha(true);
		PageMain.setTempStatus(6);
	}
	/**
	 * This only records the offsets and flags a reset. The next flushCitys or map load applies
	 * them.
	 */
	public static void init(int offX, int offY) {
		
		mapOffX = offX;
		mapOffY = offY;
		isResetMap = true;
	}
	public static void flushWorldMap(byte[] mapData) {
		isLoadedMap = true;
		loadMapData =mapData;
	
		GameManager.closeLastLoadDate(PageMain.getCurTime());
		int preStatus = PageMain.getStatus();
		// Status 4 arrives from Login and status 71 from LoginNew; any other status is an in-game
		// reload.
		if (preStatus == 4) {
			Login.destroy();
			PageMain.setStatus(6);
			init();
			Login.reqPearlEnter();
		} else if (preStatus == 71) {
			LoginNew.destory();
			Chat.inputRecieveName = "";
			initMapScene();
			Chat.init();
			isFirstLogin = true;
			if (BaseExt.getCurPatForm() == 3
					|| GameManager.getClientUiLevel() == 1) {
				int curFiefIdx = FiefScene.getCurFiefIdx();
				long tempCurFiefId = Fief.getId(0);
				if (enterFief(-1,
						curFiefIdx >= 0 && curFiefIdx < Fief.getCurFiefs().length
								? Fief.getId(curFiefIdx) : tempCurFiefId) == 1) {
					FiefManager.changeTabIdx(1);
				}
				// Once cacheMapData is set, later resets on platform 3 leave the buffer as it is.
				cacheMapData = mapData;
			}
			Login.reqPearlEnter();
			
		} else {
			if(PageMain.preMainStatus != 6){
				PageMain.setStatus(6);
				init();
			}else{
				if(BaseExt.getCurPatForm()==3
							||BaseExt.getCurPatForm() == 3){
					init();
				}else{	

					SceneLoading.clearLoadtype();
					if (isLoadedMap) {
						if (loadMapData != null) {
							if (isResetMap) {
								tipCancle();
								UtilAPI.setIsTip(false);
							} 
							loadMapData = null;
						} 
					}
					if (MusicUseList.getFileNow() == null
							|| MusicUseList.getFileNow() != null
							&& !MusicUseList.getFileNow().startsWith("map")) {
						if (isFirstLogin) {
							MusicUseList.playMapMusic();
						}
					}
					isDrawScene = true;
					Chat.init();
					if (BaseExt.getCurPatForm() != 3) {
						initBanyouSP();
						initGameCopyerIcon();
						initOnLineBag();
						initHeadCommon();
					} else {
						initForeUI();
					}
					
				}
			}
		
			
		}
		
		
		// The depot is requested only while no depot ids are loaded.
		if (Depot.getIds() == null) {
			Depot.reqFlushDepot();
			Chat.setMsgRecieveStyle(GameManager.getGameSet(10));
		}
		size = mapData.length;
		if (isResetMap) {
			tipCancle();
			UtilAPI.setIsTip(false);
			if (cacheMapData==null||BaseExt.getCurPatForm() != 3) {
				BaseRes.resetBufferMap(cacheMapName, mapOffX, mapOffY,
						mapData);
				BaseRes.resetBufferImage(cacheMapName);
			}
			
		} else {
			BaseRes.recieveBufferMapData(cacheMapName, mapData);
		}

	}
	static void flushUIShow() {
		worldShowSet = GameManager.getGameSet(6);
		quality = GameManager.getGameSet(4);
		isShowMiniMap = false;
		isShowHead = false;
		isShowLeftKey = false;
		// Every flag is cleared first. Quality 2 hides all three, and in status 2 they show only
		// at quality 0.
		if (status != 2
				|| quality == 0) {
			if (worldShowSet == 0
					&& quality != 2)
				isShowMiniMap = true;
			if (worldShowSet != 2
					&& quality != 2)
				isShowHead = true;
			if (worldShowSet == 0
					&& quality != 2)
				isShowLeftKey = true;
		}
	}

	static int[] getLeftRightSoftKey() {
		return leftRightKey;
	}
	static short getImageFB() {
		return imageFB;
	}
	/**
	 * Returns null when no cached city sits at cityPos.
	 */
	static short[][] getConnectCity(short[] cityPos) {
		short[][] result = null;
		for (int i = 0; i < cityPoss.length; i++) {
			if (cityPoss[i] != null && cityPoss[i][0] == cityPos[0]
					&& cityPoss[i][1] == cityPos[1]) {
				byte[] aItem = connectCityPoss[i];
				result = new short[aItem.length][2];
				for (int j = 0; j < aItem.length; j++) {
					byte connectPos = aItem[j];
					// Bits 4-5 give the row change (1 is -2, 2 is +2, other values 0). Bit 3 is
					// the sign (0 negative) and bits 0-2 the column distance. For example, 0x1B
					// gives (+3, -2).
					int upDown = (connectPos >>> 4) & 3;
					int left = connectPos & 7;
					left = ((connectPos >>> 3) & 1) == 0 ? -left : left;
					result[j][0] = (short) (cityPoss[i][0] + left);
					result[j][1] = (short) (cityPoss[i][1]
							+ (upDown == 1 ? -2 : upDown == 2 ? 2 : 0));
				}
				break;
			}
		}
		return result;
	}
	private static int getCountryRelationShip(int idx) {
		return getCountryRelationShip(cityOwnCountryFlags[idx]);
	}
	private static int getCountryRelationShip(String country) {
		if (country != null && !country.equals("")) {
			return Country.getCountryRelationShip(country);
		} else {
			// A null or empty flag counts as relationship 4.
			return 4;
		}
	}
	public static short getSystemCountryIcon(String country) {
		// The flag names are built once and must stay index-aligned with SYSTEM_COUNTRY_ICON.
		// country must be non-null.
		if (SYSTEM_COUNTRY_FLAG == null) {
			SYSTEM_COUNTRY_FLAG = new String[] { SentenceExtraction
					.getSentenceByTitle(1956, "di_国胡", null),
					SentenceExtraction
							.getSentenceByTitle(1957, "di_国陈", null),
					SentenceExtraction
							.getSentenceByTitle(1958, "di_国汉", null),
					SentenceExtraction
							.getSentenceByTitle(1959, "di_国吴", null),
					SentenceExtraction
							.getSentenceByTitle(1960, "di_国晋", null),
					SentenceExtraction
							.getSentenceByTitle(1949, "di_国鲁", null),
					SentenceExtraction
							.getSentenceByTitle(2074, "di_国楚", null),
					SentenceExtraction
							.getSentenceByTitle(1961, "di_国蛮", null),
					SentenceExtraction
							.getSentenceByTitle(1962, "di_国羌", null),
					SentenceExtraction
							.getSentenceByTitle(1963, "di_国蜀", null),
					SentenceExtraction
							.getSentenceByTitle(1964, "di_国魏", null),
					SentenceExtraction
							.getSentenceByTitle(1965, "di_国秦", null),
					SentenceExtraction
							.getSentenceByTitle(1966, "di_国燕", null),
					SentenceExtraction
							.getSentenceByTitle(1967, "di_国赵", null) };
		}

		for (int i = 0; i < SYSTEM_COUNTRY_FLAG.length; i++) {
			if (country.equals(SYSTEM_COUNTRY_FLAG[i])) {
				return SYSTEM_COUNTRY_ICON[i];
			}
		}
		// Icon used for any flag that is not a system country.
		return 1429;
	}
	static final short[] SYSTEM_COUNTRY_ICON;

	static long[] cityIds;

	public static boolean getFlickerState(int idx) {
		// An out-of-range index reads as not flickering.
		if (idx < 0 || idx >= flickerSwitch.length)
			return false;
		return flickerSwitch[idx];
	}

	static int curCityIdx;

	static short[] curCity;

	static String[] SYSTEM_COUNTRY_FLAG;

	static boolean isFirstLogin;
	static boolean[] flickerSwitch;

	static byte[] cacheMapData;
}
