package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.Army;
import valneRen.data.ArmyAction;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.CommandList;
import valneRen.gameHD.comUI.ItemList;

public class Expedition
{
	static byte exped_status;// 部队状态
	public static int status;// 远征状态机
	static int attackStatus;// 远征攻击状态机
	public static short[] armydetail_operBtn;
	public static long expedArmyId;
	static byte expedMenu_idx;// 当前所选选项

	static long[] expedGeneralIDs;
	static int expedType;// 远征类型
	/**
	 * The gap scales with screen width; e.g. 240 gives 5 and 480 gives 10.
	 */
	static int GAP_X = SCREEN_W * 5 / 240;
	static int FontH = BasePaint.getFontHeight();
	static int BOX_W;
	static int BOX_H;
	static short[] SecondContPos;
	 static int StrategeAdjust_Mainidx;// 0 - 将领列表，1 - 命令按钮
	

	public static void draw()
	{
		// The background buffer is redrawn on every page status except 6.
		if (PageMain.getStatus() != 6)
		{
			UIHandler.drawBakBufImage();
		}
		// The bottom tip is drawn before the overlay, so the overlay covers it. The flag is
		// cleared, so the overlay appears only on frames where it is set again.
		if (UIHandler.isDrawAlph)
		{
			drawTipBottom();
			UIHandler.isDrawAlph = false;
			UIHandler.fillAlphaRect(UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][0], UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][1], 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		}

		// States 4, 12, 15 and 16 draw the main menu first so their panel sits on top. States 0
		// and 1 share the point view.
		if (Expedition.status == 10)
		{
			drawMainMenu();
		} else if (Expedition.status == 0)
		{
			drawPoint();
		} else if (Expedition.status == 1)
		{
			drawPoint();
		} else if (Expedition.status == 2)
		{
			drawCapture();
		} else if (Expedition.status == 3)
		{
			drawAttack();
		} else if (Expedition.status == 4)
		{
			drawMainMenu();
			drawSend();
		} else if (Expedition.status == 5)
		{
			drawGarrison();
		} else if (Expedition.status == 12)
		{
			drawMainMenu();
			drawFiefAdjust();
		}else if(Expedition.status == 15){
			drawMainMenu();
			drawExpFieflist();
		}else if(Expedition.status == 16){	
			drawMainMenu();
			UIHandler.drawIllu();
		}else if(Expedition.status == 17){
			Treasure.draw();
		}

