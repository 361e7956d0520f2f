/*
 * Routes each game packet of a response by its type number to a static reader, with a stream named
 * by name opened around the switch for readers that pull fields from it. Several types are split
 * further by what the client is showing: PageMain's status, the client UI level,
 * AllocationPage.stage, World.isReqCityCoordinate, FiefManager.isReq or the channel ids. Several
 * readers serve more than one type, and a few cases also clear the common tip flag. Every path
 * through the switch, the default included, reaches closeDis and returns false.
 */
package valneRen.conn;

import valneRen.gameHD.cpData.CpActivity;
import valneRen.gameHD.cpData.CpGeneral;
import valneRen.gameHD.cpData.CpRole;
import scriptAPI.baseAPI.BaseIO;

import activity.AwardRecordPage;
import app.activity.ActivityProtocol;
import app.charge.ChargeBenefits;
import app.consumption.TaskDataCache;
import app.office.BingbuProtocol;
import app.office.GongbuProtocol;
import app.office.HubuProtocol;
import app.office.OfficeProtocol;
import app.office.XingbuProtocol;
import app.scenario.ChallengeNet;
import app.skill.ZhanFaProtocol;
import ui.commander.CommanderMansionPage;

import valneRen.PageMain;
import valneRen.data.Depot;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Item;
import valneRen.data.Role;
import valneRen.data.SceneData;
import valneRen.game.Account;
import valneRen.game.AllocationPage;
import valneRen.game.ArmyActionManage;
import valneRen.game.ArmyMall;
import valneRen.game.BanYouManage;
import valneRen.game.Battle;
import valneRen.game.BattleField;
import valneRen.game.BattleFormationScreen;
import valneRen.game.Chat;
import valneRen.game.ChatFilterPage;
import valneRen.game.CityManager;
import valneRen.game.CountryPanel;
import valneRen.game.EquipLianhun;
import valneRen.game.Escorts;
import valneRen.game.Expedition;
import valneRen.game.FiefManager;
import valneRen.game.Fight;
import valneRen.game.FriendManage;
import valneRen.game.GameCopyer;
import valneRen.game.GameManager;
import valneRen.game.GeneralExtendPage;
import valneRen.game.GeneralManage;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.Mall;
import valneRen.game.Market;
import valneRen.game.MessageManage;
import valneRen.game.MineAchieve;
import valneRen.game.PersonShiftServer;
import valneRen.game.Properties;
import valneRen.game.RoleManager;
import valneRen.game.TaskManage;
import valneRen.game.TopListView;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.Treasure;
import valneRen.game.World;
import valneRen.game.channel.FaceBookIOS;
import valneRen.game.channel.FacebookAndroid;
import valneRen.game.channel.MoZuan;
import valneRen.game.channel.Share;
import valneRen.game.channel.TencentOpenPf;
import valneRen.gameHD.ActiveDegree;
import valneRen.gameHD.ArenaManage;
import valneRen.gameHD.DepotManage;
import valneRen.gameHD.DragonTiggerRankPage;
import valneRen.gameHD.GeneralManager;
import valneRen.gameHD.MallNew;
import valneRen.gameHD.VipModule;

/**
 * Hands each game packet of a response to the code that reads it. A reply carries the type of
 * the request it answers, so each type goes to the reply reader of the page that sends it; the
 * readers read the fields in their own order from the stream opened here. The login replies go to
 * LoginNew or Login by the client UI level, as PassportConn does. Types with no reader here are
 * skipped.
 */
