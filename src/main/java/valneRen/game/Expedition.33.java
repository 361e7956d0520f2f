package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Fief;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.comUI.ItemList;

public class Expedition
{
    //远征返回按钮
    static short[] epedMenu_returnBtn;
    static byte expedMenu_labelidx;
    static byte expedMenu_idx;
    /**
     * -1 means no fief is selected yet.
     */
    static int fiefIdx = -1;
    static int attack_itemlen;
    static short[][] garrison_buttonlistTemp;
    static boolean isReqPoint;
    /**
     * -1 means the point list has not been requested yet.
     */
    static int itemlength = -1;
    /**
     * An empty string means no coordinate has been typed yet.
     */
    static String inputStr_X = "";
    static String inputStr_Y = "";

    //远征主菜单
    public static int runExpedMainMenu()
    {
        if(UIHandler.runNewSUIReturn()==0){
            return 0;
        }
        int select = UtilAPI.runButtonSelect();
        if ( select == 0 )
        {
            if( BaseInput.isPointerAction(1,epedMenu_returnBtn[0],epedMenu_returnBtn[1],epedMenu_returnBtn[2],
                    epedMenu_returnBtn[3]) ){
                expedMenu_idx=1;
                UtilAPI.initButtonSelect( epedMenu_returnBtn[0], epedMenu_returnBtn[1], epedMenu_returnBtn[2], epedMenu_returnBtn[3] );
            }
            else if(BaseInput.isSingleKeyPressed(262144)){
                expedMenu_idx=1;
                BaseInput.clearState();
                UtilAPI.initButtonSelect();
            }
            else
            {
                //从返回到左tab
                if( expedMenu_idx == 1 )
                {
                    if( BaseInput.isSingleKeyPressed(1) )
                    {
                        expedMenu_idx = 0;
                        BaseInput.clearState();
                        // Focus goes back to the tab content, and the frame ends here so the same
                        // key is not seen again by the panel.
                        return -1;
                    }
                    else if( BaseInput.isSingleKeyPressed(65536) )
                    {
                        // The confirm key on the return button is turned into select 2 so it takes
                        // the same path as tapping the button.
                        select = 2;
                        BaseInput.clearState();
                    }
                }

                // The tab index is saved before the panel runs so a tab change can be detected; on
                // a change the new tab is only initialised this frame, and its content runs from
                // the next frame.
                byte expedMenu_labelidxTemp = expedMenu_labelidx;

                //滑动
                LablePanel.run( "expedmenu", 3 );
                expedMenu_labelidx = (byte)LablePanel.getSelectIdx( "expedmenu" );
                //绘制左侧
                if( expedMenu_labelidxTemp == expedMenu_labelidx )
                {
                    int result = -1;
                    if( expedMenu_labelidx == 0 )
                    {
                        result = runArmydetail();
                    }
                    else if( expedMenu_labelidx == 1 )
                    {
                        result = runArmyAdjust();
                    }

                    // Only a result of 0 or more from a tab moves focus; -1 leaves it unchanged.
                    if( result >= 0 )
                    {
                        expedMenu_idx = (byte)result;
                    }
                }
                else if( expedMenu_labelidx == 0 )
                {
                    initArmydetail();
                }
                else if( expedMenu_labelidx == 1 )
                {
                    initArmyAdjust();
                }
            }
        }

        if( select == 2 )
        {
            if( expedMenu_idx == 1 )
            {
                //返回
                return 0;
            }
            else
            {
                if( expedMenu_labelidx == 0 )
                {
                    choosedArmyDetail();
                }
                else if( expedMenu_labelidx == 1 )
                {
                    choosedArmyAdjust();
                }
            }
        }

        return -1;
    }

