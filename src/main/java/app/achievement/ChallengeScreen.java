/*
 * Shows a siege challenge screen: init stores ranking data and both texts, then lays out a back
 * button, a bar of five tabs and a summary popup above the bar. drawScreen runs every frame,
 * drawing the background, a countdown to endTime and the tabs, then either the summary popup or
 * the panel of the selected tab. handleInput records which target a press lands on in pressedTab,
 * then acts on it when runButtonSelect reports 2: the back button returns 0, and a tab opens and
 * initialises its panel. It then passes input to the open panel, which closes itself by returning
 * 0. All state is static and shared, so init must run before the other two methods read its
 * arrays.
 */
package app.achievement;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;

/**
 * This file draws and handles the siege challenge screen.
 */
public class ChallengeScreen {

    /** 返回按钮图片和碰撞区域 [x, y, w, h, imgId]. */
    public static int[] backButtonRect;

    /** 页签标题数组. */
    public static String[] titles;

    /** 页签矩形数组. */
    public static short[][] tabRects;

    /** 标签页区域. */
    public static short[] tabBarRect;

    /** 弹窗区域. */
    public static short[] popupRect;

    /** 活动结束时间. */
    public static long endTime;

    /** 排行条目的序号. */
    public static long[] ids;

    /** 排行条目的名字. */
    public static String[] names;

    /** 国家归属. */
    public static String[] countries;

    /** 城池数. */
    public static short[] values;

    /** 赛季奖励页的文本. */
    public static String rewardText;

    /** 赛季规则页的文本. */
    public static String ruleText;

    /**
     * Value of selectedTab while no panel is open, which makes drawScreen show the summary popup
     * instead.
     */
    public static final int TAB_NONE = -1;

    /**
     * Tab values match the order of titles and of tabRects, so the tab at index i opens the panel
     * with value i.
     */
    public static final int TAB_CITY = 0;

    public static final int TAB_TASK = 1;

    public static final int TAB_COUNTRY = 2;

    public static final int TAB_SEASON_REWARD = 3;

    public static final int TAB_SEASON_RULE = 4;

    /**
     * Set by handleInput when a press on a tab is released, and put back to TAB_NONE when that
     * panel's handler returns 0.
     */
    public static int selectedTab = TAB_NONE;

    /** 按下的目标: 1 为返回按钮, 10 起为页签序号加 10. */
    public static int pressedTab = TAB_NONE;

