/*
 * Drives a main menu screen with three states: a "press any key" prompt, a three-button menu and
 * an exit confirmation, all kept in static fields shared by draw and run. init picks a background
 * image for the platform and screen size, then builds the command group named by listName and
 * enters the menu state. Each frame run reads input for the current status and may hand control to
 * another page through PageMain.setStatus, while draw paints the same status. A pending common tip
 * (UtilAPI.isTip) takes over both run and draw until runComTip returns a value of zero or more.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import app.recharge.UcChannel;
import app.recharge.UcPay;

// 主菜单界面
public class MainMenu {
	
	private static final short RESID_EXIT =1852;
    private static final short RESID_EXIT2 =1848;
    private static final short RESID_LOGIN =1851;
    private static final short RESID_LOGIN2 =1847;
    private static final short RESID_MAINMENUBAK =1844;
   private static final short RESID_NEWPLAYER =1850;
    private static final short RESID_NEWPLAYER2 =1846;
    /**
     * Used in initExitTip as the two image ids of the return button; RESID_SURE is passed as both
     * image ids of the confirm button.
     */
    static final short RESID_RETURN = 1723;
    static final short RESID_RETURN2 = 1724;
	static final short RESID_SURE = 1729;
    static boolean isNine1IOSCheckUpdated =false;
    
    /**
     * status holds one of these three values; initMainMenu, initExitTip, initOrCarton and
     * runExitTip are the only writers in this class, and run and draw dispatch on it.
     */
    private final static byte STATUS_CARTON = 2;
    private final static int STATUS_EXITTIP = 1;
    private final static int STATUS_MAIN = 0;
    static int status =STATUS_MAIN ;
    /**
     * Captured once when the class loads, while several methods below query BaseUtil again on each
     * call.
     */
    public final static int SCREEN_W = BaseUtil.getScreenW();
    public final static int SCREEN_H = BaseUtil.getScreenH();
    
    public final static int FONT_HEIGHT = BasePaint.getFontHeight();
    /**
     * Starts at -1 so the first draw increments it to 0. With a 5-character prompt it counts 0..14
     * and resets at 15, so i = changeColor/3 raises each character for three frames.
     */
    static byte changeColor=-1; 
    static String MAINMENUBAKNAME="";
    /**
     * Resolved once at class load, so the exit text does not change while the class stays loaded.
     */
    private static String exitTip = SentenceExtraction.getSentenceByTitle(1953,"di_提示退出游戏",null);
    static int exitIdx;
    static boolean startCartonPress =false;
    static String listName = "menu";
    
    // 绘制
    public static void draw() {
    	// In STATUS_CARTON the prompt is drawn one character at a time, with the current
    	// character raised to make a moving wave.
    	if(status==STATUS_CARTON){
    		drawBak();
    		changeColor++;
    		String msg=SentenceExtraction.getSentenceByTitle(1641,"di_按任意键",null);
    		String charSample=SentenceExtraction.getSentenceByTitle(2043,"di_标题无",null);
			int length = msg.length();
			// The reset keeps i below length, so substring(i, i+1) stays in range; msg must hold
			// at least one character for that call to work.
			if(changeColor == 3*length){
				changeColor=0;
			}
			int i =changeColor/3;
			String textBefore= msg.substring(0, i);
			String raisedChar= msg.substring(i, i+1);
			String textAfter= msg.substring(i+1);

    		// x centres the whole message and y puts it two font heights above the bottom edge.
    		int x=(BaseUtil.getScreenW()-BasePaint.getStringWidth(msg))/2;
    		int y=BaseUtil.getScreenH()- 2*BasePaint.getFontHeight();
    		// Characters are placed at multiples of charSample's width, not measured from textBefore. This
    		// keeps the three pieces aligned only while every character of msg is that wide.
    		int width=BasePaint.getStringWidth(charSample);
    		if(textBefore== null){
    			textBefore="";
    		}
    		if(raisedChar== null){
    			raisedChar="";
    		}
    		if(textAfter== null){
    			textAfter="";
    		}
    		UtilAPI.drawStokeText(textBefore,x,y,0, UIHandler.SysFontColor[0],0);
    		// The raised character is drawn 5 pixels above the other two pieces.
    		UtilAPI.drawStokeText(raisedChar,x+i*width,y-5,0,UIHandler.SysFontColor[0],0);
    		UtilAPI.drawStokeText(textAfter,x+(i+1)*width,y,0,UIHandler.SysFontColor[0],0);
        } else {
            drawMainMenu();	// 主菜单
            if(status == STATUS_EXITTIP)
                drawExitTip();
            if(UtilAPI.isTip)	// 有提示
            {
                // Grey overlay at alpha 50 over the full screen, drawn after the menu so the tip
                // sits above it.
                UIHandler.fillAlphaRect(UIHandler.SysFontColor[2],50,0,0,BaseUtil.getScreenW(),BaseUtil.getScreenH());//弹窗时，背景加灰色
                UtilAPI.drawComTip();
            }
            
            // Version text is right-aligned with a 4-pixel margin at y = 1, on top of everything
            // else.
            UtilAPI.drawStokeText(Properties.getFullVersion(), SCREEN_W-4-BasePaint.getStringWidth(Properties.getFullVersion()), 1, UIHandler.SysFontColor[0], 0,0);
        }
    }
    
    public static void drawBak()
    {
    	// Centres the chosen background; x uses the cached SCREEN_W while y queries the height
    	// live.
    	BasePaint.drawImage(MAINMENUBAKNAME, (SCREEN_W-BasePaint.getImageWidth(MAINMENUBAKNAME))/2, (BaseUtil.getScreenH()-BasePaint.getImageHeight(MAINMENUBAKNAME))/2, 0, 0);
    }
    
    // 绘制退出提示
    private static void drawExitTip() {
        UIHandler.fillAlphaRect(UIHandler.SysFontColor[2], 50, 0, 0,
            BaseUtil.getScreenW(), BaseUtil.getScreenH());
        UtilAPI.drawNormalTip(exitTip, 0, 0, 0);
    }
    
    // 绘制主菜单
    private static void drawMainMenu() {
        drawBak();
        CommandList.draw(listName, true,true);
    }
    
    public static boolean getStartCartonPress(){
    	return startCartonPress;
    }
    
    // 初始化
    public static void init() {
    	// On IOS, the two listed second channel ids both run the same UC initialisation before the
    	// menu is built.
    	String os =Properties.getMacrosOs();
    	if(os.equals("IOS"))
		{
    		String channelID=Properties.getChannelSecondId();
			if(channelID.equals("UCZBIOS")){
				scriptAPI.extAPI.UCZBIOSAPI.initializeUC();   
			}else if(channelID.equals("UCDWSGIOS")){
				scriptAPI.extAPI.UCZBIOSAPI.initializeUC();   
			}
		}
    	// The background name must be set before drawBak uses it. initMainMenu also forces
    	// STATUS_MAIN, so calling init after initOrCarton leaves the menu state, not the prompt.
    	initMainBak();
        initMainMenu();	// 初始化主菜单
    }
    
    // 初始化退出提示
    private static void initExitTip() {
        status = STATUS_EXITTIP;
        // The dialog is 200 wide and centred, placed at y = 50 with height 120. Both buttons share
        // a width of the confirm image width plus 40, and their command names are the resource ids
        // written as text.
        short pos_x = (short) ((BaseUtil.getScreenW() - 200) / 2);
        String[] cmdStr = new String[] {
                "1729","1723"
                };
        int btn_w = BaseRes.getResWidth(RESID_SURE, 0)+40;
        Command.newCmd(cmdStr[0], 0,RESID_SURE,RESID_SURE, null,btn_w);
        Command.newCmd(cmdStr[1], 0,RESID_RETURN,RESID_RETURN2, null,btn_w);
        // runExitTip reads results below zero as a command index minus 100: -100 for the first
        // command (confirm) and -99 for the second (return).
        UtilAPI.initNormalTip(pos_x, 50, 200,120, cmdStr,
                0, 0, 0);
    }
    
    public static void initMainBak()
    {
    	// Platform 2 picks from two images by width; platform 3 uses width thresholds, so a width
    	// of 720 gives bak_800.png.
    	if (BaseExt.getCurPatForm() == 2) 
        {
          if(BaseUtil.getScreenW()>480)
      			 MAINMENUBAKNAME ="bak_1280.png";
      		     else
      			 MAINMENUBAKNAME ="bak_480.png";
          BasePaint.newImage(MAINMENUBAKNAME);
          
        } 
    	else if (BaseExt.getCurPatForm() == 3) 
        {
          int w=BaseUtil.getScreenW();
          if(w<=480)
			 MAINMENUBAKNAME ="bak_480.png";
		  else if(w<=800)
			 MAINMENUBAKNAME ="bak_800.png";
		  else if(w<=960)
			 MAINMENUBAKNAME ="bak_960.png";
		  else 
			 MAINMENUBAKNAME ="bak_1280.png";
		     BasePaint.newImage(MAINMENUBAKNAME);
        } 
    	else if((GameDef.getClientType().equals("1003") || GameDef.getClientType().equals("1054")) && !Properties.getChannelId().equals("UCZB") && 
    			(!Properties.getChannelId().equals("XUCZB") || Properties.getChannelSecondId().equals("ucdwsg")))
		{
			// Exact screen sizes are tried first, then ranges in order, and the first condition
			// that holds wins. For example, 854x480 matches an exact case and gives bak_800.png.
			if(BaseUtil.getScreenH()==320&&BaseUtil.getScreenW()==480)
			  {
			     MAINMENUBAKNAME ="bak_480.png";
			     }
			  else if(BaseUtil.getScreenH()==360&&BaseUtil.getScreenW()==640)
			  {
				  MAINMENUBAKNAME ="bak_640.png";
			  }else if(BaseUtil.getScreenH()==320&&BaseUtil.getScreenW()==240)
			  {
				  MAINMENUBAKNAME ="bak_320.png";
			  }
			  else if(BaseUtil.getScreenH()==240&&BaseUtil.getScreenW()==320)
			  {
				  MAINMENUBAKNAME ="bak_240.png";
			  }
			  else if(BaseUtil.getScreenH()==480&&(BaseUtil.getScreenW()==800 || BaseUtil.getScreenW()==854))
			  {
		            MAINMENUBAKNAME ="bak_800.png";
			  }else if(BaseUtil.getScreenH()==600&&BaseUtil.getScreenW()==800)
			  {
				  if(GameDef.getClientType().equals("1054"))
				   MAINMENUBAKNAME ="bak_800x600.png";
				  else
					  MAINMENUBAKNAME ="bak_800.png";
			  }else if(BaseUtil.getScreenH()==768&&BaseUtil.getScreenW()==1024)
			  {
				  if(GameDef.getClientType().equals("1054"))
					  MAINMENUBAKNAME ="bak_1024.png";
				  else
					  MAINMENUBAKNAME ="bak_800.png";
			  }
			
			else if(BaseUtil.getScreenH()<=320&&BaseUtil.getScreenW()<=240)
			  {
				  // Range fallbacks start here. A 400x300 screen fails this test (width over 240)
				  // and matches the next one, giving bak_480.png.
				  MAINMENUBAKNAME="bak_320.png";
			  }
			  else if(BaseUtil.getScreenH()>=240&&BaseUtil.getScreenH()<=320&&BaseUtil.getScreenW()<=480)
			  {
				  MAINMENUBAKNAME="bak_480.png";
			  }
			  else if(BaseUtil.getScreenH()>=320&&BaseUtil.getScreenH()<=360&&BaseUtil.getScreenW()<=640)
			  {
				  MAINMENUBAKNAME="bak_640.png";
			  }
			
			  else if(BaseUtil.getScreenH()>=360&&BaseUtil.getScreenH()<=480&&(BaseUtil.getScreenW()<=800 || BaseUtil.getScreenW()<=854))
			  {
				  // A 720x400 screen misses every exact case and the two earlier ranges, then
				  // lands here with bak_800.png.
				  MAINMENUBAKNAME="bak_800.png";
			  }
			 
			  else if(BaseUtil.getScreenH()>=480&&BaseUtil.getScreenH()<=600&&(BaseUtil.getScreenW()<=800 || BaseUtil.getScreenW()<=854))
			  {
				  if(GameDef.getClientType().equals("1054"))
				   MAINMENUBAKNAME="bak_800x600.png";
				  else
					  MAINMENUBAKNAME="bak_800.png";
			  }
			
			  else if(BaseUtil.getScreenH()>=600)
			  {
				  // Any height of 600 or more not matched above ends here; only client 1054 gets
				  // the 1024 image.
				  if(GameDef.getClientType().equals("1054"))
					  MAINMENUBAKNAME="bak_1024.png";
				  else
		                 MAINMENUBAKNAME="bak_800.png";
			  }
			  else
			  {
				  // Reached when the width is too large for the earlier ranges, e.g. 960x540:
				  // client 1054 gets bak_1024.png because 540 > 480, and other clients get
				  // bak_800.png.
				  if(GameDef.getClientType().equals("1054"))
				  {
				      if(BaseUtil.getScreenH()<=480)
				          MAINMENUBAKNAME="bak_800.png";
				      else
				    	  MAINMENUBAKNAME="bak_1024.png";
				  }
				  else
				  {
					  MAINMENUBAKNAME="bak_800.png";
				  }
			  }
			  BasePaint.newImage(MAINMENUBAKNAME);
				
		}
    	else
    	{
    		// Clients outside the condition above use one background regardless of screen size.
    		MAINMENUBAKNAME ="background.png";
    		     BasePaint.newImage(MAINMENUBAKNAME);
			
        }	
    }
    
    // 初始化主菜单
    private static void initMainMenu() {
        status = STATUS_MAIN;	// 主菜单
        
        // The three arrays are parallel, and each cmdStr entry serves as both command name and
        // label. runMainMenu branches on these indices, so their order must stay 0 = tutorial, 1 =
        // enter game, 2 = game guide.
        short[] resId1 = new short[] { 3234, 3238, 3236, };
        short[] resId2 = new short[] { 3235, 3233, 3237, };
        String[] cmdStr = { "新手引导", "进入游戏", "游戏引导" };
        
        int btn_w = SCREEN_W / 2 ;
	    
        // Destroys any earlier group of the same name, so repeated calls rebuild the buttons
        // rather than add to them.
        CommandList.destroy(listName, true);
        int fontHeight = UtilAPI.getButtonHeight(1);
        int backSpan = 10;
        int px = (SCREEN_W - btn_w) / 2;
        
        // 按钮组贴底显示
        int realH = (fontHeight+backSpan)*cmdStr.length;
        // With a button height of 40 and a span of 10: realH = 150, buttons start at H-150, H-100
        // and H-50, and the last ends 10 pixels above the bottom.
        int py = BaseUtil.getScreenH() - realH;
        
        CommandList.newCmdGroup(listName);
        for (int i = 0; i < cmdStr.length; i++)
        {
                Command.newCmd(cmdStr[i], 1,resId1[i], resId2[i], cmdStr[i], btn_w);
                
                CommandList.addGroupCmd(listName, cmdStr[i],px, py + i * (fontHeight+backSpan));
                 	    
            
        }
        // "进入游戏" (index 1) is selected by default.
        CommandList.setSelectIdx(listName, 1);
       
        
    }
    
    // 初始重置成--卡顿状态
    public static void initOrCarton() {
        
        // Only the status changes; changeColor and the background keep their current values.
        status = STATUS_CARTON;
    }
    
    // 运行
    public static void run() {
        
        // While a tip is open, no state handler runs; the tip closes once runComTip returns zero
        // or more.
        if(UtilAPI.isTip)	// 有提示
        {
            int tipRet = UtilAPI.runComTip();
            if(tipRet >= 0)
                UtilAPI.setIsTip(false);
        }
        else
        {
            if(status == STATUS_MAIN)
                runMainMenu();
            else if(status == STATUS_EXITTIP)
                runExitTip();
            else if(status == STATUS_CARTON) {
                // Any of the listed key codes, or a touch anywhere inside the screen rectangle,
                // leaves the prompt.
                if (BaseInput.isSingleKeyPressed(131072) ||
                        BaseInput.isSingleKeyPressed(262144) ||
                        BaseInput.isSingleKeyPressed(8192) ||
                        BaseInput.isSingleKeyPressed(16) ||
                        BaseInput.isSingleKeyPressed(32) ||
                        BaseInput.isSingleKeyPressed(64) ||
                        BaseInput.isSingleKeyPressed(128) ||
                        BaseInput.isSingleKeyPressed(256) ||
                        BaseInput.isSingleKeyPressed(512) ||
                        BaseInput.isSingleKeyPressed(1024) ||
                        BaseInput.isSingleKeyPressed(2048) ||
                        BaseInput.isSingleKeyPressed(4096) ||
                        BaseInput.isSingleKeyPressed(4096) ||
                        BaseInput.isSingleKeyPressed(65536) ||
                        BaseInput.isSingleKeyPressed(32768) ||
                        BaseInput.isSingleKeyPressed(16384) ||
                        BaseInput.isPointAction(1,0,0, BaseUtil.getScreenW(), BaseUtil.getScreenH())
                        )
                {
                       // Clears all images held by BaseRes before Carton starts and the page
                       // status switches.
                       BaseRes.clearAllImg();
                       valneRen.game.Carton.init(1);
                       PageMain.setStatus(64);
                }
            }
        }
        
    }
    
    // 运行退出提示
	private static void runExitTip() 
	{
        // Kept in a static field; values of zero or more leave the dialog open.
        exitIdx = UtilAPI.runNormalTip();
        if (exitIdx < 0) {
            exitIdx+=100;
            if (exitIdx == 0)
			{	
	            // Confirm hands control to page status 0 and restarts Logo; return only restores
	            // STATUS_MAIN, reusing the command group that is still alive.
	            PageMain.setStatus(0);
	            Logo.init(1);	// 初始化
	            
	        }else if(exitIdx == 1) {
	            status = STATUS_MAIN;
			}
		}
	}
	
	// 运行主菜单
	private static void runMainMenu() 
    {
        // Opens the exit dialog; clearing input state stops the same press from reaching
        // CommandList.run later in this frame.
        if(BaseInput.isSingleKeyPressed(262144))
        {
            initExitTip();
            BaseInput.clearState();
        }
		// Menu actions run only when the string returned by CommandList.run ends with "2".
		if(CommandList.run(listName, 3).endsWith("2"))
        {
            byte selectIdx = CommandList.getSelectIdx(listName);
            if(selectIdx == 0)//新手引导
            {	
            	CommandList.destroy(listName, true); 
                PageMain.setStatus(3);
                valneRen.game.Freshman.init();
            }
            else if(selectIdx == 1 )	// 进入游戏
            {	
                // All paths go to page status 4 and call Login.init. The two iOS channel ids keep
                // the menu group and pause UC payment, while other channels destroy the group and
                // start channel login.
                String channelID=Properties.getChannelSecondId();
                
                if(channelID.equals("UCZBIOS"))
        		{
                	
                	PageMain.setStatus(4);
                	Login.init();
                	UcPay.onUcPause();
                 }
                else if(channelID.equals("UCDWSGIOS"))
	    		{
                	
                	PageMain.setStatus(4);
                	Login.init();
                	UcPay.onUcPause();
	    		}
                else
    		    {
	        		//渠道登录
                    CommandList.destroy(listName, true);
	    			PageMain.setStatus(4);
	    			Login.init();
	    			UcChannel.startLogin();
    		    }
	    		
       
            }
            
            else if(selectIdx == 2)
            {	// 游戏引导
            	// Like entering the game, but Login.initOption also runs after Login.init.
            	CommandList.destroy(listName, true);
            	
                PageMain.setStatus(4);
                Login.init();
                Login.initOption();
            }
            
        }				
    }
    
    // 设置是否是卡顿状态
    public static void setStartCartonPress(boolean paraStartCartonPress){
    	// Stored for callers only; nothing in this class reads startCartonPress besides its
    	// getter.
    	startCartonPress = paraStartCartonPress;
    }
    
}
