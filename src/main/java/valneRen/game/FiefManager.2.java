package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.PageMain;
import valneRen.data.Depot;
import valneRen.data.Fief;
import valneRen.data.Item;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.ItemList;

public class FiefManager {
	public static int status;

	static int fiefIdx;
	static long fiefId = -1L;

	static int InfoStatus;
	static int infoTabIdx;

	/** buildstatus 建筑状态 */
	static int buildstatus;
	static int HouseType;
	public static int buildIdx = 0;
	static byte BuildCancle_Type = 0;

	static long cityId;

	static int PropIdx = 0;
	static short[] PropItemIdS;

	/** 关押埠相关 */
	static long[] Prison_IDs;
	static int PrisonList_Idx;

	/** 伤兵处理状态 */
	static int WoundStatus;

	static String wound_comNm;

	static int WoundList_MainIdx;

	static byte[] Wound_IDs;
	static int WoundList_Idx;

	static int woundheal_soldierid;
	static int woundhealnum;
	static byte wound_healtype;
	static byte wound_disType;

	/** 驻防部队状态 */
	static int GarrisonStatus;

	static byte Garrison_MainIdx;

	static int garrisonIdx;
	public static long[] garrisonGenerals;
	public static long[] garrisonRoles;
	static String sendFiefName;

	static int employLableIdx = -1;

	static void choosedBuildTab() {
		status = 3;
		// The build state must be set up before jumping to the selected building's view.
		initBuild();
		buildStatusJump(fiefId, buildIdx);
	}

