package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.LablePanel;

public class MessageManage
{

	static long chooseMesId;
	static byte chooseMesType;
	static boolean isToServer;

	public static String CombatProcessCont;

	public static int battleEnemy_labelidx;

	public static byte battleinfo_labelidx;
	static byte battlelose_labelidx;
	static byte maillabel_setIdx;
	static boolean maillable_reset;
	static String mailreceiver = "";
	static int messgeChooseIdx;
	static int MessgeLength;
	static short[] delBtn;// 删除消息
	static short[] returnBtn;// 返回上一层
	static byte secondUIMainIdx;
	static byte mainTabIdx;

	private static int resetTabDoc_doclabel_idx;

	// 消息界面
	static byte Taball_MainIdx;
	private static boolean isResetTabDoc_doclabel_idx;
	static int statusUI;
	static int STATUS_WARN = 1;// 警报
	static int STATUS_BATTLE = 2;// 战报
	static int STATUS_DOCELSE = 3;// 文档 公会
	static int STATUS_MAIL = 4;// 邮件
	static int STATUS_SYS = 5;// 系统
	static int reqCheckMsgType;

	static int choosedMesIdx;

	static String[][] contents;// 内容
	static String[] fightRecord_aim;

	static int runWarnDetail()
	{
		// 界面
		
		if (UIHandler.runNewSUIReturn() == 0)
			return 0;

		int state = -1;

		// 按屏幕进行
		int btnState = UtilAPI.runButtonSelect();
		switch (btnState)
		{
		case 0:
		{
			
			if (BaseInput.isPointerAction(1, delBtn[0],
					delBtn[1],
					delBtn[2],
					delBtn[3]))
			{
				secondUIMainIdx = 1;
				UtilAPI.initButtonSelect(delBtn[0],
						delBtn[1],
						delBtn[2],
						delBtn[3]);
			} else if (BaseInput.isPointerAction(1, returnBtn[0],
					returnBtn[1],
					returnBtn[2],
					returnBtn[3]))
			{
				secondUIMainIdx = 2;
				UtilAPI.initButtonSelect(returnBtn[0],
						returnBtn[1],
						returnBtn[2],
						returnBtn[3]);
			} else if (BaseInput.isSingleKeyPressed(131072))
			{
				secondUIMainIdx = 1;
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144))
			{
				secondUIMainIdx = 2;
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
			} else
			{// 内容滚到底或面板返回2时，焦点移到按钮
				// Index 0 keeps focus in the content, 1 is delete and 2 is return. Focus moves to
				// the buttons when the panel returns 2 or position 3 passes position 7.
				if (InfoPanel.run("battle",
						secondUIMainIdx == 0 ? 3 : 2) == 2
						||
						(InfoPanel.getPosInfo("battle")[3]
						 > InfoPanel.getPosInfo("battle")[7]
						 &&
						 secondUIMainIdx == 0))
				{
					secondUIMainIdx = 1;
				}
				
				if (secondUIMainIdx != 0)
				{
					if (BaseInput.isSingleKeyPressed(2))
					{

						if (secondUIMainIdx < 2)
							++secondUIMainIdx;
						BaseInput.clearState();
					} else if (BaseInput.isSingleKeyPressed(1))
					{

						// Stepping back to 0 gives focus to the content again.
						if (secondUIMainIdx > 0)
							--secondUIMainIdx;
						BaseInput.clearState();
					} else if (BaseInput.isSingleKeyPressed(65536))
					{
						state = 1;
						BaseInput.clearState();
					}
				}
			}
			break;
		}
		}