    static int runExpedionMsg(){
        int result = valneRen.gameHD.comUI.CommandList.run( "NewExpedionMsg" );
        if( result == 0 ){
            // Kind 2 with the resource id list is used when PointType is 0, and kind 3 with the
            // thief id list otherwise; PointMenuIdx must be a valid index into whichever list is
            // chosen.
            expedition( (PointType==0)?2:3,
                   GetExpeditonIds(), (PointType==0)?Resource_IDs[PointMenuIdx]:Thief_IDs[PointMenuIdx],
                   (byte)0, (byte)0, (byte)0, -1 );

            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle( 621, "di_联网出征", null ));
        }else if(result == 1){
            isExpedionSucc = false;
        }
        return -1;
    }

    public static int runFiefAdjust()
    {
        if(UIHandler.runNewSUIReturn()==0){
            status = 10;
            return -100;
        }else{
            // A command result ending in "2" means the selected entry was confirmed.
            String result = CommandList.run( "adjust", 3 );
            // Key 262144 jumps to the last command and key 32 to index 1, which is then the
            // returned choice when confirmed.
            if( BaseInput.isSingleKeyPressed(262144) )
            {
                UtilAPI.initButtonSelect();
                CommandList.setSelectIdx( "adjust", CommandList.getCmdNum( "adjust" )-1 );
                BaseInput.clearState();
            }
            else if( BaseInput.isSingleKeyPressed(32) )
            {
                UtilAPI.initButtonSelect();
                CommandList.setSelectIdx( "adjust", 1 );
                BaseInput.clearState();
            }

            if( result.endsWith("2") )
            {
                byte idx = CommandList.getSelectIdx( "adjust" );
                if( idx == 0 )
                {
                    return 0;
                }
                else if( idx == 1 )
                {
                    return 1;
                }
                else if( idx == 2 )
                {
                    // The third entry tears down the command state and returns -100, the same
                    // value used when the screen is closed.
                    Command.destroy();
                    CommandList.destroy();
                    return -100;
                }
                BaseInput.clearState();
            }
        }
        return -1;
    }

    static boolean isShowFilter;
    static byte FilterLv = 0;
    static int runFilter(){
        if(UIHandler.runNewSUIReturn()==0){
            isShowFilter = false;
        }else{
            int result = valneRen.gameHD.comUI.CommandList.run( "PointFilterCmd" );
            if( result == 0 )
            {
                // FilterLv 0 means no level filter, so choosing "all" again only closes the panel.
                if( FilterLv == 0 ){
                    isShowFilter = false;
                }else{
                    FilterLv = 0;
                    Expedition.SetThiefFilter();
                    UtilAPI.initColorArrayFontTip(
                            SentenceExtraction.getSentenceByTitle(2768,"di_筛选全部黄巾成功",null),1);
                    isShowFilter = false;
                }
            }
            else if( result == 1 )
            {
                isShowFilter = false;
            }

            int resultLv = valneRen.gameHD.comUI.CommandList.run("PointFilterTenLvCmd");
            if(resultLv >= 0){
                // Choosing the level already in effect only closes the filter, with no new
                // filtering and no tip; otherwise the level is the command index plus one, so
                // command 2 filters level 3.
                if(FilterLv==(resultLv + 1)){
                    isShowFilter = false;
                }else{
                    FilterLv = (byte)(resultLv + 1);
                    Expedition.SetThiefFilter();
                    UtilAPI.initColorArrayFontTip(
                            SentenceExtraction.getSentenceByTitle(2601,"re_筛选黄巾贼",new String[][]{{"等级",""+FilterLv}}),1);
                    isShowFilter = false;
                }
            }
        }
        return -1;
    }

    static int runGarrison(){
        // A pending tip takes all input until it finishes.
        if(UtilAPI.isTip){
            if(UtilAPI.runComTip()>=0){
                UtilAPI.isTip = false;
            }
        }else{
            if(statusGarrison == 0){
                return runGarrisonMainmenu();
            }else if(statusGarrison == 2){
                runGarrisonInfo();
            }else if(statusGarrison == 6){
                int result = runExped();
                if(result == 0 || result == -100){
                    statusGarrison = 0;
                }else if(result == -100){
                    return -100;
                }
            }
        }
        return -1;
    }

    static int runGarrisonInfo(){
        if(UIHandler.runNewSUIReturn()==0){
            statusGarrison = 0;
        }else{
            int select = UtilAPI.runButtonSelect(); //0：default 1：返回 2：确定
            if( select == 0 ){
                if(GarrisonType == 2){
                    // Mode 3 is passed while the list has focus (Garrison_infoMainidx 0) and mode
                    // 2 while the commands do.
                    int itemidx = valneRen.game.comUI.ItemList.runItemList( "garrisonRes", (Garrison_infoMainidx==0)?3:2 );
                    // An empty list, or stepping past its last item, hands focus to the command
                    // list.
                    if(valneRen.game.comUI.ItemList.getItemNum( "garrisonRes" ) == 0){
                        Garrison_infoMainidx = 1;
                    }else if( itemidx == valneRen.game.comUI.ItemList.getItemNum( "garrisonRes" ) ){
                        Garrison_infoMainidx = 1;
                        BaseInput.clearState();
                    }else if( itemidx <= -100 ){
                        Garrison_infoMainidx = 0;
                        select = 1;
                    }
                    else if( itemidx >= 10000 ){
                        Garrison_infoMainidx = 0;
                        select = 2;
                    }
                }else{
                    if( InfoPanel.run( "garrsion", (Garrison_infoMainidx==0)?3:2 ) == 2 ){
                        Garrison_infoMainidx = 1;
                        BaseInput.clearState();
                    }
                    if(InfoPanel.getPosInfo("garrsion")[3]>=InfoPanel.getPosInfo("garrsion")[7]){
                        Garrison_infoMainidx = 1;
                    }
                }
                if(CommandList.getSelectIdx( "garrison" )==0){
                    if(BaseInput.isSingleKeyPressed( 1)||BaseInput.isSteadyKeyPressed( 1)){
                        Garrison_infoMainidx = 0;
                        BaseInput.clearKeyEvent();
                    }
                }
                if(select != 1){
                    if( BaseInput.isSingleKeyPressed(131072) )
                    {
                        Garrison_infoMainidx = 1;
                        UtilAPI.initButtonSelect();
                        CommandList.setSelectIdx( "garrison", 0 );
                        BaseInput.clearState();
                    }
                    else if( BaseInput.isSingleKeyPressed(262144) )
                    {
                        Garrison_infoMainidx = 1;
                        UtilAPI.initButtonSelect();
                        CommandList.setSelectIdx( "garrison", CommandList.getCmdNum( "garrison" )-1 );
                        BaseInput.clearState();
                    }
                    String result = CommandList.run( "garrison", (Garrison_infoMainidx==0)?2:3 );
                    if(result.endsWith("2")){
                        select = 2;
                    }else if(result.endsWith("1")){
                        Garrison_infoMainidx = 1;
                    }
                }
            }
            if(select == 2){
                if(Garrison_infoMainidx == 1){
                    byte idx = CommandList.getSelectIdx( "garrison" );
                    if(idx == 0){
                        if(GarrisonType == 0){
                            // Only the king of the captured fief goes straight to the expedition
                            // screen; anyone else first triggers a social info request over the
                            // network.
                            if( Role.getName().equals( CaptureInfo_King ) ){
                                initExped( null, 6, CaptureInfo_FiefID, CaptureInfo_FiefName );
                                statusGarrison = 6;
                            }else{
                                setHatePeo( 0 );
                                FriendManage.reqSocialInfo( 2 );
                                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle( 55, "di_联网获取信息",null ));
                            }
                        }
                        else if(GarrisonType == 1){
                            initExped( null, 5, CityInfo_CityID, CityInfo_CityName );
                            statusGarrison = 6;
                        }else if(GarrisonType == 2){
                            initExped( null, 7, ResourceInfo_IDs, ResourceInfo_Name );
                            statusGarrison = 6;
                        }
                    }else if(idx == 1){
                        statusGarrison = 0;
                    }
                }
            }
        }
        return -1;
    }

    static int runGarrisonMainmenu(){
        if(valneRen.gameHD.UtilAPI.runCloseButton()==0){
            return -100;
        }else{
            // When the count of city ids changes, the label 2, type 4 list is rebuilt so it
            // matches the current cities.
            if(Garrison_LabelIdx == 2&&garrison_type == 4){
                if(garrison_itemlen != valneRen.data.City.getCurIds().length){
                    attack_itemlen = -1;
                    initGarrisonMenuData(4,1);
                    initGarrisonMenuPanel();
                }
            }
            boolean isEnter = false;
            int select = UtilAPI.runButtonSelect();
            if( select == 0){
                byte garrison_labelidxTemp = Garrison_LabelIdx;
                LablePanel.run( "garrison", 3 );
                Garrison_LabelIdx = (byte)LablePanel.getSelectIdx( "garrison" );
                if( BaseInput.isSingleKeyPressed(262144) )
                {
                    Garrison_MenuIdx = (byte)garrison_buttonlistTemp.length;
                    UtilAPI.initButtonSelect();
                    BaseInput.clearState();
                }
                if(garrison_labelidxTemp == Garrison_LabelIdx){
                    int result = runGarrisonMenuPanel();
                    if(result == 1){
                        Garrison_MenuIdx = 1;
                    }else if(result == 0){
                        Garrison_MenuIdx = 0;
                    }
                }else{
                    // Each label loads its own data kind: label 0 loads kind 0, 1 loads 2, 2 loads
                    // 3, 3 loads 5, and 4 loads 6.
                    if(Garrison_LabelIdx == 0){
                        initGarrisonMenuData(0,1);
                    }else if(Garrison_LabelIdx == 1){
                        initGarrisonMenuData(2,1);
                    }else if(Garrison_LabelIdx == 2){
                        initGarrisonMenuData(3,1);
                    }else if(Garrison_LabelIdx == 3){
                        initGarrisonMenuData(5,1);
                    }else if(Garrison_LabelIdx == 4){
                        initGarrisonMenuData(6,1);
                    }
                    initGarrisonMenuPanel();
                }

                if(Garrison_MenuIdx == 0){
                    BaseInput.clearKeyEvent();
                }

                // runButtonlist gets the button index, one less than Garrison_MenuIdx, because
                // index 0 of Garrison_MenuIdx is the list; results of 100 or more mean confirm, so
                // 102 gives Garrison_MenuIdx 3 and enters it, and -100 or less only moves focus,
                // so -101 gives 2.
                int result = runButtonlist(Garrison_MenuIdx-1, garrison_buttonlistTemp);
                if( result >= 100 )
                {
                    Garrison_MenuIdx = (byte)(result-100+1);
                    isEnter = true;
                }
                else if( result <= -100 )
                {
                    Garrison_MenuIdx = (byte)(-result-100+1);
                }
                else if(result == -1){
                    Garrison_MenuIdx = (byte)(0);
                }
                else if( result == garrison_buttonlistTemp.length )
                {
                    Garrison_MenuIdx = (byte)garrison_buttonlistTemp.length;
                }
                else
                {
                    Garrison_MenuIdx = (byte)(result+1);
                }

            }
            String resultStr = BaseInput.getText( "cityFief" );
            if(!resultStr.equals( "" )&&BaseUtil.isDigital( resultStr )&&pageMax!=0)
            {
                if( resultStr.equals( pageCur+"" ) == false )
                {
                    int value = BaseUtil.intValue( resultStr );
                    if( value >= 1 && value <= pageMax )
                    {
                        String name = valneRen.data.City.getNames( Fief.getCityId( fiefIdx ) );
                        setFiefListExport( 1 );
                        reqCityFiefList( name, value );
                        // A length of -1 marks the list as loading, which shows the hourglass
                        // below until new data arrives.
                        garrison_itemlen = -1;
                        BaseInput.clearText( "cityFief" );
                    }
                }
            }
            if(select ==2||isEnter){
                if(Garrison_MenuIdx == 0){
                    choosedGarrsionMenu();
                }else if(Garrison_MenuIdx == garrison_buttonlistTemp.length){
                    BaseInput.clearState();
                    return 0;
                }else if(Garrison_MenuIdx == 1){
                    // The first button switches between paired views: type 0 with 1, and type 3
                    // with 4.
                    if(garrison_type == 0)
                        initGarrisonMenuData(1,1);
                    else if(garrison_type == 1)
                        initGarrisonMenuData(0,1);
                    else if(garrison_type == 3)
                        initGarrisonMenuData(4,1);
                    else if(garrison_type == 4)
                        initGarrisonMenuData(3,1);
                    initGarrisonMenuPanel();
                    BaseInput.clearState();
                    return -1;
                }else if(garrison_type == 1){
                    if(Garrison_MenuIdx == 2){
                        BaseInput.showText( "cityFief", SentenceExtraction.getSentenceByTitle( 115, "di_标题输入页码", null ), pageCur+"", 0, 1, 5, 1, false );
                    }else if(Garrison_MenuIdx == 3){
                        if(pageCur>1){
                            String name = valneRen.data.City.getNames( Fief.getCityId( fiefIdx ) );
                            setFiefListExport( 1 );
                            reqCityFiefList( name, pageCur-1 );
                            garrison_itemlen = -1;
                        }
                        //左翻页
                    }else if(Garrison_MenuIdx == 4){
                        if(pageCur<pageMax){
                            String name = valneRen.data.City.getNames( Fief.getCityId( fiefIdx ) );
                            setFiefListExport( 1 );
                            reqCityFiefList( name, pageCur+1 );
                            garrison_itemlen = -1;
                        }
                        //右翻页
                    }
                }
            }
            if(garrison_itemlen<0){
                UtilAPI.showHourGlass();
            }
        }
        return -1;
    }

    static int runGarrisonMenuPanel(){
        garrison_itemidx = valneRen.game.comUI.ItemList.runItemList( "garrsion", (Garrison_MenuIdx==0)?3:2 );
        // The list encodes a confirm as 10000 plus the item index, so 10003 confirms item 3.
        if( garrison_itemidx >= 10000 )
        {
            garrison_itemidx -= 10000;
            choosedGarrsionMenu();
            BaseInput.clearState();
        }
        else if( garrison_itemidx <= -100 )
        {
            // Values of -100 or less move focus out of the list, and the item index is kept; -102
            // keeps item 2 selected and returns 0.
            garrison_itemidx = -garrison_itemidx-100;
            BaseInput.clearState();
            return 0;
        }
        else if( garrison_itemidx == garrison_itemlen && garrison_itemlen>0)
        {
            BaseInput.clearState();
            return 1;
        }
        else if(Garrison_MenuIdx==0&&garrison_itemlen<=0)
        {
            BaseInput.clearState();
            return 1;
        }else if(garrison_itemidx == -1){
            garrison_itemidx = 0;
        }
        return -1;
    }

    public static int runInputzuobiao(){
        if(UIHandler.runNewSUIReturn()==0)
        {
            return 0;
        }
        String temp1 = BaseInput.getText( "zuobiao_inputX" );
        String temp2 = BaseInput.getText( "zuobiao_inputY" );
        // Typed text is taken only when it is non-empty and changed, and each change asks for a
        // redraw.
        if(!temp1.equals( "" )&&!temp1.equals( inputStr_X )){
            inputStr_X = temp1;
            UIHandler.isDrawAlph = true;
        }
        if(!temp2.equals( "" )&&!temp2.equals( inputStr_Y )){
            inputStr_Y = temp2;
            UIHandler.isDrawAlph = true;
        }
        // Key 131072 jumps the selection to confirm (index 2), and key 262144 jumps it to the last
        // command.
        if( BaseInput.isSingleKeyPressed(131072) )
        {
            UtilAPI.initButtonSelect();
            CommandList.setSelectIdx( "inputzuobiaocom", 2 );
            BaseInput.clearState();
        }
        else if( BaseInput.isSingleKeyPressed(262144) )
        {
            UtilAPI.initButtonSelect();
            CommandList.setSelectIdx( "inputzuobiaocom", CommandList.getCmdNum( "inputzuobiaocom" )-1 );
            BaseInput.clearState();
        }
        String resultStrInput = CommandList.run( "inputzuobiaocom", 3 );
        // On platform 3 both fields are read again, using the current text as the default.
        if( BaseExt.getCurPatForm() == 3 )
        {
            inputStr_X = BaseInput.getText( "zuobiao_inputX", inputStr_X );
            inputStr_Y = BaseInput.getText( "zuobiao_inputY", inputStr_Y );
        }
        if( resultStrInput.endsWith("2") )
        {
            byte idx = CommandList.getSelectIdx( "inputzuobiaocom" );
            if( idx == 0 )
            {
                BaseInput.showText( BaseExt.getCurPatForm()==3?1:0, "zuobiao_inputX",
                        SentenceExtraction.getSentenceByTitle( 610, "di_提示输入坐标", null ), inputStr_X, 0, 0, 3, 1, false );
            }
            else if( idx == 1 )
            {
                BaseInput.showText( BaseExt.getCurPatForm()==3?1:0, "zuobiao_inputY",
                        SentenceExtraction.getSentenceByTitle( 610, "di_提示输入坐标", null ), inputStr_Y, 0, 0, 3, 1, false );
            }
            else if( idx == 3 )
            {
                CommandList.destroy( "inputzuobiaocom", true );
                return 0;
            }
            else if(idx == 2){
                if(BaseUtil.isDigital( inputStr_X )&&BaseUtil.isDigital( inputStr_Y )){
                    int x = BaseUtil.intValue( inputStr_X );
                    int y = BaseUtil.intValue( inputStr_Y );
                    // Both coordinates must lie within 0 to the map maximum inclusive; out of
                    // range shows a tip and keeps the dialog open, while non-numeric input shows a
                    // tip and closes it.
                    if(x<0||y<0||x>MAP_UNIT_MAX_X||y>MAP_UNIT_MAX_Y ){
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(608,"di_提示坐标超出",null),1);
                        return -1;
                    }
                    PointCityX = x;
                    PointCityY = y;
                    if( PointType == 0 )
                    {
                        reqResourceList( PointCityX, PointCityY );
                    }
                    else if( PointType == 1 )
                    {
                        reqThiefList( PointCityX, PointCityY );
                    }
                    // The point list is emptied and marked as requested before the reply arrives,
                    // so stale entries are never shown with the new coordinates.
                    itemlength = 0;
                    ItemList.delAllItem("point");
                    isReqPoint = true;
                    return 0;
                }else{
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(609,"di_提示坐标不法",null));
                    return 0;
                }
            }
        }
        return -1;
    }

    public static int MAP_UNIT_MAX_X;
    public static int MAP_UNIT_MAX_Y;

    public static int status;

    static boolean isExpedionSucc;

    static int statusGarrison;

    static int PointCityX;
    static int PointCityY;
    static int garrison_itemidx;
    static int garrison_itemlen;
    static int garrison_type;

    static byte GarrisonType;
    static long CaptureInfo_FiefID;
    static byte Garrison_LabelIdx;
    static byte Garrison_MenuIdx;
    static long CityInfo_CityID;
    static String CityInfo_CityName;
    
    static int PointType;
    static int PointMenuIdx;
    static String CaptureInfo_FiefName;
    static long ResourceInfo_IDs;
    static String ResourceInfo_Name;
    static int pageCur;
    static int pageMax;
    static byte Garrison_infoMainidx;
    static String CaptureInfo_King;

    static long[] Resource_IDs;
    static long[] Thief_IDs;
}
