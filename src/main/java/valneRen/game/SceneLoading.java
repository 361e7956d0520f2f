/*
 * Runs the transition screen shown before entering a fief, fight, world map, dungeon or guide
 * scene. init saves the caller's page status, switches the page to 58 and picks a starting state.
 * If the fief or fight scene still lacks resources, it opens a download dialog. Otherwise it goes
 * straight to loading. run and draw then dispatch on the shared static status: confirm dialog,
 * downloading, a failure tip when the RMS channel is full, and loading. needResIds and
 * downloadStatus, indexed by scene type, track which resources are still missing. runLoading
 * finally clears caches as needed and starts the target scene, remembering the last scene type and
 * fief id.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.PageMain;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.gameHD.FrontUI;

public class SceneLoading {
	/**
	 * Holds one of the STATUS_ constants. Only the init* methods below change it, and both run and
	 * draw branch on it.
	 */
	static int status;
	static final int STATUS_DOWNLOAD_CONFIRM_TIP = 1;  //确认提示
	static final int STATUS_DOWNLOADING = 2;           //下载数据中
	static final int STATUS_DOWNLOAD_FAIL_TIP = 3;     //下载失败提示
	static final int STATUS_LOADING = 4;               //加载场景中
	
	/**
	 * The screen size is read once when the class loads, and the dialog is centred from it. For
	 * example, a 480x320 screen puts the 235x150 box at (122, 85).
	 */
	static final int SCREEN_W = BaseUtil.getScreenW();
	static final int SCREEN_H = BaseUtil.getScreenH();
	static int confirmTipW = 235; //宽度
	static int confirmTipH = 150; //高度
	static int confirmTipX = (SCREEN_W - confirmTipW) / 2;
	static int confirmTipY = (SCREEN_H - confirmTipH) / 2;
	/**
	 * Height of button style 8, reserved at the bottom of the dialog for the command row.
	 */
	static int button8H = UtilAPI.getButtonHeight(8);
	
	public static final int SCENETYPE_FIEF 		= 0; // 封地
	public static final int SCENETYPE_FIGHT 	= 1; // 战斗
	public static final int SCENETYPE_WORLD_MAP = 2; // 世界地图
	public static final int SCENETYPE_GAMECOPYER= 3; // 副本
	public static final int SCENETYPE_FORCEGUID = 4; // 新手引导序章
	
	/**
	 * Also used as an index into needResIds and downloadStatus, so only fief (0) and fight (1)
	 * have resource lists.
	 */
	static int sceneType; //场景类型
	static long fightId;
	static int reqFightType; //请求战斗类型

	static int gameCopyerState;

	/**
	 * Page status saved by init before it forces status 58. initLoading(0) restores it, and
	 * runLoading compares it with 71.
	 */
	static int tempStatus;
	/**
	 * Set at the end of every runLoading call. A match with sceneType lets draw skip the tip and
	 * lets runLoading skip clearing caches.
	 */
	public static int temploadtype = -1;//上次加载的场景类型
	/**
	 * Fief id last passed through runLoading. A mismatch with fiefId marks a switch between fiefs.
	 */
	static long tempfield = -1;//上次加载的封地id

	/**
	 * Set by initLoading when the fief to load differs from the last one. It keeps draw showing
	 * the tip even though the scene type is unchanged.
	 */
	static boolean isSwithcField = false; //是否切换封地
	static void drawDownloadConfirmTip(){
		
		drawDownloadState();
	}
	
	//各场景的下载状态
	static byte[] downloadStatus; 

	/**
	 * Scene indexes whose downloadStatus is 1 or 2, in ascending order. They match the order in
	 * which their pause/start commands are added, so a selection index in the command group maps
	 * to a scene.
	 */
	static byte[] curDownloadTypes;
	/**
	 * One-shot flag, so the translucent backdrop is painted only on the first dialog frame after
	 * initDownloadConfirmTip.
	 */
	static boolean isDrawAlph;
	
	/**
	 * 画下载状态
	 */
	static void drawDownloadState() {
		int fontHeight = BasePaint.getFontHeight();

		if (isDrawAlph) {
			isDrawAlph = false;
			UIHandler.fillAlphaRect(0x1A2A02, 80, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		}
		
		UtilAPI.drawBox(4, confirmTipX, confirmTipY, confirmTipW, confirmTipH);

		int x = 0;
		int y = 0;
		int w = 0;
		int h = 0;
		int n = 0;
		int percent;
		x = confirmTipX + 5;
		y = confirmTipY + 5;
		w = confirmTipW - 10;
		h = confirmTipH - 10 - button8H;

		UtilAPI.drawBox(5, x, y, w, h);
		y += 5;
		// For each active scene, counts the ids already marked -1 and turns the count into a
		// percentage. For example, 4 of 10 marked gives the caption "4/10" and a 40% bar, labelled
		// downloading or paused from downloadStatus.
		for (int i = 0; i < curDownloadTypes.length; i++, y += 5) {
			n = 0;
			int j = curDownloadTypes[i];
			int allSize = needResIds[j].length;
			if(allSize == 0) allSize = 1;
			for (int k = 0; k < allSize; k++) {
				n = needResIds[j][k] < 0 ? n + 1 : n;
			}
			
			percent = n * 100 / allSize;

			BasePaint.setColor(0x7EF8C3);
			BasePaint.drawString(
					SentenceExtraction
							.getSentenceByTitle(
									1943,
									"re_提示下载进度",
									new String[][] {
											{
													"场景名",
													j == 0 ? SentenceExtraction
															.getSentenceByTitle(
																	1984, "di_标题封地",
																	null) : SentenceExtraction
															.getSentenceByTitle(
																	118,
																	"di_战斗",
																	null) },
											{ "下载进度", n + "/" + allSize } }),
					x + 5, y, 0);
			// The bar sits two font lines below the caption. The percent label is drawn one font
			// height above the bar and centred over the bar width minus 70.
			y += fontHeight << 1;
			UtilAPI.drawLoading2(x + 5, y, w - 75 + 5, percent, 1);
			String tip = percent + "%" + (downloadStatus[j] == 1 ? 
					"【"+ SentenceExtraction.getSentenceByTitle(1933, "di_标题下载中", null) +"...】"	: 
					"【"+ SentenceExtraction.getSentenceByTitle(1934, "di_标题暂停中", null)+"】");
			BasePaint.drawString(tip, x + 5
					+ ((w - 70 - BasePaint.getStringWidth(tip)) / 2), y
					- fontHeight, 0);
		}

		String tip = "";
		BasePaint.setColor(0x7EF8C3);
		// If the requested scene has not started, a prompt asking to download it is shown. When
		// other scenes are listed, the prompt is pinned just above the button row. When the scene
		// has started and nothing is active, a "resources finished" text is shown instead;
		// otherwise the text stays empty.
		if (downloadStatus[sceneType] == 0) {
			tip = SentenceExtraction
					.getSentenceByTitle(
							1945,
							"re_提示场景提示下载",
							new String[][] { {
									"场景名",
									sceneType == SCENETYPE_FIEF ? SentenceExtraction
											.getSentenceByTitle(1984,
													"di_标题封地", null)
											: SentenceExtraction
													.getSentenceByTitle(118,
															"di_战斗", null) } });
			
			y = curDownloadTypes.length > 0 ? (confirmTipY + confirmTipH - button8H
					- 5 - fontHeight * 2 - 5) : y;
		} else if(curDownloadTypes.length == 0){
			tip = SentenceExtraction.getSentenceByTitle(1935, "di_提示资源下完", null);
		}
		BasePaint.drawStrRect(tip, confirmTipX + 10, y, confirmTipX + 10, y, confirmTipW - 20, 100,
				1);
		CommandList.draw("dlConfirm", true);
	}

	/**
	 * Shows progress for the current scene only, inside the common tip box. The count comes from
	 * getCurLoadSize, which also retires finished resources, so every frame drawn also advances
	 * the bookkeeping.
	 */
	static void drawDownloading() {
		int fontHeight = BasePaint.getFontHeight();
		
		UtilAPI.drawComTip();

		int num = getCurLoadSize();
		int allSize = needResIds[sceneType].length;
		int percent = num * 100 / allSize;
		
		int x = UtilAPI.tipBakX + 20;
		int y = UtilAPI.tipBakY + UtilAPI.tipBakH - 40;
		int w = UtilAPI.tipBakW - 40;
		UtilAPI.drawLoading2(x, y, w, percent, 1);
		BasePaint.setColor(0x7EF8C3);
		String tip = percent + "%";
		// Integer division rounds small progress down to zero; for example, 1 of 150 gives 0. The
		// label then reads 1% so the user sees that loading has started.
		if(percent == 0 && num > 0){
			tip = "1%";
		}
		BasePaint.drawString(tip, x + ((w -  BasePaint.getStringWidth(tip)) / 2) , y- fontHeight - 2, 0);
	}
	
	/**
	 * Counts ids already at -1, plus present ones found before the first missing id. A present id
	 * is freed from memory and set to -1 so later calls count it without checking again. For
	 * example, [-1, 7 present, 9 missing, 12 present] returns 2: only 7 is converted, and 12 waits
	 * until 9 arrives.
	 */
	static int getCurLoadSize(){
		int n = 0;
		boolean isPreLoadEnd = true;
		for (int k = 0; k < needResIds[sceneType].length; k++) {
			if(needResIds[sceneType][k] >= 0){
				if(isPreLoadEnd && BaseRes.isResExist(needResIds[sceneType][k])){
					BaseRes.clearRes(needResIds[sceneType][k]);
					needResIds[sceneType][k] = -1;
					n++;
				} else {
					isPreLoadEnd = false;
				}
			} else { 
				n++;
			}
		}
		
		return n;
	}
	
	/**
	 * Builds the "scene name n/total" text. Calling it also advances the bookkeeping through
	 * getCurLoadSize.
	 */
	private static String getDownloadingTip(){
		int n = getCurLoadSize();
		
		return SentenceExtraction
				.getSentenceByTitle(
						1944,
						"re_提示资源加载进度",
						new String[][] {
								{
										"场景名",
										sceneType == SCENETYPE_FIEF ? SentenceExtraction
												.getSentenceByTitle(1984,
														"di_标题封地", null)
												: SentenceExtraction
														.getSentenceByTitle(118,
																"di_战斗", null) },
								{ "进度", n + "/" + needResIds[sceneType].length } });
	}
	
	/**
	 * Forgets the last loaded scene type, so the next draw shows the tip and runLoading clears
	 * caches as for a new scene.
	 */
	public static void clearLoadtype(){
		temploadtype = -1;
	}
	/**
	 * Tip ticker state: vertical scroll offset, index of the current tip, and the time the current
	 * tip began. Each tip stays 10 s, then scrolls up over 2 s.
	 */
	private static int curShowTipOffY;
	private static int curShowTipIdx;
	private static long tipShowTime;
	private static int TIPSHOW_TIME_DELAY = 10000;
	private static final int DIAN_FRAME_DELAY = 200;
	
	/**
	 * Frame index (0..3) of the animated dots, stepped every DIAN_FRAME_DELAY ms.
	 */
	private static int dian_frame_idx;
	private static long dian_frame_time;
	
	//加载界面资源
	private static String resLoadBack = "loading1/back";
	private static String resLoadBack1 = "loading1/back1";
	private static String resLoadProgress = "loading1/progress";
	private static String resLoadProgress1 = "loading1/progress1";
	private static String resLoadSpr = "loading1/spr";
	//加载提示文字
	private static String resLoadText_data = "loading2/data";
	private static String resLoadText_scene = "loading2/scene";
	private static String resLoadText_login = "loading2/login";
	private static String resLoadText_dian = "loading2/dian";
	private static String resLoadText_num = "loading2/num";
	
	/**
	 * On platform 3 while loading, paints the buffered background and a bar driven by the engine's
	 * load state for the scene file. The state is "a,b": a picks the caption image and b is the
	 * percent. A null state means loading is over, and nothing more is drawn. On other platforms
	 * the common tip is drawn, except when the same scene type is re-entered with no tip pending
	 * and no fief switch.
	 */
	public static void draw(){
		if(status == STATUS_DOWNLOADING){
			drawDownloading();
		} else if(status == STATUS_DOWNLOAD_CONFIRM_TIP){
			drawDownloadConfirmTip();
		} else if(BaseExt.getCurPatForm() == 3){
			if(status == STATUS_LOADING){
				if(PageMain.getTempStatus() == 9){
					FiefNewScene.drawBakBufImage();
				} else {
					UIHandler.drawBakBufImage();
				}
				//画loading
				String sceneLevel;
				// Fight, dungeon and guide share the battle scene file; fief and world map use the
				// world scene file.
				if(sceneType == SCENETYPE_FIGHT || sceneType == SCENETYPE_GAMECOPYER || sceneType == SCENETYPE_FORCEGUID){
					sceneLevel = "battleScene";
				} else {
					sceneLevel = "worldScene";
				}
				String loadStatus = BaseExt.getResLoadState("sc/" + sceneLevel + ".sc");
				
				boolean isOver = loadStatus == null;
				if(!isOver){
					String[] s = ExtAPI.split(loadStatus, ",");
					drawLoading(sceneLevel, BaseUtil.intValue(s[0]), BaseUtil.intValue(s[1]), UtilAPI.AllTip);
				}
			}
		} else {
			if(temploadtype == sceneType && !UtilAPI.isTip() && !isSwithcField) return;
			UtilAPI.drawComTip();
		}
	}
	private static String[] loadNames = new String[10];
	private static boolean[] isFirstTips = new boolean[10];
	/**
	 * Looks up sceneLevel in a session table of up to 10 names. On first sight it checks for an
	 * RMS store named after the scene. If none exists, the scene was never loaded on this device:
	 * it creates the store with one record and flags the first-time hint. Later calls reuse the
	 * stored flag without touching RMS.
	 */
	public static void drawLoading(String sceneLevel, int itemCount, int percent, String[] tip){
		boolean isFirstTip = false;
		
		int i = 0;
		for(;i<loadNames.length;i++){ //找下
			if(loadNames[i] == null){
				loadNames[i] = sceneLevel;
				
				isFirstTip = !BaseIO.isRmsExist(sceneLevel);
				if(isFirstTip){
					BaseIO.openRms(sceneLevel);
					BaseIO.setRecord(sceneLevel, 1, new byte[]{0});
					BaseIO.closeRms(sceneLevel);
				}
				isFirstTips[i] = isFirstTip;
				break;
			} else if(loadNames[i].equals(sceneLevel)){
				isFirstTip = isFirstTips[i];
				break;
			}
		}
		//记录已满时按首次处理
		if(i >= loadNames.length) isFirstTip = true;
		
		drawLoading(itemCount, percent, tip, isFirstTip);
	}
	
	/**
	 * 数字图片格式：
	 * 0 1 2 3 4 5 6 7 8 9 %
	 * @param percent
	 */
	public static void drawLoading(int itemCount, int percent, String[] tips, boolean isFirstTip){
		int font_h = BasePaint.getFontHeight();
		BasePaint.setClip(0,0,BaseUtil.getScreenW(),BaseUtil.getScreenH());
		int w, h, bw, bh; 
		if(PageMain.getStatus() == 58){
			BasePaint.newImage(resLoadBack);
			BasePaint.newImage(resLoadProgress);
			
			w = BasePaint.getImageWidth(resLoadBack);
			h = BasePaint.getImageHeight(resLoadBack);
			bw = BasePaint.getImageWidth(resLoadProgress);
			bh = BasePaint.getImageHeight(resLoadProgress);
		} else {
			BasePaint.newImage(resLoadBack1);
			BasePaint.newImage(resLoadProgress1);
			
			w = BasePaint.getImageWidth(resLoadBack1);
			h = BasePaint.getImageHeight(resLoadBack1);
			bw = BasePaint.getImageWidth(resLoadProgress1);
			bh = BasePaint.getImageHeight(resLoadProgress1);
		}
		BasePaint.newImage(resLoadText_data);
		BasePaint.newImage(resLoadText_scene);
		BasePaint.newImage(resLoadText_login);
		BasePaint.newImage(resLoadText_dian);
		BasePaint.newImage(resLoadText_num);

		if(w == 0 || bw == 0) return;
	
		int sprH = BaseRes.getResHeight(5523, 0);
		
		int y = (BaseUtil.getScreenH()-sprH)/2;
		
		int drawX, drawY;
		drawX = (BaseUtil.getScreenW() - w) / 2;
		drawY = BaseUtil.getScreenH()-h-35;
		//背景位置
		int backX = drawX;
		int backY = drawY;

		if(PageMain.getStatus() == 58){
			//画背景
			BasePaint.drawImage(resLoadBack, drawX, drawY, 0, 0);
			//画加载条	
			drawX += 40;
			drawY += 18;
			// Capped so the clip never exceeds the bar image.
			if(percent > 100) percent = 100;
			BasePaint.setClip(drawX, drawY, percent*bw/100, bh);
			
			BasePaint.drawImage(resLoadProgress, drawX, drawY, 0, 0);
		} else {
			//画背景
			BasePaint.drawImage(resLoadBack1, drawX, drawY, 0, 0);
			drawX += 40-42;
			drawY += 18-17;
			//画加载条	
			if(percent > 100) percent = 100;
			BasePaint.setClip(drawX, drawY, percent*bw/100, bh);
			
			BasePaint.drawImage(resLoadProgress1, drawX, drawY, 0, 0);
		}
		BasePaint.setClip(drawX, drawY, bw, bh);
		//加载条位置
		int barX = drawX;
		
		//画百分比数字
		int percent_w = BasePaint.getImageWidth(resLoadText_num) / 11;
		int percent_h = BasePaint.getImageHeight(resLoadText_num);
		String percent_str = BaseMath.abs(percent) + "";
		int n = percent_str.length();
		// Centres the width of n digits plus two cells under the bar, shifted 5 px left.
		int dx = drawX + (bw - percent_w*(n+2))/2-5;
		int dy = drawY + 36;
		dy += (16 - percent_h)/2;
		int tx, ty;
		for(int i=0;i<n;i++){
			int o = BaseUtil.intValue(percent_str.substring(i, i+1));
			tx = dx-o*percent_w;
			ty = dy;
			BasePaint.setClip(dx, dy, percent_w, percent_h);	
			BasePaint.drawImage(resLoadText_num, tx, ty, 0, 0);
			dx += percent_w - 5;
		}
		// The loop advanced by cell width minus 5 per digit. Adding 5 back places % a full cell
		// after the last digit.
		dx += 5;
		BasePaint.setClip(dx, dy, percent_w, percent_h);		
		BasePaint.drawImage(resLoadText_num, dx-percent_w*10, dy, 0, 0);
		BasePaint.setClip(0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		
		// The local shadows the field. itemCount 0, 1 or other picks the data, scene or login
		// caption image.
		String resLoadText_data = SceneLoading.resLoadText_data;
		if(itemCount == 0){
			resLoadText_data = SceneLoading.resLoadText_data;
		} else if(itemCount == 1){
			resLoadText_data = resLoadText_scene;
		} else {
			resLoadText_data = resLoadText_login;
		}

		//画资源、场景、登录
		int _resLoadW = BasePaint.getImageWidth(resLoadText_data);
		int _resLoadH = BasePaint.getImageHeight(resLoadText_data);
		
		drawX = backX + (w - _resLoadW)/2 - 15;
		drawY = backY + (60 - _resLoadH)/2;
		dy = drawY;
		BasePaint.drawImage(resLoadText_data, drawX, dy, 0, 0);
		//画点点点
		drawX += (_resLoadW+2);
		// Steps the dot count 0,1,2,3,0 every 200 ms. The dots are drawn after the caption,
		// bottom-aligned with it.
		long temp_time = PageMain.getCurTime();
		if(temp_time - dian_frame_time >= DIAN_FRAME_DELAY){
			dian_frame_time = temp_time;
			dian_frame_idx++;
			if(dian_frame_idx > 3) dian_frame_idx = 0;
		}
		for(int i=0;i<dian_frame_idx;i++){			
			BasePaint.drawImage(resLoadText_dian, drawX + BasePaint.getImageWidth(resLoadText_dian) * i, dy+BasePaint.getImageHeight(resLoadText_data)-BasePaint.getImageHeight(resLoadText_dian), 0, 0);
		}
		
		//画加载提示
		if(isFirstTip){
			//首次进入提示
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1941, "di_提示加载等待", null),
					BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1942, "di_标题提示", null) +"：") + (barX + 60), 
					backY + h - font_h - 5, UIHandler.SysFontColor[0], 0, 0);
		}
		
		//画加载提示
		if(tips != null){
			BasePaint.setColor(0xff00);
			// The clip is saved because the ticker narrows it to a single text line.
			int[] clip = BasePaint.getClip();
			drawX = barX + 80;
			
			drawY = backY + h - font_h - 10 - font_h + 35;
			if(PageMain.getStatus() == 58){
				drawY -= 45;
			}

			w = bw;
			h = font_h + 2;
			BasePaint.setClip(drawX, drawY, w, h);
			
			temp_time = PageMain.getCurTime();
			// After 10 s the offset grows by one font height per 2000 ms; for example, font_h 16
			// and 1000 ms past the delay gives 8 px. At a full font height the timer resets and
			// the index moves to the next tip, wrapping to 0.
			if(temp_time - tipShowTime >= TIPSHOW_TIME_DELAY){
				curShowTipOffY = (int) ((temp_time - tipShowTime - TIPSHOW_TIME_DELAY) * font_h/ 2000);
				if(curShowTipOffY < 0 || curShowTipOffY >= font_h){
					tipShowTime = temp_time;
					curShowTipOffY = 0;
					curShowTipIdx++;
					if(curShowTipIdx > tips.length - 1){
						curShowTipIdx = 0;
					}
				}
			}
			
			// The current tip and the next one are drawn one font height apart inside the one-line
			// clip, so the next tip scrolls into view as the offset grows.
			int temp_h = h;
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1942, "di_标题提示", null) +"：", drawX, drawY + ((temp_h - font_h) >> 1), 0xDBFF, 0, 0);
			UtilAPI.drawStokeText(tips[curShowTipIdx],drawX+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1942, "di_标题提示", null) +"："), drawY + ((temp_h - font_h) >> 1) - curShowTipOffY, 0xDBFF, 0, 0);
			UtilAPI.drawStokeText(tips[curShowTipIdx >= tips.length - 1 ? 0 : curShowTipIdx + 1], drawX+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1942, "di_标题提示", null) +"："), drawY + ((temp_h - font_h) >> 1) + font_h - curShowTipOffY, 0xDBFF, 0, 0);
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}

	/**
	 * Entry point: the caller sets fiefId or fightId first through setFiefId or setFightId, since
	 * initLoading and runLoading read them. The page is forced to status 58 while this screen
	 * runs.
	 */
	public static void init(int sceneType){
		tempStatus = PageMain.getStatus();
		PageMain.setStatus(58);
		SceneLoading.sceneType = sceneType;
		if(isNeedLoad(sceneType)){
			//需要加载
			initDownloadConfirmTip();
		} else {
			initLoading(0);
		}
		UtilAPI.setTipIsAlph(true);
	}
	
	/**
	 * Rebuilds the "dlConfirm" group. It adds one pause/start command per scene in state 1 or 2,
	 * stacked down the right edge two font lines apart. It then builds curDownloadTypes in the
	 * same order. The bottom row gets Sure and Return when the scene has not started, otherwise
	 * Return centred. Return is preselected.
	 */
	static void initDownLoadState(int type){
		int fontHeight = BasePaint.getFontHeight();

		if(downloadStatus == null) downloadStatus = new byte[3];
		
		int x, y;
		x = confirmTipX + confirmTipW - 10 - 50;
		y = confirmTipY + 10;
		
		// Destroyed first so repeated rebuilds, after every state change, do not pile up commands.
		CommandList.destroy("dlConfirm", true);
		CommandList.newCmdGroup("dlConfirm");
		
		int n = 0;
		for(int i=0;i<downloadStatus.length;i++){
			String cmdName = "dl"+i+"_";
			int index = downloadStatus[i];
			
			if(index == 1 || index == 2){
				int tempIdx = index == 1 ? 3196 : 3193;
				Command.newCmd(cmdName, 8, tempIdx, tempIdx, index == 1 ? "暂停" : "启动", 50);
				// For example, with fontHeight 12 the first command goes at y + 26 - button8H, and
				// each next one 26 px lower.
				CommandList.addGroupCmd("dlConfirm", cmdName, x, y+(fontHeight+1)*2*(n+1)-button8H);	
				n++;
			}
		}
		
		curDownloadTypes = new byte[n];
		
		for(int i=0,j=0;j<downloadStatus.length;j++){
			if(downloadStatus[j] == 1 || downloadStatus[j] == 2) curDownloadTypes[i++] = (byte)j; 
		}
		

		x = confirmTipX;
		y = confirmTipY + confirmTipH - button8H - 5;
		Command.newCmd("dlReturn", 8, 2547, 2547, "返回", 50);
	
		if(downloadStatus[type] == 0){
			Command.newCmd("dlSure", 8, 2570, 2570, "确定", 50);
			CommandList.addGroupCmd("dlConfirm", "dlSure", x+5, y);
			CommandList.addGroupCmd("dlConfirm", "dlReturn", x + confirmTipW -5 - 50, y);	
		} else {
			CommandList.addGroupCmd("dlConfirm", "dlReturn", x + (confirmTipW -50)/2, y);	
		}
		
		CommandList.setSelectIdx("dlConfirm", "dlReturn");	
	}
	
	/**
	 * Opens the dialog for the requested scene and arms the one-time backdrop.
	 */
	static void initDownloadConfirmTip(){
		status = STATUS_DOWNLOAD_CONFIRM_TIP;
		isDrawAlph = true;
		
		initDownLoadState(sceneType);
	}
	/**
	 * Shows the "cache full" tip; runDownloadFailTip leaves the screen once it is dismissed.
	 */
	static void initDownloadFailTip(){
		status = STATUS_DOWNLOAD_FAIL_TIP;

		UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1936, "di_提示缓存不足", null));
	}
	/**
	 * Shows a large tip whose text runDownloading refreshes every frame.
	 */
	static void initDownloading(){
		status = STATUS_DOWNLOADING;

		UtilAPI.initComBigTip(getDownloadingTip(), 2);
	}
	
	static final String confirmTipCmdListName = "dlConfirm";
	
	/**
	 * 
	 * @param isReturn 0时恢复原状态，否则返回上一界面
	 */
	static void initLoading(int isReturn){
		status = STATUS_LOADING;
		if(sceneType == SCENETYPE_FIGHT){
			//显示提示    进入战斗
			if(BaseExt.getCurPatForm() == 3){
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1937, "di_提示战斗载入", null));
				UtilAPI.setIsTip(false);
			} else {
				temploadtype = sceneType;
				BaseRes.clearMap("newfiefmap", false);
				BaseRes.clearMap(FiefScene.mapName, false);
				BaseRes.checkClearAllImg();
				if(!Properties.getMacrosOs().equals("j2me")) BaseRes.checkClearRes();
				
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1938, "di_提示进入战斗", null));
				UtilAPI.SetDrawAlph(false);
				Fight.reqBattleInfo(fightId, reqFightType);
				UtilAPI.setIsTip(true);
				if(isReturn == 0){
					PageMain.setStatus(tempStatus);
					PageMain.setTempStatus(tempStatus);
				} else {
					PageMain.invokeReturn();
				}
			}
		} else {
			//显示提示  开始加载场景
			if(!UtilAPI.isTip()) {
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1939, "di_提示进入场景", null));
				UtilAPI.setIsTip(false);
			}
			isSwithcField = false;
			if(sceneType == SCENETYPE_FIEF){
				// Fallback: the current fief index if it is in range, otherwise the first fief.
				if(fiefId < 0){			//默认取第一个封地
					int curFiefIdx = FiefScene.getCurFiefIdx();
					fiefId = Fief.getId(0);
					//判断当前封地索引是否有效
					if(curFiefIdx >= 0 && curFiefIdx < Fief.getCurFiefs().length){
						fiefId = Fief.getId(curFiefIdx);
					}
				}
				if(temploadtype == SceneLoading.SCENETYPE_FIEF && tempfield != fiefId){
					isSwithcField = true;
				}
			}
		}
	}
	
	//需要下载的资源
	static short[][] needResIds; 
	
	static long fiefId = -1; //封地id
	static int backstageType = -1;
	/**
	 * Reads a count, then that many shorts, from the fief or fight file, so scIdx must be 0 or 1.
	 * It then reads record 1 of res_Rms: a count followed by pairs whose first short is a resource
	 * id and whose second is skipped. Each matching id is set to -1.
	 */
	static void loadResInfo(int scIdx){
		if(needResIds == null){
			needResIds = new short[2][];
		}
		if(needResIds[scIdx] == null){
			String filename = new String[]{ //封地、战斗
				"/data/fief.dat",
				"/data/fight.dat"}[scIdx];
			
			BaseIO.openDis(filename, "loadInfo");
			short nResIds = BaseIO.readShort("loadInfo");
			needResIds[scIdx] = new short[nResIds];
			
			for(int i=0;i<nResIds;i++){
				needResIds[scIdx][i] = BaseIO.readShort("loadInfo");
			}
			
			BaseIO.closeDis("loadInfo");
			
			//去掉rms中已经下载好的资源
			if(BaseIO.isRmsExist("res_Rms")){
				BaseIO.openRms("res_Rms");
				if(BaseIO.isRecordExist("res_Rms", 1)){
					BaseIO.openDis(BaseIO.getRecord("res_Rms", 1), "resRms");
					short num = BaseIO.readShort("resRms");
					for(int i=0;i<num;i++){
						short resId = BaseIO.readShort("resRms");
						BaseIO.readShort("resRms");
						for(int j=0;j<needResIds[scIdx].length;j++){
							// Each saved id clears at most one occurrence, so a duplicated id in
							// the list keeps its later copies.
							if(needResIds[scIdx][j] != -1 && needResIds[scIdx][j] == resId){
								needResIds[scIdx][j] = -1;
								break;
							}
						}
					}
					BaseIO.closeDis("resRms");
				}
			}
			BaseIO.closeRms("res_Rms");
		}
	}
	/**
	 * Returns false for types 2 and above, and when the resource-number setting is 1 or 7.
	 * Otherwise it returns true if any id in the scene's list is not yet -1.
	 */
	public static boolean isNeedLoad(int type) {
		boolean isNeed = false;
		// 封地或战斗
		if (Properties.getMacrosResNum() == 1 || (Properties.getMacrosResNum() == 7) || type >= 2) {
			return isNeed;
		}
		loadResInfo(type);

		if (needResIds != null && needResIds[type] != null) {
			for (int i = 0; i < needResIds[type].length; i++) {
				if (needResIds[type][i] >= 0) {
					isNeed = true;
					break;
				}
			}
		}

		return isNeed;
	}
	
	/**
	 * Dispatches one frame for the current status; the return value is 0 in every case.
	 */
	public static int run(){
		if(status == STATUS_DOWNLOAD_CONFIRM_TIP){
			runDownloadConfirmTip();
		} else if(status == STATUS_DOWNLOADING){
			runDownloading();
		} else if(status == STATUS_DOWNLOAD_FAIL_TIP){
			runDownloadFailTip();
		} else if(status == STATUS_LOADING){
			runLoading();
		}
		return 0;
	}
	
	/**
	 * Advances downloads outside the dialog. For each scene with a list and state 1, it walks the
	 * ids in order, retiring present ones, and stops at the first missing one. If nothing was
	 * missing, the state becomes 3. Paused scenes are left alone, and the length guard skips slot
	 * 2, which has no list.
	 */
	public static void runDownloadBackstage(){
		if(downloadStatus == null || needResIds == null) return;

		for(int i=0;i<downloadStatus.length; i++){
			if(i < needResIds.length && needResIds[i] != null){
				if(downloadStatus[i] == 1){
					boolean isResLoadEnd = true;
					for(int j=0;j<needResIds[i].length;j++){
						if(needResIds[i][j] >= 0){
							isResLoadEnd = BaseRes.isResExist(needResIds[i][j]);
							if(isResLoadEnd){
								BaseRes.clearRes(needResIds[i][j]);
								needResIds[i][j] = -1;
							} else {
								break;
							}
						}
					}
					if(isResLoadEnd){
						downloadStatus[i] = 3;
					}
				}
			}
		}
	}
	
	/**
	 * 下载资源
	 */
	static int runDownloadConfirmTip(){
		runDownloadState();
		return 0;
	}
	
	static int runDownloadFailTip(){
		if((UtilAPI.runComTip()) == 0){
			BaseRes.closeLoadingList();
			PageMain.invokeReturn();
		}
		
		return 0;
	}
	
	/**
	 * A full RMS channel switches to the failure tip. If any listed scene reached state 3, the
	 * commands are rebuilt and input is cleared, and input handling is skipped for that frame.
	 */
	static void runDownloadState(){
		if(BaseRes.isRmsChannelSpaceFull()){
			initDownloadFailTip();
			return;
		}
		
		for(int i=0; i<curDownloadTypes.length; i++){
			//有下载完成的，刷新下载状态
			if(downloadStatus[curDownloadTypes[i]] == 3){
				initDownLoadState(sceneType);
				BaseInput.clearState();
				return;
			}
		}
		
		String result = CommandList.run("dlConfirm", 3);
		
		// A result ending in "2" is treated as activation. Return leaves, Sure starts this scene's
		// download and rebuilds, and any other command toggles the selected scene between
		// downloading and paused, swapping its label and icon.
		if(result.endsWith("2")){
			if(result.indexOf("dlReturn") >= 0){
				PageMain.invokeReturn();
			} else if(result.indexOf("dlSure") >= 0){
				downloadStatus[sceneType] = 1;
				initDownLoadState(sceneType);
			} else {
				byte selectIdx = CommandList.getSelectIdx("dlConfirm");
				byte t = curDownloadTypes[selectIdx];
				String cmdName = "dl"+t+"_";
				if(downloadStatus[t] == 1){
					downloadStatus[t] = 2;
					Command.resetDec(cmdName, "启动");
					Command.resetShowRes(cmdName, 3193, 3193);	
				} else {
					downloadStatus[t] = 1;
					Command.resetDec(cmdName, "暂停");
					Command.resetShowRes(cmdName, 3196, 3196);	
				}
			}
			BaseInput.clearState();
		}
	}
	
	/**
	 * Refreshing the tip text also retires finished resources, so isEndLoad sees up-to-date data.
	 * When everything is done, it moves to loading and returns a page. Dismissing the tip cancels
	 * the loading list and returns, forcing the temp status to 6 unless it is 6 or 13.
	 */
	static int runDownloading(){
		UtilAPI.setTipString(getDownloadingTip());
		
		if(BaseRes.isRmsChannelSpaceFull()){
			initDownloadFailTip();
			return 0;
		}
	
		//判断资源是否加载完毕
		if(isEndLoad()){
			initLoading(1);
			return 0;
		}
		
		if(UtilAPI.runComTip() == 0){
			BaseRes.closeLoadingList();
			UtilAPI.setIsTip(false);
			int tempStatus = PageMain.getTempStatus();
			if(tempStatus != 6 && tempStatus != 13){
				PageMain.setTempStatus(6);
			}
			PageMain.invokeReturn();
			BaseInput.clearState();
		}
		return 0;
	}
	
	/**
	 * True when there is no list for the scene, or every id is -1.
	 */
	static boolean isEndLoad(){
		boolean isEnd = true;
		
		if(needResIds == null || needResIds[sceneType] == null) return isEnd;

		for(int i=0;i<needResIds[sceneType].length; i++){
			if(needResIds[sceneType][i] >= 0){
				isEnd = false;
				break;
			}
		}
		
		return isEnd;
	}
	
	//进入封地
	public static void setFiefId(long l){
		fiefId = l;
	}
	//进入战斗
	public static void setFightId(long l, int reqFightType){
		SceneLoading.fightId = l;
		SceneLoading.reqFightType = reqFightType;
	}
	
	public static void setGameCopyerState(int state){
		gameCopyerState = state;
	}
	
	/**
	 * Fief: caches are cleared when coming from another scene type or another fief, except when
	 * the saved status is 71 and advance loading is set. Client UI level 1 starts FiefNewScene at
	 * status 9, otherwise FiefScene at 13. fiefId is reset to -1 so the next entry resolves it
	 * again.
	 */
	static int runLoading(){
		if(sceneType == SCENETYPE_FIEF){
			if(fiefId < 0){			//默认取第一个封地
				int curFiefIdx = FiefScene.getCurFiefIdx();
				fiefId = Fief.getId(0);
				//判断当前封地索引是否有效
				if(curFiefIdx >= 0 && curFiefIdx < Fief.getCurFiefs().length){
					fiefId = Fief.getId(curFiefIdx);
				}
			}
			
			if(temploadtype != SceneLoading.SCENETYPE_FIEF){
				if(tempStatus != 71 || !PageMain.isResAdvanceLoad){
					BaseRes.checkClearAllImg();
					BaseRes.clearSprites(true);
					if(!Properties.getMacrosOs().equals("j2me")) BaseRes.checkClearRes();
					if(GameManager.getClientUiLevel() == 1){
						FiefNewScene.setDestroyBuild(true);
					}
				}
				tempfield =fiefId ;
			}else{
				if(tempfield != fiefId ){
					if(tempStatus != 71 || !PageMain.isResAdvanceLoad){
						BaseRes.checkClearAllImg();
						BaseRes.clearSprites(true);
						if(!Properties.getMacrosOs().equals("j2me")) BaseRes.checkClearRes();
						if(GameManager.getClientUiLevel() == 1){
							FiefNewScene.setDestroyBuild(true);
						}
					}
					tempfield =fiefId ;
				}
			}
			
			if(GameManager.getClientUiLevel() == 1){
				PageMain.setStatus(9);
				FiefNewScene.init(fiefId);
			}else{
				FiefScene.init(fiefId);
				PageMain.setStatus(13);
			}
			
			UtilAPI.setIsTip(false);
			fiefId = -1;
		} else if(sceneType == SCENETYPE_WORLD_MAP){
			// On platform 3 the world is started only once the engine reports no pending load
			// state for the world scene; otherwise this branch repeats next frame.
			boolean isFirst = true;
			if(BaseExt.getCurPatForm() == 3){
				String loadStatus = BaseExt.getResLoadState("sc/worldScene.sc");
				isFirst = loadStatus == null;
				UtilAPI.resetTipShowTimeCount();
				UtilAPI.setIsTip(false);
			}
			if(isFirst){
				if(temploadtype != SceneLoading.SCENETYPE_WORLD_MAP){
					BaseRes.clearMap("newfiefmap", false);
					BaseRes.clearMap(FiefScene.mapName, false);
					BaseRes.clearMap("battleMap", false);
					BaseRes.checkClearAllImg();
					BaseRes.clearSprites(true);
					if(!Properties.getMacrosOs().equals("j2me")) BaseRes.checkClearRes();
				}
				PageMain.setTempStatus(6);
				PageMain.setStatus(6);
				
				
				FrontUI.destroy();
				
				World.init();
				BaseInput.clearState();
			}
		} else if(sceneType == SCENETYPE_FIGHT){
			// Fight caches are cleared on every call. On platform 3, once the battle scene has
			// loaded, the battle is requested and the page returns. On other platforms initLoading
			// already sent the request.
			BaseRes.checkClearAllImg();
			BaseRes.clearSprites(true);
			if(!Properties.getMacrosOs().equals("j2me")) BaseRes.checkClearRes();
			String loadStatus = null;
			boolean isFirst = true;
			if(BaseExt.getCurPatForm() == 3){
				loadStatus = BaseExt.getResLoadState("sc/battleScene.sc");
				isFirst = loadStatus == null;
				UtilAPI.setTipString(loadStatus==null?SentenceExtraction.getSentenceByTitle(1940, "di_提示场景加载", null):loadStatus);
				UtilAPI.resetTipShowTimeCount();
				UtilAPI.setIsTip(false);
				if(isFirst){
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1938, "di_提示进入战斗", null));
					Fight.reqBattleInfo(fightId, reqFightType);
					UtilAPI.setIsTip(true);
					PageMain.invokeReturn();
					FiefNewScene.isFightLoading = true;
				}
			}
			
		} else if (sceneType == SCENETYPE_GAMECOPYER || sceneType == SCENETYPE_FORCEGUID) {
			String loadStatus = null;
			boolean isFirst = true;
			if(BaseExt.getCurPatForm() == 3){
				loadStatus = BaseExt.getResLoadState("sc/battleScene.sc");
				isFirst = loadStatus == null;
				UtilAPI.setTipString(loadStatus==null?SentenceExtraction.getSentenceByTitle(1940, "di_提示场景加载", null):loadStatus);
				UtilAPI.resetTipShowTimeCount();
				UtilAPI.setIsTip(false);
				if(isFirst){
					if(sceneType == SCENETYPE_GAMECOPYER) {
						GameCopyer.initial(gameCopyerState);
					} else {
						ForceGuide.initStep1();
					}
				}
			}
		}
		
		// Recorded on every call, including frames where the platform 3 scene is still loading.
		temploadtype = sceneType;
		return 0;
	}
}
