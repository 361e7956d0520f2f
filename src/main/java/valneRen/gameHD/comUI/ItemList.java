/*
 * Keeps up to 50 named vertical scrolling lists in parallel static arrays and runs their
 * scrolling, selection and fling motion; getIdx finds a list's slot by a linear name search.
 * newItemList claims a slot and copies its layout. addItem, setItem and delItem keep the
 * zero-terminated item-height array and the stored total content height in step. runItemList,
 * called once per frame, turns wheel, drag, release and scrollbar input into a new scroll offset
 * and a selection code. The drag, click-candidate and fling fields are single statics shared by
 * every list, so they hold the state of whichever list is being touched.
 */
package valneRen.gameHD.comUI;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.game.UIHandler;
import valneRen.gameHD.UtilAPI;

public class ItemList {

	/**
	 * Index of the item under the first drag frame that may still count as a click; set back to -1
	 * once the drag lasts too long or moves too far.
	 */
	private static short tempSelectIdx = -1;
	/**
	 * Pointer Y seen on the previous drag frame, used to turn finger movement into offset change;
	 * -1 means no drag is in progress.
	 */
	static int tempDragPointY = -1;
	/**
	 * Only ever reset to -1 in the shown code.
	 */
	static byte ROLL_TYPE = -1;
	static final int STEADYPRESSDELAY = 400;	
	/**长按时间*/
	static int steadyPressDelay = STEADYPRESSDELAY;
	/**
	 * Fling velocity in pixels per frame, applied to the offset after the pointer leaves the list
	 * and decayed towards zero each frame.
	 */
	static int speed;//表示滚动速度
	static int aspeed = 5;
	static int tempPointY;
	/**
	 * Added to the selected index to report a confirm, so index 3 is returned as 10003.
	 */
	public final static int CHOSE_ADD = 10000;
	/**拖拽时长为多少毫秒才执行操作*/
	final static int DRAG_ACT_DELAY = 250;
	final static int DRAG_SPEED = 20;
	/**
	 * Multiplier for wheel steps, so a wheel value of 2 moves the offset by 40 pixels.
	 */
	final static int ROLL_SPEED = 20;
	/**
	 * Time of the first drag frame, compared with DRAG_ACT_DELAY to cancel a pending click.
	 */
	static long dragTime;
	
	/**列表项之间的间距*/
	public final static int lineSpace = 3;
	
	/**
	 * Slot k is free when its name is null; every other per-list array uses the same index k.
	 */
	private static String[] listNames;
	/**
	 * Six entries per list: x, y, width, viewport height, scroll offset, and total content height.
	 */
	private static short[][]posInfos;
	
	/**
	 * When true, runItemList zeroes the fling speed each frame, so the list stops as soon as the
	 * drag ends.
	 */
	private static boolean[] moveable;	//是否把整个Item list当作一个整体移动
	
	/**滚动条的X,Y，滚动条的高，滚动条类型*/
	private static short[][]roll_posInfos;
	
	/**当前选中条*/
	private static short[]selectIdx;
	
	/**列表各项的高度*/
	private static short[][]items;
	
	static long tempPressTime = 0L;
	/**
	 * Despite its name, used as a frame counter so that preReleaseY is resampled every third frame
	 * of a press.
	 */
	static int preReleaseX;
	/**
	 * Pointer Y sampled a few frames ago; the distance from it to the current Y gives the fling
	 * speed.
	 */
	static int preReleaseY;
	static boolean IsfirstPointatItemlist = false;

	public static final int ITEMLIST_MAX = 50;