	static void choosedGarrisonTab() {
		int i = 3;
		// 游民不可操作
		if (Expedition.GarrisonType == 1 && Role.getCountryDutytype() == 5) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(827,
					"di_\u63d0\u793a\u6e38\u6c11\u64cd\u4f5c", (String[][]) null));
		} else if (Expedition.GarrisonType != 1
				&& Role.getCountryDutytype() == 5
				&& !Fief.isCurFiefOwner(fiefId)) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(827,
					"di_\u63d0\u793a\u6e38\u6c11\u64cd\u4f5c", (String[][]) null));
		} else if (Garrison_MainIdx == 0) {
			// Type 0 garrisons the current fief. Otherwise the city garrison is used, and a fief
			// that is no longer live is cleared before the expedition opens.
			if (Expedition.GarrisonType == 0) {
				status = 6;
				Expedition.setCurFief(fiefId);
				Expedition.initExped(null, 6, fiefId, Fief.getName(Fief.getIdx(fiefId)));
			} else {
				CityManager.status = CityManager.STATUS_GARRISON;
				if (!Expedition.isFiefLive(Expedition.fiefId)) {
					Expedition.clearExpedFief();
				}
				Expedition.initExped(null, 5, CityManager.cityId,
						valneRen.data.City.getNames(CityManager.cityId));
			}
			GarrisonStatus = 0;
		} else if (Garrison_MainIdx == 1) {
			int showResidePermission = valneRen.data.City.getShowResidePermission(CityManager.cityId);

			// 城池驻扎权限换算为所需官职等级
			switch (showResidePermission) {
			case 2:
			case 3:
				showResidePermission = 2;
				break;
			case 4:
			case 5:
				showResidePermission = 3;
				break;
			case 6:
			case 7:
				showResidePermission = 4;
				break;
			case 8:
				showResidePermission = 5;
				break;
			}
			Role.getCountryDutytype();
			// 官职类型对应的官职等级
			int[] dutytypes = { 5, 4, 3, 2, 1, 0 };

			if (Expedition.GarrisonType != 1 || Role.getCountryDutytype() != 5) {
				// For a city garrison, anyone who is not the city owner and whose rank is below
				// the requirement gets a tip. For example, permission 6 needs rank 4, so type 1
				// passes and type 2 fails.
				if (!Role.getName().equals(valneRen.data.City.getCityOwners(CityManager.cityId))
						&& dutytypes[Role.getCountryDutytype()] < showResidePermission
						&& Expedition.GarrisonType == 1
						&& Role.getCountryDutytype() != 5) {// 官职太低
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(828,
							"di_\u63d0\u793a\u5b98\u804c\u592a\u4f4e", (String[][]) null));
				} else if (garrisonGenerals != null) {
					if (Expedition.GarrisonType == 0) {
						status = 6;
					} else {
						CityManager.status = CityManager.STATUS_GARRISON;
					}

					GarrisonStatus = 4;

					initComListChoose(3, 0);
				}
			}
		} else if (Garrison_MainIdx == 2) {
			// A -1 role marks an empty slot, and nothing happens for it.
			if (garrisonRoles[garrisonIdx] != -1L) {
				int showResidePermission = valneRen.data.City.getShowResidePermission(CityManager.cityId);

				// 城池驻扎权限换算为所需官职等级
				switch (showResidePermission) {
				case 2:
				case 3:
					i = 2;
					break;
				case 4:
				case 5:
					break;
				case 6:
				case 7:
					i = 4;
					break;
				case 8:
					i = 5;
					break;
				default:
					i = showResidePermission;
					break;
				}
				Role.getCountryDutytype();
				// 官职类型对应的官职等级
				int[] dutytypes = { 5, 4, 3, 2, 1, 0 };

				if ((Expedition.GarrisonType != 1 || Role.getCountryDutytype() != 5)
						&& (Role.getName().equals(valneRen.data.City.getCityOwners(CityManager.cityId))
								|| dutytypes[Role.getCountryDutytype()] >= i
								|| Expedition.GarrisonType != 1
								|| Role.getCountryDutytype() == 5)) {
					if (Expedition.GarrisonType == 0) {
						status = 6;
					} else {
						CityManager.status = CityManager.STATUS_GARRISON;
					}
					GarrisonStatus = 10;
					sendFiefName = Fief.getName(Fief.getIdx(fiefId));
					initGarrisonPopup(garrisonGenerals[garrisonIdx],
							garrisonRoles[garrisonIdx], 0);
				}
			}
		} else if (Garrison_MainIdx == 3 && PageMain.getStatus() == 12) {
			// The employ tab resets to its first label before the request.
			employLableIdx = 0;
			reqEmployInfo(fiefId);
		}
	}

	static void choosedIdleSoldierTab() {
		status = 5;
		initIdleSoldier();
	}

	static void choosedInfoTab() {
		UIHandler.isDrawAlph = true;
		if (infoTabIdx == 0) {
			long cityId = Fief.getCityId(fiefIdx);
			int detailLoaded = valneRen.data.City.isDetailLoaded(cityId);
			// 0 opens the city page at once. 1 asks the server for the city and shows a connecting
			// tip. Any other value does nothing.
			if (detailLoaded == 0) {
				PageMain.setStatus(10);
				CityManager.init();
				CityManager.setCurCity(cityId);
			} else if (detailLoaded == 1) {
				CityManager.reqCityInfo(0, cityId, null);
				CityManager.setReqCityInfoType(1);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(188,
						"di_\u8054\u7f51\u57ce\u6c60\u6570\u636e", (String[][]) null));
			}
		} else if (infoTabIdx == 1) {
			status = 2;
			InfoStatus = 2;
			initProp(7, 4610);
		} else if (infoTabIdx == 2) {
			status = 2;
			InfoStatus = 2;
			initProp(8, 4612);
		} else if (infoTabIdx == 3) {
			status = 2;
			initInfo(4);
		} else if (infoTabIdx == 4) {
			// Fief index 0 cannot be moved, renamed or abandoned, so tabs 4–6 show a tip for it
			// instead.
			if (fiefIdx == 0) {
				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(705,
						"di_\u63d0\u793a\u57fa\u5730\u8fc1\u5c01", (String[][]) null), 1);
			} else {
				initProp(10, 4626);
				InfoStatus = 2;
				status = 2;
			}
		} else if (infoTabIdx == 5) {
			if (fiefIdx == 0) {
				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(706,
						"di_\u63d0\u793a\u57fa\u5730\u6539\u540d", (String[][]) null), 1);
			} else {
				status = 2;
				initInfo(0);
			}
		} else if (infoTabIdx == 6) {
			if (fiefIdx == 0) {
				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(707,
						"di_\u63d0\u793a\u57fa\u5730\u653e\u5f03", (String[][]) null), 1);
			} else {
				status = 2;
				InfoStatus = 6;
				initInfoQuit();
			}
		}
	}

	static void choosedPrisonerTab() {
		status = 8;
		GeneralManage.initPrison(Prison_IDs[PrisonList_Idx], 1);
	}

	static void choosedWoundedSoldierTab() {
		if (WoundList_MainIdx == 0) {
			UIHandler.isDrawAlph = true;
			WoundStatus = 6;
			initWoundPopup();
			WoundList_Idx = ItemList.getSelectIdx("woundlist");
			// Wound_IDs holds bytes, and the selected list row picks the soldier id.
			woundheal_soldierid = Wound_IDs[WoundList_Idx];
		} else if (WoundList_MainIdx == 1) {
			if (wound_comNm.equals("woundlist_healall")) {
				wound_healtype = 2;
				WoundStatus = 8;
				// With -1 for both the soldier and the count, the cure applies to all wounded
				// soldiers.
				woundhealnum = -1;
				reqHurtSoldierCurePreInfo(fiefId, -1, -1);
				initWoundHeal(2,
						SentenceExtraction.getSentenceByTitle(836, "di_\u73b0\u6709\u94dc\u94b1", (String[][]) null)
								+ Role.getCoin() + "\n"
								+ SentenceExtraction.getSentenceByTitle(837, "di_\u73b0\u6709\u9ec4\u91d1", (String[][]) null)
								+ Player.getGold() + "\n"
								+ SentenceExtraction.getSentenceByTitle(838, "di_\u6cbb\u7597\u8bf7\u6c42", (String[][]) null));
			} else if (wound_comNm.equals("woundlist_dismissall")) {
				wound_disType = 1;
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(839,
						"di_\u63d0\u793a\u9063\u6563\u5168\u90e8", (String[][]) null), 0);
				WoundStatus = 9;
			} else if (wound_comNm.equals("woundlist_illu")) {
				WoundStatus = 4;
				initIllu(1,
						SentenceExtraction.getSentenceByTitle(840, "di_\u8bf4\u660e\u4f24\u5175", (String[][]) null),
						(short) 219);
			}
		}
		// This runs after every branch, so the wound page opens even when no branch matched.
		status = 7;
	}

	public static void coinAddResult(String s) {
		byte result = BaseIO.readByte(s);
		if (result == -1) {
			Fief.loadFiefs(s);
			valneRen.data.City.loadCityBaseInfo(s);
		} else if (result == 0) {
			Depot.loadDepot(s);
			// Depot data comes first in the reply, then the fief id, then the new coin bonus. The
			// bonus and fief state are read only when the id matches a known fief.
			int idx = Fief.getIdx(BaseIO.readLong(s));
			if (idx >= 0) {
				Fief.setCoinAdd(idx, BaseIO.readShort(s));
				Fief.flushFiefState(idx, s);
			}
		}
		// Only result 0 counts as success. Result -1 reloads the fiefs and city base info but
		// still shows the failure tip.
		if (result == 0) {
			// 增产档位：0=25%，1=50%，2=100%
			int plusType = 0;
			String tip = SentenceExtraction.getSentenceByTitle(723, "di_\u63d0\u793a\u94dc\u94b1\u589e\u4ea7",
					(String[][]) null) + "25%";
			Item.getType(Fief.getCoinPlusItemActType(1));
			// The used prop sets the shown boost. Items 105 and 106 give 50% (plusType 1), 353
			// gives 100% (plusType 2), and any other item gives 25% (plusType 0).
			if (PropItemIdS[PropIdx] != 105 && PropItemIdS[PropIdx] != 106) {
				if (PropItemIdS[PropIdx] == 353) {
					tip = SentenceExtraction.getSentenceByTitle(723, "di_\u63d0\u793a\u94dc\u94b1\u589e\u4ea7",
							(String[][]) null) + "100%";
					plusType = 2;
				}
			} else {
				tip = SentenceExtraction.getSentenceByTitle(723, "di_\u63d0\u793a\u94dc\u94b1\u589e\u4ea7",
						(String[][]) null) + "50%";
				plusType = 1;
			}
			UtilAPI.initComTip(tip + "\n" + SentenceExtraction.getSentenceByTitle(1805,
					"di_\u6807\u9898\u5269\u4f59\u65f6\u95f4", (String[][]) null) + ":"
					+ UtilAPI.secondToClockType(Fief.getCoinPlusTime(fiefIdx, plusType)) + "\n");
		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(902, "di_\u63d0\u793a\u589e\u4ea7\u5931\u8d25",
					(String[][]) null));
		}
	}

	public static void destroy() {
		valneRen.game.comUI.Command.destroy();
		valneRen.game.comUI.CommandList.destroy();
		ItemList.destroy();
	}

	public static void destroyTech() {
	}

	public static void draw() {
		UIHandler.drawBakBufImage();
		// The main menu (0) and the expedition view (9) draw without the first-level frame.
		if (status != 0 && status != 9) {
			UIHandler.drawFirstLevelUI();
		}
		if (UIHandler.isDrawAlph) {
			// On the main menu the overlay is still drawn this frame, then turned off for the
			// next.
			if (status == 0) {
				UIHandler.isDrawAlph = false;
			}
			UIHandler.fillAlphaRect(UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][0],
					UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][1], 0, 0, BaseUtil.getScreenW(),
					BaseUtil.getScreenH());
		}
		if (status == 0) {
			drawMainMenu();
		} else if (status == 1) {
			drawComListChoose();
		} else if (status == 2) {
			drawInfo();
		} else if (status == 3) {
			drawBuild();
		} else if (status == 4) {
			GeneralManage.draw();
		} else if (status == 5) {
			drawIdleSoldier();
		} else if (status == 6) {
			drawGarrison();
		} else if (status == 7) {
			drawWound();
		} else if (status == 8) {
			GeneralManage.drawPrison();
		} else if (status == 9) {
			Expedition.draw();
		} else if (status == 10) {
			UIHandler.drawIllu();
		} else if (status == 11) {
			drawEmploy();
		}
		// The tip is drawn last so it covers the page. For status 9 the expedition's bottom tip
		// goes under it.
		if (UtilAPI.isTip) {
			if (status == 9) {
				Expedition.drawTipBottom();
			}
			UtilAPI.drawComTip();
		}
	}

	static void drawBuild() {
		// When the client UI limit is set and the page status is 9, the overlay is skipped.
		if (UIHandler.isDrawAlph && (UIHandler.getClientUiLimite() == 0 || PageMain.getStatus() != 9)) {
			BasePaint.fillAlphaRect(UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][0],
					UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][1], 0, 0, BaseUtil.getScreenW(),
					BaseUtil.getScreenH());
		}
		if (buildstatus == 1) {
			drawBuildPopupMenu();
		} else if (buildstatus == 3) {
			// House types below 3 share one layout, 3 is the school, and types above 3 are
			// military.
			if (HouseType < 3) {
				drawComBuild();
			} else if (HouseType == 3) {
				drawSchool();
			} else {
				drawMilitary();
			}
		} else if (buildstatus == 4) {
			drawBuildHouse();
		} else if (buildstatus == 5) {
			drawProp();
		} else if (buildstatus == 6) {
			drawBuildCancle();
		} else if (buildstatus == 20) {
			UtilAPI.drawComTip();
		}
	}

	static void drawBuildCancle() {
		UIHandler.drawNewSecondUI((short) 321);
		String[] texts = {
				SentenceExtraction.getSentenceByTitle(2229, "di_\u53d6\u6d88\u5347\u7ea7\u5efa\u7b51",
						(String[][]) null),
				SentenceExtraction.getSentenceByTitle(2154, "di_\u53d6\u6d88\u62c6\u9664", (String[][]) null) };
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5,
				UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
		BasePaint.setColor(5242587);
		// BuildCancle_Type picks the text: 0 for cancelling an upgrade, 1 for cancelling a
		// demolition. Other values are out of range.
		BasePaint.drawStringRect(texts[BuildCancle_Type], UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[2] - 20,
				UIHandler.NewSUIMainBakPos[5] - 20);
		valneRen.game.comUI.CommandList.draw("cancelbuild", true);
	}
}