    /**
     * 绘制攻城战玩法界面
     */
    public static void drawScreen() {
        // Sizes are read every frame, so the layout follows the current screen.
        int screenW = BaseUtil.getScreenW();
        int screenH = BaseUtil.getScreenH();
        int fontHeight = UIHandler.FontH;
        // 绘制背景和标题图
        int resW = BaseRes.getResWidth(12659, 0);
        int resH = BaseRes.getResHeight(12659, 0);
        BaseRes.drawPng(12659, (screenW - resW) / 2, (screenH - resH) / 2, 0);

        resW = BaseRes.getResWidth(12661, 0);
        resH = BaseRes.getResHeight(12661, 0);
        int titleX = (screenW - resW) / 2;
        // The title image is centred horizontally and starts 30 pixels above the top edge.
        int titleY = -30;

        BaseRes.drawPng(12661, titleX, titleY, 0);
        long curTime = PageMain.getCurTime();
        long remaining = endTime - curTime;
        String remainText = "";
        // Clamped so that a finished event shows zero time instead of a negative count.
        if (remaining < 0L) {
            remaining = 0L;
        }
        // Integer division drops the part below 1000, so 90500 becomes 90 before it is formatted
        // as a clock.
        remaining = remaining / 1000L;
        remainText = UtilAPI.secondToClockType(remaining);
        remainText += "后结束";
        int len = BasePaint.getStringWidth(remainText);
        // The countdown is centred on the title image, 45 pixels above its bottom edge.
        UtilAPI.drawStokeText(remainText, titleX + (resW - len) / 2, titleY + resH - 45, 65535,
                0, 0);

        // 绘制标签页
        int count = ChallengeScreen.tabRects.length;
        BasePaint.setColor(16777215);
        UtilAPI.drawBox(19, tabBarRect[0], tabBarRect[1], tabBarRect[2],
                tabBarRect[3]);
        // titles is read with the same index as tabRects, and init builds both arrays with the
        // same length.
        for (int i = 0; i < count; i++) {
            short[] r = ChallengeScreen.tabRects[i];
            // Rects hold x, y, width and height, so tabW and tabH are sizes, not corner points.
            int tabX = r[0];
            int tabY = r[1];
            int tabW = r[2];
            int tabH = r[3];
            UtilAPI.drawBox(31, tabX, tabY, tabW, tabH);
            if (i == ChallengeScreen.selectedTab) {
                // The selected tab gets an inner box inset 4 pixels on each side, so its width and
                // height each shrink by 8.
                UtilAPI.drawBox(16, tabX + 4, tabY + 4, tabW - 8, tabH - 8);
            }
            String title = ChallengeScreen.titles[i];
            int l = BasePaint.getStringWidth(title);
            // Centres the title, so a width of 60 in a 120-wide tab starts 30 pixels in.
            BasePaint.drawString(title, tabX + (tabW - l) / 2, tabY + (tabH - fontHeight) / 2, 0);
            // 任务达成时在标签右上角绘制提示图标
            if ((i == 0 && CountryTaskData.cityTaskDone)
                    || (i == 1 && CountryTaskData.dongZhuoTaskDone)
                    || (i == 2 && CountryTaskData.figRankTaskDone)) {
                // The badge is centred on the tab's top-right corner: tabX + tabW minus half its
                // width, minus 1, and tabY minus half its height.
                BaseRes.drawPng(10691, tabX + tabW - BaseRes.getResWidth(10691, 0) / 2 - 1,
                        tabY - BaseRes.getResHeight(10691, 0) / 2, 0);
            }
        }

        // 绘制弹窗页
        if (ChallengeScreen.selectedTab == TAB_NONE) {
            // popupRect is set by init as a 200-high band just above the tab bar.
            int popupX = popupRect[0];
            int popupY = popupRect[1];
            int popupW = popupRect[2];
            int popupH = popupRect[3];
            UtilAPI.drawBox(19, popupX, popupY, popupW, popupH);
            // 判断是否显示双国哪国多 还是显示TOP5
            boolean isAll = true;
            String[] guoList = new String[] {
                    SentenceExtraction.getSentenceByTitle(3195, "di_国盟", null),
                    SentenceExtraction.getSentenceByTitle(1965, "di_国秦", null) };
            for (int i = 0, n = ChallengeScreen.countries.length; i < n; i++) {
                boolean isContain = false;
                for (int j = 0; j < guoList.length; j++) {
                    if (guoList[j].equals(ChallengeScreen.countries[i])) {
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) {
                    isAll = false;
                    break;
                }
            }
            String cityLabel = SentenceExtraction.getSentenceByTitle(148, "di_城池", null) + ":";
            if (isAll) {
                short[] img = new short[] {
                        12663, 12662 };
                // Entries default to 0, so a country with no matching entry shows 0 cities; only
                // its first matching entry is used.
                int[] vs = new int[2];
                for (int i = 0; i < 2; i++) {
                    String s = guoList[i];
                    for (int j = 0; j < ChallengeScreen.countries.length; j++) {
                        if (s.equals(ChallengeScreen.countries[j])) {
                            vs[i] = ChallengeScreen.values[j];
                            break;
                        }
                    }
                }
                resW = BaseRes.getResWidth(img[0], 0);
                resH = BaseRes.getResHeight(img[0], 0);
                int iconX = popupX + 100;
                // Centres the icon together with 30 extra pixels of height, and the city label is
                // drawn 30 pixels above the icon's bottom.
                int iconY = popupY + (popupH - resH - 30) / 2;
                for (int i = 0; i < 2; i++) {
                    BaseRes.drawPng(img[i], iconX, iconY, 0);
                    String label = cityLabel + vs[i];
                    int labelW = BasePaint.getStringWidth(label);
                    BasePaint.drawString(label, iconX + (resW - labelW) / 2, iconY
                            + resH - 30, 0);
                    // After the first icon, iconX moves so the two icons sit
                    // 100 in from each side.
                    iconX = popupX + popupW - resW - 100;
                }
                // The first icon's height is kept because resW and resH are reused for the middle
                // image.
                int iconH = resH;
                img = new short[] {
                        12664 };
                resW = BaseRes.getResWidth(img[0], 0);
                resH = BaseRes.getResHeight(img[0], 0);
                // The middle image is centred horizontally in the popup and vertically on the two
                // country icons.
                BaseRes.drawPng(img[0], popupX + (popupW - resW) / 2,
                        iconY + (iconH - resH) / 2, 0);
            } else {
                // Otherwise shows at most five entries, ordered from the most cities down.
                int num = ChallengeScreen.names.length;
                if (num > 5) {
                    num = 5;
                }
                String[] ns = new String[num];
                String[] cs = new String[num];
                short[] vs = new short[num];
                short[] indexs = new short[num];
                for (int i = 0; i < num; i++) {
                    // Slots start at -1 so that index 0 is not treated as already taken before it
                    // is picked.
                    indexs[i] = -1;
                }
                for (int i = 0; i < num; i++) {
                    // Each pass takes the largest value among the indexes not yet taken, and >=
                    // sends ties to the later index. For values {3, 7, 7} the passes pick 2, then
                    // 1, then 0.
                    int bestIndex = 0;
                    short bestValue = 0;
                    // names and countries are read at bestIndex, so they must be at least as long
                    // as values.
                    for (int j = 0; j < ChallengeScreen.values.length; j++) {
                        short v = ChallengeScreen.values[j];
                        int index = BaseMath.isContains(j, indexs);
                        if (index < 0 && v >= bestValue) {
                            bestIndex = j;
                            bestValue = v;
                        }
                    }
                    indexs[i] = (short) bestIndex;
                    ns[i] = ChallengeScreen.names[bestIndex];
                    cs[i] = ChallengeScreen.countries[bestIndex];
                    vs[i] = ChallengeScreen.values[bestIndex];
                }
                // The name column is at least 90 wide and grows to the longest shown name, so the
                // city counts line up.
                int nameColW = 90;
                for (int i = 0; i < num; i++) {
                    int l = BasePaint.getStringWidth(ns[i]);
                    if (nameColW < l) {
                        nameColW = l;
                    }
                }
                short[] img = new short[] {
                        12889, 12890, 12891 };
                resW = BaseRes.getResWidth(img[0], 0);
                resH = BaseRes.getResHeight(img[0], 0);
                int rowX = popupX + 200;
                // Centres num rows of height resH. For example, a height of 200 with resH 36 and 5
                // rows gives popupY + 10.
                int rowY = popupY + (popupH - resH * num) / 2;
                for (int i = 0; i < num; i++) {
                    String c = cs[i];
                    String n = ns[i];
                    short v = vs[i];
                    // Countries other than the two named ones use img[2]; the two named ones use
                    // the image at their position in guoList.
                    short p = img[2];
                    for (int j = 0; j < 2; j++) {
                        if (c.equals(guoList[j])) {
                            p = img[j];
                            break;
                        }
                    }
                    BaseRes.drawPng(p, rowX, rowY, 0);
                    int l = BasePaint.getStringWidth(c);
                    // The country name is centred on the row image, and the player name follows 2
                    // pixels to its right.
                    BasePaint.drawString(c, rowX + (resW - l) / 2, rowY
                            + (resH - fontHeight) / 2, 0);
                    BasePaint.drawString(n, rowX + resW + 2, rowY
                            + (resH - fontHeight) / 2, 0);
                    // The city count starts 20 pixels after the name column.
                    BasePaint.drawString(cityLabel + v, rowX + resW + 2 + nameColW + 20, rowY
                            + (resH - fontHeight) / 2, 0);
                    rowX = popupX + 200;
                    // Rows are stacked with no gap, each as tall as the row image.
                    rowY += resH;
                }
            }
        } else if (ChallengeScreen.selectedTab == TAB_CITY) {
            // With a tab selected, its panel is drawn instead of the summary popup.
            CityPoolAchievementPage.drawPanel();
        } else if (selectedTab == TAB_TASK) {
            TaskPanel.drawPanel();
        } else if (selectedTab == TAB_COUNTRY) {
            CountryRewardPage.draw();
        } else if (selectedTab == TAB_SEASON_REWARD) {
            ScrollTextPanelA.draw();
        } else if (selectedTab == TAB_SEASON_RULE) {
            ScrollTextPanelB.draw();
        }

        // 绘制返回按钮
        BaseRes.drawPng(backButtonRect[4], backButtonRect[0], backButtonRect[1], 0);
    }

    /**
     * 初始化
     *
     * @param endTime 活动结束时间
     * @param ids 排行条目的序号
     * @param names 排行条目的名字
     * @param countries 国家归属
     * @param values 城池数
     * @param rewardText 赛季奖励页的文本
     * @param ruleText 赛季规则页的文本
     */
    public static void init(long endTime, long[] ids, String[] names,
            String[] countries, short[] values, String rewardText, String ruleText) {
        // The arrays are kept as given and are read by drawScreen on every frame.
        ChallengeScreen.endTime = endTime;
        ChallengeScreen.ids = ids;
        ChallengeScreen.names = names;
        ChallengeScreen.countries = countries;
        ChallengeScreen.values = values;
        ChallengeScreen.rewardText = rewardText;
        ChallengeScreen.ruleText = ruleText;

        int screenW = BaseUtil.getScreenW();
        int screenH = BaseUtil.getScreenH();
        int backW = BaseRes.getResWidth(12669, 0);
        int backH = BaseRes.getResHeight(12669, 0);
        // The back button sits 20 pixels from the top and right edges, laid out as x, y, w, h and
        // image, as drawScreen and handleInput expect.
        ChallengeScreen.backButtonRect = (new int[] { screenW - backW - 20, 20, backW,
                backH, 12669 });

        // Five tabs 120 wide with gaps of 10 take 5*120+4*10 = 640, so the row is centred. The bar
        // below is 10 larger on each side (660 by 60).
        short tabX = (short) ((screenW - 640) / 2);
        short tabY = (short) (screenH - 100);
        // On short screens the bar moves up: a height of 500 gives 420+40-40 = 420, while 720
        // gives the usual 720-100 = 620.
        if (screenH < 600) {
            tabY = (short) (420 + (screenH - 420) / 2 - 40);
        }
        ChallengeScreen.tabBarRect = (new short[] { (short) (tabX - 10),
                (short) (tabY - 10), 660, 60 });
        ChallengeScreen.titles = (new String[] {
                SentenceExtraction.getSentenceByTitle(3196, "di_国家大势", null),
                SentenceExtraction.getSentenceByTitle(3197, "di_国家任务", null),
                SentenceExtraction.getSentenceByTitle(3198, "di_每日援助", null),
                SentenceExtraction.getSentenceByTitle(3199, "di_赛季奖励", null),
                SentenceExtraction.getSentenceByTitle(3200, "di_赛季规则", null) });
        int count = ChallengeScreen.titles.length;
        ChallengeScreen.tabRects = new short[count][];
        for (int i = 0; i < count; i++) {
            short[] target = new short[] { tabX, tabY, 120,
                    40 };
            ChallengeScreen.tabRects[i] = target;
            // Each tab starts 130 pixels after the previous one.
            tabX += 120 + 10;
        }
        short[] shorts = new short[4];
        shorts[0] = ChallengeScreen.tabBarRect[0];
        // The popup has the bar's x and width, is 200 high and ends 2 pixels above the bar.
        shorts[1] = (short) (ChallengeScreen.tabBarRect[1] - 200 - 2);
        shorts[2] = ChallengeScreen.tabBarRect[2];
        shorts[3] = 200;
        ChallengeScreen.popupRect = shorts;
        selectedTab = TAB_NONE;
        // pressedTab is set to 0, which is neither 1 nor 10 or above, so a release with nothing
        // pressed does nothing.
        pressedTab = TAB_CITY;
        selectedTab = TAB_NONE;
    }

    /**
     * 按键处理
     *
     * @return int 0 返回主界面
     */
    public static int handleInput() {
        // 处理有阻断层
        if (UtilAPI.isHaveTip()) {
            // While a tip is showing, only the tip runs; the screen stays open and the open panel
            // gets no input.
            UtilAPI.runComTip();
            return -1;
        }

        // 处理点击
        int tips = UtilAPI.runButtonSelect();
        // A result of 0 is treated as a new press, and 2 as the moment to act on the target
        // recorded for it.
        if (tips == 0) {
            // Cleared first, so a press that misses every target does nothing when it is released.
            pressedTab = TAB_CITY;
            // The back button is tested before the tabs, so it wins where they overlap.
            if (BaseInput.isPointerAction(1, ChallengeScreen.backButtonRect[0],
                    ChallengeScreen.backButtonRect[1],
                    ChallengeScreen.backButtonRect[2],
                    ChallengeScreen.backButtonRect[3])) {
                UtilAPI.initButtonSelect(ChallengeScreen.backButtonRect[0],
                        ChallengeScreen.backButtonRect[1],
                        ChallengeScreen.backButtonRect[2],
                        ChallengeScreen.backButtonRect[3]);
                pressedTab = 1;
            } else {
                for (int i = 0, n = tabRects.length; i < n; i++) {
                    short[] r = tabRects[i];
                    if (BaseInput.isPointerAction(1, r[0], r[1], r[2], r[3])) {
                        UtilAPI.initButtonSelect(r[0], r[1], r[2], r[3]);
                        // Tabs are stored as index plus 10 to keep them apart from the back
                        // button's 1; the third tab gives 12.
                        pressedTab = 10 + i;
                        break;
                    }
                }
            }
        } else if (tips == 2) {
            if (pressedTab == 1) {
                // Returning 0 tells the caller to leave this screen.
                return 0;
            }
            if (pressedTab >= 10) {
                int index = pressedTab - 10;
                // Tapping the tab that is already open does not initialise its panel again, so the
                // panel keeps its state.
                if (selectedTab != index) {
                    selectedTab = index;
                    if (selectedTab == TAB_CITY) {
                        CityPoolAchievementPage.initLayout();
                    } else if (selectedTab == TAB_TASK) {
                        TaskPanel.initLayout();
                    } else if (selectedTab == TAB_COUNTRY) {
                        CountryRewardPage.initLayout();
                    } else if (selectedTab == TAB_SEASON_REWARD) {
                        // The two text tabs get the texts stored by init.
                        ScrollTextPanelA.init(rewardText);
                    } else if (selectedTab == TAB_SEASON_RULE) {
                        ScrollTextPanelB.init(ruleText);
                    }
                }
            }
        }

        // Runs on every call after the click handling; a panel whose handler returns 0 closes, and
        // the summary popup comes back.
        if (selectedTab == TAB_CITY) {
            if (CityPoolAchievementPage.update() == 0) {
                selectedTab = TAB_NONE;
            }
        } else if (selectedTab == TAB_TASK) {
            if (TaskPanel.updatePanel() == 0) {
                selectedTab = TAB_NONE;
            }
        } else if (selectedTab == TAB_COUNTRY) {
            if (CountryRewardPage.pollLoadState() == 0) {
                selectedTab = TAB_NONE;
            }
        } else if (selectedTab == TAB_SEASON_REWARD) {
            if (ScrollTextPanelA.handleInput() == 0) {
                selectedTab = TAB_NONE;
            }
        } else if (selectedTab == TAB_SEASON_RULE) {
            if (ScrollTextPanelB.handleInput() == 0) {
                selectedTab = TAB_NONE;
            }
        }
        // Every path except the back button returns -1, which keeps the screen open.
        return -1;
    }
}
