package valneRen.gameHD.comUI;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.gameHD.UtilAPI;

/**
 * 锁定信息面板控制类
 * 可上下滚动，静态控制类
 */
public class InfoPanel {

	private static String[] names; 						//锁定信息面板id
	/**
	 * Index 5 is the scroll offset, 3 is the visible height, and 7 is the content height. run()
	 * keeps the offset in 0..[7]-[3].
	 */
	private static short[][] posInfos; 					//锁定信息面板[ posX, posY, width, height, windHeight, startScroll,clip w ,clip h]
	private static final int INFOPANEL_MAX = 10;
	final static int SCROLLSIZE = 10;									//隐藏滚动条起点
	
	
	
	//移动操作锁
	static boolean isInfoDrag; 								//是否正在上下拖动状态(默认false)
	/**
	 * -1 means no previous frame has been recorded for that panel; init() sets this.
	 */
	static short[] tempDragPointY; 						//上一帧拖动记录Y坐标
	static short[] tempScrollDragPointY; 				//上一帧滚动条拖动记录Y坐标
	final static int DRAG_SPEED = 20; 						//拖动速度
	
	/**
	 * 面板自动滚动
	 * @param name	面板名字
	 * @param autoCroll	 多少毫秒滚动
	 * @param startCroll   如果不为0就从这时候开始计算等待 毫秒
	 * @return 返回面板状态
	 */
	public static int AutoCroll(String name, long autoCroll,long startCroll) {
		int status = 0;
		long time;
		boolean isAutoCroll ; 	//是否开始滚动
		// With startCroll 0 the measured elapsed time is 0, so a step happens only when autoCroll
		// is 0 or less.
		if(startCroll==0){
			time = PageMain.getCurTime();	//计算差值
		}else{
			//设置了同时开始时间
			time = startCroll;
		}
		isAutoCroll = PageMain.getCurTime()-time>=autoCroll;
		int idx = getIdx(name); 		
		if(idx<0)
			status = -1;	//逻辑错误
		else{
			// Returns -1 for an unknown name, 0 when not yet due, 2 when the content fits, and 3
			// after a step. The offset advances one unit per call and wraps to 0.
			int subScrollSize = posInfos[idx][7]-posInfos[idx][3];
			if(isAutoCroll){
				if(subScrollSize>0){
					status = 3;
					//有滚动空间
					if(posInfos[idx][5]-posInfos[idx][3]==subScrollSize){
						//已经滚动到了尽头
						posInfos[idx][5] = 0; 			//重新还原到第0行
					}else{
						//滚动进度加1，超出则回到0行
						posInfos[idx][5] += 1;
						if(posInfos[idx][5]-posInfos[idx][3]>subScrollSize)
							posInfos[idx][5] = 0;
					}
				}else
					status = 2;
			}
		}
		return status;
	}
	
	/**
	 * 释放
	 */
	public static void destroy(){
		names = null; 						//锁定信息面板id
		posInfos = null; 					//锁定信息面板[ posX, posY, width, height, windHeight, startScroll,clip w ,clip h]
	}
	
	/**
	 * 释放
	 * @param name 面板号
	 */
	public static void destroy(String name){
		int idx = getIdx(name);
		if(idx>=0){
			names[idx] = null;
			posInfos[idx] = null;
		}
	}
	
	/**
	 * 绘制滚动条
	 * @param name	锁定信息面板id
	 * @param posX 滚动条左上角x坐标
	 * @param posY 滚动条左上角y坐标
	 * @param mode 绘制模式
	 * @return true绘制成功，false绘制失败
	 */
	public static boolean drawScroll(String name,int posX,int posY, int mode){
		int idx = getIdx(name);
		boolean b = false;
		if(idx>=0&&posInfos[idx][3]<posInfos[idx][7]){
			UtilAPI.drawScroll(0, posX, posY, mode, posInfos[idx][3],posInfos[idx][7], posInfos[idx][5]);
			b = true;
		}
		return b;
	}
	
