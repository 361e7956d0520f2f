package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import valneRen.data.SentenceExtraction;
import valneRen.data.Social;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class FriendManage
{
	static int mainMenuIdx;
	static int mainTabIdx;
	static int Choose_find;
	static byte kingType;
	// Social
	static byte brother_mainidx;
	public static byte relation_mainidx;
	static byte shitu_mainidx;
	static String brotherCmdNm;
	public static boolean isRelationReq;
	static boolean isReqBrother;// 是否发送过结拜信息请求
	static boolean isReqShitu;// 是否发送过师徒信息请求
	static boolean isReqChoseMem;// 是否发送过门派邀请成员请求
	static boolean isReqBroApply;// 是否发送过申请列表的请求
	static byte shimenStatus;// 门派状态切换
	static byte shimenMa_labelidx; // 建帮管理的lable索引
	static byte isCanFind = 0;// 寻找成员反馈：-1没有，0未知，1存在
	static byte reqSocialInfoTempStatus;// 用于判断请求成功后的下一步操作状态
	static String shitu_cmdNm;
	static byte shimen_tempStatus;// 门派用于辅助变量
	static byte choseMem_mainidx;// 门派邀请成员索引
	public static long[] player_IDs;
	public static short[] player_StrongerDrena;
	public static short[] player_addBtn;
	public static short[] player_delBtn;
	public static byte player_Type;
	static short[] shitu_MasterBtn;

	static long[][] reqRoleIds;
	static long[][] reqIds;
	
	static void setChooseFind(int index)
	{
		Choose_find = index;
	}
	
	static void setFindResult(boolean canFind)
	{
		// This stores only 1 or -1. The field's 0 ("unknown") comes back only from another
		// assignment.
		isCanFind = (canFind ? (byte)1 : (byte)-1);
	}

	static int runShimenMana()
	{
		int ret = -1;
		if (UIHandler.runNewSUIReturn() == 0)
			return 0;

		LablePanel.run("shimenMana", 3);
		final int idx = LablePanel.getSelectIdx("shimenMana");
		// An unchanged tab index runs the open tab. A changed index, including the -1 forced by
		// setShimenLabelIdx, stores the new index and rebuilds that tab.
		if (shimenMa_labelidx == idx)
		{
			if (shimenMa_labelidx == 0) // 申请
			{
				if (isUpdateClan()&& ret==-1)
				{
					initManaTabApply();
				}
				ret = runManaTabApply();// 申请列表通用
			}
			else if (shimenMa_labelidx == 1) // 成员
			{
				ret = runManaTabMem();// 成员列表通用
			}

		}
		else
		// LablePanel响应
		{
			shimenMa_labelidx = (byte) idx;
			if (shimenMa_labelidx == 0) // 申请
			{
				// The application list is requested only when reqIds or its first row is null. The
				// flag is set before the request is sent.
				if((reqIds==null || reqIds[0]==null)){
					isReqBroApply = true;
					reqClanReqList(2);
				}
				initManaTabApply();
			}
			else if (shimenMa_labelidx == 1) // 成员
			{
				initManaTabMem();
			}
		}
		return ret;
	}

	static int runShimenChoseMem()
	{
		int ret = -1;
		if (UIHandler.runNewSUIReturn() == 0)
			return 0;

		// choseMem_mainidx 0 means the member list has focus and 1 means the command list has
		// focus.
		int result = UtilAPI.runButtonSelect();
		if (result == 0)
		{
			if (choseMem_mainidx == 1)
			{
				byte idx = CommandList.getSelectIdx("choseMem");
				if ((BaseInput.isSingleKeyPressed(1) || BaseInput
						.isSteadyKeyPressed(1))
						&& idx == 0)
				{
					choseMem_mainidx = 0;
					BaseInput.clearState();
				}
			}
			if (BaseInput.isSingleKeyPressed(131072))
			{
				choseMem_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("choseMem", 0);
				BaseInput.clearState();
			}
			else if (BaseInput.isSingleKeyPressed(262144))
			{
				choseMem_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("choseMem",
						CommandList.getCmdNum("choseMem") - 1);
				BaseInput.clearState();
			}

			String cmdNm = CommandList.run("choseMem", choseMem_mainidx == 1 ? 3
					: 2);
			// A command name ending in "2" confirms the current focus. One ending in "1" only
			// moves focus to the commands.
			if (cmdNm.endsWith("2"))
			{
				result = 2;
			}
			else if (cmdNm.endsWith("1"))
			{
				choseMem_mainidx = 1;
			}

			int cmdIdx = ItemList.runItemList("choseMem", choseMem_mainidx != 0 ? 2
					: 3);
			// An empty list, or an index equal to the item count (moved past the last item), hands
			// focus to the commands. Results of -100 or lower bring focus back to the list, and
			// 10000 or higher confirms the item.
			if (ItemList.getItemNum("choseMem") <= 0 && choseMem_mainidx == 0)
			{
				choseMem_mainidx = 1;
			}
			else if (cmdIdx == ItemList.getItemNum("choseMem")
					&& choseMem_mainidx == 0)
			{
				choseMem_mainidx = 1;
				BaseInput.clearState();
			}
			else if (cmdIdx <= -100)
			{
				choseMem_mainidx = 0;
			}
			else if (cmdIdx >= 10000)
			{
				choseMem_mainidx = 0;
				result = 2;
			}
		}
		if (isReqChoseMem)
		{
			UtilAPI.showHourGlass();
		}
		if (result == 2)
		{
			if (choseMem_mainidx == 0)
			{
				// Row 2 must be non-empty before the selected list index is used to pick a role
				// ID.
				if(reqRoleIds != null && reqRoleIds[2]!=null && reqRoleIds[2].length>0){
					shimen_tempStatus = 8;
					shimenStatus = 2;
					FriendManage.reqRoleInfo(reqRoleIds[2][ItemList.getSelectIdx("choseMem")], null);
					// 获取君信息
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2100, "di_获取君信息", (String[][]) null));
					FriendManage.setKingShowType(0);
				}
			}
			else if (choseMem_mainidx == 1)
			{
				// Command 1 closes (returns 0). Command 0 switches to find mode with Choose_find
				// set to 1.
				if (CommandList.getSelectIdx("choseMem") == 1)
				{
					ret = 0;
				}
				else if (CommandList.getSelectIdx("choseMem") == 0)
				{
					shimen_tempStatus = 8;
					shimenStatus = 9;
					setChooseFind(1);//查找君的模式
					FriendManage.initFindKing();
				}
			}

		}

		return ret;
	}

	static void setShimenLabelIdx(int idx)
	{
		// -1 differs from every tab index, so the next runShimenMana call takes the change branch
		// and reinitialises.
		shimenMa_labelidx = -1;
		LablePanel.setSelectIdx("shimenMana", idx);
	}

	static void setKingShowType(int type)
	{
		kingType = (byte) type;
	}

	public static void setLableIdx(int selectIdx)
	{
		mainTabIdx = -1;
		LablePanel.setSelectIdx("maimenu", selectIdx);
	}

	public static int runTabBrother()
	{
		int result = -1;
		if (brother_mainidx == 1 && mainMenuIdx == 0)
		{
			byte idx = CommandList.getSelectIdx("brother");
			if (BaseInput.isSingleKeyPressed(2)
					&& idx == CommandList.getCmdNum("brother") - 1)
			{
				BaseInput.clearState();
				return 1;
			}
			else if (BaseInput.isSingleKeyPressed(1)
					&& idx == 0)
			{
				brother_mainidx = 0;
				BaseInput.clearState();
			}
		}

		if (BaseInput.isSingleKeyPressed(131072))
		{
			brotherCmdNm = "bro_wantbro";
			CommandList.setSelectIdx("brother", 4);
			// With no player IDs, the selection falls back to command 2. The method then returns
			// before the command list runs this frame.
			if(player_IDs == null || player_IDs.length == 0)
				CommandList.setSelectIdx("brother", 2);
			UtilAPI.initButtonSelect();
			BaseInput.clearState();
			brother_mainidx = 1;
			mainMenuIdx = 0;
			if(player_IDs == null || player_IDs.length == 0)
				return result;
		}
		String cmdNm = CommandList.run("brother", (brother_mainidx == 1 && mainMenuIdx==0) ? 3
				: 2);
		if (cmdNm.endsWith("2"))
		{
			// Strips the one-character marker, so "bro_wantbro2" becomes "bro_wantbro".
			brotherCmdNm = cmdNm.substring(0, cmdNm.length() - 1);
			FriendManage.choosedTabBrother();
		}
		else if (cmdNm.endsWith("1"))
		{
			brotherCmdNm = cmdNm.substring(0, cmdNm.length() - 1);
			return 0;
		}
		int cmdIdx = ItemList.runItemList("brother", (brother_mainidx != 0 || mainMenuIdx != 0) ? 2 : 3);
		if (ItemList.getItemNum("brother") <= 0 && brother_mainidx == 0 && mainMenuIdx ==0)
		{
			brother_mainidx = 1;
		}
		else if (cmdIdx == ItemList.getItemNum("brother") && brother_mainidx == 0 && mainMenuIdx == 0)
		{
			brother_mainidx = 1;
			BaseInput.clearState();
		}
		else if (cmdIdx <= -100)
		{
			brother_mainidx = 0;
			return 0;
		}
		else if (cmdIdx >= 10000)
		{
			FriendManage.choosedTabBrother();
		}
		if (isReqBrother)
		{
			UtilAPI.showHourGlass();
		}
		return result;
	}

	public static int runTabRelation()
	{
		int result = -1;
		int idx;
		if (UtilAPI.runButtonSelect() == 0)
		{
			// Each button array holds four shorts in the order passed to isPointerAction.
			// player_delBtn is read on every frame that the button selection returns 0.
			if (BaseInput.isPointerAction(1,
					player_delBtn[0], player_delBtn[1], player_delBtn[2],
					player_delBtn[3]))
			{
				UtilAPI.initButtonSelect(player_delBtn[0], player_delBtn[1],
						player_delBtn[2], player_delBtn[3]);
				relation_mainidx = 2;
				mainMenuIdx = 0;
			}
			else if (player_Type == 0
					&& BaseInput.isPointerAction(1,
							player_addBtn[0], player_addBtn[1], player_addBtn[2],
							player_addBtn[3]))
			{
				UtilAPI.initButtonSelect(player_addBtn[0], player_addBtn[1],
						player_addBtn[2], player_addBtn[3]);
				relation_mainidx = 1;
				mainMenuIdx = 0;
			}
			else if (player_Type == 1
					&& BaseInput.isPointerAction(1,
							player_StrongerDrena[0], player_StrongerDrena[1],
							player_StrongerDrena[2], player_StrongerDrena[3]))
			{
				UtilAPI.initButtonSelect(player_StrongerDrena[0],
						player_StrongerDrena[1], player_StrongerDrena[2],
						player_StrongerDrena[3]);
				relation_mainidx = 3;
				mainMenuIdx = 0;
			}
			else if (relation_mainidx == 0 || mainMenuIdx != 0)
			{
			}
			else if (BaseInput.isSingleKeyPressed(2))
			{
				BaseInput.clearState();
				// The highest button index is 3 for player_Type 1 and 2 otherwise. Pressing key 2
				// beyond it leaves the tab with 1.
				if (relation_mainidx >= (player_Type == 1 ? 3
						: 2))
				{
					return 1;
				}
				else
				{
					relation_mainidx++;
				}
			}
			else if (BaseInput.isSingleKeyPressed(1))
			{
				if (player_Type == 0)
				{
					if (relation_mainidx > 0)
						relation_mainidx--;
				}
				else if (relation_mainidx == 2)
				{
					relation_mainidx = 0;
				}
				else if (relation_mainidx > 0)
				{
					relation_mainidx--;
				}
				BaseInput.clearState();
			}

			else if (BaseInput.isSingleKeyPressed(65536))
			{
				FriendManage.choosedTabRelation();
				BaseInput.clearState();
			}
		}
		idx = ItemList.runItemList("relation", (relation_mainidx != 0 || mainMenuIdx != 0) ? 2 : 3);
		if (ItemList.getItemNum("relation") <= 0 && relation_mainidx == 0 && mainMenuIdx == 0)
		{
			relation_mainidx = 1;
		}
		else if (idx == ItemList.getItemNum("relation") && relation_mainidx == 0 && mainMenuIdx == 0)
		{
			// Leaving the end of the list focuses the first button that exists: add (1) for type
			// 0, delete (2) for the others.
			if (player_Type == 0)
			{
				relation_mainidx = 1;
			}
			else
			{
				relation_mainidx = 2;
			}

			BaseInput.clearState();
		}
		else if (idx <= -100)
		{
			relation_mainidx = 0;
			return 0;
		}
		else if (idx >= 10000) // Enter Functional
		{
			FriendManage.choosedTabRelation();
		}

		if (isRelationReq)
		{
			UtilAPI.showHourGlass();
		}
		return result;
	}

	public static int runTabShitTu()
	{
		int result = -1;
		int idx;
		String cmdNm;
		// shitu_mainidx 2 is the command list, 1 is the item list, and 0 is the master button.
		if (shitu_mainidx == 2)
		{
			idx = CommandList.getSelectIdx("shitu");
			if (BaseInput.isSingleKeyPressed(2)
					&& idx == CommandList.getCmdNum("shitu") - 1)
			{
				BaseInput.clearState();
				return 1;
			}
			else if (BaseInput.isSingleKeyPressed(1)
					&& idx == 0)
			{
				// Stepping back from the first command returns to the list only when the clan
				// value is not 2, because no list runs at 2.
				if (Social.getClan() != 2)
				{
					if (Social.getClan() == 1)
					{
						shitu_mainidx = 1;
					}
					else if (Social.getClan() == 0)
					{
						shitu_mainidx = 1;
					}
				}
				BaseInput.clearState();
			}
		}
		else if (shitu_mainidx == 0)
		{
			if (BaseInput.isSingleKeyPressed(2))
			{
				shitu_mainidx = 1;
				BaseInput.clearState();
			}
			else if (BaseInput.isSingleKeyPressed(65536))
			{
				shitu_mainidx = 0;
				BaseInput.clearState();
				FriendManage.choosedTabShiTu();
				return 0;
			}
		}

		cmdNm = CommandList.run("shitu", shitu_mainidx == 2 ? 3 : 2);
		if (cmdNm.endsWith("2"))
		{
			shitu_cmdNm = cmdNm.substring(0, cmdNm.length() - 1);
			FriendManage.choosedTabShiTu();
			return 0;
		}
		else if (cmdNm.endsWith("1"))
		{
			shitu_cmdNm = cmdNm.substring(0, cmdNm.length() - 1);
			shitu_mainidx = 2;
			return 0;
		}
		
		// The master button responds only when the clan value is 1.
		if(Social.getClan() == 1 && BaseInput.isPointerAction(1, shitu_MasterBtn[0], 
				shitu_MasterBtn[1], shitu_MasterBtn[2], shitu_MasterBtn[3])){
			shitu_mainidx = 0;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(shitu_MasterBtn[0], shitu_MasterBtn[1], shitu_MasterBtn[2], shitu_MasterBtn[3]);
		}
		
		if (Social.getClan() != 2)
		{
			idx = ItemList.runItemList("shitu", shitu_mainidx != 1 ? 2 : 3);
			if (ItemList.getItemNum("shitu") <= 0	&& shitu_mainidx == 1 && mainMenuIdx == 0)
			{
				shitu_mainidx = 2;
			}
			else if (idx == ItemList.getItemNum("shitu") && shitu_mainidx == 1 && mainMenuIdx == 0)
			{
				shitu_mainidx = 2;
				BaseInput.clearState();
			}
			else if (idx <= -100)
			{
				shitu_mainidx = 1;
				return 0;
			}
			else if (idx >= 10000)
			{
				FriendManage.choosedTabShiTu();
			}
			else if(idx == -1 && Social.getClan() == 1){
				shitu_mainidx = 0;
			}
		}
		// At clan value 2, both request commands have their descriptions cleared on every frame.
		if (Social.getClan() == 2)
		{
			Command.resetDec("shitu_baishiReq", "");
			Command.resetDec("shitu_shoutuReq", "");
		}
		if (isReqShitu)
		{
			UtilAPI.showHourGlass();
		}
		return result;
	}

	public static void setReqSocialInfoStatus(int stu)
	{
		reqSocialInfoTempStatus = (byte) stu;
	}

}