	/**
	 * Advances the offset by one pixel per call once delay has passed since time0. When time0 is 0
	 * the start is "now", so only a delay of 0 or less fires. It returns -1 for an unknown list, 2
	 * when the content fits the viewport, 3 when it wraps, and 0 otherwise.
	 */
	public static int AutoCroll(String id, long delay, long time0) {
		long ticks = PageMain.getCurTime();
		if(time0 != 0) ticks = time0;
		
		boolean condition = PageMain.getCurTime()-ticks>= delay;
		
		int r = 0;
		int listIdx= getIdx(id);
		if(listIdx<0) 
			r =  -1;
		else{
			int end_inf = posInfos[listIdx][5] - posInfos[listIdx][3]; 
			if (condition) {
				if (end_inf > 0) {
					// This test reduces to offset == total height. With viewport 100 and total
					// 250, the offset climbs to 250 and the next call resets it to 0 and returns
					// 3.
					if (posInfos[listIdx][4]-posInfos[listIdx][3] == end_inf) {
						posInfos[listIdx][4] = 0;
						r = 3;
					}
					else {
						posInfos[listIdx][4]++;
						if (posInfos[listIdx][4]-posInfos[listIdx][3] > end_inf) 
							posInfos[listIdx][4] = 0;
					}
				}
				else
					r = 2;
			}
		}
		return r;
	}

	/**
	 * Stores the flag as given, so passing true turns off the fling for that list.
	 */
	public static void SetUNMoveAble(String id,boolean can){
		int listIdx= getIdx(id);
		if(listIdx>=0)
		moveable[listIdx] = can;
	}
	/**
	 * 在列表items 的最后添加一项
	 * @param id
	 * @param addh    要添加的项的高度
	 */
	public static void addItem(String id, int addh)
	{
		int listIdx= getIdx(id);
		if(listIdx<0) return;
		if(items[listIdx] == null)
		items[listIdx] = new short[200];
		boolean hasAdd = false;
		int add_to = 0;
		// The loop adds height plus lineSpace for each used slot and lineSpace again at the first
		// free slot. Adding 40 and then 30 to an empty list stores a total height of 3+40, then
		// 43+3+3+30 = 79.
		for(int k=0;k<items[listIdx].length;k++){
			add_to += items[listIdx][k] + lineSpace;
			if(items[listIdx][k] == 0)
			{
				items[listIdx][k] = (short) addh;
				add_to += items[listIdx][k];
				hasAdd = true;
				break;
			}
		}
		// No free slot was found, so the array is grown by 20 and the new height goes at the old
		// length.
		if(!hasAdd){
			short[] temp = new short[items[listIdx].length+20];
			short[]oldItems = items[listIdx];
			items[listIdx] = temp;
			for(int k=0;k<oldItems.length;k++)
			{
				items[listIdx][k] = oldItems[k];
			}
			items[listIdx][oldItems.length] = (short) addh;
			add_to += addh;
		}
		posInfos[listIdx][5] = (short) add_to;
	}
	
	public static void delAllItem(String id){
		int listIdx= getIdx(id);
		if(listIdx<0) return; 
		if(items[listIdx]==null)return;
		// Deletes from the last item down so that the shifting in delItem never moves an item that
		// has not been deleted yet.
		for(int k=getItemNum(id)-1;k>=0;k--){
			delItem(id,k);
		}
	}
	
	/**
	 * 删除idx位置上的一项
	 * @param id
	 * @param idx
	 */
	public static void delItem(String id, int idx)
	{
		int listIdx= getIdx(id);
		if(listIdx<0) return; 
		if(items[listIdx]==null)return;
		if(idx<0||idx>=items[listIdx].length)return ;
		int add_to = 0;
		// The total height shrinks by the removed item's height plus one gap.
		add_to -= items[listIdx][idx]+lineSpace;
		// Every later entry moves down one slot and the last slot becomes 0, which keeps the list
		// zero-terminated.
		for(int k=0;k<items[listIdx].length;k++)
		{
			if(k!=items[listIdx].length-1)
			{
				if(k>=idx)
				{
					items[listIdx][k] = items[listIdx][k+1];
				}
			}
			else
				items[listIdx][items[listIdx].length-1] = 0;
		}
		posInfos[listIdx][5] += add_to;
	}
	
