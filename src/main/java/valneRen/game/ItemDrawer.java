package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.extAPI.ExtAPI;

import app.rallato.TacticBookPanel;
import valneRen.data.Depot;
import valneRen.data.Equip;
import valneRen.data.Item;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.ScriptTable;
import valneRen.gameHD.AccumulateRechargePanel;

/**
 * Award ids of the activity pages, as AccumulateRechargePanel.drawAwardCell reads them: -1000 and
 * below equipment, -10 to -1 a currency, 0 and up an item. Names, owned counts and the detail
 * pop-up of one award, and the help text the activity pages open.
 */
public class ItemDrawer {
	static boolean helpShown;

	/**
	 * Each line keeps the part after its first "<#>", or the whole line; every line ends with
	 * "\n", so "a<#>b\nc" becomes "b\nc\n". A null text stays null.
	 */
	public static String formatText(String text) {
		if (text != null) {
			String[] lines = ExtAPI.split(text, "\n");
			if (lines.length > 0) {
				text = "";
				for (int i = 0; i < lines.length; i++) {
					String[] parts = ExtAPI.split(lines[i], "<#>");
					text += (parts.length > 1 ? parts[1] : parts[0]) + "\n";
				}
			}
		}
		return text;
	}

	public static String getItemName(int id) {
		if (id <= -100000) {
			int index = ScriptTable.indexOfId((short) (BaseMath.abs(id) - 100000));
			return index >= 0 ? ScriptTable.getName(index) : "";
		} else if (id <= -1000) {
			return Equip.getNameNotInDepot(BaseMath.abs(id) - 1000);
		} else if (id < 0) {
			int k = BaseMath.abs(id);
			return k <= AccumulateRechargePanel.currencyNames.length ? AccumulateRechargePanel.currencyNames[k - 1] : "";
		}
		return Item.getName(id);
	}

	/**
	 * Items are counted in the depot; the currencies the role holds are read from it. Others
	 * count 0.
	 */
	public static long getOwnedCount(int id) {
		if (id >= 0) {
			return Depot.getAmount(id);
		}
		switch (id) {
		case -1:
			return Role.getCoin();
		case -2:
			return Role.getFood();
		case -3:
			return Player.getSilver();
		case -4:
			return Player.getGold();
		case -6:
			return Role.getExploits();
		case -9:
			return Role.getHonorPoint();
		}
		return 0;
	}

	/**
	 * Opens the detail pop-up of one award beside (x, y), drawn by TacticBookPanel as its grid
	 * cells are. An equipment's quality comes as type and its description as text.
	 */
	public static void showDetail(int id, int count, int type, String text, int x, int y) {
		TacticBookPanel.initNameTables(1, 1);
		TacticBookPanel.selectedRow = 0;
		TacticBookPanel.selectedCol = 0;
		if (id <= -1000) {
			TacticBookPanel.selectedKind = 1;
			TacticBookPanel.selectedId = BaseMath.abs(id) - 1000;
			TacticBookPanel.starCount = type;
			TacticBookPanel.descTable[0][0] = "+" + count;
			TacticBookPanel.nameTable[0][0] = text;
		} else {
			TacticBookPanel.selectedKind = id < 0 ? 3 : 2;
			TacticBookPanel.selectedId = id;
			TacticBookPanel.starCount = count;
		}
		TacticBookPanel.selectedRect = new short[] { (short) (x - 220 + 25), (short) (y + 25), 220, 120 };
	}

	/**
	 * Keeps the pop-up inside the given area.
	 */
	public static void setDetailBounds(int x, int y, int w, int h) {
		short[] rect = TacticBookPanel.selectedRect;
		if (rect != null) {
			rect[0] = (short) BaseMath.max(x, BaseMath.min(rect[0], x + w - rect[2]));
			rect[1] = (short) BaseMath.max(y, BaseMath.min(rect[1], y + h - rect[3]));
		}
	}

	public static void drawDetail() {
		TacticBookPanel.drawDetailPanel();
	}

	/**
	 * A press anywhere closes the pop-up: 0 once closed, -1 while open.
	 */
	public static int updateDetail() {
		if (TacticBookPanel.selectedRect != null && !BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
			return -1;
		}
		TacticBookPanel.clearSelectedRect();
		BaseInput.clearState();
		return 0;
	}

	/**
	 * Opens the help text of content id; path is kept for the help's titles. Nothing opens when
	 * the help holds no such text.
	 */
	public static void open(int id, int path) {
		int index = MMhelp.getIdx((short) id);
		helpShown = index >= 0 && MMhelp.getIdx(MMhelp.lastCont[index]) >= 0;
		if (helpShown) {
			MMhelp.setMMhelpPath(path);
			MMhelp.initIllu((short) id);
		}
	}

	/**
	 * 0 once the help is closed, -1 while open.
	 */
	public static int update() {
		return helpShown ? MMhelp.runIllu() : 0;
	}

	public static void draw() {
		if (helpShown) {
			MMhelp.drawIllu();
		}
	}
}
