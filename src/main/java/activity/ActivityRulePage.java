/*
 * Shows a modal activity-rules dialog with up to three titled sections (content, guide, reward) in
 * a scrollable text area, plus a close button. setRuleText must run first. It stores the texts,
 * lays out the centered panel and the close button, recreates the named InfoPanel viewport and
 * measures the total text height for the scrollbar. drawRuleDialog then paints each frame from
 * that shared static state. handleInput returns 0 to close the dialog, or -1 to keep it open while
 * passing other presses to the panel for scrolling.
 */
package activity;


import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import valneRen.data.SentenceExtraction;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.InfoPanel;


public class ActivityRulePage {
    public static String contentText = "";//活动内容
    public static String guideText = "";//活动指引
    public static String rewardText = "";//活动奖励
    public static String[] ruleLines; // 缓存字符串
    public static int[] lineHeights; // 缓存高度
    public static int[] panelRect;
    public static int[] closeButtonRect;
    public static int buttonState;
    /**
     * Key of the InfoPanel viewport; setup, drawing and input must all use this same key.
     */
    public static final String showRuleDec = "showRuleDec";

    //标题
    public static String contentTitle = "【活动内容】";
    public static String guideTitle = "【活动指引】";
    public static String rewardTitle = "【活动奖励】";


    public static void drawRuleDialog() {
        // 1. 绘制背景遮罩
        BasePaint.fillAlphaRect(0x000000, 50, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());

        // 2. 获取滚动区域的实时坐标（VerticalPanelCache 是用于计算文本坐标的逻辑容器）
        short[] r = InfoPanel.getPosInfo(showRuleDec);
        short vX = r[0];
        short vY = r[1];
        short vW = r[2];
        short vH = r[3];
        // Index 5 of the position info is read as the current scroll offset.
        short vCurrentY = r[5];

        // 3. 绘制外框（使用 panelRect 指定的整体范围）
        UtilAPI.drawBox(27, panelRect[0], panelRect[1], panelRect[2], panelRect[3]);

        // 4. 绘制标题图片
        int titleW = BaseRes.getResWidth(8313, 0);
        // The title is centered horizontally in the panel, and vertically in the band between the
        // panel top and the viewport top; e.g. panel top 0, viewport top 50 and a title 30 high
        // give y = 10.
        int titleH = BaseRes.getResHeight(8313, 0);
        // 标题居中绘制
        BaseRes.drawPng(8313,
                panelRect[0] + (panelRect[2] - titleW) / 2,
                panelRect[1] + (vY - panelRect[1] - titleH) / 2,
                0);

        UtilAPI.drawBox(5, vX - 5, vY - 5, vW + 20 + 10, vH + 10);


        // 5. 绘制文本（带裁剪区域逻辑）
        // 计算裁剪区域：宽度+滚动条宽度，高度不变
        int clipW = vW + (InfoPanel.drawScroll(showRuleDec, vX + vW, vY + 5, vH - 10) ? 0 : 20);

        // 设置裁剪 Clip
        int[] oldClip = BasePaint.getClip();
        BasePaint.setClip(vX, vY, clipW, vH);

        // Text starts above the viewport by the scroll offset, and each paint call returns the y
        // below what it drew, so the sections stack; the clip hides lines scrolled out of view.
        int drawY = vY - vCurrentY;
        // Sections are skipped under the same empty-string tests setRuleText used to build
        // fullText, so the drawn height matches the measured scroll range.
        if (!contentText.equals("")) {
            drawY = valneRen.gameHD.UtilAPI.paintStrInLimitWidth(contentTitle, vX, drawY, clipW, 2, 65280, true);
            drawY = valneRen.gameHD.UtilAPI.paintStrInLimitWidth(contentText, vX, drawY, clipW, 2, 16777215, true);
        }
        if (!guideText.equals("")) {
            drawY = valneRen.gameHD.UtilAPI.paintStrInLimitWidth(guideTitle, vX, drawY, clipW, 2, 65280, true);
            drawY = valneRen.gameHD.UtilAPI.paintStrInLimitWidth(guideText, vX, drawY, clipW, 2, 16777215, true);
        }
        if (!rewardText.equals("")) {
            drawY = valneRen.gameHD.UtilAPI.paintStrInLimitWidth(rewardTitle, vX, drawY, clipW, 2, 65280, true);
            drawY = valneRen.gameHD.UtilAPI.paintStrInLimitWidth(rewardText, vX, drawY, clipW, 2, 16777215, true);
        }

        // 恢复裁剪区域
        BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        // 6. 绘制关闭按钮
        int closeImg = closeButtonRect[4]; // 默认图片
        if (buttonState == 1) closeImg = closeButtonRect[5]; // 按下图片
        BaseRes.drawPng(closeImg, closeButtonRect[0], closeButtonRect[1], 0);
    }
    //设置活动规则文本
    public static void setRuleText(String contentStr, String guideStr, String rewardStr) {
        // All three arguments must be non-null, since equals is called on them here and on every
        // draw.
        contentText = contentStr;
        guideText = guideStr;
        rewardText = rewardStr;
        contentTitle = SentenceExtraction.getSentenceByTitle(3352, "di_活动内容", null);
        guideTitle = SentenceExtraction.getSentenceByTitle(3353, "di_活动指引", null);
        rewardTitle = SentenceExtraction.getSentenceByTitle(3354, "di_活动奖励", null);

        // 构建完整文本，用于分割和计算总高度
        String fullText = "";
        if (!contentText.equals("")) fullText += contentTitle + "\n" + contentText + "\n";
        if (!guideText.equals("")) fullText += guideTitle + "\n" + guideText + "\n";
        if (!rewardText.equals("")) fullText += rewardTitle + "\n" + rewardText + "\n";

        ruleLines = ExtAPI.split(fullText, "\n");

        // 1. 初始化面板坐标 (居中显示)
        int sW = BaseUtil.getScreenW();
        int sH = BaseUtil.getScreenH();
        int pW = 800; // 面板宽度，根据背景图调整
        int pH = 480; // 面板高度
        int pX = (sW - pW) / 2;
        int pY = (sH - pH) / 2;
        panelRect = new int[]{pX, pY, pW, pH};

        // 2. 初始化关闭按钮坐标 (右上角)
        int imgId = 10266;
        // The close rect holds x, y, width and height, then the normal and pressed image ids that
        // drawRuleDialog picks from; it sits flush with the panel's top-right corner.
        int imgW = BaseRes.getResWidth(imgId, 0);
        int imgH = BaseRes.getResHeight(imgId, 0);
        // 放在面板右上角内侧
        closeButtonRect = new int[]{pX + pW - imgW, pY, imgW, imgH, 10266, 10352};

        // 3. 初始化滚动视口 (Viewport)
        InfoPanel.destroy(showRuleDec); // 先清理旧数据
        // 视口坐标：左边距+30, 上边距+50, 宽度-80, 高度-80
        short[] vpRect = new short[]{
                (short)(pX + 30),
                (short)(pY + 50),
                (short)(pW - 80),
                (short)(pH - 80)
        };
        // The old panel under this key is destroyed first, so calling setRuleText again resets the
        // scroll position instead of stacking panels.
        InfoPanel.newInfoPanel(showRuleDec, vpRect);

        // 4. 缓存每一行的高度 (Height Caching)
        if (ruleLines != null) {
            int count = ruleLines.length;
            lineHeights = new int[count];
            for (int i = 0; i < count; i++) {
                int h = UtilAPI.getStringInRectHeight(ruleLines[i], vpRect[2]);
                lineHeights[i] = h;
            }
        }

        // 5. 计算滚动条总范围 (Total Range)
        // 我们需要估算所有文本的总高度，以便正确显示滚动条滑块的大小和位置
        BaseExt.getCurPatForm();
        // With false as the last argument the text is only measured, and the returned y is taken
        // as the full content height for the scrollbar.
        int totalH = valneRen.gameHD.UtilAPI.paintStrInLimitWidth(fullText, 0, 0, vpRect[2], 2, 14403488, false);
        totalH += 50; // 底部留白
        InfoPanel.setSize(showRuleDec, vpRect[2], totalH);

        buttonState = -1;
    }

    //规则说明 - 输入
    public static int handleInput() {
        // Presses are hit-tested when runButtonSelect returns 0. When it returns 2 after the close
        // button was marked pressed, input is cleared so the release does not reach the screen
        // underneath, and 0 tells the caller to close.
        int menuState = UtilAPI.runButtonSelect();
        if (menuState == 0) {
            // 检查点击关闭 (Index 1)
            if (BaseInput.isPointerAction(1, closeButtonRect[0], closeButtonRect[1], closeButtonRect[2], closeButtonRect[3])) {
                UtilAPI.initButtonSelect(closeButtonRect[0], closeButtonRect[1], closeButtonRect[2], closeButtonRect[3]);
                buttonState = 1;
            } else {
                buttonState = -1;
                // 检查滚动 (Index 3) - 直接调用 VerticalPanelCache
                InfoPanel.run(showRuleDec, 3);
            }
        } else if (menuState == 2 && buttonState == 1) {
            BaseInput.clearState();
            return 0; // 关闭
        }
        return -1;
    }
}
