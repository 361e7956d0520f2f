package valneRen.gameHD;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.Army;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.FiefNewScene;
import valneRen.game.GeneralManage;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;

public class GeneralManager
{

  public static int managerDataIndex;

  private static long[] managerIDs;

  public static boolean IsShowTeam = false;

  private static long ChooseFiefId;

  private static int managerSortIndex;

  private static int managerState;

  // sort order of the generals in the list
  private static int[] CM_SORT_INFO;

  private static int CM_CMD_POS_X;

  private static int CM_CMD_POS_Y;

  private static int CM_CMD_WIDTH;

  private static int CM_CMD_HEIGHT;

  private static int CM_CMD_LINE_SPACE;

  private static int CM_CMD_PAGE_MAX_NUM;

  private static int CM_CMD_NAME_DY;

  private static int CM_EACH_PAGE_CMD_COUNT;

  private static int CM_CMD_SELECTED_INDEX;

  private static int CM_CMD_MOUSE_STATE;

  private static int CM_CMD_MOUSE_INDEX;

  private static int CM_UI_WIDTH;

  private static int CM_UI_HEIGHT;

  private static int CM_UI_POS_X;

  private static int CM_UI_POS_Y;

  private static int CM_ICON_WIDTH;

  private static void CM_initCmdNum(int nCmdNum)
  {
    // A return of 2 means the group already exists: it is kept when it already holds nCmdNum
    // commands, otherwise destroyed and rebuilt so the row count always equals nCmdNum.
    if (CommandList.newCmdGroup("GENERAL_MANAGER__CM_CMD_LIST") == 2)
    {
      if (nCmdNum == CommandList.getCmdNum("GENERAL_MANAGER__CM_CMD_LIST"))
      {
        return;
      }
      CommandList.destroy("GENERAL_MANAGER__CM_CMD_LIST", true);
      CommandList.newCmdGroup("GENERAL_MANAGER__CM_CMD_LIST");
    }

    int x = CM_CMD_POS_X;
    int y = CM_CMD_POS_Y;
    int cmdWidth = CM_CMD_WIDTH;
    int cmdHeight = CM_CMD_HEIGHT;
    int stepHeight = cmdHeight + CM_CMD_LINE_SPACE;
    for (int cmdIdx = 0; cmdIdx < nCmdNum; cmdIdx++)
    {
      String _cmdname = "GENERAL_MANAGER__CM_CMD_LIST_INDEX_";
      _cmdname += cmdIdx;

      Command.newCmd(_cmdname, cmdWidth, cmdHeight);

      CommandList.addGroupCmd("GENERAL_MANAGER__CM_CMD_LIST", _cmdname, x, y);
      // Rows stack downward one command height plus CM_CMD_LINE_SPACE apart, matching the row step
      // used in CM_paint.
      y += stepHeight;
    }
    // This is the number of rows on the current page, which CM_paint iterates over; it can be
    // smaller than CM_CMD_PAGE_MAX_NUM on the last page.
    CM_EACH_PAGE_CMD_COUNT = nCmdNum;
  }

  private static void CM_initFontSize()
  {
    CM_ICON_WIDTH = BaseRes.getResWidth(8217, 0);
  }

