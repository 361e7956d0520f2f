/*
 * Keeps technology definitions and the player's research state in static arrays. loadTechType
 * fills definition arrays indexed by position in ids, with per-level conditions, costs and effect
 * values; loadTechEffect fills effect descriptions keyed by effIds; loadTech and flushSelTech hold
 * per-tech level, status, fief, building and finish time. run is polled to complete research whose
 * finish time has passed, setting a flag that isLevelUp reads once and clears. Lookups go from
 * tech id to index through getIdx, then from level to sub-index through getCondIdx, getConmuseIdx
 * or getEffIdx.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;

import valneRen.PageMain;

class Tech
{
	/**
	 * buildIds, fiefIds, level, status, toTime and isLevelUp are sized by loadTech, separately
	 * from the definition arrays sized by loadTechType, yet are indexed by definition index.
	 */
	static long[] buildIds;
	static String[][] effDecs;
	static byte[] effIds;
	/**
	 * Indexed as [tech index][level entry][value], with the level entry aligned with eff_Levels.
	 */
	static short[][][] effValue;
	static byte[][] eff_Levels;
	static long[] fiefIds;

	static short[] icons;
	static byte[] ids;
	static boolean[] isLevelUp;
	static byte[] level;
	static byte[] levelMax;
	static String[] name;
	/**
	 * run treats 0 as research in progress and sets 2 when it completes.
	 */
	static byte[] status;
	/** 研究条件 */
	static short[][] studyCond_charLevels;
	/** 研究条件-需要哪个城市 */
	static byte[][] studyCond_cityTypes;
	/** 研究条件-参照 */
	static byte[][] studyCond_levels;
	/** 研究条件-需要人口 */
	static int[][] studyCond_populations;
	/** 研究条件-需要哪个建筑 */
	static byte[][] studyCond_preBuildings;
	/** 研究条件-需要建筑的等级 */
	static byte[][] studyCond_preBuildingsLv;
	/** 研究条件-需要研究过的科技光环等级 */
	static byte[][] studyCond_preTechLvs;
	/** 研究条件-需要研究过的科技光环 */
	static byte[][] studyCond_preTechs;

	/**
	 * Inner indexes line up with studyConsume_levels; getConmuseIdx maps a level to that index.
	 */
	static int[][] studyConsume_coins;
	static int[][] studyConsume_item;
	static byte[][] studyConsume_levels;
	/** 研究消耗-所需银币 */
	static int[][] studyConsume_silve;

	/** 研究消耗-所需要的时间 */
	static int[][] studyConsume_times;
	static byte[] techEffects;
	/**
	 * Finish time compared against PageMain.getCurTime in run; set to 0 on completion.
	 */
	static long[] toTime;

	static void flushSelTech(String oin)// 更新某项科技
	{
		// Fields after the id are stored only when the id is already in ids, so loadTechType must
		// run first. The state arrays from loadTech must cover the index found.
		byte id = BaseIO.readByte(oin);
		int ts_idx = getIdx(id);
		if (ts_idx >= 0)
		{
			level[ts_idx] = BaseIO.readByte(oin);
			status[ts_idx] = BaseIO.readByte(oin);
			fiefIds[ts_idx] = BaseIO.readLong(oin);
			buildIds[ts_idx] = BaseIO.readLong(oin);
			toTime[ts_idx] = BaseIO.readLong(oin);
		}
		else
		{
			// The same sequence of reads as the branch above, discarded, keeps the stream aligned
			// for the next record.
			BaseIO.readByte(oin);
			BaseIO.readByte(oin);
			BaseIO.readLong(oin);
			BaseIO.readLong(oin);
			BaseIO.readLong(oin);
		}
	}

	/** 找研究条件 */
	static int getCondIdx(int techId, int level)
	{
		int idx = getIdx(techId);
		if (idx >= 0)
		{
			for (int j = 0; j < studyCond_levels[idx].length; j++)
			{
				if (studyCond_levels[idx][j] == level)
				{
					return j;
				}
			}
		}
		return -1;
	}

	static int getConmuseIdx(int techId, int level)
	{
		int idx = getIdx(techId);
		if (idx >= 0)
		{
			for (int j = 0; j < studyConsume_levels[idx].length; j++)
			{
				if (studyConsume_levels[idx][j] == level)
				{
					return j;
				}
			}
		}
		return -1;
	}

	/**
	 * Linear search of effIds, giving the index into effDecs.
	 */
	static int getEffIdx(int effId)
	{
		int i = 0;
		for (; i < effIds.length; i++)
		{
			if (effIds[i] == effId)
			{

				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the position in eff_Levels, and so in effValue, matching the level, or -1.
	 */
	static int getEffIdx(int techId, int level)
	{
		int idx = getIdx(techId);
		if (idx >= 0)
		{
			for (int j = 0; j < eff_Levels[idx].length; j++)
			{
				if (eff_Levels[idx][j] == level)
				{
					return j;
				}
			}
		}

		return -1;
	}

	static int getIdx(int techId)
	{

		// The null check lets lookups before loadTechType return -1.
		if (ids != null)
		{
			int j = 0;
			for (; j < ids.length; j++)
			{
				if (ids[j] == techId)
				{
					return j;
				}
			}
		}

		return -1;
	}

	/**
	 * Read-and-clear, so only the first call after a completion returns true; before loadTech it
	 * returns false. The argument is used directly as the array index.
	 */
	static boolean isLevelUp(int techId)
	{
		boolean levelUp = false;
		if (isLevelUp != null)
		{
			levelUp = isLevelUp[techId];
			isLevelUp[techId] = false;
		}
		return levelUp;
	}

	/**
	 * Reads a byte count, allocates fresh state arrays with every level-up flag false, then calls
	 * flushSelTech once per entry.
	 */
	static void loadTech(String oin)// 解析科技
	{
		byte techLen = BaseIO.readByte(oin);

		level = new byte[techLen];
		status = new byte[techLen];
		fiefIds = new long[techLen];
		buildIds = new long[techLen];
		toTime = new long[techLen];
		isLevelUp = new boolean[techLen];

		for (int i = 0; i < techLen; i++)
		{
			flushSelTech(oin);
		}
	}

	/**
	 * Every known state 0 to 3 reads one UTF string; any other state reads nothing more and leaves
	 * that slot null.
	 */
	static void loadTechEffect(String name)
	{
		try
		{
			int size = 0;
			size = BaseIO.readShort(name);
			effIds = new byte[size];
			effDecs = new String[size][];
			for (int i = 0; i < size; i++)
			{
				effIds[i] = (byte) BaseIO.readShort(name);
				byte b = BaseIO.readByte(name);
				effDecs[i] = new String[b];
				for (int j = 0; j < b; j++)
				{
					byte state = BaseIO.readByte(name);
					if (state == 0)
					{
						effDecs[i][j] = BaseIO.readUTF(name);
					}
					else if (state == 1)
					{
						effDecs[i][j] = BaseIO.readUTF(name);
					}
					else if (state == 2)
					{
						effDecs[i][j] = BaseIO.readUTF(name);
					}
					else if (state == 3)
					{
						effDecs[i][j] = BaseIO.readUTF(name);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Each tech record holds three counted lists of blocks: study conditions, study costs and
	 * effects. Only blocks with state 0 carry data; a later state-0 block replaces arrays built by
	 * an earlier one.
	 */
	static void loadTechType(String name)
	{
		try
		{
			int size = 0;
			size = BaseIO.readShort(name);
			ids = new byte[size];

			Tech.name = new String[size];
			icons = new short[size];
			levelMax = new byte[size];
			techEffects = new byte[size];

			studyCond_levels = new byte[size][];
			studyCond_preBuildings = new byte[size][];
			studyCond_preBuildingsLv = new byte[size][];
			studyCond_charLevels = new short[size][];
			studyCond_preTechs = new byte[size][];
			studyCond_preTechLvs = new byte[size][];
			studyCond_cityTypes = new byte[size][];
			studyCond_populations = new int[size][];

			studyConsume_levels = new byte[size][];
			studyConsume_coins = new int[size][];
			studyConsume_silve = new int[size][];
			studyConsume_times = new int[size][];
			studyConsume_item = new int[size][];

			eff_Levels = new byte[size][];
			effValue = new short[size][][];

			for (int i = 0; i < size; i++)
			{
				ids[i] = (byte) BaseIO.readShort(name);
				// 科技名称
				Tech.name[i] = BaseIO.readUTF(name);

				levelMax[i] = BaseIO.readByte(name);

				icons[i] = BaseIO.readShort(name);

				techEffects[i] = (byte) BaseIO.readShort(name);

				byte b = BaseIO.readByte(name);
				for (int j = 0; j < b; j++)
				{
					byte state = BaseIO.readByte(name);
					byte len = 0;
					if (state == 0)
					{
						len = BaseIO.readByte(name);
						studyCond_levels[i] = new byte[len];
						studyCond_preBuildings[i] = new byte[len];
						studyCond_preBuildingsLv[i] = new byte[len];
						studyCond_charLevels[i] = new short[len];
						studyCond_preTechs[i] = new byte[len];
						studyCond_preTechLvs[i] = new byte[len];
						studyCond_cityTypes[i] = new byte[len];
						studyCond_populations[i] = new int[len];

						for (int k = 0; k < len; k++)
						{
							studyCond_levels[i][k] = BaseIO.readByte(name);

							studyCond_preBuildings[i][k] = (byte) BaseIO.readShort(name);

							studyCond_preBuildingsLv[i][k] = BaseIO.readByte(name);

							// The character level is read as a byte although stored in a short
							// array.
							studyCond_charLevels[i][k] = BaseIO.readByte(name);

							studyCond_preTechs[i][k] = (byte) BaseIO.readShort(name);

							studyCond_preTechLvs[i][k] = BaseIO.readByte(name);

							studyCond_cityTypes[i][k] = (byte) BaseIO.readShort(name);

							studyCond_populations[i][k] = BaseIO.readInt(name);
						}
					}
				}
				byte b2 = BaseIO.readByte(name);
				for (int j2 = 0; j2 < b2; j2++)
				{
					byte state2 = BaseIO.readByte(name);
					byte len2 = 0;
					if (state2 == 0)
					{
						len2 = BaseIO.readByte(name);
						studyConsume_levels[i] = new byte[len2];
						studyConsume_coins[i] = new int[len2];
						studyConsume_silve[i] = new int[len2];
						studyConsume_item[i] = new int[len2];
						studyConsume_times[i] = new int[len2];

						for (int k2 = 0; k2 < len2; k2++)
						{
							studyConsume_levels[i][k2] = BaseIO.readByte(name);

							studyConsume_coins[i][k2] = BaseIO.readInt(name);
							studyConsume_silve[i][k2] = (BaseIO.readInt(name));
							studyConsume_item[i][k2] = (BaseIO.readInt(name));
							studyConsume_times[i][k2] = BaseIO.readInt(name);
						}
					}
				}
				// b is reused for the count of effect blocks.
				b = BaseIO.readByte(name);
				for (int j = 0; j < b; j++)
				{
					byte state = BaseIO.readByte(name);
					int len = 0;
					if (state == 0)
					{
						len = BaseIO.readByte(name);
						eff_Levels[i] = new byte[len];
						effValue[i] = new short[len][];
						for (int k = 0; k < len; k++)
						{
							eff_Levels[i][k] = BaseIO.readByte(name);
							byte len2 = BaseIO.readByte(name);
							effValue[i][k] = new short[len2];
							for (int k2 = 0; k2 < len2; k2++)
							{
								effValue[i][k][k2] = BaseIO.readShort(name);
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * A tech completes when status is 0 and toTime is at or before the current time. Example:
	 * toTime 1000, current time 1200: status becomes 2, level rises by one, fief and building ids
	 * become -1, toTime 0 and the flag is set; later calls skip it because status is no longer 0.
	 */
	static void run()
	{
		if (level != null)
		{
			for (int i = 0; i < status.length; i++)
			{
				if (status[i] == 0 && toTime[i] <= PageMain.getCurTime())
				{
					status[i] = 2;
					level[i]++;
					fiefIds[i] = -1;
					buildIds[i] = -1;
					toTime[i] = 0;
					isLevelUp[i] = true;
				}
			}
		}
	}
}
