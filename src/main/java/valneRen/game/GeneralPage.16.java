package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import valneRen.conn.NetSender;
import valneRen.data.BaseData;
import valneRen.data.EquipData;
import valneRen.data.GeneralData;
import valneRen.data.ResourceData;
import valneRen.data.RoleData;
import valneRen.gameHD.HdEffects;
import valneRen.gameHD.HdLayout;
import ui.AjustPanel;
import ui.BasicPanel;
import ui.ButtonFactory;
import ui.ButtonPanel;

public class GeneralPage
{
	public static int screenWidth = BaseUtil.getScreenW();
	public static int screenHeight = BaseUtil.getScreenH();
	
	public static final int fontHeight = BasePaint.getFontHeight();	
	public static int scaleY = screenHeight*3/320;	
	
	public static final byte STATE_IDLE = 0;	
	
	public static int panelWidth = 0;
	public static int panelHeight2 = 0;
	public static int itemBarHeight = 0;	
	
	public static byte generalState;
	
	public static final byte LIMIT = 26;
	
	public static short[] effectPanelRect;

	public static int scrollOffset;

	public static int offsetY;

	/** 当前按下的按钮序号 */
	public static int pressedButton;

	public static boolean confirmPending;

	/** 对话框状态：0 按钮选择，1、2 等待兑换确认 */
	public static int scrollExtra;
	
	/** 装备操作状态 */
	public static byte equipMode;
	
	public static short focusIndex;
	public static short cursorPos;
	
	public static boolean dirty;
	public static boolean needsRefresh;

	public static short[] buttonRect3;
	
	public static int[] equipPanelRect;
	public static int[] buttonRect4;
	public static int[] slotPosA;
	public static int[] closeRect;
	public static int[] scrollRect;
	public static int[] buttonRect6;
	public static int[] levelCounts;

	public static short[] iconIds;

	public static String fiefLabelName;
	
	public static byte mode; 
	
	public static String fallbackKey;
	
	public static long[] equipIds2;   

	public static int recruitCount;
	public static byte stage;
	public static int[] generalCounts;

	public static long[] generalIds;
	
	public static byte trainMode;
	public static String trainTimeText;
	public static int exchangeCount;
	
	public static byte exchangeStep;
	
	public static long rewardId;
	
	public static long generalId2;
	
	public static String generalName;
	
	public static long lastSourceId;

	/**
	 * 按钮与兑换确认的输入处理
	 */
	public static int handlePointerInput()
	{
		switch (scrollExtra) 
		{					
			case 0:
			{				
				if (Dialog.checkReturnOnly() == 0)
				{
					return 3;//返回
				}					
				int menuState = TipPanel.getMenuState();
				
				if(menuState==0)				
				{						
					// Only one target is taken per call, in this order. Both key codes select the
					// same actions as the close and scroll rectangles but start no press at a
					// rectangle.
					if(BaseInput.isPointerAction(1, buttonRect4[0], buttonRect4[1], buttonRect4[2], buttonRect4[3]))
					{
						TipPanel.startPress(buttonRect4[0], buttonRect4[1], buttonRect4[2], buttonRect4[3]);
						pressedButton = 0;						
					}		
					else if(BaseInput.isPointerAction(1, slotPosA[0], slotPosA[1], slotPosA[2], slotPosA[3]))
					{
						TipPanel.startPress(slotPosA[0], slotPosA[1], slotPosA[2], slotPosA[3]);
						pressedButton = 1;						
					}			
					else if(BaseInput.isPointerAction(1, closeRect[0], closeRect[1], closeRect[2], closeRect[3]))
					{
						TipPanel.startPress(closeRect[0], closeRect[1], closeRect[2], closeRect[3]);
						pressedButton = 2;						
					}				
					else if(BaseInput.isSingleKeyPressed(131072))
					{
						TipPanel.resetPressTimer();
						pressedButton = 2;						
					}	
					else if(BaseInput.isPointerAction(1, scrollRect[0], scrollRect[1], scrollRect[2], scrollRect[3]))	
					{
						TipPanel.startPress(scrollRect[0], scrollRect[1], scrollRect[2], scrollRect[3]);
						pressedButton = 3;						
					}
					else if(BaseInput.isSingleKeyPressed(262144))
					{
						TipPanel.resetPressTimer();
						pressedButton = 3;					
					}	
				}													
				
				if(menuState==2)
				{
					// pressedButton keeps its last value between presses, so a completed press
					// reports whichever button was chosen most recently.
					switch(pressedButton)
					{
						case 0:
							return 0;
						case 1:
							return 1;	
						case 2:
							return 2;
						case 3:
							return 3;
						default:
							break;							
					}							
				}							
			}
			break;
		/////////////////////////////兑换/////////////////////////////////				
			case 1:
			{
				// Any result other than 0 or 1 keeps the dialog waiting in this state on later
				// calls.
				int result = TipPanel.waitForResult();	
				
				if( result== 0)
				{
					// Exchange type 0 belongs to state 1 and type 1 to state 2. The type is set
					// before the request is sent, and the dialog returns to button selection at
					// once without waiting for the reply.
					setExchangeType(0);
					sendFamousBuy(generalName, 0);
					TipPanel.showMessage(BaseData.getText(1357,"di_联网交换中", null));
					scrollExtra=0;	
				}
				else if( result== 1)
				{
					scrollExtra=0;
				}												
			}
			break;
			
			case 2:
			{
				int result = TipPanel.waitForResult();			
				if( result== 0)
				{
					setExchangeType(1);
					sendFamousBuy(generalName, 1);
					TipPanel.showMessage(BaseData.getText(1357,"di_联网交换中", null));
					scrollExtra=0;	
				}
				else if( result== 1)
				{
					scrollExtra=0;
				}										
			}
			break;
		}
			
		return -1;
	}

