package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.Item;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.ItemList;
import valneRen.gameHD.comUI.CommandList;

/**副本
 *
 */
public class GameCopyer
{
 	/**
 	 * CreateMain_Idx is the focus owner: 0 is the section selector CreateSelectCom, 1 is the join
 	 * buttons over CreateCopyerList, and 2 is the command bar CreateCopyerCom.
 	 */
 	static int CreateMain_Idx=0,GeneralDetail_Idx,GeneralDetail_Sel,CreateSelCom_Sel,CreateCopyerList_Sel,CreateCopyerCom_Sel,CreateCopyerJoin_Sel,
    			CreateSelItemList_Sel,GeneralDetailList_Sel,ItemListCopyerGonglue;
 	static String CopyerGroupBakImage="copyergroupbakimage",CreateSelectCom="createselectcom",CreateCopyerList="createcopyerlist",
    			  CreateCopyerCom="createcopyercom",CreateCopyerJoinCom="createcopyerjoincom";
 	static String GeneralDetailCom="generaldetailcom",GeneralDetailList="generaldetaillist";
 	static short CreateQuaeaBtn_Left[];
 	static short CreateQuaeaBtn_Right[];
 	static short GeneralDetailBtn_Left[];
 	static short GeneralDetailBtn_Right[];
 	static int CreateSecondBox_h;
 	static boolean fromItemList=false,isCreateQuaeaReq=false;
 	static long lastPressRefresh;
 	static boolean isRefreshPress=true;
 	static byte CREATEGROUPSTATUS;
 	static byte STATELESS;
 	public static short[] Team_SectionIds;
 	public static int[][] Team_TeamIds;
 	public static String[] records_cname;
 	public static long[] records_mailid;
 	public static String[] team_c_name;
 	
 	
 	/**主面板
 	 * @return -1 无交互 0 distoryBack无 3 界面未就绪
 	 */
 	static int runGroupCopyer()
 	{
  		int iRet=-1,backI=3;
  		boolean clickOK=false;
  		if(UIHandler.runNewSUIReturn()==0)
  			return backI;
  		
  		int btnSel=UtilAPI.runButtonSelect();
 		if(btnSel==0)
 		{
 			if( BaseInput.isPointerAction((byte)1, CreateQuaeaBtn_Left[0],CreateQuaeaBtn_Left[1],CreateQuaeaBtn_Left[2],CreateQuaeaBtn_Left[3])  )
 			{//左
 				// Team_TeamIds caches one team array per section. A cached section is redrawn at
 				// once; otherwise the list is cleared and the server is asked again.
 				if( CreateSelCom_Sel>0)
 				{
 					CreateSelCom_Sel--;
 					if(Team_TeamIds!=null&&Team_TeamIds[CreateSelCom_Sel]!=null)
 						initDefereHouse(CreateSelCom_Sel<<1);
 					else
 					{
 						ItemList.delAllItem(CreateCopyerList);
 						reqFBGroups(Team_SectionIds[CreateSelCom_Sel]);
 						// This flag keeps the hourglass drawn until the group reply arrives.
 						isCreateQuaeaReq=true;
 					}
 				}
 				BaseInput.clearState();
 			}
 			else if( BaseInput.isPointerAction((byte)1, CreateQuaeaBtn_Right[0],CreateQuaeaBtn_Right[1],CreateQuaeaBtn_Right[2],CreateQuaeaBtn_Right[3])  )
 			{//右
 				if( CreateSelCom_Sel<Team_SectionIds.length-1)
 				{
 					CreateSelCom_Sel++;
 					if(Team_TeamIds!=null&&Team_TeamIds[CreateSelCom_Sel]!=null)
 						initDefereHouse(CreateSelCom_Sel<<1);
 					else
 					{
 						ItemList.delAllItem(CreateCopyerList);
 						reqFBGroups(Team_SectionIds[CreateSelCom_Sel]);
 						isCreateQuaeaReq=true;
 					}
 				}
 				BaseInput.clearState();
 			}
 			if(CreateMain_Idx==2&&CreateCopyerCom_Sel==0&&BaseInput.isSingleKeyPressed(1))
 			{
 				if(ItemList.getItemNum(CreateCopyerList)<=0)
 					CreateMain_Idx=0;
 				else
 				{
 					CreateMain_Idx=1;
 					valneRen.game.comUI.CommandList.setSelectIdx(CreateCopyerJoinCom, valneRen.game.comUI.CommandList.getCmdNum(CreateCopyerJoinCom)-1);
 				}
 				BaseInput.clearState();
 			}
 			else if(CreateMain_Idx==1&&CreateCopyerJoin_Sel==0&&BaseInput.isSingleKeyPressed(1))
 			{
 				CreateMain_Idx=0;
 				BaseInput.clearState();
 			}
 			else if(CreateMain_Idx==1&&CreateCopyerJoin_Sel==ItemList.getItemNum(CreateCopyerList)-1&&BaseInput.isSingleKeyPressed(2))
 			{
 				CreateMain_Idx=2;
 				BaseInput.clearState();
 			}
 			else if(CreateMain_Idx==0&&BaseInput.isSingleKeyPressed(2))
 			{
 				if(ItemList.getItemNum(CreateCopyerList)<=0)
 					CreateMain_Idx=2;
 				else
 					CreateMain_Idx=1;
 				BaseInput.clearState();
 			}
 			else if(CreateMain_Idx==0&&BaseInput.isSingleKeyPressed(1))
 				BaseInput.clearState();
 			else if(BaseInput.isSingleKeyPressed(131072) )
 			{
 				CreateMain_Idx=2;
 				valneRen.game.comUI.CommandList.setSelectIdx(CreateCopyerCom, 0);
 				clickOK=true;
 			}
 			else if(BaseInput.isSingleKeyPressed(262144) )
 			{
 				CreateMain_Idx=2;
 				valneRen.game.comUI.CommandList.setSelectIdx(CreateCopyerCom, 3);
 				clickOK=true;
 			}
 			
 			String backStr="";
 			backStr= valneRen.game.comUI.CommandList.run(CreateSelectCom, CreateMain_Idx==0?backI:2) ;
 			// A result ending in "2" is a confirm. A result ending in "1" means focus left this
 			// control, so the frame stops here with the new focus already set.
 			if(backStr.endsWith("2")==true)
 			{
 				clickOK=true;
 			}
 			else if(backStr.endsWith("1")==true)
 			{
 				CreateMain_Idx=0;
 				return iRet;
 			}
 			
 			backStr= valneRen.game.comUI.CommandList.run(CreateCopyerCom, CreateMain_Idx==2?backI:2) ;
 			CreateCopyerCom_Sel=valneRen.game.comUI.CommandList.getSelectIdx(CreateCopyerCom);
 			if(backStr.endsWith("2")==true)
 			{
 				clickOK=true;
 			}
 			else if(backStr.endsWith("1")==true)
 			{
 				CreateMain_Idx=2;
 				return iRet;
 			}
 			
 	    	CreateCopyerList_Sel=valneRen.game.comUI.CommandList.getSelectIdx(CreateCopyerList);
 			backStr= valneRen.game.comUI.CommandList.run(CreateCopyerJoinCom, CreateMain_Idx==1?backI:2) ;
 			CreateCopyerJoin_Sel=valneRen.game.comUI.CommandList.getSelectIdx(CreateCopyerJoinCom);
 			if(backStr.endsWith("2")==true)
 			{
 				clickOK=true;
 			}
 			else if(backStr.endsWith("1")==true)
 			{
 				CreateMain_Idx=1;
 				return iRet;
 			}
 			
 			int touchItemIdx=-1;
 			if(ItemList.getItemNum(CreateCopyerList)>0)
 			{
 				touchItemIdx=ItemList.runItemList(CreateCopyerList,CreateMain_Idx==1?backI:2);
 				CreateSelItemList_Sel=ItemList.getSelectIdx(CreateCopyerList);
 				int item_h=ItemList.getPosInfo(CreateCopyerList)[5]/ItemList.getItemNum(CreateCopyerList)-3;
 				short scroll_y=ItemList.getPosInfo(CreateCopyerList)[4];
 				int y0= UIHandler.NewSUIMainBakPos[4]+15
 						+CreateSecondBox_h+BaseRes.getResHeight(3743, 0);
 				
 				String joinKey[]=new String[ItemList.getItemNum(CreateCopyerList)];
 				// Each join button is moved to follow its list row as the list scrolls. Its y is
 				// the row position minus the scroll offset plus the panel top, plus 3.
 				for(int i=0;i<ItemList.getItemNum(CreateCopyerList);i++)
 				{//joinkey 控件 与 descpt 要对应 
 					joinKey[i]="createGroupJoin"+i;
 					backStr=valneRen.game.comUI.CommandList.getCmdNum(CreateCopyerJoinCom)+"";
 					valneRen.game.comUI.CommandList.setGroupCmdPos(CreateCopyerJoinCom, joinKey[i], valneRen.game.comUI.CommandList.getGroupCmdPosX(CreateCopyerJoinCom, joinKey[i]), ItemList.getItemPos(CreateCopyerList, i)-scroll_y+y0+3);
 				}
 					
 				if(touchItemIdx==ItemList.getItemNum(CreateCopyerList)&&CreateMain_Idx==1)
 				{
 					
 				}
 				else if(touchItemIdx<=-100)
 				{//向上点击 转换 焦点进 pop
					CreateMain_Idx=1;
					fromItemList=true;
					valneRen.game.comUI.CommandList.setSelectIdx(CreateCopyerJoinCom, ItemList.getSelectIdx(CreateCopyerList));
					BaseInput.clearState();
		 				 
 				}
 				else if(touchItemIdx>=10000)
 				{
 					 BaseInput.clearState();
 				}
 				else if(touchItemIdx==-1&&!isCreateQuaeaReq)
 				{
					 BaseInput.clearState();
 				}
 			}
 		}
 			
 		if(isCreateQuaeaReq)
 			UtilAPI.showHourGlass();
 		
 		if((btnSel==2||clickOK==true)&&CreateMain_Idx!=0)
 		{
			if(CreateMain_Idx==1)
			{//队伍详情
				if(fromItemList)
				{
					fromItemList=false;
				}
				else
				{
					//请求队伍信息
					STATELESS=4;
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1150, "di_联网队伍详情", null));
					// Team_TeamIds for the current section must already be loaded here, because
					// the team id is taken from the join selection.
					reqFBTeamDetail(Team_SectionIds[CreateSelCom_Sel], Team_TeamIds[CreateSelCom_Sel][CreateCopyerJoin_Sel], false);
				}
			}
			else if(CreateMain_Idx==2)
			{
 				if(CreateCopyerCom_Sel==0)
 				{//刷新面板 
 					// Times are whole seconds. Example: last refresh at 100 s; a press at 105 s
 					// shows the "too fast" tip and a press at 110 s goes through. isRefreshPress
 					// starts true, so the first refresh is never blocked.
 					if(PageMain.getCurTime()/1000-lastPressRefresh>=10)//总秒数-上次刷新秒数>=10 即已超过10秒
 						isRefreshPress=true;
 					if(isRefreshPress)
 					{
 						isRefreshPress=false;
 						lastPressRefresh=PageMain.getCurTime()/1000;
 						ItemList.delAllItem(CreateCopyerList);
 	 					reqFBGroups(Team_SectionIds[CreateSelCom_Sel]);
 						isCreateQuaeaReq=true;
 					}
 					else
 						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1844, "di_提示您刷新过快",null) , 1);
 				}
 				else if(CreateCopyerCom_Sel==1)
 				{
 					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
 					UIHandler.reqDrenationInfo((byte)11);
 				}
 				else if(CreateCopyerCom_Sel==2)
 				{//创建队伍
 					// A negative result means every needed item is held. Otherwise it is the id of
 					// the missing item, named in the tip, with a generic item word used when the
 					// name is empty.
 					short needItemID=isEnoughItems(Team_SectionIds[CreateSelCom_Sel]);
 					if(needItemID<0)
 					{
 						STATELESS=5;
 						initMainCopyer((byte)1);
 					}
 					else
 					{
 						String itemName=Item.getName(needItemID);
 						String[][] repl=new String[1][2];
 						repl[0][0] = "道具名";
 						repl[0][1] = itemName.equals("")?SentenceExtraction.getSentenceByTitle(2285, "di_道具", null):itemName;
 						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1151, "re_提示道具不足", repl));
 					}
 				}
 				else if(CreateCopyerCom_Sel==3)
 				{
 					return 0;
 				}
 			}
 		}
 		
 		return iRet;
 	}	
 	
 	
 	 /**主面板队伍数据面板
 	 * 
 	 * @return -1 无交互 0 distoryBack无
 	 */
 	static int runGeneralDetail()
 	{
 		int iRet=-1,backI=3;
  		boolean clickOK=false;
 		
 		// A selection past the member names, for example after the team data shrank, rebuilds the
 		// panel for this frame instead of indexing out of range.
 		if(GeneralDetail_Sel>=team_c_name.length )
 		{
 			initGeneralDetail();
 			return iRet;
 		}
 		// Unlike runGroupCopyer, a panel that is not ready here returns 0.
 		if( UIHandler.runNewSUIReturn()==0 )
			 return 0;
 		
 		int btnSel=UtilAPI.runButtonSelect();
 		if(btnSel==0)
 		{
	 		// Arrow buttons and keys 4 and 8 step the member tab. The CommandList index and
	 		// GeneralDetail_Sel are moved together, because the index is read back into
	 		// GeneralDetail_Sel below.
	 		if( BaseInput.isPointerAction((byte)1, GeneralDetailBtn_Left[0],GeneralDetailBtn_Left[1],GeneralDetailBtn_Left[2],GeneralDetailBtn_Left[3])  )
			{
	 			if(GeneralDetail_Sel!=0)
	 			{
	 				valneRen.game.comUI.CommandList.setSelectIdx(GeneralDetailCom, GeneralDetail_Sel-1);
	 				GeneralDetail_Sel--;
	 				initDefereGeneralDetail(GeneralDetail_Sel<<1);	
	 			}
				BaseInput.clearState();
			}
			else if( BaseInput.isPointerAction((byte)1, GeneralDetailBtn_Right[0],GeneralDetailBtn_Right[1],GeneralDetailBtn_Right[2],GeneralDetailBtn_Right[3])  )
			{
				if(GeneralDetail_Sel!= valneRen.game.comUI.CommandList.getCmdNum(GeneralDetailCom)-1)
				{
					valneRen.game.comUI.CommandList.setSelectIdx(GeneralDetailCom, GeneralDetail_Sel+1);
					GeneralDetail_Sel++;
					initDefereGeneralDetail(GeneralDetail_Sel<<1);	
				}
				BaseInput.clearState();
			}
	 		 
	 		if(GeneralDetail_Idx==2&&CreateCopyerCom_Sel==0&&BaseInput.isSingleKeyPressed(1))
			{
	 			GeneralDetail_Idx=1;
	 			BaseInput.clearState();
			}
	  		else if(GeneralDetail_Idx==0&&BaseInput.isSingleKeyPressed(2))
			{
	 			GeneralDetail_Idx=1;
	 			BaseInput.clearState();
			}
	 		else if(GeneralDetail_Idx==0&&BaseInput.isSingleKeyPressed(1))
			{
	 			BaseInput.clearState();
			}
	 		else if(GeneralDetail_Idx==0&&BaseInput.isSingleKeyPressed(4))
			{
	 			if(GeneralDetail_Sel!=0)
	 			{
	 				valneRen.game.comUI.CommandList.setSelectIdx(GeneralDetailCom, GeneralDetail_Sel-1);
	 				GeneralDetail_Sel--;
	 				initDefereGeneralDetail(GeneralDetail_Sel<<1);	
	 			}
				BaseInput.clearState();
			}
			else if(GeneralDetail_Idx==0&&BaseInput.isSingleKeyPressed(8))
			{
				if(GeneralDetail_Sel!= valneRen.game.comUI.CommandList.getCmdNum(GeneralDetailCom)-1)
				{
					valneRen.game.comUI.CommandList.setSelectIdx(GeneralDetailCom, GeneralDetail_Sel+1);
					GeneralDetail_Sel++;
					initDefereGeneralDetail(GeneralDetail_Sel<<1);	
				}
				BaseInput.clearState();
			}
	 		 
			String backStr="";
	 		backStr= valneRen.game.comUI.CommandList.run(GeneralDetailCom, GeneralDetail_Idx==0?backI:2) ;
	 		GeneralDetail_Sel=valneRen.game.comUI.CommandList.getSelectIdx(GeneralDetailCom);
	 		if(backStr.endsWith("2")==true)
	 			clickOK=true;
	 		else if(backStr.endsWith("1")==true)
	 		{
	 			GeneralDetail_Idx=0;
	 			return iRet;
	 		}
	 		
	 		backStr= valneRen.game.comUI.CommandList.run(CreateCopyerCom, GeneralDetail_Idx==2?backI:2) ;
	 		CreateCopyerCom_Sel=valneRen.game.comUI.CommandList.getSelectIdx(CreateCopyerCom);
	 		if(backStr.endsWith("2")==true)
	 			clickOK=true;
	 		else if(backStr.endsWith("1")==true)
	 		{
	 			GeneralDetail_Idx=2;
	 			return iRet;
	 		}
	 		
	 		GeneralDetailList_Sel=valneRen.game.comUI.CommandList.getSelectIdx(GeneralDetailList);
	 		// An empty member list cannot keep focus, so focus drops to the buttons.
	 		if(ItemList.getItemNum(GeneralDetailList)<=0&&GeneralDetail_Idx==1)
	 		{//列表为空时 焦点转到按钮
	 			GeneralDetail_Idx=2;
	 		}
	 		else
	 		{
	 			int touchItemIdx=ItemList.runItemList(GeneralDetailList, GeneralDetail_Idx==1?backI:2);
	 			if(touchItemIdx==ItemList.getItemNum(GeneralDetailList)&&GeneralDetail_Idx==1)
	 			{
	 				GeneralDetail_Idx=2;
	 			}
	 			else if(touchItemIdx<=-100)
	 			{//【item转按钮】
	 				GeneralDetail_Idx=1;
	 			}
	 			else if(touchItemIdx>=10000)
	 			{//item点击
	 				GeneralDetail_Idx=1;
	 				clickOK=true;
	 				BaseInput.clearState();
	 			}
	 			else if(touchItemIdx==-1)
	 			{//【按钮转item】
	 				GeneralDetail_Idx=0;
	 				BaseInput.clearState();
	 			}
	 		}
 		}
 		
 		
 		
 		// Only the command bar (focus 2) triggers actions. Confirms in the tab list or the member
 		// list only move focus.
 		if( (btnSel==2||clickOK==true)&&GeneralDetail_Idx!=0&&GeneralDetail_Idx!=1)
			{
 				if(GeneralDetail_Idx==2)
 				{//查看队员信息
 					if(CreateCopyerCom_Sel==0)
 					{
 							if( Role.getName().equals(team_c_name[GeneralDetail_Sel]))
 							{
 								PageMain.setStatus(75);
 			 					valneRen.gameHD.RoleManager.setInitIdx(0);
 			 					valneRen.gameHD.RoleManager.init();
 			 					BasePaint.clearImage(CopyerGroupBakImage);
 							}
 							else if( team_c_name[GeneralDetail_Sel].endsWith("＞") )
 							{
 								String c_name="";
 								int i_begin=-1;
 								String _name=team_c_name[GeneralDetail_Sel];
 								for(int i=_name.length()-1;i>=0;i--)
 								{
 									c_name+=_name.substring(i,i+1);
 								}
 								i_begin=_name.length()-c_name.indexOf("＜");
 								c_name="";
 								for(int i=0,len=_name.length()-1;i<len;i++)
 								{
 									if(i==i_begin-1)
 										break;
 									c_name+=_name.substring(i,i+1);
 								}
 								
 								if( c_name.equals(Role.getName()) )
 								{
	 								//组队信息 队员信息 为自己时
	 								PageMain.setStatus(75);
	 			 					valneRen.gameHD.RoleManager.setInitIdx(0);
	 			 					valneRen.gameHD.RoleManager.init();
	 			 					// When the buffered background image is in use, it is kept
	 			 					// instead of being released.
	 			 					if(UIHandler.getIsDrawBufImage()==1)
						 			{
						 				
						 			}
						 			else
						 				BasePaint.clearImage(CopyerGroupBakImage);
 								}
 								else 
 								{
 									CREATEGROUPSTATUS=5;
	 								FriendManage.reqRoleInfo(-1,team_c_name[GeneralDetail_Sel]);
	 								UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2144, "di_请求君信息", null));
 								}
 									
 							}
 							else 
 							{//状态CREATEGROUPSTATUS=5   id=-1 查询 对方信息
								CREATEGROUPSTATUS=5;
	 							FriendManage.reqRoleInfo(-1,team_c_name[GeneralDetail_Sel]);
	 							UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2144, "di_请求君信息", null));
 							}
 					}
 					else if(CreateCopyerCom_Sel==1)
 					{//返回上级
 						return 0;
 					}
 				}
 				
 			}
 		
 		return iRet;
 	}
	
	/**公略弹出pop
 	 * 
 	 * @return -1 无交互 0 distoryBack无
 	 */
 	public static int runGongluePop() {
 		int iRet=-1;
 		String backStr="";
 		backStr=UIHandler.runStrComPop() ;
 		// This key resets the button state and moves the pop focus onto its last command.
 		if(BaseInput.isSingleKeyPressed(262144))
 		{
 			UtilAPI.initButtonSelect();
 			valneRen.game.comUI.CommandList.setSelectIdx("statepop", valneRen.game.comUI.CommandList.getCmdNum("statepop")-1);
 			BaseInput.clearState();
    	}
 		if(backStr.endsWith("2"))
 		{
	 		String _popBtn[]={"statebattleback","checkroleinfo","statereturn"};
 			// The trailing confirm marker "2" is removed, so the command key can be matched by
 			// prefix.
 			backStr=backStr.substring(0, backStr.length()-1);
 			if(backStr.startsWith(_popBtn[0]))
 			{
 				STATELESS=9;//去战斗
 				// A mail id of -1 means the recording no longer exists. STATELESS is still set to
 				// 9 above in that case.
 				if(records_mailid[ItemListCopyerGonglue]==-1)
 				{
 					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1149, "di_提示录像不在", null));
 				}
 				else
 				{
 					ArmyActionManage.enterFight(records_mailid[ItemListCopyerGonglue], (byte)4);
 				}
 			}
 			else if(backStr.startsWith(_popBtn[1]))
 			{
 				// An exact name match is always the player. Otherwise isRoleSelf decides before a
 				// lookup by name is sent.
 				if( Role.getName().equals(records_cname[ItemListCopyerGonglue]) )
					{//名一致则肯定是自己
 						PageMain.setStatus(75);
						valneRen.gameHD.RoleManager.setInitIdx(0);
						valneRen.gameHD.RoleManager.init();
						
					}
 					else if(isRoleSelf(records_cname[ItemListCopyerGonglue]))
 					{//名字不一致时 再判断是否为自己
 						PageMain.setStatus(75);
						valneRen.gameHD.RoleManager.setInitIdx(0);
						valneRen.gameHD.RoleManager.init();
 					}
 					else 
 					{//状态STATELESS=15   id=-1 查询 对方信息 rcname
 						STATELESS=15;
 						FriendManage.reqRoleInfo(-1, records_cname[ItemListCopyerGonglue]);
 						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
 					}
 			}
 			else if(backStr.startsWith(_popBtn[2]))
 			{//返回
 				BaseInput.clearState();
				return 0;
 			}
 			else
 			{
 				
 			}
 		}
 		
 		return iRet;
	}
	
	

}