  private static void CM_paint()
  {
    // -1 marks an empty list; the panel frame still draws, but the rows are skipped.
    if (getManagerCount() > 0)
      CM_updateIndex();
    else
      managerSortIndex = -1;

    GeneralManager_M.drawLabelPanelBox(CM_UI_POS_X, CM_UI_POS_Y, CM_UI_WIDTH, CM_UI_HEIGHT);

    CommandList.draw("CM_RecruitingGenerals_CmdListName");

    GeneralManager_M.paintPageControl("GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL");

    if (managerSortIndex < 0)
      return;

    BasePaint.setColor(0xe7ce72);
    int fontheight = BasePaint.getFontHeight();
    int startX = CM_CMD_POS_X;
    int startY = CM_CMD_POS_Y;
    int nameWidth = CM_CMD_WIDTH - 4 - CM_ICON_WIDTH;
    int nameHeight = CM_CMD_HEIGHT + CM_CMD_LINE_SPACE;
    int pageIndex = GeneralManager_M.getPageControlInfo(
        "GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL", 0);

    // This is the list position of the first row on the current page.
    int initIdx = pageIndex * CM_CMD_PAGE_MAX_NUM;
    int[] stateIcon =
      { 8219, 8220, 8217, 8218, 8328, 927 };
    for (int idx = 0; idx < CM_EACH_PAGE_CMD_COUNT; idx++)
    {
      int dataindex = CM_getGeneralDataIndex(initIdx + idx);
      int state = General.getStatus(0, dataindex);
      String nameTemp = General.getName(0, dataindex);
      int level = General.getLevel(0, dataindex);

      String profession = "" + level + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + General.getProf(0, dataindex);

      if (idx == CM_CMD_SELECTED_INDEX
          || (CM_CMD_MOUSE_STATE > 0 && CM_CMD_MOUSE_INDEX == idx))
      {
        BaseRes.drawPng(8997, startX + 2, startY, 0);
      }

      // Names longer than 4 characters are cut to 3 characters plus "..".
      if (nameTemp.length() > 4)
      {
        nameTemp = nameTemp.substring(0, 3) + "..";
      }

      int nameTempLength = BasePaint.getStringWidth(nameTemp);
      byte color = General.getHeroNameColor(0, dataindex);
      // An out-of-range color index keeps the previously set color.
      if (color >= 0 && color < Hero_Grow_Color.length)
      {
        BasePaint.setColor(Hero_Grow_Color[color]);
      }
      BasePaint.drawString(nameTemp, (nameWidth - BasePaint.getStringWidth("99级级级") - nameTempLength)
      / 2 + startX, CM_CMD_NAME_DY + startY, 0);

      if (state == 9)
      {
        BasePaint.setColor(0xd3c9c9);
      }
      else
      {
        BasePaint.setColor(0xe7ce72);
      }
      BasePaint.drawString(profession, startX + nameWidth - 4
          - BasePaint.getStringWidth(profession), CM_CMD_NAME_DY + startY, 0);

      long soldierN = Army.getSoldierNum(General.getArmys(0, dataindex));

      if (soldierN > 0)
      {
        BasePaint.setColor(0xffffff);
        BasePaint.drawString(Soldier.getName(Army.getSoldierType(General.getArmys(0, dataindex))), startX + 4, CM_CMD_NAME_DY
            + startY + fontheight, 0);
        BasePaint.drawString(soldierN + "/" + General.getArmyMax(0, dataindex), startX
            + nameWidth - BasePaint.getStringWidth("8888/" + soldierN) - 4,
            CM_CMD_NAME_DY + startY + fontheight, 0);
      }
      else
      {
        BasePaint.setColor(0xff0000);
        BasePaint.drawString(SentenceExtraction.getSentenceByTitle(30, "di_未配兵", null), (nameWidth - BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(30, "di_未配兵", null))) / 2 + startX, CM_CMD_NAME_DY + startY
            + fontheight, 0);
      }

      // pick the status icon for the general's current state
      int icon = 0;
      // States not listed here use stateIcon[0].
      if (state == 2)
        icon = 2;
      else if (state == 3)
        icon = 3;
      else if (state == 1 || state == 6 || state == 8)
        icon = 1;
      else if (state == 5)
        icon = 4;
      else if (state == 9)
        icon = 5;
      BaseRes.drawPng(stateIcon[icon], startX + nameWidth, CM_CMD_NAME_DY + startY, 0);

      if (GeneralManager_M.isNeedLevelUpEffect(managerIDs[initIdx + idx], level))
      {
        String spriteCmd = "GENERAL_MANAGER_CM_LEVEL_UP_EFFECT_" + idx;
        // The sprite is positioned and started only when it is first created; after that it is
        // just drawn and advanced each frame.
        if (BaseRes.newSprite(spriteCmd, 190, 0, 0) != 2)
        {
          int IconHeight = BaseRes.getResHeight(8121, 0);
          int x = startX + CM_ICON_WIDTH + 2;
          int y = startY + CM_CMD_NAME_DY;
          BaseRes.moveSprite(spriteCmd, x + 30, y + (fontheight - IconHeight) / 2 + 20);
          BaseRes.playSprite(spriteCmd, 0, -1);

        }
        BaseRes.drawSprite(spriteCmd, 0);
        BaseRes.runSprite(spriteCmd);
        if (idx == CM_CMD_SELECTED_INDEX)
        {
          setSelectGeneral(idx);
        }
      }

      startY += nameHeight;
    }

  }

  private static void CM_refresh()
  {
    int cmdNum = getManagerCount();
    int pageIndex = GeneralManager_M.getPageControlInfo(
        "GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL", 0);

    CM_refreshManagerIds();
    cmdNum = getManagerCount();
    if (cmdNum <= 0)
    {
      managerSortIndex = -1;
      CM_initCmdNum(0);
      GeneralManager_M.setPageControlInfo("GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL",
          0, 1);
    }
    else
    {
      // Page count rounds up; for example 13 generals at 6 per page gives 2 + 1 = 3 pages.
      int maxPageNum = (cmdNum / CM_CMD_PAGE_MAX_NUM)
          + ((cmdNum % CM_CMD_PAGE_MAX_NUM == 0) ? 0 : 1);

      // The list may have shrunk, so the old page index is clamped into the new page range.
      pageIndex = UtilAPI.limit(pageIndex, 0, maxPageNum - 1);
      GeneralManager_M.setPageControlInfo(
          "GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL", pageIndex, maxPageNum);

      if (maxPageNum - 1 == pageIndex)
      {
        // When the total equals one full page the remainder would be 0, so the full page size is
        // used instead.
        CM_initCmdNum((cmdNum == CM_CMD_PAGE_MAX_NUM) ? CM_CMD_PAGE_MAX_NUM : (cmdNum % CM_CMD_PAGE_MAX_NUM));
      }
      else
      {
        CM_initCmdNum(CM_CMD_PAGE_MAX_NUM);
      }
      setSelectGeneral(0);
      CM_updateIndex();
    }

    initTeamList(cmdNum);
  }

  private static void CM_refreshManagerIds()
  {
    if (ChooseFiefId == -1)
    {
      long[] generals = General.getGenerals(0);
      CM_SORT_INFO = General.sortGenerals(0);
      managerIDs = new long[generals.length];
      // managerIDs is kept in sorted order, so row indexes map to sorted positions rather than to
      // the raw general order.
      for (int i = 0; i < generals.length; i++)
        managerIDs[i] = generals[CM_SORT_INFO[i]];

    }
    else
    {
      managerIDs = General.getFiefGenerals(ChooseFiefId, 0);
      // The returned array has two halves of equal length: the first holds positions into the fief
      // general list, the second the sort info. For example, length 6 gives 3 positions followed
      // by 3 sort entries.
      int[] sortidex = General.sortGeneralsByFiefIdx(ChooseFiefId, 0);
      int length = sortidex.length;
      CM_SORT_INFO = new int[length / 2];
      int[] generals_idex = new int[length / 2];
      for (int i = 0; i < (length / 2); i++)
      {
        CM_SORT_INFO[i] = sortidex[i + (length / 2)];
        generals_idex[i] = sortidex[i];
      }

      long[] generals = managerIDs;
      managerIDs = new long[generals.length];
      for (int i = 0; i < generals.length; i++)
      {
        managerIDs[i] = generals[generals_idex[i]];
      }
    }
  }

  private static boolean CM_run()
  {

    // Input is ignored while either tip is showing.
    if (!UtilAPI.isHaveTip() && !valneRen.game.UtilAPI.isHaveTip())
    {
      // Hover state is cleared every frame and is set again only when the pointer is over this
      // list.
      CM_CMD_MOUSE_STATE = 0;
      CM_CMD_MOUSE_INDEX = -1;
      int pageIndex = GeneralManager_M
          .getPageControlInfo("GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL", 0);
      int maxPageCount = GeneralManager_M
          .getPageControlInfo("GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL", 1);
      int PageRunRet = GeneralManager_M.runPageControl("GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL");
      if (PageRunRet != 0)
      {
        pageIndex = pageIndex + PageRunRet;
        if (pageIndex < maxPageCount - 1)
        {
          CM_initCmdNum(CM_CMD_PAGE_MAX_NUM);
        }
        else
        {

          int cmdNum = getManagerCount();
          cmdNum = cmdNum % CM_CMD_PAGE_MAX_NUM;
          // On the last page a remainder of 0 means the page is full.
          CM_initCmdNum((cmdNum == 0) ? CM_CMD_PAGE_MAX_NUM : cmdNum);

        }
        GeneralManager_M.setPageControlInfo("GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL",
            pageIndex, maxPageCount);
        setSelectGeneral(0);
      }

      else
      {
        int RunCmd = CommandList.run("GENERAL_MANAGER__CM_CMD_LIST");
        if (RunCmd >= 0)
        {
          if (CM_CMD_SELECTED_INDEX != RunCmd)
            setSelectGeneral(RunCmd);
        }
        else
        {
          if (GeneralManager_M.stringCmp("GENERAL_MANAGER__CM_CMD_LIST",
              CommandList.getSelectCmdListName()))
          {
            CM_CMD_MOUSE_INDEX = CommandList.getSelectIdx();
            CM_CMD_MOUSE_STATE = CommandList.getSelectState();
          }
        }

        RunCmd = CommandList.run("CM_RecruitingGenerals_CmdListName");
        if (RunCmd == 0)
        {
          // When the page is already in status 9, this screen is destroyed and the run reports
          // true. Otherwise the fief scene is opened and the status switched first.
          if (PageMain.getTempStatus() == 9)
          {
            GeneralManage.generalFlushList(0);
            GeneralManage.generalFlushReturn(1);
            valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(51, "di_提示招募将领", null));
            destroy();
            return true;
          }
          else
          {
            FiefNewScene.init(FiefNewScene.getCurFiefId());
            PageMain.setStatus(9);
            GeneralManage.generalFlushList(0);
            GeneralManage.generalFlushReturn(1);
            valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(51, "di_提示招募将领", null));
          }
        }
        else if (RunCmd == 1)
        {
          initTeam();
          IsShowTeam = true;
        }
        else if (RunCmd == 2)
        {
          return true;
        }
        else if (RunCmd == 3)
        {
          return true;
        }
      }
    }

    // The selection index is refreshed even when a tip blocked input.
    if (getManagerCount() > 0)
      CM_updateIndex();
    else
      managerSortIndex = -1;
    return false;

  }

  private static void CM_updateIndex()
  {
    int ManagerCount = getManagerCount();
    long[] generals;
    if (ChooseFiefId == -1)
    {
      generals = General.getGenerals(0);

    }
    else
    {
      generals = General.getFiefGenerals(ChooseFiefId, 0);

    }

    // If the general count changed since the last refresh, the list is rebuilt before the selected
    // index is recomputed.
    if (generals != null && generals.length != ManagerCount)
    {
      CM_refresh();
    }

    int pageIndex = GeneralManager_M.getPageControlInfo(
        "GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL", 0);
    // The selected row becomes an overall list position; for example page 2 with 6 per page and
    // row 3 gives 15.
    managerSortIndex = pageIndex * CM_CMD_PAGE_MAX_NUM + CM_CMD_SELECTED_INDEX;
    managerDataIndex = CM_getGeneralDataIndex(managerSortIndex);
    managerState = General.getStatus(0, managerDataIndex);
  }

  private static void EQU_destroy()
  {
    EQU_IconPosXs = null;
    EQU_IconPosYs = null;

    // All four equipment command lists are destroyed together along with the icon positions.
    CommandList.destroy("GENERAL_MANAGER_EQU_ICON_CMD_LIST_NAME", true);
    CommandList.destroy("GENERAL_MANAGER_EQU_EXIST_CMD_LIST_NAME", true);
    CommandList.destroy("GENERAL_MANAGER_EQU_EMPTY_CMD_LIST_NAME", true);
    CommandList.destroy("GENERAL_MANAGER_EQU_ALL_CHANGE_CMD_LIST_NAME", true);
  }

  /*
   * 装备界面相关 变量
   */

  private static int[] EQU_IconPosXs;

  private static int[] EQU_IconPosYs;

  /**
   * Indexed by General.getHeroNameColor; CM_paint checks the range before use.
   */
  private static int[] Hero_Grow_Color =
    { 0xd3c9c9, 0xc2c900, 0xca1919, 0xa326a8, 0xff6600 };
}