		// The common tip is drawn last so it stays above every state's content.
		if (UtilAPI.isTip)
		{
			UtilAPI.drawComTip();
		}
	}

	 static void drawArmyAdjust()
	{
		short[] iteminfo = valneRen.game.comUI.ItemList.getPosInfo("adjust");
	 if(iteminfo ==null){
		 // Fallback area when the list has no stored position: the second content box, shrunk by 5
		 // px in width and height.
		 iteminfo = new short[]{SecondContPos[0], SecondContPos[1], (short)(SecondContPos[2]-5), (short)(SecondContPos[3]-5)};// 未取到列表位置时使用默认区域
		}
		short x = iteminfo[0], y = iteminfo[1], w = iteminfo[2], h = iteminfo[3];
		if (valneRen.game.comUI.ItemList.getItemNum("adjust") <= 0)
		{
			UtilAPI.drawBox(5, x, y, w, h);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5,"di_列表为空", null),x+5, y + 10, 0x7ef8c3, 0, 0);
		}
		else
		{
			valneRen.game.comUI.ItemList.drawScroll("adjust", x + w, y, h);
			// Row height is the list's total content height split evenly over the items, minus a 3
			// px gap; e.g. 300 / 5 - 3 = 57. The item count is above zero here, so the division is
			// defined.
			int itemHeight = valneRen.game.comUI.ItemList.getPosInfo("adjust")[5] / valneRen.game.comUI.ItemList.getItemNum("adjust") - 3;
			int scrollH = valneRen.game.comUI.ItemList.getPosInfo("adjust")[4];
			// Save the caller's clip so it can be restored after the rows are drawn. Otherwise
			// everything drawn later would stay clipped to the list area.
			int Clip[] = BasePaint.getClip();
			BasePaint.setClip(x, y - 3, w, h);
			for (int i = 0; i < valneRen.game.comUI.ItemList.getItemNum("adjust"); i++)
			{
				int itemPos = valneRen.game.comUI.ItemList.getItemPos("adjust", i);//每个子项在整列表中的坐标点
				// Draw a row only if it overlaps the visible window [0, h] after subtracting the
				// scroll offset. Rows fully above or below are skipped.
				if (itemPos + itemHeight - scrollH > 0 && itemPos - scrollH <= h)//滑动列表时在规定的裁剪区才绘制
				{
					// The highlight shows only while focus is on the general list
					// (StrategeAdjust_Mainidx 0) and the first menu option.
					boolean isSelected = valneRen.game.comUI.ItemList.getSelectIdx("adjust") == i&& StrategeAdjust_Mainidx == 0&& expedMenu_idx == 0;
					UtilAPI.drawBox(5, x, y + itemPos - scrollH, w, itemHeight);
					int h0 = itemPos - scrollH;
					// expedGeneralIDs is indexed by list row, so it must hold at least as many
					// entries as the "adjust" list.
					int idx = General.getIdx(0, expedGeneralIDs[i]);
					short icon = UtilAPI.getAsynchronousIcon(General.getHead(0, idx), 0);
					int imgW = BaseRes.getResWidth(icon, 0);
					int imgH = BaseRes.getResHeight(icon, 0);
					int ImgPosY = (itemHeight - imgH) / 2;
					BaseRes.drawPng(icon, x + 5, ImgPosY + y + h0, 0);

					long armyId = General.getArmys(0, idx);
				UtilAPI.drawString(General.getName(0, idx)+"(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] {{"等级",General.getLevel(0, idx) + ""}}) + ")", x + 5 + imgW + GAP_X, y + h0, 0, 0x00f9ff37);

					UtilAPI.drawString((Soldier.getName(Army.getSoldierType(armyId)) == null ? SentenceExtraction.getSentenceByTitle(2179,"di_无配兵", null): Soldier.getName(Army.getSoldierType(armyId)) + "："+ Army.getSoldierNum(armyId)), x + 5 + imgW + GAP_X, y + h0 + FontH, 0, 0x00339999);
					
					String[] pengp = {SentenceExtraction.getSentenceByTitle(37, "di_最优攻击", null), SentenceExtraction.getSentenceByTitle(38, "di_最强攻击", null),SentenceExtraction.getSentenceByTitle(39, "di_剿灭攻击", null),
							SentenceExtraction.getSentenceByTitle(40, "di_城墙攻击", null)};
					int tztype = ArmyAction.getExpeditionStrategies(ArmyAction.getExpeditionIdx(expedArmyId), expedGeneralIDs[i]);
					// Only strategy types 0 to 3 map into pengp; any other value shows the
					// defeated-general sentence instead.
					String tzName = tztype >=0&&tztype<=3?SentenceExtraction.getSentenceByTitle(41, "di_战略", null)+pengp[tztype]:SentenceExtraction.getSentenceByTitle(637, "di_提示将领已败", null);
					UtilAPI.drawString(tzName, x + 5 + imgW + GAP_X, y + h0 + FontH * 2, 0, 0x00f9ff37);
					if (isSelected)
					{
						UtilAPI.drawBox(3, x - 2, y + h0 - 3, w + 4, itemHeight + 6);
					}
				}
			}
			BasePaint.setClip(Clip[0], Clip[1], Clip[2], Clip[3]);
		}
		// The command buttons take focus only when StrategeAdjust_Mainidx is 1.
		CommandList.draw("adjust", StrategeAdjust_Mainidx == 1&&expedMenu_idx == 0, false);
	}
	
	
	
	
	static void drawArmyCallOneback()
	{
		UtilAPI.drawComTip();
	}
	static void drawArmyCallback()
	{
		UtilAPI.drawComTip();
	}
	public static void drawArmyPop()
	{
		UIHandler.drawComPop();
	}
	
	static void drawArmydetail()
	{
		UtilAPI.drawBox(5, SecondContPos[0], SecondContPos[1], BOX_W, BOX_H);
		int Cx = SecondContPos[0] + 5;// 5为box边框到内容的距离
		int Cy = SecondContPos[1] + 5;
		int idx = ArmyAction.getExpeditionIdx(expedArmyId);
		if (idx >= 0)
		{
			long temp = ArmyAction.getExpeditionRemainTime(idx);
			long rmtime = ArmyAction.getExpeditionToTime(idx);
			String sleft = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null);
			String sstart = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null);
			// Times are filled in only while time remains; otherwise both stay at the "none"
			// sentence.
			if (temp > 0)
			{
				sstart = UtilAPI.getDataString(rmtime);
				// Remaining time is in milliseconds; e.g. 90500 becomes 90 seconds before clock
				// formatting.
				sleft = UtilAPI.secondToClockType((int) (temp / 1000));
			}

			String[] tips = {
					SentenceExtraction.getSentenceByTitle(26, "di_军队目的", null),
					SentenceExtraction.getSentenceByTitle(1978, "di_标题状态", null) + ":",
					SentenceExtraction.getSentenceByTitle(27, "di_军队目标", null),
					SentenceExtraction.getSentenceByTitle(29, "di_军队到达", null) + ":",
					SentenceExtraction.getSentenceByTitle(28, "di_军队剩余", null),
			};
			String[] value = {
					ArmyAction.getExpeditionTypeDec(ArmyAction.getExpeditionActType(idx)),
					ArmyAction.getExpeditionActType(idx) == 2 && exped_status == 1? "驻守中" :ArmyAction.getExpeditionStateName(exped_status),
					ArmyAction.getExpeditionaimName(idx), sstart, sleft };
			// During the forced guide the real values are replaced with fixed guide text.
			if(ForceGuide.isForceGuiding == 0){
				value[0] = SentenceExtraction.getSentenceByTitle(2181, "di_消灭", null);
				value[1] = SentenceExtraction.getSentenceByTitle(11, "di_状态战斗", null);
				value[2] = SentenceExtraction.getSentenceByTitle(2238, "di_2级黄巾", null);
				value[3] = SentenceExtraction.getSentenceByTitle(2187, "di_已到达", null);
				value[4] = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null);
			}
			
			for (int i = 0; i < tips.length; i++)
			{
				UtilAPI.drawString(tips[i], Cx, Cy + i * (FontH), 0, 0x00339999);
				UtilAPI.drawString(value[i], Cx + BasePaint.getStringWidth(tips[i]),Cy + i * 	(FontH) , 0, 0x007ef8c3);
			}
			// Button 2585 appears only in states 0 and 2, and never for types 11 to 13.
			if ((exped_status == 0 || exped_status == 2) && !(expedType == 11 || expedType == 12 || expedType == 13))
			{
				UtilAPI.drawButton(armydetail_operBtn[0],armydetail_operBtn[1], 41, armydetail_operBtn[2], 2585, expedMenu_idx == 0 );
			} else if (exped_status == 1)// 驻守中
			{
				// In the garrison state, button 2662 is hidden for types 5 to 8.
				if (!(expedType == 5 || expedType == 6 || expedType == 7 || expedType == 8))
				{
					UtilAPI.drawButton( armydetail_operBtn[0],armydetail_operBtn[1], 41, armydetail_operBtn[2], 2662,expedMenu_idx == 0 );
				}
			}
		}
		
		// This block runs whether or not an expedition index was found, so the guide screen still
		// shows its text and button.
		if(ForceGuide.isForceGuiding == 0){
			String[] tips = {SentenceExtraction.getSentenceByTitle(26, "di_军队目的", null),
					SentenceExtraction.getSentenceByTitle(1978, "di_标题状态", null) + ":",
					SentenceExtraction.getSentenceByTitle(27, "di_军队目标", null),
					SentenceExtraction.getSentenceByTitle(29, "di_军队到达", null) + ":",
					SentenceExtraction.getSentenceByTitle(28, "di_军队剩余", null)};
	
			String[] value = {SentenceExtraction.getSentenceByTitle(2181, "di_消灭", null),
					SentenceExtraction.getSentenceByTitle(11, "di_状态战斗", null),
					SentenceExtraction.getSentenceByTitle(2238, "di_2级黄巾", null),
					SentenceExtraction.getSentenceByTitle(2187, "di_已到达", null),
					SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null),
			};
	
			for (int i = 0; i < tips.length; i++)
			{
				UtilAPI.drawString(tips[i], Cx, Cy + i * FontH, 0, 0x00339999);
				UtilAPI.drawString(value[i], Cx + BasePaint.getStringWidth(tips[i]),Cy + i * FontH, 0, 0x007ef8c3);
			}
			if ((exped_status == 0 || exped_status == 2)&& !(expedType == 11 || expedType == 12 || expedType == 13))
			{
				UtilAPI.drawButton(armydetail_operBtn[0],armydetail_operBtn[1], 41, armydetail_operBtn[2], 2585, expedMenu_idx == 0 );
			} else if (exped_status == 1)// 驻守中
			{
				if (!(expedType == 5 || expedType == 6 || expedType == 7 || expedType == 8))
				{
					UtilAPI.drawButton(armydetail_operBtn[0],armydetail_operBtn[1], 41, armydetail_operBtn[2], 2662,expedMenu_idx == 0 );
				}
			}
		}
	}

	static void drawAttack()
	{
		if (attackStatus == 0)
		{
			drawAttackMainMenu();
		} else if (attackStatus == 2)
		{
			drawAttackInfo();
		} else if (attackStatus == 4)
		{
			// State 4 layers the expedition panel over the attack menu.
			drawAttackMainMenu();
			drawExped();
		} else if (attackStatus == 8)
		{
			UtilAPI.drawComTip();
		}else if(attackStatus == 10){
			RoleManager.drawComPanel();
		}

		if (UtilAPI.isTip)
		{
			UtilAPI.drawComTip();
		}
	}

}