		// A confirm on return sends nothing but still ends with 0. Only delete sends a request.
		if (btnState == 2 || state == 1)
		{
			switch (secondUIMainIdx)
			{

			case 1:
			{// 删除

				reqCtrlMsg(0, -1, chooseMesId);

				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
						1685,
						"di_联网删某消息",
						null));
				break;
			}
			}

			return 0;
		}

		// A result of -1 means the detail view stays open. A result of 0 means it was left or an
		// action was confirmed.
		return -1;
	}
	
	public static void setBattleInfoLabel(int idx) {
		if (idx < 0 || idx >= 3) return;
		// -1 never equals a valid index, so the new selection is not taken as unchanged.
		battleinfo_labelidx = -1;
		LablePanel.setSelectIdx("battle", idx);
	}

	public static void setBattleEneLoseLabel(int idx) {
		if (idx < 0 || idx > 1) return;
		battleEnemy_labelidx = -1;
		LablePanel.setSelectIdx("enemyEnelose", idx);
	}

	public static void setBattleLoseLabel(int idx) {
		if (idx < 0 || idx > 1) return;
		battlelose_labelidx = -1;
		LablePanel.setSelectIdx("enemylose", idx);
	}
	
	public static void setSendMailName(String fillcont) {
		mailreceiver = fillcont;
	}

	public static void setTabMailIdx(int idx) {
		// The cast keeps only the low byte, and the flag marks the index as pending.
		maillable_reset = true;
		maillabel_setIdx = (byte) idx;
	}

	public static void setTabDoc_doclabel_idx(int idx) {
		isResetTabDoc_doclabel_idx = true;
		resetTabDoc_doclabel_idx = idx;
	}
	
	static String[] courseOfCombat;
	
	static int courseOfCombat_Length,courseOfCombat_perPage;//总战斗过程、每页多少条
	
	public static void setBattleProcessPanel(int ipage) {
		InfoPanel.destroy("battle");
		{
			
			
			// The height leaves two 10-pixel gaps and one button's height below the content.
			short infoBpos[] =
			{
					(short) (UIHandler.NewSUIMainBakPos[0] + 5),
					(short) (UIHandler.NewSUIMainBakPos[4] + 5),
					(short) (UIHandler.NewSUIMainBakPos[2] - 30),
					(short) (UIHandler.NewSUIMainBakPos[5]
							-10
							- 10
							-UtilAPI.getButtonHeight(40))
			};
			
			InfoPanel.newInfoPanel("battle", infoBpos);
			
			CombatProcessCont = SentenceExtraction.getSentenceByTitle(133,"di_内容获取", null);
			
			Command.resetDec("process_page", "");//取消页数显示
			
			if (courseOfCombat == null) {
				//没内容、不处理
			}else {
				
				int end,start;
				// Page ipage is 1-based and its end is clipped to the total. With 10 per page and
				// 25 entries, page 3 covers 20 to 24. Page 0 gives a negative start, so no entries
				// are gathered.
				end = ipage * courseOfCombat_perPage > courseOfCombat_Length ? 
						courseOfCombat_Length
						:ipage * courseOfCombat_perPage;
				start = (ipage-1) * courseOfCombat_perPage;
				
				// Entries are only gathered and the panel resized when start is no greater than
				// the total. Starting exactly at the total gathers nothing and keeps the default
				// text.
				if (start > courseOfCombat_Length) {
					//没内容、不处理
				}else {
					if (start >= 0) {
						String info = "";
						for (int i = start; i < end; i++) {
							if(courseOfCombat[i] == null) continue;
							info += courseOfCombat[i] + "\n";
						}
						// A page that holds only null entries keeps the default text loaded above.
						if (!info.equals(""))
							CombatProcessCont = info;
					}
					
					int infoBpos_H = UtilAPI.getStringInRectHeight(
							CombatProcessCont,
							(int) (infoBpos[2]-10));
					if (BaseExt.getCurPatForm()==2)
						infoBpos_H+=50;
					// The height is measured 10 narrower than the panel, plus 50 on platform 2. It
					// is a scroll size, not the panel's own height.
					InfoPanel.setSize("battle", infoBpos[2], infoBpos_H+10); //内容大小非实际大小
				}
			}
		}
	}
	
	public static void setReqCheckMsgType(int reqtype) {
		reqCheckMsgType = reqtype;

	}
	public static void setSelectTab(int idx) {
		// Only tabs 1 to 4 are accepted, never 0.
		if (idx <= 0 || idx > 4) return;
		mainTabIdx = -1;
		LablePanel.setSelectIdx("menu", idx);
	}
	
	public static void setSelectServer() {
		isToServer = true;
	}

	static void statusJump(long chooseMesId,
			byte chooseMesType)
	{
		UIHandler.isDrawAlph = true;
		// The id is stored before the lookup. Type 33 is searched in list 1 and every other type
		// in list 0.
		MessageManage.chooseMesId = chooseMesId;
		
		if(chooseMesType == 33) {//邮件详情
			choosedMesIdx = getIdx(1,MessageManage.chooseMesId);
		}else {
			choosedMesIdx = getIdx(0,MessageManage.chooseMesId);
		}
		MessageManage.chooseMesType = chooseMesType;

		// 选择警报
		if (MessageManage.chooseMesType == 17)
		{
			// 联网检查、初始化
			statusUI = STATUS_WARN;
			initWarnDetail(0);
			if (contents[0][choosedMesIdx] == null) {
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1683,"di_联网请求内容", null));
				reqCheckMsg(MessageManage.chooseMesId);			
			}	
		}
		// 选择战报、初始化
		else if( MessageManage.chooseMesType == 16) {
			statusUI = STATUS_BATTLE;
			initBattle();
			if (fightRecord_aim[choosedMesIdx] == null) {
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1684,"di_联网请求战报", null));
				reqCheckMsg(MessageManage.chooseMesId);
			}
		}
		// 选择公会或其他
		else if (MessageManage.chooseMesType == 18)
		{
			statusUI = STATUS_DOCELSE;
			initWarnDetail(1);
			if (contents[0][choosedMesIdx] == null) {
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1683,"di_联网请求内容", null));
				reqCheckMsg(MessageManage.chooseMesId);			
			}	
		}
		// 选择邮件
		else if (MessageManage.chooseMesType == 32
				|| MessageManage.chooseMesType == 33)
		{// 点击邮件检查邮件内容
			statusUI = STATUS_MAIL;
			initMesDetail();
			initMail(0);
			byte thi = 1;
			if (MessageManage.chooseMesType == 32) {
				thi = 0;
			}
			// Type 32 reads row 0 and type 33 reads row 1. A null entry means the content has not
			// arrived yet, so it is requested.
			if (contents[thi][choosedMesIdx] == null) {				
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1683,"di_联网请求内容", null));
				reqCheckMsg(MessageManage.chooseMesId);
			}
			
		}
		// 选择系统
		else if (MessageManage.chooseMesType == 48 
				|| MessageManage.chooseMesType == 49
				|| MessageManage.chooseMesType == 50
				|| MessageManage.chooseMesType == 51)
		{
			statusUI = STATUS_SYS;
			initSysDetail();	
			if (contents[0][choosedMesIdx] == null) {
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1683,"di_联网请求内容", null));
				reqCheckMsg(MessageManage.chooseMesId);			
			}	
			
		}
		// 选择战报
		else if (MessageManage.chooseMesType == 112) {
			statusUI = STATUS_BATTLE;
			initBattle();
			if (fightRecord_aim[choosedMesIdx] == null) {
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1684,"di_联网请求战报", null));
				reqCheckMsg(MessageManage.chooseMesId);			
			}
		}

		// The count always comes from list 0, even for type 33.
		messgeChooseIdx = choosedMesIdx;
		MessgeLength = getAllMsgs(0).length;
		
	}

	
}