	public static void destroy()
	{
		// Clears every slot but keeps the arrays, so newItemList can reuse the slots without
		// calling init again.
		if(listNames!=null)
			for(int listIdx=0; listIdx<listNames.length; listIdx++)
			{
				listNames[listIdx] = null;
				posInfos[listIdx] = null;
				moveable[listIdx] = false;
				items[listIdx] = null;
				roll_posInfos[listIdx] = null;
				selectIdx[listIdx] = 0;
			}
	}
	
	public static void destroy(String id){
		int listIdx= getIdx(id);
		if(listIdx<0) return;	
		listNames[listIdx] = null;
		moveable[listIdx] =false;
		posInfos[listIdx] = null;
		items[listIdx] = null;
		roll_posInfos[listIdx] = null;
		selectIdx[listIdx] = 0;
	}
	
	public static boolean drawScroll(String id, int x, int y, int bh) 
	{
		int listIdx= getIdx(id);
		if(listIdx<0) return false;	
		boolean r = false;
		// A scrollbar is drawn only when the content is taller than the viewport; the return value
		// says whether it was drawn.
		if(posInfos[listIdx][3] < posInfos[listIdx][5])
		{
			UtilAPI.drawScroll(0, x, y, bh, posInfos[listIdx][3], posInfos[listIdx][5], posInfos[listIdx][4]);
			r = true;
		}
		return r;
	}
	
	private static int getIdx(String id){
		if(null!=listNames)
			for(int k=0;k<listNames.length;k++){
				if(null!=listNames[k]&&id.equals(listNames[k])){
					return k;
				}
			}
		return -1;
	}
	
	
	/**
	 * 
	 * @param id
	 * @param idx
	 * @return itemList上某一项的高度
	 */
	public static int getItemH(String id,int idx){
		int listIdx= getIdx(id);
		if(listIdx<0) return -1;	
		if(items[listIdx]!=null&&idx<items[listIdx].length&&idx>=0)
			return items[listIdx][idx];
		return -1;
	}
	
	/**
	 * 
	 * @param id
	 * @return itemList上已经添加的项数
	 */
	public static int getItemNum(String id){
		int listIdx= getIdx(id);
		if(listIdx<0) return 0;	
		int num = 0;
		if(items[listIdx]!=null)
			for(int k=0;k<items[listIdx].length;k++){
				// A zero height marks the end of the list, so only the leading nonzero entries are
				// counted.
				if(items[listIdx][k]!=0){
					num++;
				}
				else
					break;
			}
		return num;
	}
	
	/**
	 * 
	 * @param id
	 * @param idx
	 * @return 第I项与最前面的距离
	 */
	public static int getItemPos(String id,int idx){
		int listIdx= getIdx(id);
		if(listIdx<0) return -1;	
		// Sums height plus lineSpace for each item before idx. With heights 40 and 30, item 1 is
		// at 43.
		int postion = 0;
		if(items[listIdx]!=null)
			for(int k=0;k<items[listIdx].length;k++){
				if(k==idx)
					return postion;
				else
					postion += items[listIdx][k]+lineSpace;
			}
		return -1;
	}
	
	public static short[] getPosInfo(String id){
		int listIdx= getIdx(id);
		if(listIdx<0) return null;	
		// Returns the list's own array, so writes through it change the list's layout and offset
		// directly.
		return posInfos[listIdx];
	}
	
	public static int getSelectIdx(String id){
		int listIdx= getIdx(id);
		if(listIdx<0) return -1;	
		return selectIdx[listIdx];
	}
	
	private static void init(){
		listNames = new String[ITEMLIST_MAX];
		posInfos = new short[ITEMLIST_MAX][];
		roll_posInfos = new short[ITEMLIST_MAX][];
		items = new short[ITEMLIST_MAX][];
		selectIdx = new short[ITEMLIST_MAX];
		moveable = new boolean[ITEMLIST_MAX];
	}

	public static boolean isShowBottom(String id)
	{
		int idx = getIdx(id);
		if(idx<0)
			return false;
		else {
			if(posInfos[idx][4]==posInfos[idx][5]-posInfos[idx][3])
				return true;
			else {
				return false;
			}
		}
	}
	