	 /**
	  * 装备仓库界面
	  */
	 public static void drawEquipStore()   
	{
		Dialog.drawIconDialog((short)209);	
		
	//////////////////////对比面板//////////////////////////////////////
		final int leftX = Dialog.dialogRect[0];
		final int rightX = Dialog.dialogRect[4];
		final int uiLX = leftX+160+5;
		final int uiY = rightX+5;
		
		if(AjustPanel.getItemCount("equip_store")<=0)
		{
			int X = uiLX+5;
			int Y = uiY+5;
			String hint = BaseData.getText(1304,"di_没有对比", null);
			TipPanel.drawColorString(hint, X, Y,0,0x00CCCCCC);			
		}
		else
		{
			int idx = AjustPanel.getSelectedIndex("equip_store");
			BaseRes.getResHeight(TipPanel.resolveIconRes(EquipData.getIconId(equipIds2[idx]), 0),0);	
			
			String eName = EquipData.getName(equipIds2[idx]);
			int eBaseV = EquipData.getEnhanceLevel(equipIds2[idx]);
			int eStarNum = EquipData.getRequiredLevel(equipIds2[idx]);
			String type = EquipData.getAttrName(equipIds2[idx]);
			String typeName = EquipData.getQualityName(equipIds2[idx]);
						
			String v2;
			
			// A positive generalId2 means something is equipped, so the difference from it is
			// shown. A negative comparison value is shown as a gain, with its magnitude after the
			// arrow.
			if (generalId2 > 0)
			{						
				int oldV = EquipData.compareValue(generalId2,equipIds2[idx]);
								
				if (oldV<0)
				{
					v2 = type + "↑" + BaseMath.abs(oldV);
				}
				else
				{
					v2 = type + "↓" + BaseMath.abs(oldV);
				}
			}
			else
			{
				v2 =  type + "↑" + EquipData.getAttrValue(equipIds2[idx]);	
			}
			
			short infoPanelH = BasicPanel.getItemRect("equipStore_infopanel")[5];	
			
			int quality = EquipData.getQuality(equipIds2[idx]);
			// Clamped to the quality-name range. The colour index then uses quality%4, so it stays
			// inside the four colours even if there are more quality names.
			if(quality<0) quality=0;
			if(quality>=EquipData.qualityNames.length) quality=EquipData.qualityNames.length-1;
			int[] colorStore = new int[]{0x00D5D3D3, 0x0023BEE5, 0x0024F009, 0x00FFFF00};
			
			int top = uiY-infoPanelH;
			int sY = top+5;
			
			if(sY >uiY)
			{
				String name = eName+"+"+eBaseV+"("+eStarNum+BaseData.getText(1586, "di_级", null)+")";
				TipPanel.drawColorString(name, uiLX+28, sY, 0, colorStore[quality%4]);
			}
			
			String starTxt = BaseData.getText(1813, "di_标题品质", null);
			int sX = uiLX+28;
			sY = uiY+5-infoPanelH+fontHeight;
			if(sY >uiY)
			{
				String stars="";
				int starV = EquipData.getQuality(equipIds2[idx]);
				for(int i=0;i<starV;i++)
				{
					stars+="★";
				}
				TipPanel.drawColorString(starTxt+"："+stars+"（"+typeName+"）", sX, sY, 0, colorStore[quality%4]);
			}
			
			BasePaint.setColor(colorStore[quality%4]);	
			
			sY =fontHeight+sY;	
			int w=panelWidth-160-28;				
			
			int startY = BasePaint.drawStringRect(v2, sX, sY,sX , uiY, w,panelHeight2);
			
			long nameId=equipIds2[idx];
			
			String typeV=""+EquipData.getAttrText(nameId);
			String baseNeed =""+EquipData.getBaseValue(nameId);
			String strenNeed =""+EquipData.getEnhanceValue(nameId);
			String need=EquipData.getDescription(nameId);
			String[] multiLines =ExtAPI.split( need, "\n");
			int line = multiLines.length;
			// From each description line, the part after the first "<#>" is kept, or the whole
			// line if there is none. Every kept line ends with a newline.
			if(line>0)
			{
				need="";
				for(int i=0;i<line;i++)
				{
					String[] description=ExtAPI.split(multiLines[i], "<#>");
					int index=1;
					if(description.length>index)
					{
						need+=description[index]+"\n";
					}
					else
					{
						need+=description[0]+"\n";
					}
				}							
			}
						
			need = typeV+ "(基础值"+baseNeed+"+强化值"+strenNeed+")\n"+need;
		
			int drawY = BasePaint.drawStringRect(need, sX, startY,sX , uiY, w,panelHeight2-60);	
			short[] item=BasicPanel.getItemRect("equipStore_infopanel");
			// The info panel is rebuilt only when the measured text height differs from its stored
			// height, so a steady frame does not rebuild it again.
			if(item[7]!=drawY-top)
			{
				BasicPanel.buildPanel("equipStore_infopanel", w,drawY-top);
			}	
			
			int[] tRect=equipPanelRect;
			HdEffects.drawAnimatedFrame(tRect[4], tRect[0], tRect[1],9010, equipMode == 2 ? 1 : 0);
		}
		
		/////////////////////////////////底部装备信息//////////////////////////////////////////////////////
		int jx=Dialog.dialogRect[0] + 5;
		ButtonPanel.drawPageCheckbox("equip_store", equipMode == 1, false);
		int vH = AjustPanel.getFrameBounds("equip_store")[2];				
		int vW= AjustPanel.getFrameBounds("equip_store")[3];
		
		if(AjustPanel.getItemCount("equip_store")<=0)//"di_仓库没装备"
		{
			TipPanel.drawPanelBackground(5, jx, uiY, vH, itemBarHeight);	
			String empty = BaseData.getText(1305,"di_仓库没装", null);
			TipPanel.drawOutlinedString(empty, jx+5, uiY+10, 0x007EF8C3, 0,0);
		}
		else
		{	//列表内容布局
			TipPanel.drawPanelBackground(5, jx, uiY, vH, itemBarHeight);	
			AjustPanel.drawScrollBar("equip_store", jx+vH,uiY+3,vW);	
			// Row height is the frame's content height shared evenly among the items, minus 3.
			// This branch runs only when the item count is above zero, so the division always has
			// a nonzero divisor.
			int ch=AjustPanel.getFrameBounds("equip_store")[5]/AjustPanel.getItemCount("equip_store")-3;
			int offsetY = AjustPanel.getFrameBounds("equip_store")[4];
			
			// The clip is saved here and restored after the loop, so the list clipping does not
			// affect later drawing.
			int[] old=BasePaint.getClip();
			int y=AjustPanel.getFrameBounds("equip_store")[1];
			int x=jx+5;
			int clipX=x-5;
			BasePaint.setClip(clipX, y-3, vH+15, vW);
			
			for (int i = 0; i < AjustPanel.getItemCount("equip_store"); i++)
			{
				int drawY=AjustPanel.getItemOffset("equip_store", i);	
				// A row is drawn only if some part of it lies inside the visible window after
				// scrolling.
				if (drawY+ch-offsetY> 0 && drawY-offsetY <= vW)
				{	
					boolean isSelected=AjustPanel.getSelectedIndex("equip_store") == i&&equipMode==0;
					
					int rowY=drawY+y-offsetY;
					int itemY=rowY+1;
					int itemX=x-4;
					TipPanel.drawPanelBackground(7, itemX, itemY, vH-4, ch);
					
					String eName = EquipData.getName(equipIds2[i]);
					int iconId = EquipData.getIconId(equipIds2[i]);					
					int eneedV = EquipData.getEnhanceLevel(equipIds2[i]);
					int eStarNum = EquipData.getRequiredLevel(equipIds2[i]);
					String type = EquipData.getQualityName(equipIds2[i]);
					int quality = EquipData.getQuality(equipIds2[i]);
					if(quality<0) quality=0;
					if(quality>=EquipData.qualityNames.length) quality=EquipData.qualityNames.length-1;
					int[] colorStore = new int[]{0x00D5D3D3, 0x0023BEE5, 0x0024F009, 0x00FFFF00};
					
					itemX=itemX+5;
					
					int vHeight = BaseRes.getResHeight(iconId,0);
					int vWidth = BaseRes.getResWidth(iconId,0);
					int oY=itemY+(ch-vHeight)/2+1;	
					
					BaseRes.drawPng(iconId, itemX, oY, 0);
					
					if(eneedV>0)
					{
						int numW = TipPanel.getCharWidth(8);
						int numH = TipPanel.getIconHeight(8);	
						int numX = itemX + vWidth - TipPanel.measureNumberWidth(8,eneedV)-5;											
						int numY = oY + vHeight - numH-3;			
																
						TipPanel.drawDigit(17, 8, numX-numW, numY);
						TipPanel.drawNumber(8, eneedV, -1, numX, numY, true);																												
					}
					
					int textX=itemX+vWidth+10;    	
					
					TipPanel.drawColorString(eName, textX,oY,0, colorStore[quality%4]);
					
					TipPanel.drawColorString(eStarNum+BaseData.getText(1586, "di_级", null)+type, textX,oY+BasePaint.getFontHeight(),0, colorStore[quality%4]);
					
					if (isSelected)
					{
						rowY-=2;
						TipPanel.drawPanelBackground(3, clipX, rowY, vH-2, ch+4);
					}						
				}
			}
			BasePaint.setClip(old[0], old[1], old[2], old[3]);
		}														
	}