	/**
	 * 获取锁定信息面板id在锁定信息面板缓存区靠前位置
	 * @param name 锁定信息面板id
	 * @return int 下标，-1：无
	 */
	private static int getIdx(String name){
		if(names!=null){
			for(int i=0;i<names.length;i++){
				if(names[i]!=null&&name.equals(names[i])){
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * 获取锁定信息面板信息
	 * @param name 锁定信息面板信息固定名
	 * @return short[] [ posX, posY, width, height, windHeight, startScroll,clip w ,clip h]
	 */
	public static short[] getPosInfo(String name){
		int idx = getIdx(name);
		if(idx>=0){
			// The stored array itself is returned, so writes to it change the panel. Unknown names
			// get a fresh zeroed array.
			return posInfos[idx];
		}
		//返回默认
		return new short[]{ 0, 0, 0, 0, 0, 0,0 ,0};
	}
	
	private static void init() {
		names = new String[INFOPANEL_MAX];
		posInfos = new short[INFOPANEL_MAX][];
		
		tempDragPointY = new short[INFOPANEL_MAX];
		tempScrollDragPointY  = new short[INFOPANEL_MAX];
		for(int i=0;i<INFOPANEL_MAX;i++){
			tempDragPointY[i] = -1;
			tempScrollDragPointY[i] = -1;
		}
	}
	

	/**
	 * 新建锁定信息面板信息
	 * @param name 锁定信息面板信息固定名
	 * @param posX
	 * @param posY
	 * @param width
	 * @param height
	 * @return 0设置成功，1设置失败，2锁定信息已存在
	 */
	public static int newInfoPanel(String name,int posX, int posY, int width, int height) {
		// Only the first four fields are set here; window height, scroll offset and clip size
		// start at 0.
		return newInfoPanel(name, new short[]{(short)posX,(short)posY,(short)width,(short)height});
	}

	/**
	 * 新建锁定信息面板信息
	 * @param name 锁定信息面板信息固定名
	 * @param infos 信息数组
	 * 						 [ posX, posY, width, height, windHeight, startScroll,clipW,clipH]
	 * @return 0设置成功，1设置失败，2锁定信息已存在
	 */
	public static int newInfoPanel(String name,short[] infos){
		int idx;
		int status = 0; 			//设置成功
		if(names==null){
			//还未初始化
			init();
		}
		idx = getIdx(name);
		if(idx<0){
			int i = 0;
			boolean b = true;
			while(i<names.length){
				if(names[i]==null){
					names[i] = name;
					posInfos[i] = new short[8];
					// Copies at most the given values into the 8-slot array. Fields that are not
					// given stay 0.
					for(int j=0;j<infos.length;j++){
						posInfos[i][j] = infos[j];
					}
					status = 0;
					b = false;
					break;
				}
				i++;
			}
			// When all slots are taken, init() drops every panel and its drag state, and the new
			// panel then takes slot 0.
			if(b){
				BaseUtil.println("\u6dfb\u52a0\u4fe1\u606f\u9762\u677f\u7f13\u51b2\u533a\u6ea2\u51fa\uff01");
				//清空缓存区
				init();
				for(i = 0;i<names.length;i++){
					//尝试收抬一次锁定缓存
					if(names[i]==null){
						names[i] = name;
						posInfos[i] = new short[8];
						for(int j=0;j<infos.length;j++){
							posInfos[i][j] = infos[j];
						}
						BaseUtil.println("\u5220\u9664\u7f13\u5b58\u5e76\u6dfb\u52a0\u4fe1\u606f\u9762\u677f\u7f13\u51b2\u533a\u6210\u529f\uff01");
						status = 0;
						b = false;
						break;
					}				
				}
				if(b)
					status = 1;
			}
		}else
			status = 2;			//已存在，锁定信息重置失败（无效）
		return status;
	}
	
	/**
	 * 响应
	 * @param name 锁定信息面板id
	 * @return int -1非法参数，0其他
	 */
	public static int run(String name){
		int status = 0; 
		int idx = getIdx(name);
		if(idx<0){
			status = -1; //非法参数
		}else{
			int temp;
			int  space_res_scroll = BaseRes.getResHeight(7994, 0);
			int scorll_h = posInfos[idx][7]==0 ? 0 : (posInfos[idx][3]-space_res_scroll)*posInfos[idx][3]/posInfos[idx][7]; 		//滑动块的高度
			int scroll_w =  BaseRes.getResWidth(8118, 0);
			/*
			 * 	进度条处理信息
			 */
			int percent = posInfos[idx][5]; //滚动起点
			int s_val = posInfos[idx][7]-posInfos[idx][3]; 			//滑动空间
			int s_set = posInfos[idx][3]-scorll_h; 		//行空间
			int start_y = posInfos[idx][1]; 								//面板y坐标
			if(s_val>0){
				//操作滚动
				if(UtilAPI.isPointStartInfield(posInfos[idx][0],  posInfos[idx][1], posInfos[idx][2],  posInfos[idx][3])){
					//移动操作处理
					if(BaseInput.isPointerAction(8,0,0,BaseUtil.getScreenW(), BaseUtil.getScreenH())){
						int now_drag_pointY = BaseInput.getPointY();
						// The first drag frame only records Y. Later frames add previous Y minus
						// current Y, so dragging up 10 pixels scrolls down 10.
						if(tempDragPointY[idx]==-1){
							tempDragPointY[idx]= (short) now_drag_pointY;	
						}
						else{
							posInfos[idx][5] += tempDragPointY[idx]-now_drag_pointY;
							//范围处理
							temp = posInfos[idx][7]-posInfos[idx][3];
							if(posInfos[idx][5]>temp){
								posInfos[idx][5] = (short) temp;
							}else if(posInfos[idx][5]<0){
								posInfos[idx][5] = 0;
							}
							tempDragPointY[idx] = (short) now_drag_pointY;	
						}
					}
				}else if(UtilAPI.isPointStartInfield(posInfos[idx][0]+posInfos[idx][2]-5,  posInfos[idx][1], 35, posInfos[idx][3])){
					//移动操作处理2 ：通过控制滚动条进行拖拽
					int now_drag_pointY = BaseInput.getPointY();
					if(tempScrollDragPointY[idx]==-1){
						tempScrollDragPointY[idx] = (short) now_drag_pointY;
					}
					else{
						int n_drag_pointY = now_drag_pointY;

						temp = UtilAPI.runScroll(0, posInfos[idx][0]+posInfos[idx][2], posInfos[idx][1], posInfos[idx][3], posInfos[idx][3], posInfos[idx][7], posInfos[idx][5], tempScrollDragPointY[idx]);
						tempScrollDragPointY[idx] = (short) n_drag_pointY;
						// -1 and -2 jump by 1000 so that the clamp below lands on the top or
						// bottom end.
						if(temp==-1){
							posInfos[idx][5] -= 1000; //向上滚动
						}else if(temp==-2){
							posInfos[idx][5] += 1000; //向下滚动
						}else
							posInfos[idx][5] = (short) temp;
						
						//范围处理
						if(posInfos[idx][5]<0){
							posInfos[idx][5] = 0;
						}else if(posInfos[idx][5]>posInfos[idx][7]-posInfos[idx][3]){
							posInfos[idx][5] =  (short) (posInfos[idx][7]-posInfos[idx][3]);
						}
					}
				}else{
					// A press outside both areas clears both records, so the next drag starts
					// without a jump.
					tempScrollDragPointY[idx] = -1;
					tempDragPointY[idx] = -1;
				}
			}else{
				// Content that fits the panel is always shown from the top.
				posInfos[idx][5] = 0;
			}
		}
		return status;
	}
	


	/**
	 * 设置面板内容尺寸
	 * @param name 锁定信息面板id
	 * @param width 内容宽度
	 * @param height 内容高度
	 */
	public static void setSize(String name, int width,int height){
		int idx = getIdx(name);
		if(idx>=0){
			// Values are truncated to short. The height here sets how far run() can scroll.
			posInfos[idx][6] = (short) width;
			posInfos[idx][7] = (short) height;
		}
	}
	
	
	
}