	/**
	 * @return 0：创建成功，1：列表缓冲区已满，2：同名列表已存在
	 */
	public static int newItemList(String id,short[] posInfo){
		int r = 0;
		if(listNames == null) init();
		for(int k=0;k<listNames.length;k++){
			if(listNames[k]!=null&&listNames[k].equals(id))
				return 2;
		}
		for(int k=0;k<listNames.length;k++){
			if(listNames[k] == null){
				listNames[k] = id;
				posInfos[k] = new short[6];
				for(int m=0;m<posInfo.length;m++){
					posInfos[k][m] = posInfo[m];
				}
				moveable[k] =false;
				roll_posInfos[k] = new short[]{(short) (posInfos[k][0]+posInfos[k][2]),posInfos[k][1],posInfos[k][3],0};
				// The shared fling speed is cleared so a fling from another list does not carry
				// over.
				speed = 0;
				return r;
			}
		}
		//超出范围
		if(r == 0)
		{
			BaseUtil.println("添加列表缓冲区溢出！");
			r = 1;
		}
		return r;
	}
	
	public static boolean resetItemListRollInfo(String id, short[] roll_posInfo)
	{
		// Copies the four scrollbar values in the order x, y, height, type; the type indexes
		// UtilAPI.scrollTypes in runItemList.
		boolean r = false;
		int listIdx= getIdx(id);
		if(listIdx>=0)
		{
			roll_posInfos[listIdx] = new short[4];
			for(int m=0;m<roll_posInfo.length;m++){
				roll_posInfos[listIdx][m] = roll_posInfo[m];
			}
			r = true;
		}
		else 
		{
			BaseUtil.println("重设列表的滚动条位置设置失败，列表不存在："+id);
		}
		return r;
	}
	