	public static void loadSaveData(String filePath) 
	{
		// Fields are read in a fixed order: two bytes, then five longs, the second of which is
		// discarded. The later reads depend on the first two bytes.
		final byte LHK = BaseIO.readByte(filePath);
		final byte is = BaseIO.readByte(filePath);
		final long mainId = BaseIO.readLong(filePath);
		BaseIO.readLong(filePath);
		
		final long u = BaseIO.readLong(filePath);
		final long lastCompBy = BaseIO.readLong(filePath);
		final long saveTime = BaseIO.readLong(filePath);
		RoleData.syncValue(u);
		ResourceData.syncPrimary(lastCompBy);
		ResourceData.syncSecondary(saveTime);
		
		// When the first byte is 2, nothing more is read and requestPending is not cleared. Page
		// kind and stage are still set below.
		if (LHK == 2)
		{
			TipPanel.showConfirm(BaseData.getText(1342,"di_提示忠增失败", null));			
		}
		else
		{
			if(is==2)
			{
				// Batch result: a count byte, followed by that many general ids, each followed by
				// loyalty and max loyalty.
				byte size=BaseIO.readByte(filePath);
				for(int i=0;i<size;i++)
				{
					long _id=BaseIO.readLong(filePath);
					int idx = GeneralData.indexOf(0, _id);
					if (idx >= 0)
					{
						GeneralData.setLoyalty(0, idx, BaseIO.readShort(filePath));
						GeneralData.setMaxLoyalty(0, idx, BaseIO.readShort(filePath));			
					}
				}
				TipPanel.setTipText(BaseData.getText(2617, "di_将领忠诚已全加满", null), 1);
			}
			else
			{
				int idx = GeneralData.indexOf(0, mainId);
				if (idx >= 0)
				{
					GeneralData.setLoyalty(0, idx, BaseIO.readShort(filePath));
					GeneralData.setMaxLoyalty(0, idx, BaseIO.readShort(filePath));			
				}					
			}
			
			TipPanel.requestPending = false;
		}		
		
		setPageKind(mode);
		stage=2;
	}
	
