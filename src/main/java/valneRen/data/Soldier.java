/*
 * Holds the soldier-type table as parallel static arrays and answers lookups by soldier id.
 * loadSoldierType must run before any getter: it reads a count, sizes every array to it, then
 * fills one record per index, discarding fields it does not keep and remapping icon and sprite ids
 * through ResIdMapping. Each getter turns the id into an index with getIdx and returns a fallback
 * of 0, -1 or null when the id is absent. getCanTrainSoldierAmount combines these training costs
 * with the Role's coin, food and population to bound how many can be trained.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseMath;

import valneRen.game.GameManager;

public class Soldier
{
	/**
	 * These are the values held in kind and returned by getKind; their numeric order differs from
	 * their declaration order.
	 */
	public static final byte KIND_弓 = 2;
	public static final byte KIND_步 = 1;
	public static final byte KIND_车 = 4;
	public static final byte KIND_骑 = 3;

	/**
	 * All arrays below are parallel: slot i of each describes the soldier whose id is ids[i], and
	 * loadSoldierType reallocates them together.
	 */
	static short[] attPoints; // 总攻击力
	/**
	 * Stored as 60 divided by the byte read from the resource, with integer division, so a raw 20
	 * becomes 3 and a raw 7 becomes 8.
	 */
	static byte[] attSpeed; // 攻击速度
	static byte[] cityType; // 需要什么类型城市
	static short[] defPoints; // 总防御力
	static short[] healths; // 生命值
	static short[] icons; // 图标
	/**
	 * Ids arrive as shorts and are narrowed to bytes; getIdx searches this array, so its order
	 * fixes every other array's index.
	 */
	static byte[] ids;
	static String[] infos;
	static byte[] kind; // 类型
	static String[] names;
	static byte[] preBuildingLv; // 前提建筑的等级
	static byte[] preBuildings; // 前提建筑
	static byte[] preTech; // 前提科技光环
	static byte[] preTechLv; // 前提科技光环等级
	static short[] smallIcons; // 小图标
	static short[] speed;
	static short[] sprIds; // 兵的精灵ID
	static byte[] trainBuildingLv; // 训练办公建筑的等级
	static byte[] trainBuildings; // 训练办公建筑
	static short[] trainCoin; // 训练所需要金钱数
	static short[] trainFood; // 训练所需要食品.
	static short[] trainPopulation; // 训练所需要的人口
	static int[] trainTime; // 训练所需要的时间

	public static int getAttPoint(int soldierId)
	{
		int idx = getIdx(soldierId);
		return idx >= 0 ? attPoints[idx] : 0;
	}

	public static int getAttSpeed(int soldierId)
	{
		int idx = getIdx(soldierId);
		return idx >= 0 ? attSpeed[idx] : 0;
	}

	/**
	 * Returns the smallest of three caps: coin and food divided by their costs (doubled when speed
	 * is non-zero), and free population divided by the per-soldier population cost. Example: coin
	 * 1000, food 500, costs 100 coin and 40 food, population 45 of 50 with cost 2, speed 0: coin
	 * 10, food 12, population 2, result 2. With speed 1 the coin and food caps become 5 and 6,
	 * still giving 2.
	 */
	public static int getCanTrainSoldierAmount(int soldierId, int speed)// 可训练兵的数量
	{
		// 非0速度时金钱和食品消耗翻倍
		int coinNum = (int) (Role.getCoin() / ((speed == 0 ? 1 : 2) * getTrainCoin(soldierId)));
		int foodNum = (int) (Role.getFood() / ((speed == 0 ? 1 : 2) * getTrainFood(soldierId)));
		if (coinNum >= foodNum)
			coinNum = foodNum;

		// If current population exceeds the maximum this quotient is negative, and the clamp below
		// turns the result into 0.
		int popNum = (int) ((Role.getPopulationMax() - Role.getPopulation()) / getTrainPopulation(soldierId));
		if (popNum < coinNum)
			coinNum = popNum;
		return coinNum < 0 ? 0 : coinNum;
	}

	public static int getCityType(int soldierId)
	{
		int idx = getIdx(soldierId);
		return idx >= 0 ? cityType[idx] : -1;
	}

	public static int getDefPoint(int soldierId)
	{

		int idx = getIdx(soldierId);
		return idx >= 0 ? defPoints[idx] : 0;
	}

	public static int getHealth(int soldierId)
	{

		int idx = getIdx(soldierId);
		return idx >= 0 ? healths[idx] : 0;
	}

	public static int getIcon(int soldierId)
	{
		int idx = getIdx(soldierId);
		return idx >= 0 ? icons[idx] : -1;
	}

	public static byte[] getIds()
	{
		return Soldier.ids;
	}

	/**
	 * Callers treat any negative result as the id being absent and fall back to their default
	 * value.
	 */
	private static int getIdx(int soldierId)
	{
		return BaseMath.isContains(soldierId, Soldier.ids);
	}

	public static String getInfo(int soldierId)
	{
		int idx = getIdx(soldierId);
		return idx >= 0 ? infos[idx] : null;
	}

	public static int getKind(int soldierId)
	{
		int idx = getIdx(soldierId);
		return idx >= 0 ? kind[idx] : -1;
	}

	public static String getName(int soldierId)
	{

		int idx = getIdx(soldierId);
		return idx >= 0 ? names[idx] : null;
	}

	public static int getPreBuildinglevel(int soldierId)
	{
		int idx = getIdx(soldierId);
		return idx >= 0 ? preBuildingLv[idx] : -1;
	}

	public static int getPreBuildings(int soldierId)
	{

		int idx = getIdx(soldierId);
		return idx >= 0 ? preBuildings[idx] : -1;
	}

	public static int getPreTech(int soldierId)
	{
		int idx = getIdx(soldierId);
		return idx >= 0 ? preTech[idx] : -1;
	}

	public static int getPreTechLevel(int soldierId)
	{

		int idx = getIdx(soldierId);
		return idx >= 0 ? preTechLv[idx] : -1;
	}

	/**
	 * Picks one of two 16-entry tables by client UI level and indexes it by the soldier's position
	 * in ids, not by its id. At UI level 1 every one of the first 16 slots gives 3.
	 */
	public static int getShowEffectSeries(int soldierId)
	{

		byte[] effseries;
		if (GameManager.getClientUiLevel() == 1)
		{
			effseries = new byte[] { 3, 3, 3, 3,
					3, 3, 3, 3,
					3, 3, 3, 3,
					3, 3, 3, 3,
			};
		}
		else
		{

			effseries = new byte[] { 5, 4, 2, 5,
					7, 2, 5, 6,
					4, 5, 3, 3,
					5, 6, 3, 4,
			};
		}
		int idx = getIdx(soldierId);
		// The bounds check is needed because ids may hold more than 16 soldiers; those slots get
		// 0.
		return idx >= 0 && idx < effseries.length ? effseries[idx] : 0;
	}

	public static short getSmallIcon(int soldierId)
	{
		int idx = getIdx(soldierId);
		return idx >= 0 ? smallIcons[idx] : -1;
	}

	/** 按训练建筑取兵种, 按训练建筑等级从低到高排列 */
	public static byte[] getSoldiersByBuild(int buildId)
	{
		int amount = 0;
		for (int i = 0; i < trainBuildings.length; i++)
		{
			if (buildId == trainBuildings[i])
			{
				amount++;
			}
		}
		// Selection sort: each round scans the matching, unmarked slots for the lowest
		// training-building level. Example: trainBuildings {5,3,5,5}, levels {2,1,1,2}, buildId 5:
		// three matches; the rounds pick slot 2 (level 1), then slot 0, then slot 3, returning
		// ids[2], ids[0], ids[3]. No match gives an empty array.
		byte[] tempIds = new byte[amount];
		boolean[] isFlushed = new boolean[trainBuildings.length];
		for (int i = 0; i < tempIds.length; i++)
		{
			int pre = -1;
			for (int j = 0; j < trainBuildings.length; j++)
			{
				if (buildId == trainBuildings[j] && !isFlushed[j])
				{
					// The strict comparison keeps the earliest slot when levels tie.
					if (pre < 0 || trainBuildingLv[pre] > trainBuildingLv[j])
					{
						pre = j;
					}
				}
			}
			tempIds[i] = ids[pre];
			// Marking the chosen slot stops it from being picked again in later rounds.
			isFlushed[pre] = true;
		}
		return tempIds;
	}

	public static int getSpeed(int soldierId)
	{
		int idx = getIdx(soldierId);
		return idx >= 0 ? speed[idx] : 0;
	}

	public static int getSprId(int soldierId)
	{
		// Ignores soldierId and returns the same constant for every soldier; getSprite gives the
		// per-soldier value.
		return 0x28f;
	}

	public static int getSprite(int soldierId)
	{
		int idx = getIdx(soldierId);
		return idx >= 0 ? sprIds[idx] : -1;
	}

	public static int getTrainBuildingLevel(int soldierId)
	{
		int idx = getIdx(soldierId);
		return idx >= 0 ? trainBuildingLv[idx] : -1;
	}

	public static int getTrainBuildings(int soldierId)
	{
		int idx = getIdx(soldierId);
		return idx >= 0 ? trainBuildings[idx] : -1;
	}

	public static int getTrainCoin(int soldierId)
	{
		int idx = getIdx(soldierId);
		return idx >= 0 ? trainCoin[idx] : 0;
	}

	public static int getTrainFood(int soldierId)
	{
		int idx = getIdx(soldierId);
		return idx >= 0 ? trainFood[idx] : 0;
	}

	public static int getTrainPopulation(int soldierId)
	{
		int idx = getIdx(soldierId);
		return idx >= 0 ? trainPopulation[idx] : 0;
	}

	public static int getTrainTime(int soldierId)
	{
		int idx = getIdx(soldierId);
		return idx >= 0 ? trainTime[idx] : 0;
	}

	/**
	 * Every BaseIO call advances the named stream, so the reads must follow the resource's field
	 * order exactly, including the discarded ones. Any exception is printed and ends the load,
	 * leaving records not yet read at their zero defaults.
	 */
	public static void loadSoldierType(String name)
	{
		try
		{
			int size = 0;
			size = BaseIO.readShort(name);
			ids = new byte[size];
			names = new String[size];
			infos = new String[size];
			attPoints = new short[size];
			defPoints = new short[size];
			healths = new short[size];
			attSpeed = new byte[size];
			speed = new short[size];
			trainCoin = new short[size];
			trainFood = new short[size];
			trainPopulation = new short[size];
			trainTime = new int[size];
			trainBuildings = new byte[size];
			trainBuildingLv = new byte[size];
			preBuildings = new byte[size];
			preBuildingLv = new byte[size];
			preTech = new byte[size];
			preTechLv = new byte[size];
			cityType = new byte[size];
			kind = new byte[size];
			icons = new short[size];
			smallIcons = new short[size];
			sprIds = new short[size];
			for (int i = 0; i < size; i++)
			{
				// The short id is narrowed to a byte, so the id must fit in a byte to be found
				// again through getIdx.
				ids[i] = (byte) BaseIO.readShort(name);
				BaseIO.readShort(name); // typeId老编号,弃用
				names[i] = BaseIO.readUTF(name);
				kind[i] = BaseIO.readByte(name);
				BaseIO.readByte(name); // sex
				BaseIO.readShort(name); // armorId
				attPoints[i] = BaseIO.readShort(name); // attackPoint
				defPoints[i] = BaseIO.readShort(name); // defPoint
				healths[i] = BaseIO.readShort(name); // health;
				speed[i] = BaseIO.readShort(name);
				// A raw value of zero throws ArithmeticException, which ends the load through the
				// catch below.
				attSpeed[i] = (byte) (60 / BaseIO.readByte(name));
				trainCoin[i] = BaseIO.readShort(name);
				trainFood[i] = BaseIO.readShort(name);
				trainTime[i] = BaseIO.readInt(name);
				trainPopulation[i] = BaseIO.readShort(name);
				infos[i] = BaseIO.readUTF(name); // role_des
				BaseIO.readByte(name); // isFlush
				trainBuildings[i] = (byte) BaseIO.readShort(name);
				trainBuildingLv[i] = BaseIO.readByte(name);
				preBuildings[i] = (byte) BaseIO.readShort(name);
				preBuildingLv[i] = BaseIO.readByte(name);
				preTech[i] = (byte) BaseIO.readShort(name);
				preTechLv[i] = BaseIO.readByte(name);
				cityType[i] = (byte) BaseIO.readShort(name);
				icons[i] = BaseIO.readShort(name);// 大图标地址
				smallIcons[i] = BaseIO.readShort(name);// 小图标地址
				sprIds[i] = BaseIO.readShort(name);
				// Remapping runs after all three reads, so it does not affect the stream position.
				icons[i] = ResIdMapping.mapResId(icons[i]);
				smallIcons[i] = ResIdMapping.mapResId(smallIcons[i]);
				sprIds[i] = ResIdMapping.mapResId(sprIds[i]);


				// 跳过未使用的附加数据
				byte b = BaseIO.readByte(name);
				// Trailing block: a count, then that many groups, each a short plus a counted list
				// of shorts, all read only to reach the next record.
				for (int j = 0; j < b; j++)
				{
					BaseIO.readShort(name);
					byte bb = BaseIO.readByte(name);
					for (int j2 = 0; j2 < bb; j2++)
					{
						BaseIO.readShort(name);

					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