	/**
	 * 返回值：当前选中项（从0开始）；确认选择时为选中项+CHOSE_ADD；
	 * 点击某项时为-(选中项+100)；列表不存在时为-1
	 */
	public static int runItemList(String id)//输入的是列表名
	{
		long time = PageMain.getCurTime();
		int realSelectIdx = -1;
		int num;
		int listIdx= getIdx(id);
		// Returns -1 for an unknown list. The candidate click returns -(index+100), for example
		// -102 for item 2. A val of 2 from runButtonSelect returns index+CHOSE_ADD, and otherwise
		// the current selection is returned.
		if(listIdx<0) return -1;
		String id_mode = "ItemList"+id;
		int val = 0;
		short selectIdx1 = selectIdx[listIdx];
		short x = 0;
		short y = 0;
		short w = 0;
		short h = 0;
		short off_y = 0;
		short all_h = 0;
		{
			num = getItemNum(id);
			x = posInfos[listIdx][0];
			y = posInfos[listIdx][1];
			// Hit tests use a top edge one lineSpace lower than the stored y.
			y+=lineSpace;
			w = posInfos[listIdx][2];
			h = posInfos[listIdx][3];
			off_y = posInfos[listIdx][4];
			all_h = posInfos[listIdx][5];
			
			val = UtilAPI.runButtonSelect(id_mode);
		}

		int mouseY = BaseInput.getMouseY();
		int mouseX = BaseInput.getMouseX();
		int isWheel = BaseInput.getMouseWheelPos();
		boolean isin = false;
		if(mouseX>=x&&mouseX<=x+w&&mouseY>=y&&mouseY<=y+h){
			isin = true;
		}
		if(val==0)//滚轮
		{			
			{				
				// A positive wheel value scrolls up and stops at 0. A negative one scrolls down
				// only when the content overflows, stopping at total height minus viewport height.
				if(isWheel>0&&isin){
					posInfos[listIdx][4] -= (BaseMath.abs(isWheel)*ROLL_SPEED);
					if(posInfos[listIdx][4] < 0)
						posInfos[listIdx][4] = 0;
				}
				else if(isWheel<0&&isin){
					if(posInfos[listIdx][5] > h)
					{
						posInfos[listIdx][4] += (BaseMath.abs(isWheel)*ROLL_SPEED);
						if(posInfos[listIdx][5]-posInfos[listIdx][4] < h)
							posInfos[listIdx][4] = (short) (posInfos[listIdx][5]-h);
					}
				}	
				else 
				{
					int Px = BaseInput.getPointX();
					int Py = BaseInput.getPointY();
					if(UtilAPI.isPointStartInfield(x,y,w,h)){
						int add_h = 0;
						// The first press frame takes a sample, and later samples come every third
						// frame, giving the fling code a Y from a few frames back.
						if(preReleaseY == -1)
						{	
							preReleaseY = Py;
						}
						else 
						{	
							preReleaseX ++;
							if(preReleaseX%3 == 1)
								preReleaseY = Py;
						}
						if(BaseInput.isPointerAction(8, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH())){//拖拽
							if(tempDragPointY == -1) {
								{
									tempDragPointY = Py; 
									
									tempPointY = Py;
									dragTime = time;
									
									//=========处理潜在的选中点===========================
									//---可见的项被选中才算点中！
									add_h = 0;
									// Only an item that overlaps the visible band (add_h-off_y
									// between 0 and h) can become the click candidate.
									for(int k=0;k<num;k++){
										if(add_h-off_y<h&&items[listIdx][k]+add_h-off_y>0&&BaseUtil.inField(Px, Py, 2, 2, x, add_h-off_y+y, w, items[listIdx][k])!=1){
											tempPointY = Py;
											tempSelectIdx = (short) k;
											selectIdx[listIdx] = (short) k;
										}  
										add_h += items[listIdx][k]+lineSpace;
									}
									//=========处理潜在的点中结束===========================
								}
							}
							else {
								// Moving the finger up increases the offset. The result is clamped
								// to [0, total-viewport], and set to 0 when the content fits.
								posInfos[listIdx][4] += (tempDragPointY-Py);
								tempDragPointY = Py;//处理拖拽引起的偏移量
								if(posInfos[listIdx][4] > posInfos[listIdx][5]-posInfos[listIdx][3])//处理拖拽引起的偏移量越
								{	//界不 得返回
									posInfos[listIdx][4] = (short) (posInfos[listIdx][5]-posInfos[listIdx][3]);
								}
								if(posInfos[listIdx][4] < 0||posInfos[listIdx][5]-posInfos[listIdx][3]<0)//处理拖拽引起的偏移量越
								{	//界不 得返回
									posInfos[listIdx][4] = 0;
								}
							}			
							//如果移动的距离>30，则不判断为点击，不显示选中效果		
							//如果拖拽的时间达到250ms，则不判断为点击，不显示选中效果
							if(time - dragTime >= DRAG_ACT_DELAY){
								tempSelectIdx = -1;
							}
							
							if(BaseMath.abs(Py-BaseInput.getPointReleasePos()[3])>30){
								tempSelectIdx = -1;
							}
						}
						else {//非拖拽
							//========如果在潜在的选中点抬起来，则为点击
							if(tempSelectIdx!=-1&&Px==-1)
							{//-1的时候点击
								UtilAPI.initButtonSelect(id_mode);
								tempSelectIdx = -1;
								tempDragPointY = -1;
								BaseInput.clearState();
								return -(selectIdx[listIdx] + 100);
							}
							else if(BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H))//释放
							{
								if(BaseInput.isPointerAction(1, x, y, w, h))
								{
									tempDragPointY = -1;//直接在该区域释放，则把tempDragPointY置为-1
									//=========处理潜在的点中===========================
									add_h = 0;
									// A release inside the list selects the item under it, then
									// scrolls it fully into view in the same way as setFocus.
									for(int k=0;k<num;k++){
										int h_item = items[listIdx][k];
										if(add_h-off_y<h&&add_h+h_item-off_y>0&&BaseInput.isPointerAction(1, x, add_h-off_y+y, w, h_item)){
											tempPointY = Py;
											tempSelectIdx = (byte)k;
											selectIdx[listIdx] = (short)k;
											//按下的item超界，使界面移动回来
											int pos = getItemPos(id, k);
											if(pos-off_y<0&&h_item<h)
											{
												posInfos[listIdx][4] = (short) (pos - getItemPos(id, 0));
											}
											else if(pos+h_item-off_y>h)
											{
												posInfos[listIdx][4] = (short) (pos+h_item-h);
											}
										}  
										h_item += lineSpace;
										add_h += h_item;
									}
									//=========处理潜在的点中结束===========================
								}
							}
							else 
							{
								ROLL_TYPE = -1;
								tempDragPointY = -1;//不直接在该区域释放，则把tempDragPointY置为-1
							}
						}
					}
					else {
						short r_x = roll_posInfos[listIdx][0];
						short r_y = roll_posInfos[listIdx][1];
						short r_h = roll_posInfos[listIdx][2];
						{
							// The scrollbar hit width is the resource width of the scroll type's
							// knob, raised to at least 20 and padded by 15.
							int r_w = BaseRes.getResWidth(UtilAPI.scrollTypes[roll_posInfos[listIdx][3]][2], 0);//滚动点的宽
							if(r_w<20)
								r_w = 20;
							r_w+=15;
							boolean in = UtilAPI.isPointStartInfield(r_x, r_y, r_w, r_h);
							if(in){
								if(tempDragPointY == -1) {
									tempDragPointY = Py;
									//下面两条是用来判断是否有效选择
									tempPointY = Py;
									dragTime = time;
								}
								int y_sf = UtilAPI.runScroll(0, r_x, r_y, r_h, h, all_h, off_y, tempDragPointY);
								tempDragPointY = Py;
								
								// runScroll returns -1 or -2 to jump 1000 pixels up or down; any
								// other value is the new offset, and the clamp below brings any
								// jump back into range.
								if(y_sf == -1)
									posInfos[listIdx][4] -= 1000;
								else if(y_sf == -2)
									posInfos[listIdx][4] += 1000;
								else
									posInfos[listIdx][4] = (short) y_sf;
								if(posInfos[listIdx][4] > posInfos[listIdx][5]-posInfos[listIdx][3])//处理拖拽引起的偏移量越
								{	//界不 得返回
									posInfos[listIdx][4] = (short) (posInfos[listIdx][5]-posInfos[listIdx][3]);
								}
								if(posInfos[listIdx][4] < 0||posInfos[listIdx][5]-posInfos[listIdx][3]<0)//处理拖拽引起的偏移量越
								{	//界不 得返回
									posInfos[listIdx][4] = 0;
								}
							}
							if(UtilAPI.getPointReleaseX()>=0)
								tempDragPointY = -1;
						}
					}	
				}
			}
		}
		if(val == 2)//释放
		{
			BaseInput.clearState();
			realSelectIdx = (selectIdx[listIdx]+CHOSE_ADD);
		}
		else//按下或者绿色，即正常
		{
			boolean test_moveI = BaseInput.isPointerAction(8, x, y, w, h);
			if(test_moveI)
			{
				// Fling speed is a fifth of the distance from the older sample, capped at an
				// eighth of the viewport height. With a viewport of 240 and a 60-pixel upward
				// move, speed is 12, within the cap of 30.
				if (preReleaseY != -1 && BaseInput.getPointY() != -1) {
					speed = (preReleaseY - BaseInput.getPointY()) / 5;
				} else
					speed = 0;

				if (speed > posInfos[listIdx][3] / 8)
					speed = posInfos[listIdx][3] / 8;
				else if (speed < -(posInfos[listIdx][3] / 8))
					speed = -(posInfos[listIdx][3] / 8);

				UtilAPI.releaseButtonSelect();
			}
			else if(speed != 0)
			{
				// Speed shrinks by at least 5 per frame, so a speed of 30 runs 30, 25, 20 and so
				// on down to 0. The offset may pass either end while this happens.
				posInfos[listIdx][4] += speed;
				if(speed > 0){
					speed -= BaseMath.max(5, speed/6);//相减逐渐比0大
					if(speed<0)
						speed = 0;
				}
				else{
					speed += BaseMath.max(5, (-speed)/6);//相加逐渐比0小
					if(speed>0)
						speed = 0;
				}
			}
			else {
				// With no fling, an offset outside the range eases back by at least 8 pixels or a
				// fifth of the overshoot per frame; content that fits snaps to 0.
				if(posInfos[listIdx][4] < 0){
					posInfos[listIdx][4] += BaseMath.max(8,(-posInfos[listIdx][4])/5);
					if(posInfos[listIdx][4]>0)
						posInfos[listIdx][4] = 0;
				}
				else {
					if(posInfos[listIdx][5]<posInfos[listIdx][3])
						posInfos[listIdx][4] = 0;
					else if(posInfos[listIdx][4]+posInfos[listIdx][3]>posInfos[listIdx][5]){
						posInfos[listIdx][4] -= BaseMath.max(8,(posInfos[listIdx][4]+posInfos[listIdx][3]-posInfos[listIdx][5])/5);
					}
				}
			}
			if(moveable[listIdx])
				speed = 0;
			realSelectIdx = selectIdx[listIdx];
		}
		return realSelectIdx;
	}
	
	/**
	 * Selects idx and scrolls just enough to show it. With a viewport of 100, an item at 150 with
	 * height 40 and an offset of 0, the offset becomes 90.
	 */
	public static void setFocus(String id,int idx){
		//定位到idx
		int listIdx= getIdx(id);
		if(listIdx<0) return;	
		int num = getItemNum(id);
		if(idx>=0&&idx<num)
		{
			selectIdx[listIdx] = (short) idx;
			int pos = getItemPos(id, idx);
			short h = posInfos[listIdx][3];
			short off_y = posInfos[listIdx][4];
			int h_item = items[listIdx][idx];
			if(pos-off_y<0&&h_item<h)
			{
				posInfos[listIdx][4] = (short) (pos - getItemPos(id, 0));
			}
			else if(pos+h_item-off_y>h)
			{
				posInfos[listIdx][4] = (short) (pos+h_item-h);
			}
		}
	}
	
	public static void setItem(String id,int idx,int h){
		{
			// The height must be positive; 0 would mark the end of the list.
			if(h<=0||idx<0)
				return;
			int listIdx= getIdx(id);
			if(listIdx<0) return;	
			if(items[listIdx]==null)return;
			short oldH = items[listIdx][idx];
			items[listIdx][idx] = (short) h;
			int add_h = 0;
			int k;
			for(k=0;k<items[listIdx].length;k++){
				if(items[listIdx][k]!=0){
					add_h += items[listIdx][k]+lineSpace;
				}
				else {
					// A free slot at or before idx means idx is not an existing item, so the old
					// value is put back and nothing else changes.
					if(idx>=k)
					{
						items[listIdx][idx] = oldH;
						return;
					}
					else
						break;
				}
			}
			// Stores the total of heights plus gaps minus one trailing gap. Heights 40 and 30 give
			// 43+33-3 = 73.
			posInfos[listIdx][5] = (short) (add_h-lineSpace);
		}
	}
	
	public static void setOffY(String id, int off_y)
	{
		int listIdx= getIdx(id);
		if(listIdx<0) return;	
		// Not clamped here; if the value is out of range, runItemList eases it back on later
		// frames when there is no fling.
		posInfos[listIdx][4] = (short) off_y;
	}
	
	public static void showBottom(String id)
	{
		int listIdx= getIdx(id);
		if(listIdx<0) return;	
		// Sets the offset to the largest in-range value, or 0 when the content fits the viewport.
		posInfos[listIdx][4] = (short) (posInfos[listIdx][5]-posInfos[listIdx][3]);
		if(posInfos[listIdx][4]<0)
			posInfos[listIdx][4]=0;
	}
}