	/**
	 *布局初始化
	 */
	public static void initLayout(byte who)
	{
		setPageKind(who);
		// This replaces the value set at class load. For example, screenHeight 320 gives 4 here,
		// where the load-time formula gave 3.
		scaleY =screenHeight*3/240;
		scrollOffset = 0;
		offsetY = 0;
	
		// The screen, body and content rectangles are built only once. Later calls reuse them even
		// if screen size fields change.
		if(ScreenState.contentRect==null)
		{
			final int panelHeight = screenHeight;
			final int totalWidth = screenWidth;
			final int bodyWidth = totalWidth - 20;
			// The width never goes below 240. For example, screenWidth 480 gives width 460 and x
			// 10, while screenWidth 200 gives width 240 and x -20. The y position is always 0.
			final int PIXEL_WIDTH = bodyWidth < 240 ? 240 : bodyWidth;

			final int panelX = (totalWidth - PIXEL_WIDTH) / 2;
			final int panelY = (panelHeight - panelHeight) / 2;
			
			ScreenState.screenRect = new short[]
			{ 
				(short)panelX, 
				(short)panelY,
				(short)PIXEL_WIDTH,
				(short)panelHeight
			};
			
			ScreenState.bodyRect = new short[]
			{ (short)(ScreenState.screenRect[0] + 10),
				          (short)(ScreenState.screenRect[1] + 35),
				          (short)(ScreenState.screenRect[2] - 20), 
				          (short)(ScreenState.screenRect[3] - 70)};

			ScreenState.contentRect= new short[]
			{ (short)(ScreenState.bodyRect[0] + 5),
				          (short)(ScreenState.bodyRect[1]+ScreenState.titleHeight+ 5),
				          (short)(ScreenState.bodyRect[2] - 10), 
				          (short)(ScreenState.bodyRect[3] - ScreenState.titleHeight-10)};
		}
			
		// iconIds refers to the same array as contentRect, not a copy.
		iconIds = ScreenState.contentRect;

		/*************************************************************/
		{
			AjustPanel.beginLayout(fiefLabelName);
			// Items are added only when initList returns 0, one row of height 60 per general.
			if (AjustPanel.initList(fiefLabelName, iconIds) == 0)
			{
				for (int i = 0; i < generalIds.length; i++)
				{
					AjustPanel.addItem(fiefLabelName, 60);
				}
			}
			
			// The list is shortened by one button height, which leaves room for buttonRect3 in the
			// bottom-right corner, 80 wide and 2 pixels from the body's right edge.
			AjustPanel.getFrameBounds(fiefLabelName)[3] -= TipPanel.getItemHeight(8);
						
			buttonRect3 = new short[4];
			buttonRect3[0] = (short)(ScreenState.bodyRect[0] + ScreenState.bodyRect[2] - 80 - 2);
			buttonRect3[1] = (short)(ScreenState.bodyRect[1] + ScreenState.bodyRect[3] -scaleY- TipPanel.getItemHeight(8));
			buttonRect3[2] = (short)80;
			buttonRect3[3] = (short)(TipPanel.getItemHeight(8));
		}

		HdLayout.reset();
	}
	
