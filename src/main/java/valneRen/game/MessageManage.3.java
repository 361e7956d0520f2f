package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;

/**
 * Customer-service and help screen logic. Message lists are kept per type in parallel arrays, and
 * each slot index describes one message across all of them.
 */
public class MessageManage {
			//--------标签页 0或1-------
			static int Lable_Sel_Idx;
			//---主菜单项-----------------------------
			static int Main_Sel_idx;
			static byte mainMenuIdx;
			static String user_phone_num;
			public static long sendTimes[][];
			//消息数据
			static long ids[][];
			static byte types[][];
			static long acterIds[][];
			static String acterNames[][];
			static String titles[][];
			static String contents[][];
			static byte status[][];
			//---消息池更新状态-------------
			static byte[] msg_status;
			static byte[] msg_isnew_status;//0是没看过1是看过
			// ---消息池计时器-----------
			static long[] msg_cdtimestart;
			static long[] msg_cdtime;
			//---消息池索引
			static long msg_id[];
			//---当前客服界面状态--------
			static byte now_csconns_status;
			//---消息列表索引
			static int msg_sel_idx;
			//---新问题表索引--------------------------
			static int faqtitle_sel_idx;//问题标题选项
			static String[] faq_title;
			static int faqdetail_sel_idx;
			/* 问题详细描述二维数组*/
			static String[][] faq_detail;
			/*自定义问题描述*/
			static String faqdetail_ownerauto;
			/*需问问题描述*/
			static String faqask_detail;
			/*提问新建内容*/
			static  String newfaqmsg_String;
			//----评价意见
			static String eva_opinion;
			static boolean IsSignResolve;
			static boolean IsShowEvaluate;
			//---评价类型
			static byte server_evaluate_type;
			//---是否显示帮助
			static boolean IsShowMMHelp;
			//---如何咨询客服问题展示
			static boolean shownotice_detail;
			//---公告列表索引
			static int notice_sel_idx;
			//---战报信息
			static byte[] fightRecord_type;//战报类型
			static String[] fightRecord_aim;//战报对象
			static String[] fightRecord_result;//战报结果
			static String[][] fightRecord_captiveInfos;//俘虏信息列表
			static String[][] fightRecord_beCaptiveInfos;//被俘信息列表
			static int[] fightRecord_killSoldierNums;//杀敌数
			static short[][][] fightRecord_killSoldiers;//杀敌列表
			static int[] fightRecord_deadSoldierNums;//损兵数
			static short[][][] fightRecord_deadSoldiers;//损兵列表
			static short[][][] fightRecord_hurtSoldiers;//损伤列表
			static String[] fightRecord_awards;//战利品信息
			static String[][] fightRecord_roleInfos;//角色信息
			static String[] fightResults;//战斗结果
			/**
			 * Rebuilds list `type` with the incoming messages first, capped at 50. Each ins_*
			 * array must be at least as long as ins_ids, up to 50 entries. When ins_Front is
			 * false, the remaining slots are refilled from the previous list in order.
			 */
			static void addMsg(boolean ins_Front,int type,long[] ins_ids,byte[] ins_types,String[] ins_acterNames,
					String[] ins_titles,long[] ins_sendTImes,byte[] ins_status){
				long[] temp_ids=ids[type];
				byte[] temp_types=types[type];
				long[] temp_acterIds=acterIds[type];
				String[] temp_acterNames=acterNames[type];
				String[] temp_titles=titles[type];
				String[] temp_contents=contents[type];
				long[] temp_sendTImes=sendTimes[type];
				byte[] temp_status=status[type];
				
				// The fight record arrays have one dimension and are indexed by slot, so they only
				// describe list type 0. Their old references are kept here with the rest so that
				// entries can still be matched after initData(type).
				byte[] temp_fightRecord_type=fightRecord_type;
				String[] temp_fightRecord_aim=fightRecord_aim;
				String[] temp_fightRecord_result=fightRecord_result;
				String[][] temp_fightRecord_captiveInfos=fightRecord_captiveInfos;
				String[][] temp_fightRecord_beCaptiveInfos=fightRecord_beCaptiveInfos;
				int[] temp_fightRecord_killSoldierNums=fightRecord_killSoldierNums;
				short[][][] temp_fightRecord_killSoldiers=fightRecord_killSoldiers;
				int[] temp_fightRecord_deadSoldierNums=fightRecord_deadSoldierNums;
				short[][][] temp_fightRecord_deadSoldiers=fightRecord_deadSoldiers;
				short[][][] temp_fightRecord_hurtSoldiers=fightRecord_hurtSoldiers;
				String[] temp_fightRecord_awards=fightRecord_awards;
				String[][] temp_fightRecord_roleInfos=fightRecord_roleInfos;
				String[] temp_fightResults=fightResults;
				
				// The old contents are reached only through the temp_* references captured above,
				// so those captures must stay before this call.
				initData(type);
					int maxLen=ins_ids.length;
					// A list holds at most 50 entries. Any incoming entries past index 49 are
					// dropped.
					if (maxLen > 50) {
						maxLen = 50;
					}
					int j = 0;
					int h;
					while (j < maxLen) {
						ids[type][j] = ins_ids[j];
						types[type][j] = ins_types[j];
						acterNames[type][j] = ins_acterNames[j];
						titles[type][j] = ins_titles[j];
						sendTimes[type][j] = ins_sendTImes[j];
						status[type][j] = ins_status[j];
						// 原array信息赋值
						for (h = 0; h < temp_ids.length; h++) {
							if (ids[type][j] != temp_ids[h]) {
								continue;
							}
							acterIds[type][j] = temp_acterIds[h];
							contents[type][j] = temp_contents[h];

							//这里要注意按照具体模块把数据匹配上去
							if (type == 0) {
								// Fight data follows its message only for type 0. Other types have
								// no per-slot fight data.
								fightRecord_type[j] = temp_fightRecord_type[h];
								fightRecord_aim[j] = temp_fightRecord_aim[h];
								fightRecord_result[j] = temp_fightRecord_result[h];
								fightRecord_captiveInfos[j] = temp_fightRecord_captiveInfos[h];
								fightRecord_beCaptiveInfos[j] = temp_fightRecord_beCaptiveInfos[h];
								fightRecord_killSoldierNums[j] = temp_fightRecord_killSoldierNums[h];
								fightRecord_killSoldiers[j] = temp_fightRecord_killSoldiers[h];
								fightRecord_deadSoldierNums[j] = temp_fightRecord_deadSoldierNums[h];
								fightRecord_deadSoldiers[j] = temp_fightRecord_deadSoldiers[h];
								fightRecord_hurtSoldiers[j] = temp_fightRecord_hurtSoldiers[h];
								fightRecord_awards[j] = temp_fightRecord_awards[h];
								fightRecord_roleInfos[j] = temp_fightRecord_roleInfos[h];
								fightResults[j]=temp_fightResults[h];
							}
							break;
						}
						j++;
					}
					// 补足列表
					if (!ins_Front) {
						// This shifts the old list down behind the new entries. For example, with
						// 3 new entries, old slots 0..46 move to slots 3..49 and old slots 47..49
						// are dropped. The old arrays must have at least 50 - maxLen entries.
						j = 0;
						h = maxLen;
						while (h < 50) {
							ids[type][h] = temp_ids[j];
							types[type][h] = temp_types[j];
							acterIds[type][h] = temp_acterIds[j];
							acterNames[type][h] = temp_acterNames[j];
							titles[type][h] = temp_titles[j];
							contents[type][h] = temp_contents[j];
							sendTimes[type][h] = temp_sendTImes[j];
							status[type][h] = temp_status[j];
							if (type == 0) {
								fightRecord_type[h] = temp_fightRecord_type[j];
								fightRecord_aim[h] = temp_fightRecord_aim[j];
								fightRecord_result[h] = temp_fightRecord_result[j];
								fightRecord_captiveInfos[h] = temp_fightRecord_captiveInfos[j];
								fightRecord_beCaptiveInfos[h] = temp_fightRecord_beCaptiveInfos[j];
								fightRecord_killSoldierNums[h] = temp_fightRecord_killSoldierNums[j];
								fightRecord_killSoldiers[h] = temp_fightRecord_killSoldiers[j];
								fightRecord_deadSoldierNums[h] = temp_fightRecord_deadSoldierNums[j];
								fightRecord_deadSoldiers[h] = temp_fightRecord_deadSoldiers[j];
								fightRecord_hurtSoldiers[h] = temp_fightRecord_hurtSoldiers[j];
								fightRecord_awards[h] = temp_fightRecord_awards[j];
								fightRecord_roleInfos[h] = temp_fightRecord_roleInfos[j];
								fightResults[h]=temp_fightResults[j];
							}
							j++;
							h++;
						}
					}
			}
			/**
			 * Handles confirm on the current menu item. Lable_Sel_Idx 0 is customer service,
			 * driven by now_csconns_status (0 list, 1 new question, 2 question detail).
			 * Lable_Sel_Idx 1 is help.
			 */
			static void chooseCS() {
				if (Lable_Sel_Idx == 0) {
					if (now_csconns_status == 0) {
						if (Main_Sel_idx == 0) {
							// 返回
						} else if (Main_Sel_idx == 1) {
							// 新建问题
							if (msg_id.length == 5) {
								// At five questions, a new one is allowed only if one of them has
								// status 3, 4 or 5. Those statuses are treated as finished
								// throughout this method.
								for (int j=0;j<msg_id.length;j++) {
									if(msg_status[j]==3||msg_status[j]==4||msg_status[j]==5){
											mainMenuIdx=0;
											now_csconns_status = 1;
											initCS_conns_sendNEWFAQ();
											return;
									}
								}
								UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2465, "di_问题数满无法新建", null), 1);
							} else {
								mainMenuIdx=0;
								now_csconns_status = 1;
								initCS_conns_sendNEWFAQ();
							}
						} else if (Main_Sel_idx == 2) {
							// 浏览提问
							if (msg_sel_idx >= 0 && msg_sel_idx < msg_id.length) {
								// Marked as seen (1) before the detail is requested.
								msg_isnew_status[msg_sel_idx] = 1;
								ReqCSMsgDetail(msg_id[msg_sel_idx]);
							} else {
								// An out-of-range selection is reset to -1, meaning nothing is
								// selected.
								msg_sel_idx = -1;
							}
						} else if (Main_Sel_idx == 3) {
							// 如何咨询客服
							UIHandler.initIllu(SentenceExtraction.getSentenceByTitle(2466, "di_如何咨询客服问题", null), (short) 10542, null, 0);
							shownotice_detail = true;
						}
					} else if (now_csconns_status == 1) {
						if (Main_Sel_idx == 0) {
							//返回
							now_csconns_status = 0;
							// -1 clears the menu selection when going back to the list.
							Main_Sel_idx = -1;
						} else if (Main_Sel_idx == 1) {
							// 问题标题
							if (faqtitle_sel_idx == faq_title.length) {
								// 自定义描述
								BaseInput.showText("autoFAQtitledetail_input",
										SentenceExtraction.getSentenceByTitle(2467, "di_请输需问题", null), faqdetail_ownerauto, 0, 2, 20, 0,
										false);
							} else if (faqtitle_sel_idx == -1 || faqtitle_sel_idx == 0) {
								// 未选入标题
								UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2468, "di_请选问题标题", null), 1);
							} else {
								// faqtitle_sel_idx is 1-based, and 0 or -1 mean no title.
								// faq_detail is indexed with faqtitle_sel_idx - 1. A value equal
								// to faq_title.length means a custom description.
								initChooseFAQ(faq_detail[faqtitle_sel_idx - 1], (byte) 1);
							}
						} else if (Main_Sel_idx == 2) {
							// 问题描述
							if (faqtitle_sel_idx == -1 || faqtitle_sel_idx == 0) {
								// 未选入分类
								UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2469, "di_请选问题分类", null), 1);
							} else {
								
								// The last title takes a custom description in faqdetail_ownerauto
								// instead of a choice from faq_detail.
								if (faqtitle_sel_idx == faq_title.length) {
									// 自定义
									if (faqdetail_ownerauto.length() < 2) {
										// Custom descriptions must be 2 to 20 characters, the same
										// limits passed to the input box.
										UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2470, "di_自定义问题描述短", null), 1);
									} else if (faqdetail_ownerauto.length() > 20) {
										UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2471, "di_自定义问题描述长", null), 1);
									} else {
										BaseInput.showText("faqask_detail_input",
												SentenceExtraction.getSentenceByTitle(2467, "di_请输需问题", null), faqask_detail, 0, 5, 100, 0,
												false);
									}
								}  else if (faqdetail_sel_idx == -1 || faqdetail_sel_idx == 0) {
									// 未选问题描述
									UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2468, "di_请选问题标题", null), 1);
								} else {
									//其他分类问题
									if (faqdetail_sel_idx == faq_detail[faqtitle_sel_idx-1].length) {
										// A faqdetail_sel_idx equal to its row length is the
										// custom-description entry.
										if (faqdetail_ownerauto.length() < 2) {
											UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2470, "di_自定义问题描述短", null), 1);
										} else if (faqdetail_ownerauto.length() > 20) {
											UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2471, "di_自定义问题描述长", null), 1);
										} else {
											BaseInput.showText("faqask_detail_input",
													SentenceExtraction.getSentenceByTitle(2467, "di_请输需问题", null), faqask_detail, 0, 5, 100, 0,
													false);
										}
									} else {
										//---选择题目
										BaseInput.showText("faqask_detail_input",
												SentenceExtraction.getSentenceByTitle(2467, "di_请输需问题", null), faqask_detail, 0, 5, 100, 0,
												false);
									}	
								}
							}
						} else if (Main_Sel_idx == 3) {
							//---手机号码输入
							BaseInput.showText("faqask_user_phone_num_input",
									SentenceExtraction.getSentenceByTitle(2472, "di_输手机便于回访", null), user_phone_num, 0, 3, 11, 1,
									false);
						} else if (Main_Sel_idx == 4) {
							// Submission repeats every check from the earlier steps, because the
							// user can reach this item without passing through them.
							if (faqtitle_sel_idx != -1 && faqtitle_sel_idx != 0) {
								if (faqtitle_sel_idx == faq_title.length) {
									if (faqdetail_ownerauto.length() < 2) {
										UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2470, "di_自定义问题描述短", null), 1);
										return;
									} else if (faqdetail_ownerauto.length() > 20) {
										UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2471, "di_自定义问题描述长", null), 1);
										return;
									}
								} else {
									if (faqdetail_sel_idx == faq_detail[faqtitle_sel_idx - 1].length) {
										if (faqdetail_ownerauto.length() < 2) {
											UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2470, "di_自定义问题描述短", null), 1);
											return;
										} else if (faqdetail_ownerauto.length() > 20) {
											UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2471, "di_自定义问题描述长", null), 1);
											return;
										}
									} else if (faqdetail_sel_idx == -1 || faqdetail_sel_idx == 0) {
										UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2474, "di_未选择一个问题描述", null), 1);
										return;
									}
								}
								// The question text must be 5 to 100 characters, matching the
								// input box limits.
								if (faqask_detail.length() < 5) {
									UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2470, "di_自定义问题描述短", null), 1);
								} else if (faqask_detail.length() > 100) {
									UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2471, "di_自定义问题描述长", null), 1);
								} 
								//手机号码验证
								else if (user_phone_num.length() < 11 && user_phone_num.length()>0) {
									// The phone number is optional. An empty value passes, but a
									// partial one is rejected. Input is capped at 11 characters,
									// so in practice it is either empty or exactly 11.
									UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2475, "di_输入手机号码错误", null), 1);
								}
								else {
									// The description sent is the custom text for the last title
									// or the last detail entry. Otherwise it is the chosen
									// faq_detail item, with both indices converted from 1-based.
									ReqSendNewMail((byte) 0, 0,
											faq_title[faqtitle_sel_idx - 1],
											(faqtitle_sel_idx == faq_title.length?faqdetail_ownerauto: (faqdetail_sel_idx == faq_detail[faqtitle_sel_idx-1].length?faqdetail_ownerauto:faq_detail[faqtitle_sel_idx - 1][faqdetail_sel_idx - 1])),
											faqask_detail, user_phone_num);
								}
							} else {
								UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2473, "di_未选择一个问题", null), 1);
							}
						} else if (Main_Sel_idx == 5) {
							initChooseFAQ(faq_title, (byte) 0);
						}
					} else if (now_csconns_status == 2) {
						// The evaluation panel takes over the detail screen's menu while it is
						// shown.
						if (IsShowEvaluate) {
							if (Main_Sel_idx == 0) {
								IsShowEvaluate = false;
							} else if (Main_Sel_idx == 1) {
								ReqSolveAndPraise(msg_id[msg_sel_idx], (byte) 1, (short) server_evaluate_type,
										eva_opinion);
							} else if (Main_Sel_idx == 2) {
								// Items 2, 3 and 4 map to evaluation types 3, 2 and 1 in reverse
								// order.
								server_evaluate_type = 3;
							} else if (Main_Sel_idx == 3) {
								server_evaluate_type = 2;
							} else if (Main_Sel_idx == 4) {
								server_evaluate_type = 1;
							} else if (Main_Sel_idx == 5) {
								BaseInput.showText("CS_conns_Evaluate_input", 
										SentenceExtraction.getSentenceByTitle(2476, "di_输入意见反馈", null), eva_opinion, 0, 0,
										100, 0, false);
							}
						} else {
							if (Main_Sel_idx == 0) {

								now_csconns_status = 0;
								Main_Sel_idx = -1;
							} else if (Main_Sel_idx == 1) {
								
							} else if (Main_Sel_idx == 2) {
								// 解决问题
								if (msg_status[msg_sel_idx] == 3|| msg_status[msg_sel_idx] == 4
										|| msg_status[msg_sel_idx] == 5) {
									// 不反应
								} else {
									// 待玩家解决信息
									IsSignResolve = true;
									valneRen.gameHD.UtilAPI.initNormalTip(
											SentenceExtraction.getSentenceByTitle(2477, "di_标记问题已解决", null), 0);
								}
							} else if (Main_Sel_idx == 3) {
								// 回复问题
								if (msg_status[msg_sel_idx] == 0 || msg_status[msg_sel_idx] == 1
										|| msg_status[msg_sel_idx] == 2) {
									// A msg_cdtime of 0 means no cooldown is running. Otherwise a
									// reply is blocked until that much time has passed since
									// msg_cdtimestart.
									if (msg_cdtime[msg_sel_idx] != 0
											&& BaseUtil.getCurTime() - msg_cdtimestart[msg_sel_idx] < msg_cdtime[msg_sel_idx]) {
										UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2478, "di_请等待时间冷却", null));
										return;
									} else {
										// An expired cooldown is cleared so later checks skip the
										// time comparison.
										msg_cdtime[msg_sel_idx] = 0;
									}
								  if(newfaqmsg_String.length()<5){
										UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2479, "di_输问题描述短", null));  
									}else if(newfaqmsg_String.length()>100){
										UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2480, "di_输问题描述长", null));  
									} else{
								         ReqSendNewMail((byte) 1,msg_id[msg_sel_idx], "", "", newfaqmsg_String, "");
									}
								} else if (msg_status[msg_sel_idx] == 3|| msg_status[msg_sel_idx] == 4) {
									// 评价
									initCS_conns_evaluate();
									IsShowEvaluate = true;
								} else if (msg_status[msg_sel_idx] == 5) {
									// 不响应
								}
							} else if (Main_Sel_idx == 4) {
								// 提交处理
								//根据时长进行判断
								if (msg_cdtime[msg_sel_idx] != 0) {
									// Unlike replying, submitting during a cooldown returns with
									// no tip.
									if (BaseUtil.getCurTime() - msg_cdtimestart[msg_sel_idx] < msg_cdtime[msg_sel_idx]) {
										//冷却中,不提示
										return;
									} else {
										msg_cdtime[msg_sel_idx] = 0;
									}
								}
								if (msg_status[msg_sel_idx] == 3|| msg_status[msg_sel_idx] == 4
										|| msg_status[msg_sel_idx] == 5) {
									// Finished questions take no more text, so any pending text is
									// cleared instead of opening the input.
									newfaqmsg_String = "";
								} else {
									BaseInput.showText("addnewques_input",
											SentenceExtraction.getSentenceByTitle(2467, "di_请输需问题", null), newfaqmsg_String, 0, 5, 100,
											0, false);
								}
							}
						}
					}
				} else if (Lable_Sel_Idx == 1) {
					if (Main_Sel_idx == 0) {

					} else if (Main_Sel_idx == 1) {
						// 帮助二级菜单1
						MMhelp.setMMhelpPath(0);
						// Each help entry sets the path, loads section data, sets status 2 and
						// opens the second menu. Only the section number differs between entries.
						MMhelp.initSecondMenuData((short) 1);
						MMhelp.status = 2;
						MMhelp.initSecondMenu();
						IsShowMMHelp = true;
					} else if (Main_Sel_idx == 2) {
						// 帮助二级菜单2
						MMhelp.setMMhelpPath(0);
						MMhelp.initSecondMenuData((short) 2);
						MMhelp.status = 2;
						MMhelp.initSecondMenu();
						IsShowMMHelp = true;
					} else if (Main_Sel_idx == 3) {
						// 帮助二级菜单3
						MMhelp.setMMhelpPath(0);
						MMhelp.initSecondMenuData((short) 3);
						MMhelp.status = 2;
						MMhelp.initSecondMenu();
						IsShowMMHelp = true;
					}else if (Main_Sel_idx == 4) {
						// 用户协议
						Login.initUserTreaty(MMhelp.question);
						MMhelp.status = 4;
						IsShowMMHelp = true;
					}else if (Main_Sel_idx == 5) {
						// 帮助二级菜单4
						MMhelp.setMMhelpPath(0);
						MMhelp.initSecondMenuData((short) 4);
						MMhelp.status = 2;
						MMhelp.initSecondMenu();
						IsShowMMHelp = true;
					} else if (Main_Sel_idx == 6) {
						// -1 means no notice is selected.
						if (notice_sel_idx != -1) {
							// Notice content is fetched once. After that, the cached content is
							// shown without a request.
							if (LoginNew.annoice_Content[notice_sel_idx] == null) {
								//  请求公告
								LoginNew.reqReadNotice(LoginNew.annoice_id[notice_sel_idx]);
								UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
							} else {
								// 公告数据可用
								Resp_noticecontent();
							}
						}
					}
				}
			}
}
