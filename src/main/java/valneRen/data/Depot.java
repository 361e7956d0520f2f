/*
 * Holds the depot's contents as two parallel static arrays, where slot i pairs ids[i] with
 * amounts[i]. loadDepot fills them from the BaseIO stream named by name, and the same call sets
 * gold, silver and the capacity fields. The queries and updates then work on those arrays in
 * place. loadDepot must run before any method that loops over ids; after destroy those methods
 * throw NullPointerException, and only addAmount handles a null ids. isRefreshTreasure is set by
 * loadDepot and consumed once by getIsRefresh.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;

import valneRen.conn.PacketBuffer;
import valneRen.game.RoleManager;

/**
 * 仓库
 */
public class Depot {
	/**
	 * 物品类型标记：物品
	 */
	public static final int THING_TYPE_ITEM = 0;
	/**
	 * 物品类型标记：装备
	 */
	public static final int THING_TYPE_EQUIP = 1;
	/**
	 * 仓库最大容量
	 */
	static short depotMax;
	/**
	 * Current capacity; read from the stream just before depotMax.
	 */
	static short curDepotMax;
	static short spaceUpNeedGold;
	/**
	 * Read as a single byte in loadDepot and widened to short.
	 */
	static short spaceUpNum;
	/**
	 * 物品标识
	 */
	static short[] ids;
	/**
	 * 物品数量
	 */
	static short[] amounts;
	/**
	 * 仓库物品是否更新
	 */
	static boolean isRefreshTreasure;

	/**
	 * 销毁仓库
	 */
	public static void destroy() {
		// After this, getAmount, getIdx, the type filters and setAmount throw NullPointerException
		// until loadDepot runs again; addAmount treats null as an empty depot.
		ids = null;
		amounts = null;
	}

	/**
	 * 获取物品的总数量
	 * 
	 * @param thingId
	 *            物品标识
	 * @return 物品总数量
	 */
	public static int getAmount(long thingId) {
		// Adds every slot with a matching id, so duplicates count; for ids {5,7,5} and amounts
		// {2,1,3}, getAmount(5) returns 5.
		int sum = 0;
		for (int i = 0; i < ids.length; i++)
			sum = ids[i] == thingId ? sum + amounts[i] : sum;
		return sum;
	}

	/**
	 * Returns the live array, so writes by the caller change the depot.
	 */
	public static short[] getAmounts() {
		return amounts;
	}

	/**
	 * 获取仓库当前最大容量
	 * 
	 * @return 仓库容量
	 */
	public static int getCurDepotMax() {
		return curDepotMax;
	}

	/**
	 * 获取仓库最大容量
	 * 
	 * @return 仓库最大容量
	 */
	public static int getDepotMax() {
		return depotMax;
	}

	public static short[] getIds() {
		return ids;
	}

	/**
	 * 获取id对应的物品在数组中的索引
	 * 
	 * @param id
	 *            物品id
	 * @return 索引
	 */
	static int getIdx(long id) {
		// Only the first matching slot is found, and -1 means the id is absent.
		for (int i = 0; i < ids.length; i++)
			if (ids[i] == id)
				return i;
		return -1;
	}

	/**
	 * 仓库是否刷新
	 * 
	 * @return
	 */
	public static boolean getIsRefresh() {
		// Read-and-clear: it is true once after each loadDepot, and it also clears
		// RoleManager.RefershFlag; later calls return false until the next load.
		boolean ret = false;
		if (isRefreshTreasure) {
			isRefreshTreasure = false;
			RoleManager.RefershFlag = false;
			ret = true;
		}
		return ret;
	}

	/**
	 * 获取指定类型物品的数量数组
	 * 
	 * @param type
	 *            物品类型
	 * @return 物品数量数组
	 */
	public static short[] getSelTypeItemAmounts(int type) {
		// Counts first so the result is sized exactly, then fills it in slot order;
		// getSelTypeItems uses the same order, so index k in both results is the same slot.
		int num = 0;
		for (int i = 0; i < ids.length; i++)
			if (Item.getType(ids[i]) == type)
				num++;
		short[] arr = new short[num];
		int idx = 0;
		for (int i = 0; i < ids.length; i++)
			if (Item.getType(ids[i]) == type)
				arr[idx++] = amounts[i];
		return arr;
	}

	/**
	 * 获取指定类型物品的id数组
	 * 
	 * @param type
	 *            物品类型
	 * @return 物品id数组
	 */
	public static short[] getSelTypeItems(int type) {
		int num = 0;
		for (int i = 0; i < ids.length; i++)
			if (Item.getType(ids[i]) == type)
				num++;
		short[] arr = new short[num];
		int idx = 0;
		for (int i = 0; i < ids.length; i++)
			if (Item.getType(ids[i]) == type)
				arr[idx++] = ids[i];
		return arr;
	}

	public static int getSpaceUpNeedGold() {
		return spaceUpNeedGold;
	}

	public static int getSpaceUpNum() {
		return spaceUpNum;
	}

	/**
	 * 加载仓库
	 * 
	 * @param name
	 */
	public static void loadDepot(String name) {
		// Stream order: gold and silver as longs, then a short count and that many id/amount short
		// pairs, then Equip's section, then three shorts and one byte; the reads must stay in this
		// order to match the data.
		Player.setGold(BaseIO.readLong(name));
		Player.setSilver(BaseIO.readLong(name));
		short size = BaseIO.readShort(name);
		ids = new short[size];
		amounts = new short[size];
		for (int i = 0; i < size; i++) {
			ids[i] = BaseIO.readShort(name);
			amounts[i] = BaseIO.readShort(name);
		}
		// Equip reads its own section from the same stream, between the item pairs and the
		// capacity fields.
		Equip.loadDepotEquip(name);
		curDepotMax = BaseIO.readShort(name);
		depotMax = BaseIO.readShort(name);
		spaceUpNeedGold = BaseIO.readShort(name);
		spaceUpNum = BaseIO.readByte(name);
		isRefreshTreasure = true;
	}

	/**
	 * 刷新仓库
	 */
	public static void reqFlushDepot() {
		// 查询“藏宝库”信息接口
		PacketBuffer.addSendPacket((short) 4356, new byte[] { (byte) 0 });
	}

	/**
	 * Adds to the first slot holding the id, or appends a slot for an id the depot lacks.
	 */
	public static void addAmount(long id, int amount) {
		// A null ids is treated as empty, so this also works before any load.
		int idx = ids == null ? -1 : getIdx(id);
		if (idx >= 0) {
			// The sum is narrowed to short and wraps; 32000 plus 1000 gives -32536.
			amounts[idx] = (short) (amounts[idx] + amount);
			return;
		}
		// Grows the arrays by one and copies the old slots; ids {3} plus id 9 with amount 2 gives
		// ids {3,9} and 2 in the new slot.
		int len = ids == null ? 0 : ids.length;
		short[] newIds = new short[len + 1];
		short[] newAmounts = new short[len + 1];
		for (int i = 0; i < len; i++) {
			newIds[i] = ids[i];
			newAmounts[i] = amounts[i];
		}
		// The long id and the int amount are narrowed to short.
		newIds[len] = (short) id;
		newAmounts[len] = (short) amount;
		ids = newIds;
		amounts = newAmounts;
	}

	/**
	 * Sets every matching slot, not just the first, and adds no slot when the id is absent.
	 */
	public static void setAmount(long id, int amount) {
		for (int i = 0; i < ids.length; i++)
			if (ids[i] == id)
				amounts[i] = (short) amount;
	}
}