	/**
	 * 武将界面
	 */
	public static String updateGeneralPanel()
	{
		if(Dialog.checkReturnOnly()==0)
			return "comGeneral_return";
				
		int on =BasicPanel.handleScroll("comGeneral",  generalState==STATE_IDLE? 3 : 2);		
		// Focus moves from scrolling to the buttons when the scroll handler returns 2, or when the
		// content already fits in the visible height.
		if (on ==2|| (BasicPanel.getItemRect("comGeneral")[3] >= BasicPanel.getItemRect("comGeneral")[7] && generalState== STATE_IDLE))
		{
			generalState = 1;
			BaseInput.clearState();
		}
		
		if (generalState == 1 && ButtonPanel.getPressState("comGeneral") == 0)
		{
			// Key 1 returns focus to scrolling only while no button is held.
			if(BaseInput.isSingleKeyPressed(1)||BaseInput.isSteadyKeyPressed(1))
			{
				generalState = STATE_IDLE;	
				BaseInput.clearState();
			}		
		}	
		
		if (BaseInput.isSingleKeyPressed(262144))
		{
			generalState = 1;		
			TipPanel.resetPressTimer();
			ButtonPanel.selectButton("comGeneral", "comGeneral_return");
			BaseInput.clearState();
		}
		else if (BaseInput.isSingleKeyPressed(131072))
		{
			generalState = 1;		
			TipPanel.resetPressTimer();
			ButtonPanel.selectButton("comGeneral", "comGeneral_recruit");
			BaseInput.clearState();
		}
			
		String v  = ButtonPanel.pollButton("comGeneral", generalState==1? 3 : 2);		
		// Only results ending in "2" are reported, with that suffix removed. Everything else
		// yields an empty string.
		if (v .endsWith("2")==true)/** 右软键*/
		{
			v = v.substring( 0,v.length() - 1);
			return v;
		}	
		return "";
	}
	