public class PacketExe {
	/**
	 * Opens the packet body as the stream name, dispatches it and closes the stream. Readers that
	 * take the bytes open their own stream. Returns true when the rest of the response must be
	 * dropped, which no packet type asks for.
	 */
	public static boolean packetExec(short type, byte[] data, String name) {
		// The stream is opened before any type is checked, so even an unknown type or a reader
		// that reads nothing gets a matching closeDis below.
		BaseIO.openDis(data, name);
		switch (type) {
		// 4096 and 4097 are handled identically: UI level 1 picks LoginNew, any other level picks
		// Login, and both readers get the raw body.
		case 4096:
			if (GameManager.getClientUiLevel() == 1) {
				LoginNew.invokeAccountLoginResult(data);
			} else {
				Login.invokeAccountLoginResult(data);
			}
			break;
		case 4097:
			if (GameManager.getClientUiLevel() == 1) {
				LoginNew.invokeAccountLoginResult(data);
			} else {
				Login.invokeAccountLoginResult(data);
			}
			break;
		case 4099:
			// 4099 has only a LoginNew reader, while 4100, 4101 and 4116 to 4132 (4120 and 4127 to
			// 4131 aside) go only to Login, with no UI-level branch.
			LoginNew.respLoginBaseinfo(name);
			break;
		case 4100:
			Login.invokeLoginResult(data);
			break;
		case 4101:
			Login.respCodeLogin(name);
			break;
		case 4102:
			if (GameManager.getClientUiLevel() == 1) {
				LoginNew.invokeCreatePlayerResult(data);
			} else {
				Login.invokeCreatePlayerResult(data);
			}
			break;
		case 4103:
			LoginNew.reqCreateRoleJoinCountryResult(name);
			break;
		case 4104:
			// A search by name is answered with the city's coordinates, then the map around it.
			if (World.isReqCityCoordinate) {
				// The flag is cleared before the reader runs, so only the first 4104 after a
				// coordinate search goes to reqCityCoordinateResult; later ones refresh the map.
				World.isReqCityCoordinate = false;
				World.reqCityCoordinateResult(name);
			} else {
				// Both map readers take the bytes, so each parses the same body on its own.
				World.addCityFlushDatas(data);
				World.flushWorldMap(data);
			}
			break;
		case 4106:
			if (PageMain.getStatus() == PageMain.STATUS_LOGINNEW) {
				// the login screen's requests are of type 1; a 0 answers the country that a change of
				// country asked for on leaving the game (CountryPanel.readChangeCountryReply)
				byte kind = BaseIO.readByte(name);
				if (kind != 0) {
					LoginNew.reqCountryInfoResult(name, kind);
				} else {
					CountryPanel.applyCountryState(name, kind);
					// the reply ends the change's connecting tip
					UtilAPI.setIsTip(false);
				}
			} else {
				// Outside the login screen no kind byte is read here, so readCountryInfoResult
				// reads the stream from its start.
				CountryPanel.readCountryInfoResult(name);
			}
			break;
		case 4107:
			// On the two country screens 4107 is the change-country reply; elsewhere it goes to
			// the login choose-country reader, picked by UI level as for 4096.
			if (PageMain.getStatus() == PageMain.STATUS_CHOOSE_COUNTRY || PageMain.getStatus() == PageMain.STATUS_COUNTRY) {
				CountryPanel.readChangeCountryReply(name);
			} else if (GameManager.getClientUiLevel() == 1) {
				LoginNew.invokeChooseCountryResult(name);
			} else {
				Login.invokeChooseCountryResult(name);
			}
			break;
		case 4108:
			CountryPanel.readArmyInfo(name);
			break;
		case 4114:
			World.reqFightingCityResult(name);
			break;
		case 4116:
			Login.reqCharaterListResult(name);
			break;
		case 4118:
			Login.reqSelCharaterResult(name);
			break;
		case 4120:
			UIHandler.resultReqDrenationInfo(name);
			break;
		case 4127:
			Role.flushRoleInfo(name);
			break;
		case 4128:
			Role.reqFlushRoleResourceResult(name);
			break;
		case 4130:
			BanYouManage.respBanyou(name);
			break;
		case 4131:
			// respActivityBanyou takes no stream, so the 4131 body is opened and closed unread.
			BanYouManage.respActivityBanyou();
			break;
		case 4132:
			Login.reqFCMVerifyResult(name);
			break;
		case 4133:
			LoginNew.reqGameExitResult(name);
			break;
		case 4352:
			FiefManager.reqItemMallGoodsResult(name);
			break;
		case 4353:
			Mall.loadMallGoods(name);
			break;
		case 4355:
			RoleManager.reqThingDropResult(name);
			break;
		case 4356:
			Depot.loadDepot(name);
			// The depot screen's background is refreshed only while it is the current status; the
			// data is loaded regardless.
			if (PageMain.getStatus() == PageMain.STATUS_DEPOT_NEW) {
				DepotManage.refreshBackground();
			}
			break;
		case 4369:
			Chat.recieveMSG(name);
			break;
		case 4370:
			Chat.reqSendMSGResult(name);
			break;
		case 4371:
			Chat.reqSetMsgRecieveStyleResult(name);
			break;
		case 4372:
			MessageManage.reqCheckMsgResult(name);
			break;
		case 4373:
			// loadMsg gets fixed arguments 0 and false for 4373.
			MessageManage.loadMsg(name, 0, false);
			break;
		case 4374:
			MessageManage.reqCtrlMsgResult(name);
			break;
		case 4376:
			MessageManage.reqSendMsgResult(name);
			break;
		case 4378:
			MessageManage.reqSendLetterResult(name);
			break;
		case 4381:
			MessageManage.reqCheckCourseOfCombatResult(name);
			break;
		case 4383:
			MessageManage.reqFightResultResult(name);
			break;
		case 4384:
			FriendManage.reqRoleInfoResult(name);
			break;
		case 4386:
			FriendManage.reqActRoleRelationResult(name);
			break;
		case 4388:
			FriendManage.reqActClanCtrlResult(name);
			break;
		case 4390:
			FriendManage.ReqActBrotherCtrlResult(name);
			break;
		case 4400:
			TaskManage.reqFlushTaskListResult(name);
			break;
		case 4401:
			ChargeBenefits.readBenefitList(name);
			break;
		case 4402:
			TaskManage.reqTaskInfoResult(name);
			break;
		case 4404:
			TaskManage.reqGainAward(name);
			break;
		case 4405:
			TaskManage.loadTaskUpdateInfo(name);
			break;
		// Case labels need not be in numeric order; 14656 and 14657 match the same wherever they
		// stand among the 44xx types.
		case 14656:
			CpActivity.respActivityList(name);
			break;
		case 14657:
			CpActivity.respActivityDetail(name);
			break;
		case 4406:
			TaskManage.respActivityTask(name);
			break;
		case 4407:
			ChargeBenefits.readBenefitResult(name);
			break;
		case 4408:
			AwardRecordPage.parseResponse(name);
			break;
		case 4409:
			TaskDataCache.readTaskList(name);
			break;
		case 4410:
			TaskDataCache.readTaskUpdate(name);
			break;
		case 4416:
			// 4416 to 4448 go to RoleManager except 4422 to Item and 4432 and 4434 to Market.
			RoleManager.reqRoleStatusListResult(name);
			break;
		case 4418:
			RoleManager.reqRoleStatusSetResult(name);
			break;
		case 4420:
			RoleManager.reqUseItemResult(name);
			break;
		case 4422:
			Item.loadActItemLists(name);
			break;
		case 4424:
			RoleManager.reqRoleRenameResult(name);
			break;
		case 4432:
			Market.loadMarketInfo(name);
			break;
		case 4434:
			Market.reqExchangeResult(name);
			break;
		case 4448:
			RoleManager.reqDepotSpaceUpResult(name);
			break;
		case 4464:
			TopListView.reqRoleRankListResult(name);
			break;
		case 4466:
			TopListView.reqGeeneralRankListResult(name);
			break;
		case 4468:
			TopListView.reqCountryRankListResult(name);
			break;
		case 4470:
			TopListView.reqCountryCorpsRankListResult(name);
			break;
		case 4471:
			// 4471 and 4472 share one reader, told apart by the first argument, 4 or 5.
			TopListView.reqRankListResult(4, name);
			break;
		case 4472:
			TopListView.reqRankListResult(5, name);
			break;
		case 4473:
			DragonTiggerRankPage.parseRankList(name);
			break;
		case 4480:
			// 4480 and 4484 go to TaskManage while STATUS_TASK is showing, and to MineAchieve on
			// any other screen.
			if (PageMain.getStatus() == PageMain.STATUS_TASK) {
				TaskManage.reqChieveListResult(name);
			} else {
				MineAchieve.respAchievementList(name);
			}
			break;
		case 4482:
			MineAchieve.respAchieveNewDone(name);
			break;
		case 4484:
			if (PageMain.getStatus() == PageMain.STATUS_TASK) {
				TaskManage.reqChieveDetailResult(name);
			} else {
				MineAchieve.respAchievementCont(name);
			}
			break;
		case 4486:
			MineAchieve.respNicknameList(name);
			break;
		case 4488:
			MineAchieve.respActivationNickname(name);
			break;
		case 4490:
			MineAchieve.respActivationUseGold(name);
			break;
		case 4491:
			MineAchieve.respAchieveShowCtrl(name);
			break;
		case 4496:
			World.respForceMapData(name);
			break;
		case 4498:
			World.respForceMapCity(name);
			break;
		// 4608 and 4678 reach the same reader, but only 4608 clears the tip flag afterwards.
		case 4608:
			FiefManager.reqFiefInfoResult(name);
			UtilAPI.setIsTip(false);
			break;
		case 4610:
			FiefManager.coinAddResult(name);
			break;
		case 4612:
			FiefManager.foodAddResult(name);
			break;
		case 4619:
			FiefManager.techSpeedUpResult(name);
			break;
		case 4623:
			FiefManager.fiefReNameResult(name);
			break;
		case 4624:
			FiefManager.fiefMoveAbleCitysResult(name);
			break;
		case 4626:
			FiefManager.fiefMoveResult(name);
			break;
		case 4627:
			FiefManager.fiefRemoveResult(name);
			break;
		case 4628:
			GeneralManage.generalRenameResult(name);
			break;
		case 4629:
			// From 4628 to 4736 the general readers are mixed in; 4629 and 4736 fill General's
			// data, and 4725 goes to gameHD's GeneralManager.
			General.loadGenerals(0, name);
			break;
		case 4630:
			GeneralManage.generalAddExpResult(name);
			break;
		case 4632:
			GeneralManage.generalAddHealthResult(name);
			break;
		case 4635:
			GeneralManage.generalFlushListResult(name);
			break;
		case 4637:
			GeneralManage.generalResetPoint(name);
			break;
		case 4639:
			GeneralManage.generalIncreaseFealtyResult(name);
			break;
		case 4640:
			GeneralManage.generalAddPointResult(name);
			break;
		case 4642:
			GeneralManage.generalPracticeResult(name);
			break;
		case 4643:
			GeneralManage.reqGeneralPracticeNeedInfoResult(name);
			break;
		case 4644:
			GeneralManage.generalThrowResult(name);
			break;
		case 4645:
			GeneralManage.reqGeneralPracticeCancelResult(name);
			break;
		case 4646:
			GeneralManage.generalWithSoldierResult(name);
			break;
		case 4648:
			GeneralManage.generalRecruitResult(name);
			break;
		case 4649:
			Expedition.reqBathAddArmyResult(name);
			break;
		case 4650:
			GeneralManage.reqGeneralUseItemResult(name);
			break;
		case 4651:
			FiefManager.soldierDissolveResult(name);
			break;
		case 4652:
			FiefManager.reqGarrisonListResult(name);
			break;
		case 4653:
			FiefManager.fiefGarrisonResult(name);
			break;
		case 4655:
			FiefManager.fiefForceExpelResult(name);
			break;
		case 4656:
			FiefManager.hurtSoldierCureResult(name);
			break;
		case 4657:
			FiefManager.reqHurtSoldierCurePreInfoResult(name);
			break;
		case 4658:
			FiefManager.hurtSoldierDissolveResult(name);
			break;
		case 4659:
			FiefManager.reqPrisonerCtrlInfoResult(name);
			break;
		case 4660:
			FiefManager.prisonerLureResult(name);
			break;
		case 4662:
			FiefManager.prisonerReleaseResult(name);
			break;
		case 4664:
			FiefManager.prisonerSaveResult(name);
			break;
		case 4667:
			FiefManager.prisonerGiveUpResult(name);
			break;
		case 4669:
			FiefManager.soldierRecruitResult(name);
			break;
		case 4671:
			FiefManager.techResearchResult(name);
			break;
		case 4672:
			FiefManager.soldierRecruitSpeedupResult(name);
			break;
		case 4674:
			FiefManager.soldierRecruitCancleResult(name);
			break;
		case 4676:
			FiefManager.techResearchCancleResult(name);
			break;
		case 4677:
			// 4677, 4682 and 4683 go to Fief rather than FiefManager.
			Fief.reqTechResearchInfoResult(name);
			break;
		case 4678:
			FiefManager.reqFiefInfoResult(name);
			break;
		case 4680:
			FiefManager.soldierAverageRecuitResult(name);
			break;
		case 4682:
			Fief.loadTech(name);
			break;
		case 4683:
			Fief.reqBuildInfoResult(name);
			break;
		case 4684:
			GeneralManage.generalREgainResult(name);
			break;
		case 4688:
			GeneralManage.reqGeneralEquipInfoResult(name);
			break;
		case 4690:
			GeneralManage.reqGeneralEquipCtrlResult(name);
			break;
		case 4692:
			GeneralManage.reqGeneralEquipLevelupReuslt(name);
			break;
		case 4704:
			GeneralManage.reqGeneralSkillInfoResult(name);
			break;
		case 4706:
			GeneralManage.reqGeneralSkillCtrlResult(name);
			break;
		case 4720:
			GeneralManage.reqGeneralFamousListResult(name);
			break;
		case 4722:
			GeneralManage.reqFamousSearchResult(name);
			break;
		case 4724:
			GeneralManage.reqFamousBuyResult(name);
			break;
		case 4725:
			GeneralManager.respGrowUPresult(name);
			break;
		case 4726:
			GeneralManage.reqFamousDetailResult(name);
			break;
		case 4728:
			GeneralManage.reqOwnFamousList(name);
			break;
		case 4736:
			General.loadGeneralTeam(name);
			break;
		case 4864:
			// 4864 goes to Expedition on the expedition screen or while FiefManager.isReq is set,
			// and to CityManager otherwise; the flag is only read here, not cleared.
			if (PageMain.getStatus() == PageMain.STATUS_EXPEDITION || valneRen.game.FiefManager.isReq) {
				Expedition.reqCityFiefListResult(name);
			} else {
				CityManager.reqCityFiefListResult(name);
			}
			break;
		case 4866:
			CityManager.reqCityGarrisonListResult(name);
			break;
		case 4868:
			CityManager.repairResult(name);
			break;
		case 4869:
			CityManager.reqCityAttDefAddInfoResult(name);
			break;
		case 4870:
			CityManager.repairRankResult(name);
			break;
		case 4872:
			CityManager.reqModifyNoticeResult(name);
			break;
		case 4875:
			CityManager.ReqApplyFiefResult(name);
			break;
		case 4877:
			CityManager.reqCityRoleListResult(name);
			break;
		case 4879:
			// 4866 to 4934 go to CityManager except 4879 to FriendManage, 4880 by status and 4892
			// to Expedition.
			FriendManage.reqRoleCityListResult(name);
			break;
		case 4880:
			// On the expedition screen 4880 is the enemy fief list; anywhere else it is a role's
			// fief list in FriendManage.
			if (PageMain.getStatus() == PageMain.STATUS_EXPEDITION) {
				Expedition.reqEnemyFiefListResult(name);
			} else {
				FriendManage.reqRoleFiefListResult(name);
			}
			break;
		case 4882:
			CityManager.reqCityForceExpelResult(name);
			break;
		case 4884:
			CityManager.reqCityForceRecallResult(name);
			break;
		case 4886:
			CityManager.reqCityGarrisonResult(name);
			break;
		case 4888:
			CityManager.reqCityInfoResult(name);
			break;
		case 4891:
			CityManager.reqCityConnectCityResult(name);
			break;
		case 4892:
			Expedition.reqCityAttAwordResult(name);
			break;
		case 4896:
			CityManager.reqCityFiefExpelResult(name);
			break;
		case 4898:
			CityManager.reqCityTraitInfoResult(name);
			break;
		case 4900:
			CityManager.reqCityTraitLevelUpResult(name);
			break;
		case 4902:
			CityManager.reqCityResetTaxResult(name);
			break;
		case 4907:
			CityManager.reqCityChangeShowResidePermissionResult(name);
			break;
		case 4909:
			CityManager.reqCityYield(name);
			break;
		case 4912:
			CityManager.reqCityCollectionResult(name);
			break;
		case 4914:
			CityManager.reqCityCountryCollectInfoResult(name);
			break;
		case 4916:
			CityManager.reqCityCountryCollectResult(name);
			break;
		case 4917:
			CityManager.reqCityTotemCtrlResult(name);
			break;
		case 4918:
			CityManager.reqCityTotemInfoResult(name);
			break;
		case 4928:
			CityManager.reqCityOwnerCampaignInfoResult(name);
			break;
		case 4930:
			CityManager.reqCityOwnerRoleCampaignInfo(name);
			break;
		case 4932:
			CityManager.reqCityOwnerCampaignRoleListResult(name);
			break;
		case 4934:
			CityManager.reqCityOwnerCampaignCtrlResult(name);
			break;
		case 5120:
			// 5120 is the one type of the 51xx block that goes to FriendManage; the others up to
			// 5206 go to CountryPanel, 5126 and 5158 apart.
			FriendManage.reqCountryMemberCtrlResult(name);
			break;
		case 5122:
			CountryPanel.readTableData(name);
			break;
		case 5124:
			CountryPanel.readCityPages(name);
			break;
		case 5126:
			// At AllocationPage stage 1, 5126 is read as the country join result; at any other
			// stage AllocationPage loads it as its file data.
			if (AllocationPage.stage == 1) {
				CountryPanel.readCountryJoinResult(name);
			} else {
				AllocationPage.loadFile(name);
			}
			break;
		case 5128:
			CountryPanel.handleDonateReply(name);
			break;
		case 5129:
			CountryPanel.readTransferResult(name);
			break;
		case 5130:
			CountryPanel.readCountryTechResult(name);
			break;
		case 5132:
			CountryPanel.readDonateReply(name);
			break;
		case 5136:
			CountryPanel.readCountryState(name);
			break;
		case 5140:
			CountryPanel.handleCountryReply(name);
			break;
		case 5142:
			CountryPanel.readPointData(name);
			break;
		case 5144:
			CountryPanel.readOfficeResult(name);
			break;
		case 5146:
			CountryPanel.readWalkerList(name);
			break;
		case 5148:
			CountryPanel.onCountryActionResult(name);
			break;
		case 5152:
			CountryPanel.readSubsidyResult(name);
			break;
		case 5153:
			CountryPanel.readRefugeeData(name);
			break;
		case 5155:
			CountryPanel.onRecruitResponse(name);
			break;
		case 5156:
			// 5156 and 5160 both end in readJoinCtrlResult.
			CountryPanel.readJoinCtrlResult(name);
			break;
		case 5158:
			// On the login screen 5158 is the login country list; elsewhere it is CountryPanel's
			// ally list.
			if (PageMain.getStatus() == PageMain.STATUS_LOGINNEW) {
				LoginNew.reqNormalCountryResult(name);
			} else {
				CountryPanel.onAllyListResponse(name);
			}
			break;
		case 5160:
			CountryPanel.readJoinCtrlResult(name);
			break;
		case 5134:
			CountryPanel.readAnnounceResult(name);
			break;
		case 5138:
			CountryPanel.readRenameReply(name);
			break;
		case 5154:
			CountryPanel.readApplyResult(name);
			break;
		case 5165:
			CountryPanel.handleCancelResponse(name);
			break;
		case 5166:
			CountryPanel.readCountryNews(name);
			break;
		case 5167:
			CountryPanel.readTitleNotice(name);
			break;
		case 5170:
			CountryPanel.handleCreateResult(name);
			break;
		case 5172:
			CountryPanel.loadCountries(name);
			break;
		case 5174:
			CountryPanel.readCountryTable(name);
			break;
		case 5176:
			CountryPanel.readCountryReply(name);
			break;
		case 5178:
			CountryPanel.loadArmyData(name);
			break;
		case 5180:
			CountryPanel.applyRecoverResult(name);
			break;
		case 5182:
			CountryPanel.handleCountryReply2(name);
			break;
		case 5183:
			CountryPanel.readCountryUpdate(name);
			break;
		case 5184:
			CountryPanel.readCountryInfo(name);
			break;
		case 5186:
			CountryPanel.onPrepareInfoResponse(name);
			break;
		case 5190:
			CountryPanel.loadSaveState(name);
			break;
		case 5192:
			CountryPanel.handleLoadResult(name);
			break;
		case 5195:
			CountryPanel.loadSlots(name);
			break;
		case 5197:
			CountryPanel.readCountryState2(name);
			break;
		case 5200:
			CountryPanel.loadCountryData(name);
			break;
		case 5202:
			CountryPanel.readPointTables(name);
			break;
		case 5204:
			CountryPanel.readCountryData2(name);
			break;
		case 5205:
			CountryPanel.loadCountryInfo(name);
			break;
		case 5206:
			CountryPanel.readConnectInfo(name);
			break;
		case 5376:
			// 5376 to 5494 all go to Expedition.
			Expedition.ReqExpeditionAttCityListResult(name);
			break;
		case 5378:
			Expedition.reqLastAttCityListResult(name);
			break;
		case 5392:
			Expedition.reqGetFavoriteSpaceResult(name);
			break;
		case 5394:
			Expedition.ReqAddFavoriteSpaceResult(name);
			break;
		case 5408:
			Expedition.expeditionPreTipInfoResult(name);
			break;
		case 5410:
			Expedition.expeditionResult(name);
			break;
		case 5412:
			Expedition.expeditionSpeedUpResult(name);
			break;
		case 5414:
			Expedition.forceRecallResult(name);
			break;
		case 5416:
			Expedition.changeStrategyResult(name);
			break;
		case 5419:
			Expedition.reqDetectResult(name);
			break;
		case 5421:
			Expedition.reqDetectConsumeResult(name);
			break;
		case 5440:
			Expedition.reqThiefListResult(name);
			break;
		case 5442:
			Expedition.reqResourceListResult(name);
			break;
		case 5456:
			Expedition.reqEnemyCountryListResult(name);
			break;
		case 5458:
			Expedition.reqEnemyCountryCityListResult(name);
			break;
		case 5472:
			Expedition.reqEnemyListResult(name);
			break;
		case 5474:
			Expedition.reqLastAttFiefListResult(name);
			break;
		case 5488:
			Expedition.reqLastGarrisonListResult(name);
			break;
		case 5490:
			Expedition.reqEdgeCitysResult(name);
			break;
		case 5492:
			Expedition.reqOwnMinesResult(name);
			break;
		case 5494:
			Expedition.reqGiveUpResourceResult(name);
			break;
		case 5632:
			ArmyActionManage.reqArmyActionResult(name);
			break;
		case 5888:
			Battle.loadBattle(name);
			break;
		case 5890:
			Fight.loadBattleInfo(name);
			break;
		case 5892:
			Fight.reqSelectAttAimResult(name);
			break;
		case 5894:
			Fight.loadBatBattleInfo(name);
			break;
		case 6144:
			FriendManage.reqSocialInfoResult(name);
			break;
		case 6146:
			FriendManage.reqClanReqListResult(name);
			break;
		case 6148:
			FriendManage.reqClanReqRoleListResult(name);
			break;
		case 6150:
			FriendManage.reqClanBrotherBattleReportListResult(name);
			break;
		case 6152:
			FriendManage.reqBrotherReqListResult(name);
			break;
		case 6154:
			MessageManage.reqLastMailRolesResult(name);
			break;
		case 6157:
			FriendManage.reqSocialNeedUpdateInfoResult(name);
			break;
		case 6400:
			// 6400 to 6424 go to BattleField, except 6422, which reuses the combat-course reader
			// of 4381.
			BattleField.reqHurdleInfoResult(name);
			break;
		case 6402:
			BattleField.reqHurdleUnreadMailResult(name);
			break;
		case 6404:
			BattleField.reqHurdleLevelsResult(name);
			break;
		case 6406:
			BattleField.reqHurdleLevelsDetailResult(name);
			break;
		case 6408:
			BattleField.respHurdleSelectResult(name);
			break;
		case 6410:
			BattleField.reqHurdleUseGoldResult(name);
			break;
		case 6412:
			BattleField.reqHurdleMailResult(name);
			break;
		case 6414:
			BattleField.reqGrabCityInfoResult(name);
			break;
		case 6416:
			BattleField.respGrabCityDetailResult(name);
			break;
		case 6418:
			BattleField.reqGrabBattleInfoResult(name);
			break;
		case 6420:
			BattleField.reqGrabReportResult(name);
			break;
		case 6422:
			MessageManage.reqCheckCourseOfCombatResult(name);
			break;
		case 6424:
			BattleField.RespInDianaDrenation(name);
			break;
		case 6432:
			PersonShiftServer.respShiftServerIllu(name);
			break;
		case 6434:
			PersonShiftServer.respShiftServerCanMove(name);
			break;
		case 6436:
			PersonShiftServer.respShiftserverCommit(name);
			break;
		case 6438:
			PersonShiftServer.respShiftserverInfo(name);
			break;
		case 6440:
			PersonShiftServer.cancelShiftServerResult(name);
			break;
		case 6448:
			// 6448 to 6462 all go to GameCopyer.
			GameCopyer.respFBS(name);
			break;
		case 6450:
			GameCopyer.respFBGroups(name);
			break;
		case 6452:
			GameCopyer.respFBJoinTeam(name);
			break;
		case 6454:
			GameCopyer.respFBTeamDetail(name);
			break;
		case 6456:
			GameCopyer.respFBStatus(name);
			break;
		case 6458:
			GameCopyer.respFBExitTeam(name);
			break;
		case 6459:
			GameCopyer.respFBStart(name);
			break;
		case 6460:
			GameCopyer.respFBRecords(name);
			break;
		case 6461:
			GameCopyer.respFBFightInfo(name);
			break;
		case 6462:
			GameCopyer.respFBResultInfo(name);
			break;
		case 8193:
			CountryPanel.handleAssignResult(name);
			break;
		case 8194:
			CountryPanel.loadMemberList(name);
			break;
		case 12592:
			CpRole.reqRoleStateListResult(name);
			break;
		case 12593:
			CpRole.reqRoleStatusSetResult(name);
			break;
		case 12612:
			CpRole.reqUseItemResult(name);
			break;
		case 12619:
			// This and 12672 to 12679 use gameHD's RoleManager, named in full because the imported
			// RoleManager is the one in valneRen.game.
			valneRen.gameHD.RoleManager.reqCountryGetSalaryResult(name);
			break;
		case 12640:
			MallNew.loadMallGoods(name);
			break;
		case 12642:
			// the fief screens' item buy (FiefManager.runBuyType) waits on this package's connecting tip
			valneRen.game.UtilAPI.setIsTip(false);
			// The tip flag is cleared before the reply is read, so any tip the reader sets is not
			// undone here.
			MallNew.reqBuyGoodResult(name);
			break;
		case 12672:
			valneRen.gameHD.RoleManager.respAchievementList(name);
			break;
		case 12674:
			valneRen.gameHD.RoleManager.respAchievementCont(name);
			break;
		case 12675:
			valneRen.gameHD.RoleManager.respNicknameList(name);
			break;
		case 12676:
			valneRen.gameHD.RoleManager.respActivationNickname(name);
			break;
		case 12678:
			valneRen.gameHD.RoleManager.respAchieveShowCtrl(name);
			break;
		case 12679:
			valneRen.gameHD.RoleManager.respGainAward(name);
			break;
		case 12882:
			CpGeneral.reqGeneralEquipCtrlResult(name);
			break;
		case 12913:
			CpGeneral.reqFamousList_CountryResult(name);
			break;
		case 12915:
			CpGeneral.reqFamousVisitResult(name);
			break;
		case 24577:
			// 24577 to 24600 are split between TencentOpenPf and MoZuan by type alone, not by
			// channel.
			TencentOpenPf.reqTXFriendInfoResult(name);
			break;
		case 24578:
			TencentOpenPf.reqTaskListResult(name);
			break;
		case 24579:
			MoZuan.reqRewardResult(name);
			break;
		case 24580:
			TencentOpenPf.reqDynamicsResult(name);
			break;
		case 24581:
			MoZuan.reqSetTXOpenBaseInfoResult(name);
			break;
		case 24583:
			TencentOpenPf.reqCurDayTaskInfoResult(name);
			break;
		case 24584:
			TencentOpenPf.reqGainDayTaskAwardResult(name);
			break;
		case 24585:
			TencentOpenPf.reqLevelUpTaskInfoResult(name);
			break;
		case 24586:
			TencentOpenPf.reqGainLevelUpTaskAwardResult(name);
			break;
		case 24587:
			TencentOpenPf.reqDirectBuyInfoResult(name);
			break;
		case 24588:
			TencentOpenPf.reqUpdateVipStateResult(name);
			break;
		case 24592:
			MoZuan.reqCurDayTaskInfoResult(name);
			break;
		case 24594:
			MoZuan.reqGainDayTaskAwardResult(name);
			break;
		case 24596:
			MoZuan.reqLevelUpTaskInfoResult(name);
			break;
		case 24598:
			MoZuan.reqGainLevelUpTaskAwardResult(name);
			break;
		case 24600:
			MoZuan.reqUpdateVipStateResult(name);
			break;
		case 25088:
			ActiveDegree.respHouyedu(name);
			break;
		case 25090:
			ActiveDegree.respQiandao(name);
			break;
		case 25092:
			ActiveDegree.respBuQian(name);
			break;
		case 25094:
			ActiveDegree.respLingQuLeiJiJiang(name);
			break;
		case 25095:
			// 25094 and 25095 share one reader.
			ActiveDegree.respLingQuLeiJiJiang(name);
			break;
		case 25097:
			// The iOS reader is used when the channel id starts with appstore and the second id
			// with gamebox, or the channel id starts with gamebox and the second id with inhouse;
			// && binds tighter than ||, so each pair is tested as one unit, and any other pair
			// goes to the Android reader.
			if (Properties.getChannelId().startsWith("appstore") && Properties.getChannelSecondId().startsWith("gamebox")
					|| Properties.getChannelId().startsWith("gamebox") && Properties.getChannelSecondId().startsWith("inhouse")) {
				FaceBookIOS.reqCurTaskInfoResult(name);
			} else {
				FacebookAndroid.reqCurTaskInfoResult(name);
			}
			break;
		case 25120:
			VipModule.respVipMainInfo(name);
			break;
		case 25121:
			VipModule.reqVIPItemResult(name);
			break;
		case 25122:
			VipModule.reqVIPItemSwitchResult(name);
			break;
		case 25123:
			VipModule.reqVIPRecordResult(name);
			break;
		case 25124:
			VipModule.reqOneAddHonestDecResult(name);
			break;
		case 25136:
			// 25136, 25140 and 25143 all go to the same list reader; 25138 and 25141 have their
			// own readers.
			MessageManage.RespCSList(name);
			break;
		case 25138:
			MessageManage.RespCSMsgDetail(name);
			break;
		case 25140:
			MessageManage.RespCSList(name);
			break;
		case 25141:
			MessageManage.RespCSFAQList(name);
			break;
		case 25143:
			MessageManage.RespCSList(name);
			break;
		case 25168:
			// 25168 and 25170 share one reader.
			FiefManager.respEmployInfo(name);
			break;
		case 25170:
			FiefManager.respEmployInfo(name);
			break;
		case 25184:
			// 25184 to 25200 go to ArenaManage, 25203 to 25207 to Escorts, 25208 and 25209 to
			// ArmyMall, 25210 to 25214 to Treasure and 25215 to 25217 to EquipLianhun.
			ArenaManage.RespArenaMainMsg(name);
			break;
		case 25186:
			ArenaManage.RespArenaToplistInfo(name);
			break;
		case 25188:
			ArenaManage.RespArenaShopInfo(name);
			break;
		case 25190:
			ArenaManage.RespArenaDailyBonus(name);
			break;
		case 25192:
			ArenaManage.RespArenaSolidInfo(name);
			break;
		case 25194:
			ArenaManage.RespArenaGenChange(name);
			break;
		case 25196:
			ArenaManage.RespArenaAttTimes(name);
			break;
		case 25198:
			ArenaManage.RespArenaBattle(name);
			break;
		case 25200:
			ArenaManage.RespArenaTeamStrategy(name);
			break;
		case 25202:
			Share.reqShareResult(name);
			break;
		case 25203:
			Escorts.respEscortInfo(name);
			break;
		case 25204:
			Escorts.respToEscortListRefresh(name);
			break;
		case 25205:
			Escorts.respEscortRule(name);
			break;
		case 25206:
			Escorts.respEscort(name);
			break;
		case 25207:
			Escorts.respBuyKey(name);
			break;
		case 25208:
			ArmyMall.respBuy(name);
			break;
		case 25209:
			ArmyMall.respInfo(name);
			break;
		case 25210:
			Treasure.respTreasureInfo(name);
			break;
		case 25211:
			Treasure.respItemUse(name);
			break;
		case 25212:
			Treasure.respRule(name);
			break;
		case 25213:
			Treasure.respGiveUpTreasure(name);
			break;
		case 25214:
			Treasure.respDetail(name);
			break;
		case 25215:
			EquipLianhun.respLianhunMaterialInfo(name);
			break;
		case 25216:
			EquipLianhun.respLianhun(name);
			break;
		case 25217:
			EquipLianhun.respRule(name);
			break;
		case 25218:
			// 25218 goes to CountryPanel although its neighbours belong to other pages.
			CountryPanel.readNotice(name);
			break;
		case 25220:
			Account.respUpdateBudingInfo(name);
			break;
		case 25224:
			GeneralExtendPage.readResponse(name);
			break;
		case 25225:
			ChatFilterPage.readResponse(name);
			break;
		case 25344:
			// 25344 to 25361 go to OfficeProtocol, with 25362 to Treasure; 25408 to 25411 also go
			// to OfficeProtocol.
			OfficeProtocol.parseInternalInfo(name);
			break;
		case 25345:
			OfficeProtocol.parseOfficeBase(name);
			break;
		case 25346:
			OfficeProtocol.parseLevelUp(name);
			break;
		case 25347:
			OfficeProtocol.parseOfficeTypeRefresh(name);
			break;
		case 25348:
			OfficeProtocol.parseOfficeRefresh(name);
			break;
		case 25349:
			OfficeProtocol.parseOfficerControl(name);
			break;
		case 25350:
			OfficeProtocol.parseOfficerList(name);
			break;
		case 25351:
			OfficeProtocol.parseUseItem(name);
			break;
		case 25352:
			OfficeProtocol.parseOfficerRename(name);
			break;
		case 25361:
			OfficeProtocol.parseInternalScript(name);
			break;
		case 25362:
			Treasure.respFreeTreasureCity(name);
			break;
		case 25376:
			HubuProtocol.onInfoResponse(name);
			break;
		case 25377:
			HubuProtocol.onPlantResponse(name);
			break;
		case 25378:
			HubuProtocol.onReapListResponse(name);
			break;
		case 25379:
			HubuProtocol.onPlayerPlantListResponse(name);
			break;
		case 25380:
			HubuProtocol.onPlantPickResponse(name);
			break;
		case 25381:
			HubuProtocol.onPlantLogResponse(name);
			break;
		case 25382:
			HubuProtocol.onPlantActionResponse(name);
			break;
		case 25383:
			HubuProtocol.onPlantPickAllResponse(name);
			break;
		case 25384:
			HubuProtocol.onPlantBatResponse(name);
			break;
		case 25392:
			ChallengeNet.onBaseInfoResponse(name);
			break;
		case 25393:
			ChallengeNet.onDetailResponse(name);
			break;
		case 25394:
			ChallengeNet.onTaskAwardResponse(name);
			break;
		case 25408:
			OfficeProtocol.parseLibutaskInfo(name);
			break;
		case 25409:
			OfficeProtocol.parseLibutaskList(name);
			break;
		case 25410:
			OfficeProtocol.parseLibutaskDispatch(name);
			break;
		case 25411:
			OfficeProtocol.parseLibutaskAward(name);
			break;
		case 25424:
			BingbuProtocol.onInfoResponse(name);
			break;
		case 25425:
			BingbuProtocol.onRefreshResponse(name);
			break;
		case 25440:
			GongbuProtocol.onInfoResponse(name);
			break;
		case 25441:
			GongbuProtocol.onLevelUpResponse(name);
			break;
		case 25442:
			GongbuProtocol.onRewardResponse(name);
			break;
		case 25446:
			XingbuProtocol.parseXingbuInfo(name);
			break;
		case 25447:
			XingbuProtocol.parseXingbuUseRoster(name);
			break;
		case 25448:
			XingbuProtocol.parseXingbuLog(name);
			break;
		case 25600:
			// The reply to CommanderMansionPage.requestInfo.
			SceneData.readScene(name);
			break;
		case 25601:
			ZhanFaProtocol.onActivateReply(name);
			break;
		case 25602:
			ZhanFaProtocol.onStudyReply(name);
			break;
		case 25603:
			ZhanFaProtocol.onUpgradeReply(name);
			break;
		case 25604:
			ZhanFaProtocol.onDisassembleReply(name);
			break;
		case 25605:
			// Answers CommanderMansionPage.sendSetArmy; the reply sets its resultState and
			// resultIndex, which the mansion pages poll.
			CommanderMansionPage.onSetArmyReply(name);
			break;
		case 25609:
			ZhanFaProtocol.onAddExpReply(name);
			break;
		case 25610:
			// 25610 and 25611 share one reader; the other types from 25601 to 25612 each have
			// their own ZhanFaProtocol reader.
			ZhanFaProtocol.onGainBooksReply(name);
			break;
		case 25611:
			ZhanFaProtocol.onGainBooksReply(name);
			break;
		case 25612:
			ZhanFaProtocol.onConvertReply(name);
			break;
		case 25613:
			// 25613 sits inside the tactic block but goes to BattleFormationScreen.
			BattleFormationScreen.readBattleResponse(name);
			break;
		case 25616:
			ActivityProtocol.onInfoReply(name);
			break;
		case 25617:
			ActivityProtocol.onGoReply(name);
			break;
		case 25618:
			ActivityProtocol.onConfirmReply(name);
			break;
		case 25619:
			ActivityProtocol.onCancelReply(name);
			break;
		// An unknown type reads nothing and still falls through to closeDis.
		default:
			break;
		}
		BaseIO.closeDis(name);
		return false;
	}
}
