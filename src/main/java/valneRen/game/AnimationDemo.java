/*
 * Draws one caption for the animation demo page; a pointer action anywhere on the screen sets the
 * main page status to 4, runs the empty enter hook, resets the account-bind layout and clears
 * input so the tap is not handled again.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.TextRes;

/**
 * 动画演示入口页面。
 */
public class AnimationDemo {
    /** 绘制动画演示页面。 */
    public static void drawDemo() {
        BasePaint.setColor(0);
        BasePaint.drawString(TextRes.getText(594, "di_动画演示", null), 100, 100, 0);
    }

    /** 处理动画演示页面输入。 */
    public static void handleDemoInput() {
        if (BaseInput.isPointerAction(1, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH())) {
            PageMain.setStatus( 4);
            onEnter();
            AccountBindPage.resetScreenLayout();
            BaseInput.clearState();
        }
    }

    public static void onEnter() {
    }

    public static void onExit() {
    }

}