	/**
	 * 绘制武将的装备效果
	 */
	public static void drawEquipEffect()
	{
		// Only the upper half of the effect rectangle, minus 10, gets a background.
		TipPanel.drawPanelBackground(5, effectPanelRect[0], effectPanelRect[1], effectPanelRect[2], (effectPanelRect[3] - 10)/2);
		
		int x = effectPanelRect[0] + 5;
		int y = effectPanelRect[1] + 5;
		
		//绘制有装备效果的
		short resId = TipPanel.resolveIconRes(EquipData.getIconId(generalId2), 0);		
		int iconHeight = BaseRes.getResHeight(resId,0);		
		int iconWidth = BaseRes.getResWidth(resId,0);			
				
		BaseRes.drawPng(resId, x,y,0);		
		
		final int effectId = EquipData.getEffectId(generalId2);
		// A negative effect id means there is no animation, and only the icon and text are drawn.
		if (effectId >= 0)
		{
			String spiteName = "equipEffect" + effectId;
			BaseRes.newSprite(spiteName, effectId, -1, -1);
			BaseRes.playSprite( spiteName, 0, -1);
			BaseRes.runSprite(spiteName);
			BaseRes.moveSprite( spiteName, (iconHeight/2)+x,(iconWidth/2)+y);
			BaseRes.drawSprite( spiteName, 0);
		}
		
		String eName = EquipData.getName(generalId2);
		int eBaseV = EquipData.getEnhanceLevel(generalId2);
		int eStarNum = EquipData.getRequiredLevel(generalId2);
		String type = EquipData.getAttrText(generalId2);
	
		y=y+iconWidth+5;
		String typeName = EquipData.getQualityName(generalId2);
		int starV = EquipData.getQuality(generalId2);
		String v2="★";	 
		if(starV>0)
		{
			for(int i=0;i<starV;i++)
			{
				v2+="★";
			}
		}
		int quality = EquipData.getQuality(generalId2);
		if(quality<0) quality=0;
		if(quality>=EquipData.qualityNames.length) quality=EquipData.qualityNames.length-1;
		int[] colorStore = new int[]{0x00D5D3D3, 0x0023BEE5, 0x0024F009, 0x00FFFF00};
		
		String name = eName+"+"+eBaseV+"("+eStarNum+BaseData.getText(1586, "di_级", null)+")";
		TipPanel.drawColorString(name, x, y, 0, colorStore[quality%4]);
		
		y=y+BasePaint.getFontHeight()+5;
		TipPanel.drawColorString(type, x,y, 0, colorStore[quality%4]);	
		y=y+BasePaint.getFontHeight()+5;
		TipPanel.drawColorString(BaseData.getText(1813, "di_标题品质", null)+":"+v2+"("+typeName+")", x, y,0, colorStore[quality%4]);	
	}

	/** 将领道具使用请求*/
	public static void sendItemUse(int msgId , long _id, int idx, int useGiftbag)
	{
		BaseIO.openDos("generalItemUse");
		// Field order is the long id, then idx and useGiftbag. Both ints are cast to short, so
		// values outside the short range wrap.
		BaseIO.writeLong("generalItemUse", _id);
		BaseIO.writeShort("generalItemUse", (short)idx);
		BaseIO.writeShort("generalItemUse", (short)useGiftbag);
		byte[] sendData=BaseIO.dos2DataArray("generalItemUse");
		BaseIO.closeDos("generalItemUse");
		NetSender.send((short)msgId , sendData);
	}

	/**
	 * 修炼界面初始化
	 */
	public static void initTrainPage()
	{
		final String[] names=new String[]
		{
			"train_sure",
			"train_return",	
			"train_setTime"
		};
		ButtonPanel.setup("train", true);
		
		int vW= TipPanel.getItemWidth(40);	
		int vH = TipPanel.getItemHeight(40);
		
		int vY = Dialog.dialogRect[1]+Dialog.dialogRect[3]-15-vH;	
		
		ButtonFactory.createButton(names[0], 40, 2570, 2570,"",vW);
		ButtonFactory.createButton(names[1], 40, 2547, 2547,"",vW);
		// The sure and return buttons are placed only on the first setup. The set-time button is
		// resized and placed on every call.
		if (ButtonPanel.getButtonCount("train") == 0)
		{
			ButtonPanel.placeButton("train", names[0], Dialog.dialogRect[0], vY);
			
			ButtonPanel.placeButton("train", names[1],Dialog.dialogRect[0] + Dialog.dialogRect[2] - vW, vY);
		}
		
		String max = BaseData.getText(133, "di_内容获取", null);
		BaseData.getText(1293, "re_说明修炼一时",new String[][]{{"数量",max},{"数量1",max},{"数量2",max}});
		String timeLabel = BaseData.getText(1292, "di_修炼时间", null);		
			
		trainMode=1;
		// Training starts at mode 1 with a count of 5, and the text shows the same number.
		recruitCount = 5;
		trainTimeText="5";
		
		int iw=BaseRes.getResWidth(1876,0);//等级星级
		int ih=BaseRes.getResHeight(1876,0);
		levelCounts = new int[4];
		levelCounts[0] = Dialog.dialogRect[0] + 10 + BasePaint.getStringWidth(timeLabel);
		levelCounts[1] = Dialog.dialogRect[4] + 10+ BasePaint.getFontHeight() * 3+3+(TipPanel.getItemHeight(11)-ih)/2;
		// The level area is three icons wide. buttonRect6 sits to its right, offset by the width
		// of the time label.
		levelCounts[2] = iw*3;
		levelCounts[3] = ih;
		
		buttonRect6 = new int[4];
		buttonRect6[0] = levelCounts[0] + levelCounts[2]+BasePaint.getStringWidth(timeLabel);
		buttonRect6[1] = levelCounts[1];
		buttonRect6[2] = levelCounts[2];
		buttonRect6[3] = levelCounts[3];
		
		ButtonFactory.setButtonSize(names[2], BasePaint.getStringWidth(timeLabel), buttonRect6[3]);
		ButtonPanel.placeButton("train", names[2], levelCounts[0] + levelCounts[2], levelCounts[1]);
	}
	
	/**
	 * 将领界面
	 */
	public static String resolveGeneralPage(String name)
	{
		// Cleared on every call, so it holds a key only when this call's key ended in "1".
		fallbackKey = "";
		String key = ButtonPanel.pollButton(name, 3);
		// A "2" suffix is removed before the key is returned. A "1" suffix is kept and the key is
		// also stored in fallbackKey. Any other key yields "no".
		if (key.endsWith("2"))
		{
			key = key.substring(0, key.length() - 1);
			return key;
		}
		else if (key.endsWith("1"))
		{
			fallbackKey = key;
			return key;
		}
		else
		{
			return "no";
		}
	}
}
