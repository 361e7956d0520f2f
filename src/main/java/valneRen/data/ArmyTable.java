/*
 * Keeps the client's table of entries in two blocks, 0 and 1, as many parallel static arrays
 * indexed by block and row, all filled from server replies read through BaseIO's named streams.
 * initTables allocates or resets a block, readItemRows and readRecord parse rows field by field in
 * a fixed wire order, and the get/set pairs read or write one cell. Lookups by id go through
 * indexOfId, almost always in block 0, which also owns per-row item lists (subIds, subShorts) and
 * the group slots in groupRefs. tickTimers advances timed states on block 0 and asks the server
 * for a fresh load, with loadPending and lastLoadTime holding back repeat requests.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;

import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.game.DialogScreen;
import valneRen.game.GeneralPage;
import valneRen.game.TipPanel;
import valneRen.gameHD.HDPageState;
import valneRen.gameHD.HdRenderer;

/**
 * All state is static, so the whole client shares one copy of these tables and the constructor
 * sets nothing up.
 */
public class ArmyTable
{
	/**
	 * One hour in milliseconds, added to expireStamps by remainingHourMs.
	 */
	public static final long HOUR_MILLIS_ALT = 3600000L; 
	/**
	 * Added to qShorts once per elapsed hour by tickTimers for rows in state 0.
	 */
	public static final int STEP_VALUE = 10;
	/**
	 * Hourly period tickTimers checks against baseTimes.
	 */
	public static final long HOUR_MILLIS = 3600000L; 
	public static final int MODE_8 = 8;
	public static final int MODE_7 = 7;
	public static final int MODE_6 = 6;
	public static final int MODE_0 = 0;
	public static final int MODE_1 = 1;
	public static final int MODE_2 = 2;
	public static final int MODE_3 = 3;
	public static final int MODE_4 = 4;
	public static final int MODE_5 = 5;
	/**
	 * Row capacity of every per-row array; readItemRows stores at most this many rows per block.
	 */
	public static final int MAX_ROWS = 30;
	/**
	 * Set when requestLoadGenerals sends, cleared when readItemRows parses a reply or when
	 * tickTimers waits out 60000 ms since lastLoadTime.
	 */
	public static boolean loadPending=false;
	public static long lastLoadTime=0;
	/**
	 * Set whenever readRecord writes a block 0 row; consumeDirty reads and clears it.
	 */
	public static boolean dirtyFlag=false;
	/**
	 * Block 1 only: the group key of each row, which filterGroup matches when block is not 0.
	 */
	public static long[] groupKeys;
	public static String[] extraNames;
	public static short[] counts;
	public static String[] labels;
	public static String[] tStrings;
	/**
	 * Absolute times built from relative values in readRecord or set by setGroupTime;
	 * getTimeoutLeft counts down to them.
	 */
	public static long[] timeoutStamps;
	public static String[] rNames;
	public static byte[] keyedBytes;
	public static long[] expireStamps;
	public static long[] endTimes;
	public static short[] levelShorts;
	/**
	 * Block 0 only: two shorts per row, filled for rows in state 3.
	 */
	public static short[][] pairs;
	public static String[] pNames;
	public static String[] titles;
	public static String[] texts;
	public static long[] ownerIds;
	/**
	 * Indexed [block][row]; -1 marks a free slot, which getActiveIds and filterGroup rely on.
	 */
	public static long[] ids[];
	public static String[] names[];
	public static short[][] levels;
	public static byte[][] typesE;
	public static byte[][] kindCodes;
	public static short[][] pricesG;
	public static short[][] shortsH;
	public static byte[][] bytesI;
	public static int[][] intsJ;
	public static int[][] intsK;
	public static short[][] hpValues;
	public static short[][] mList;
	public static short[][] nShorts;
	public static short[][] oShorts;
	public static short[][] pShorts;
	public static short[][] qShorts;
	public static short[][] rShorts;
	public static short[][] sShorts;
	public static short[][] tShorts;
	public static int[][] uInts;
	public static byte[][] vBytes;
	public static byte[][] wBytes;
	public static int[][] xInts;
	public static short[][] yShorts;
	public static short[][] zShorts;
	public static byte[][] statusBytes;
	public static short[][] hpShorts;
	public static short[][] moraleShorts;
	/**
	 * Group id of each row; initTables sets free slots to -1.
	 */
	public static long[][] groupIds;
	public static long[][] expireAt;
	public static int[][] rangeA;
	public static int[][] rangeB;
	public static short[][] shortsK;
	public static short[][] shortsL;
	public static long[][] timesM;
	/**
	 * Time the row was read, moved forward by tickTimers each time it adds a step to qShorts.
	 */
	public static long[][] baseTimes;
	public static byte[][] stateBytes;
	public static short[][] capsQ;
	public static short[][] capsR;
	public static long[][] cooldowns;
	public static byte[][] flagsT;
	public static short[][] shortsU;
	public static short[][] shortsV;
	/**
	 * Per block 0 row list of item ids; readItemRows carries each list over to the new row holding
	 * the same id.
	 */
	public static long[][] subIds;
	public static short[][] subShorts;
	/**
	 * One array of ids per group; 0 marks a positive id that was not found in block 0, -1 a slot
	 * cleared by clearGroupRef.
	 */
	public static long[][] groupRefs;
	public ArmyTable()
	{
	}
	/**
	 * Reads an id and, if it has a block 0 row, replaces that row's sub-id list and hands the rest
	 * of the entry to ItemData.readItems. Items from the previous list are removed one by one
	 * first; with no previous list, all items filed under the id are removed instead.
	 */
	public static void readEntryGroups(String dis)
	{
		long id=BaseIO.readLong(dis);
		int idx=indexOfId(0, id);
		if(idx<0)
		{
			return;
		}
		if(subIds[idx]!=null)
		{
			for(int j=0;j<subIds[idx].length;j++)
			{
				ItemData.removeItem(subIds[idx][j]);
			}
		}
		else
		{
			ItemData.removeGeneralItems(id);
		}
		// The count is a signed byte, so a count above 127 reads as negative and the array
		// allocation throws NegativeArraySizeException.
		byte len=BaseIO.readByte(dis);
		subIds[idx]=new long[len];
		for(int i=0;i<len;i++)
		{
			subIds[idx][i]=BaseIO.readLong(dis);
		}
		// Reads the item data that follows in the same stream under this id, then refresh runs
		// once after all items are read.
		ItemData.readItems(dis, id);
		ItemData.refresh();
	}
	/**
	 * Sets the first slot holding key to -1 in each group, so a key repeated within one group is
	 * cleared only once there. A null table or null group counts as empty.
	 */
	public static void clearGroupRef(long key)
	{
		int groupCount = groupRefs==null?0:groupRefs.length;
		for (int type = 0; type < groupCount; type++)
		{
			int slotCount = groupRefs[type]==null?0:groupRefs[type].length;
			for (int idx = 0; idx < slotCount; idx++)
			{
				if (key == groupRefs[type][idx])
				{
					groupRefs[type][idx]=-1;
					break;
				}
			}
		}
	}
	/**
	 * Same framing as readEntryGroups: an id, a count byte, then that many shorts replacing the
	 * row's list. Nothing is removed first.
	 */
	public static void readShortGroups(String dis)
	{
		long id=BaseIO.readLong(dis);
		int idx=indexOfId(0, id);
		if(idx<0)
		{
			return;
		}
		byte len=BaseIO.readByte(dis);
		subShorts[idx]=new short[len];
		for(int i=0;i<len;i++)
		{
			subShorts[idx][i]=BaseIO.readShort(dis);
		}
	}
	/**
	 * Handles the reply to a group save: a result byte, then the full group list. 0 shows the text
	 * for id 2607 and clears groupDirty, -1 shows the text for id 2608, and 1 shows nothing and
	 * skips refreshGroups; busy is cleared on 0 and -1 only.
	 */
	public static void readGroupResult(String dis)
	{
		byte ret = BaseIO.readByte(dis);
		switch (ret)
		{
		case 0: 
			HdRenderer.setBusy(false);
			String str = TextRes.getText(2607, "di_\u4fdd\u5b58\u5c06\u9886\u7f16\u961f\u4fe1\u606f\u6210\u529f", null);
			TipPanel.setTipText(str, 1);
			HDPageState.groupDirty = false;
			break;
		case 1: 
			break;
		case -1: 
			HdRenderer.setBusy(false);
			str = TextRes.getText(2608, "di_\u4fdd\u5b58\u5c06\u9886\u7f16\u961f\u4fe1\u606f\u5931\u8d25", null);
			TipPanel.setTipText(str, 1);
		}
		// The group list is rebuilt on every result, including failure.
		groupRefs=null;
		byte len = BaseIO.readByte(dis);
		groupRefs = new long[len][];
		for (int group = 0; group < len; group++)
		{
			// A byte and a string per group are read only to keep the stream aligned; their values
			// are not kept.
			BaseIO.readByte(dis);
			BaseIO.readUTF(dis);
			byte number = BaseIO.readByte(dis);
			groupRefs[group] = new long[number];
			for (int i = 0; i < groupRefs[group].length; i++)
			{
				BaseIO.readByte(dis);
				groupRefs[group][i] = BaseIO.readLong(dis);
				// Only positive ids are checked. One with no block 0 row becomes 0, while 0 and
				// negative ids pass through unchanged.
				if(groupRefs[group][i]>0 && indexOfId(0, groupRefs[group][i]) < 0)
				{
					groupRefs[group][i]=0;
				}
			}
		}
		if (ret != 1)
		{
			HDPageState.refreshGroups();
		}
		// On success with closeAfterSave set, the flag is cleared before the page closes, so the
		// close happens once per save.
		if (ret == 0 && HDPageState.closeAfterSave)
		{
			HDPageState.closeAfterSave = false;
			DialogScreen.emptyHook();
			HdRenderer.reset();
			BaseInput.clearState();
			PageMain.CloseReturn();
		}
	}
	public static void readCodes(String dis)
	{
		TextCodec.read(dis);
	}
	/**
	 * Replaces counts with a byte-counted list of shorts; getFirstCount reads its first entry.
	 */
	public static void readShortList(String dis)
	{
		byte len=BaseIO.readByte(dis);
		counts=new short[len];
		for(int i=0;i<len;i++)
		{
			counts[i]=BaseIO.readShort(dis);
		}
	}
	public static long[][] getGroupRefs()
	{
		return groupRefs;
	}
	public static void setNameAt(int group, int idx, String value)
	{
		names[group][idx]=value;
	}
	/**
	 * idx -1 gives an empty string, so a not-found index can be passed straight in; any other
	 * index out of range throws.
	 */
	public static String getName(int group, int idx)
	{
		if(idx==-1)
		{
			return "";
		}
		else
		{
			return names[group][idx];
		}
	}
	public static long getId(int group, int idx)
	{
		return ids[group][idx];
	}
	public static int getIntsJ(int group, int idx)
	{
		return intsJ[group][idx];
	}
	public static void setIntsJ(int group, int idx, int value)
	{
		intsJ[group][idx]=value;
	}
	public static int getIntsK(int group, int idx)
	{
		return intsK[group][idx];
	}
	public static void setIntsK(int group, int idx, int value)
	{
		intsK[group][idx]=value;
	}
	public static int getShortM(int group, int idx)
	{
		return mList[group][idx];
	}
	/**
	 * Setters for short columns narrow the int, so out-of-range input wraps: 40000 is stored as
	 * -25536.
	 */
	public static void setShortM(int group, int idx, int value)
	{
		mList[group][idx]=(short)value;
	}
	public static int getShortP(int group, int idx)
	{
		return pShorts[group][idx];
	}
	public static void setShortP(int group, int idx, int value)
	{
		pShorts[group][idx]=(short)value;
	}
	public static int getShortN(int group, int idx)
	{
		return nShorts[group][idx];
	}
	public static void setShortQ(int group, int idx, int value)
	{
		qShorts[group][idx]=(short)value;
	}
	public static int getShortQ(int group, int idx)
	{
		return qShorts[group][idx];
	}
	public static int getShortR(int group,int idx)
	{
		return rShorts[group][idx];
	}
	public static void setShortR(int group,int idx,int value)
	{
		rShorts[group][idx]=(short)value;
	}
	public static void setShortN(int group, int idx, int value)
	{
		nShorts[group][idx]=(short)value;
	}
	public static int getShortS(int group, int idx)
	{
		return sShorts[group][idx];
	}
	public static void setShortS(int group, int idx, int value)
	{
		sShorts[group][idx]=(short)value;
	}
	public static int getShortH(int group, int idx)
	{
		return shortsH[group][idx];
	}
	public static int getShortT(int group, int idx)
	{
		return tShorts[group][idx];
	}
	public static void setShortT(int group, int idx, int value)
	{
		tShorts[group][idx]=(short)value;
	}
	public static int getShortZ(int group, int idx)
	{
		return zShorts[group][idx];
	}
	public static void setShortZ(int group, int idx, int value)
	{
		zShorts[group][idx]=(short)value;
	}
	public static short getShortV(int group, int idx)
	{
		return shortsV[group][idx];
	}
	public static short getShortU(int group, int idx)
	{
		return shortsU[group][idx];
	}
	public static int getShortO(int group, int idx)
	{
		return oShorts[group][idx];
	}
	public static void setShortO(int group, int idx, int value)
	{
		oShorts[group][idx]=(short)value;
	}
	public static int getShortY(int group, int idx)
	{
		return yShorts[group][idx];
	}
	public static void setShortY(int group, int idx, int value)
	{
		yShorts[group][idx]=(short)value;
	}
	public static short getLevel(int group, int idx)
	{
		return levels[group][idx];
	}
	public static void setLevel(int group, int idx,int val)
	{
		levels[group][idx]=(short)val;
	}
	/**
	 * Reads hpShorts, which setShortB writes; hpValues is a separate column, read by getHpValue
	 * and written by setShortL.
	 */
	public static int getHp(int group, int idx)
	{
		return hpShorts[group][idx];
	}
	public static void setShortB(int group, int idx, int val)
	{
		hpShorts[group][idx]=(short)val;
	}
	public static int getShortC(int group, int idx)
	{
		return moraleShorts[group][idx];
	}
	public static long getGroupId(int group, int idx)
	{
		return groupIds[group][idx];
	}
	public static void setGroupId(int group, int idx, long id)
	{
		groupIds[group][idx]=id;
	}
	/**
	 * Counts the rows whose id is 0 or more, then copies those ids in row order. Example: ids 5,
	 * -1, 7 and the rest -1 give {5, 7}.
	 */
	public static long[] getActiveIds(int group)
	{
		int num=0;
		for(int i=0;i<ids[group].length;i++)
		{
			if(ids[group][i]>=0)
			{
				num++;
			}
		}
		long[] activeIds=new long[num];
		num=0;
		for(int i=0;i<ids[group].length;i++)
		{
			if(ids[group][i]>=0)
			{
				activeIds[num++]=ids[group][i];
			}
		}
		return activeIds;
	}
	public static long getExpireAt(int group, int idx)
	{
		return expireAt[group][idx];
	}
	public static void setExpireAt(int group, int idx, long val)
	{
		expireAt[group][idx]=val;
	}
	public static long getRangeA(int group, int idx)
	{
		return rangeA[group][idx];
	}
	public static void setRangeA(int group, int idx, int val)
	{
		rangeA[group][idx]=val;
	}
	public static long getRangeB(int group, int idx)
	{
		return rangeB[group][idx];
	}
	public static void setRangeB(int group, int idx, int val)
	{
		rangeB[group][idx]=val;
	}
	public static long getShortsKLong(int group, int idx)
	{
		return shortsK[group][idx];
	}
	public static void setShortsK(int group, int idx, int val)
	{
		shortsK[group][idx]=(short)val;
	}
	public static long getShortsL(int group, int idx)
	{
		return shortsL[group][idx];
	}
	public static void setShortsL(int group, int idx, int val)
	{
		shortsL[group][idx]=(short)val;
	}
	/**
	 * timesM holds an absolute time, so the remaining time is its gap to now, floored at 0.
	 * Example: timesM 10000 at time 4000 gives 6000.
	 */
	public static long getTimeLeft(int group, int idx)
	{
		long rest=timesM[group][idx]-PageMain.getCurTime();
		if(rest<0)
		{
			rest=0;
		}
		return rest;
	}
	public static void setTimeM(int group, int idx, long val)
	{
		timesM[group][idx]=val;
	}
	public static int getLevelShort(int idx)
	{
		return levelShorts[idx];
	}
	/**
	 * The deadline is one hour after expireStamps. Example: a stamp of 1000 at time 2000 gives
	 * 3600000 + 1000 - 2000 = 3599000, and a past deadline gives 0.
	 */
	public static int remainingHourMs(int idx)
	{
		long val=(expireStamps[idx]+HOUR_MILLIS_ALT)-PageMain.getCurTime();
		val=val<0?0:val;
		return (int)val;
	}
	public static int getFirstCount()
	{
		return counts[0];
	}
	public static int remainingEnd(int idx)
	{
		long val=(endTimes[idx]-PageMain.getCurTime());
		val=val<0?0:val;
		return (int)val;
	}
	public static String getTitle(int group)
	{
		return titles[group];
	}
	public static long getOwnerId(int idx)
	{
		return ownerIds[idx];
	}
	public static String getLabel(int idx)
	{
		return labels[idx];
	}
	/**
	 * Null both for an id with no block 0 row and for a row whose list has not been read.
	 */
	public static long[] getSubIds(long groupId)
	{
		int idx=indexOfId(0, groupId);
		if(idx>=0)
		{
			return subIds[idx];
		}
		else
		{
			return null;
		}
	}
	public static short[] getSubShorts(long groupId)
	{
		int idx=indexOfId(0, groupId);
		if(idx>=0)
		{
			return subShorts[idx];
		}
		else
		{
			return null;
		}
	}
	public static void setUInts(int group, int idx, int value)
	{
		uInts[group][idx]=value;
	}
	public static int getUInt(int group, int idx)
	{
		return uInts[group][idx];
	}
	public static long getCapQ(int group, int idx)
	{
		return capsQ[group][idx];
	}
	public static long getCapR(int group, int idx)
	{
		return capsR[group][idx];
	}
	/**
	 * Floors at 0, narrows to int, then widens back to long on return.
	 */
	public static long getCooldownLeft(int group, int idx)
	{
		long value=cooldowns[group][idx]-PageMain.getCurTime();
		int result=(int)(value<0?0:value);
		return result;
	}
	/**
	 * A row index outside the block gives -1, but group itself must be 0 or 1.
	 */
	public static byte getFlag(int group, int idx)
	{
		if(idx>=0 && idx<flagsT[group].length)
		{
			return flagsT[group][idx];
		}
		return -1;
	}
	public static int getByteV(int group, int idx)
	{
		return vBytes[group][idx];
	}
	public static void setByteV(int group, int idx, int value)
	{
		vBytes[group][idx]=(byte)value;
	}
	public static int getByteW(int group, int idx)
	{
		return wBytes[group][idx];
	}
	public static void setByteW(int group, int idx, int value)
	{
		wBytes[group][idx]=(byte)value;
	}
	public static int getByteI(int group, int idx)
	{
		return bytesI[group][idx];
	}
	public static void setByteI(int group, int idx, int value)
	{
		bytesI[group][idx]=(byte)value;
	}
	public static int getByteE(int group, int idx)
	{
		return typesE[group][idx];
	}
	public static int getKindCode(int group, int idx)
	{
		return kindCodes[group][idx];
	}
	public static int getStateByte(int group, int idx)
	{
		return stateBytes[group][idx];
	}
	public static void setStateByte(int group, int idx, int val)
	{
		stateBytes[group][idx]=(byte)val;
	}
	public static int getStatusByte(int group, int idx)
	{
		return statusBytes[group][idx];
	}
	public static void setStatusByte(int group, int idx, int value)
	{
		statusBytes[group][idx]=(byte)value;
	}
	public static String getText(int idx)
	{
		return texts[idx];
	}
	/**
	 * A found row returns the table's own array, so writes into it change the table. A missing
	 * table or id returns a new {0, 0}.
	 */
	public static short[] getPair(long id)
	{
		if(pairs!=null)
		{
			int idx=indexOfId(0,id);
			if(idx>=0)
			{
				return pairs[idx];
			}
		}
		return new short[]{0,0};
	}
	public static String getExtraName(int idx)
	{
		return extraNames[idx];
	}
	/**
	 * Falls back to the text for id 2043 when the table is missing or the id has no row;
	 * getTitleByKey uses the same fallback.
	 */
	public static String getNameByKey(long id)
	{
		if(rNames!=null)
		{
			int idx=indexOfId(0,id);
			if(idx>=0)
			{
				return rNames[idx];
			}
		}
		return TextRes.getText(2043, "di_\u6807\u9898\u65e0", null);
	}
	public static byte getByteByKey(long id)
	{
		if(keyedBytes!=null)
		{
			int idx=indexOfId(0,id);
			if(idx>=0)
			{
				return keyedBytes[idx];
			}
		}
		return 0;
	}
	public static int getTimeoutLeft(int idx)
	{
		long result=timeoutStamps[idx]-PageMain.getCurTime();
		result=result<0?0:result;
		return (int)result;
	}
	public static String getPNameByKey(long id)
	{
		if(pNames!=null)
		{
			int idx=indexOfId(0,id);
			if(idx>=0)
			{
				return pNames[idx];
			}
		}
		return "";
	}
	public static String getTitleByKey(long id)
	{
		if(tStrings!=null)
		{
			int idx=indexOfId(0,id);
			if(idx>=0)
			{
				return tStrings[idx];
			}
		}
		return TextRes.getText(2043, "di_\u6807\u9898\u65e0", null);
	}
	/**
	 * Unknown ids are ignored.
	 */
	public static void setGroupTime(long id, long value)
	{
		int idx=indexOfId(0,id);
		if(idx>=0)
		{
			timeoutStamps[idx]=value;
		}
	}
	public static void setShortL(int group,int idx,int val)
	{
		hpValues[group][idx]=(short)val;
	}
	public static String getTypeName(int idx)
	{
		return TextCodec.getName(idx);
	}
	public static String getKindName(int group, int idx)
	{
		return TextCodec.getName(kindCodes[group][idx]);
	}
	public static String getKindLabel(int group, int idx)
	{
		return getEffectText(getKindCode(group, idx));
	}
	/**
	 * TextCodec.getIndex turns the code into a position in the four fixed strings; a position
	 * outside 0 to 3 throws ArrayIndexOutOfBoundsException.
	 */
	public static String getEffectText(int idx)
	{
		String ds[] = {"\u589e\u52a0\u6b65\u517520%\u9632\u5fa1\u548c15%\u751f\u547d",
				"\u589e\u52a0\u5f13\u517530%\u653b\u51fb", 
				"\u589e\u52a0\u9a91\u517515%\u653b\u9632",
				"\u589e\u52a0\u6240\u6709\u5175\u79cd35%\u751f\u547d"};
		return ds[TextCodec.getIndex(idx)];
	}
	/**
	 * The first argument selects the block and the second the row, going by the array access. A
	 * stored 0 is replaced by 2126.
	 */
	public static short getPriceOrDefault(int idx, int count)
	{
		int val=pricesG[idx][count];
		if(val==0)
		{
			val=2126;
		}
		return (short)val;
	}
	/**
	 * The first call allocates every outer [2][MAX_ROWS] table plus the block 1 and sub-list
	 * arrays. Each call then gives the chosen block fresh zeroed rows, so earlier values in that
	 * block are dropped. Only 0 and 1 are valid modes, since the outer arrays hold two blocks.
	 */
	public static void initTables(int mode)
	{
		if(ids==null)
		{
			ids=new long[2][MAX_ROWS];
			names=new String[2][MAX_ROWS];
			levels=new short[2][MAX_ROWS];
			typesE=new byte[2][MAX_ROWS];
			kindCodes=new byte[2][MAX_ROWS];
			pricesG=new short[2][MAX_ROWS];
			shortsH = new short[2][MAX_ROWS];
			bytesI = new byte[2][MAX_ROWS];
			intsJ = new int[2][MAX_ROWS];
			intsK = new int[2][MAX_ROWS];
			hpValues = new short[2][MAX_ROWS];
			mList = new short[2][MAX_ROWS];
			nShorts = new short[2][MAX_ROWS];
			oShorts = new short[2][MAX_ROWS];
			pShorts = new short[2][MAX_ROWS];
			qShorts = new short[2][MAX_ROWS];
			rShorts = new short[2][MAX_ROWS];
			sShorts = new short[2][MAX_ROWS];
			tShorts = new short[2][MAX_ROWS];
			uInts = new int[2][MAX_ROWS];
			vBytes = new byte[2][MAX_ROWS];
			wBytes = new byte[2][MAX_ROWS];
			xInts = new int[2][MAX_ROWS];
			yShorts = new short[2][MAX_ROWS];
			zShorts = new short[2][MAX_ROWS];
			statusBytes = new byte[2][MAX_ROWS];
			hpShorts = new short[2][MAX_ROWS];
			moraleShorts = new short[2][MAX_ROWS];
			groupIds = new long[2][MAX_ROWS];
			expireAt = new long[2][MAX_ROWS];
			rangeA = new int[2][MAX_ROWS];
			rangeB = new int[2][MAX_ROWS];
			shortsK = new short[2][MAX_ROWS];
			shortsL = new short[2][MAX_ROWS];
			timesM = new long[2][MAX_ROWS];
			baseTimes = new long[2][MAX_ROWS];
			stateBytes = new byte[2][MAX_ROWS];
			capsQ = new short[2][MAX_ROWS];
			capsR = new short[2][MAX_ROWS];
			cooldowns = new long[2][MAX_ROWS];
			flagsT = new byte[2][MAX_ROWS];
			shortsU = new short[2][MAX_ROWS];
			shortsV = new short[2][MAX_ROWS];
			ownerIds=new long[MAX_ROWS];
			labels=new String[MAX_ROWS];
			titles=new String[MAX_ROWS];
			groupKeys=new long[MAX_ROWS];
			texts=new String[MAX_ROWS];
			extraNames=new String[MAX_ROWS];
			expireStamps=new long[MAX_ROWS];
			subIds=new long[MAX_ROWS][];
			subShorts=new short[MAX_ROWS][];
		}
		ids[mode]=new long[MAX_ROWS];
		names[mode]=new String[MAX_ROWS];
		typesE[mode] = new byte[MAX_ROWS];
		kindCodes[mode] = new byte[MAX_ROWS];
		levels[mode] = new short[MAX_ROWS];
		pricesG[mode] = new short[MAX_ROWS];
		shortsH[mode]= new short[MAX_ROWS];
		bytesI[mode]= new byte[MAX_ROWS];
		intsJ[mode]= new int[MAX_ROWS];
		intsK[mode]= new int[MAX_ROWS];
		hpValues[mode]= new short[MAX_ROWS];
		mList[mode]= new short[MAX_ROWS];
		nShorts[mode]= new short[MAX_ROWS];
		oShorts[mode]= new short[MAX_ROWS];
		pShorts[mode]= new short[MAX_ROWS];
		qShorts[mode]= new short[MAX_ROWS];
		rShorts[mode]= new short[MAX_ROWS];
		sShorts[mode]= new short[MAX_ROWS];
		tShorts[mode]= new short[MAX_ROWS];
		uInts[mode]= new int[MAX_ROWS];
		vBytes[mode]= new byte[MAX_ROWS];
		wBytes[mode]= new byte[MAX_ROWS];
		xInts[mode]= new int[MAX_ROWS];
		yShorts[mode]= new short[MAX_ROWS];
		zShorts[mode]= new short[MAX_ROWS];
		statusBytes[mode]=  new byte[MAX_ROWS];
		hpShorts[mode]=  new short[MAX_ROWS];
		moraleShorts[mode]=  new short[MAX_ROWS];
		groupIds[mode]=  new long[MAX_ROWS];
		expireAt[mode]=  new long[MAX_ROWS];
		rangeA[mode]=  new int[MAX_ROWS];
		rangeB[mode]=  new int[MAX_ROWS];
		shortsK[mode]=  new short[MAX_ROWS];
		shortsL[mode]=  new short[MAX_ROWS];
		timesM[mode]=  new long[MAX_ROWS];
		baseTimes[mode]= new long[MAX_ROWS];
		stateBytes[mode]=  new byte[MAX_ROWS];
		capsQ[mode]=  new short[MAX_ROWS];
		capsR[mode]=  new short[MAX_ROWS];
		flagsT[mode] = new byte[MAX_ROWS];
		shortsU[mode]= new short[MAX_ROWS];
		shortsV[mode]= new short[MAX_ROWS];
		// Arrays kept for one block only are replaced along with it: mode 0 also drops every row's
		// sub-id list, and mode 1 drops the block 1 extras.
		if(mode==0)
		{
			subIds=new long[MAX_ROWS][];
			endTimes=new long[MAX_ROWS];
			levelShorts=new short[MAX_ROWS];
			timeoutStamps=new long[MAX_ROWS];
			pNames=new String[MAX_ROWS];
			keyedBytes=new byte[MAX_ROWS];
			rNames=new String[MAX_ROWS];
			pairs=new short[MAX_ROWS][2];
			tStrings=new String[MAX_ROWS];
		}
		else if(mode==1)
		{
			ownerIds=new long[MAX_ROWS];
			labels=new String[MAX_ROWS];
			titles=new String[MAX_ROWS];
			groupKeys=new long[MAX_ROWS];
			texts=new String[MAX_ROWS];
			extraNames=new String[MAX_ROWS];
			expireStamps=new long[MAX_ROWS];
		}
		// Free slots get -1 rather than 0, so indexOfId and filterGroup can tell them from real
		// ids and groups.
		for(int i=0;i<MAX_ROWS;i++)
		{
			ids[mode][i]=-1;
			groupIds[mode][i]=-1;
		}
	}
	/**
	 * A count byte followed by that many readEntryGroups entries.
	 */
	public static void readHeaderBlock(String dis)
	{
		byte len=BaseIO.readByte(dis);
		for(int i=0;i<len;i++)
		{
			readEntryGroups(dis);
		}
	}
	/**
	 * Rebuilds one block from the stream. initTables runs before the rows are read, so any row not present in the
	 * reply is left empty: ids and groupIds are -1, and every other column is 0 or null.
	 */
	public static void readItemRows(int block,String dis)
	{
		// Clearing loadPending lets tickTimers send another load request once the reply has
		// arrived.
		loadPending=false;
		byte len=BaseIO.readByte(dis);
		long[] idOld=null;
		long[][] oldSubIds=null;
		short[][] oldSubShorts=null;
		// Only block 0 saves its old ids and sub lists, since initTables(0) replaces subIds and
		// the lists must be matched back to ids afterwards.
		if(block==0 && ids!=null && ids[block] !=null)
		{
			idOld=new long[ids[block].length];
			for(int i=0;i<ids[block].length;i++)
			{
				idOld[i]=ids[block][i];
			}
			oldSubIds=subIds;
			oldSubShorts=subShorts;
		}
		initTables(block);
		for(int i=0;i<len;i++)
		{
			if(i<ids[block].length)
			{
				ids[block][i]=BaseIO.readLong(dis);
				readRecord(block, dis, i);
			}
		}
		// Lists follow ids, not row numbers. Example: an id that moved from row 3 to row 0 gets
		// subIds[0] = oldSubIds[3]; a new id with no old row gets null.
		if(block==0 && idOld!=null)
		{
			subIds=new long[MAX_ROWS][];
			subShorts=new short[MAX_ROWS][];
			for(int i=0;i<ids[block].length;i++)
			{
				for(int j=0;j<idOld.length;j++)
				{
					if(ids[block][i]==idOld[j])
					{
						subIds[i]=oldSubIds[j];
						subShorts[i]=oldSubShorts[j];
						break;
					}
				}
			}
		}
	}
	/**
	 * Updates one existing row in place. Columns this record does not cover keep their earlier
	 * values, because initTables is not called.
	 */
	public static void loadEntryAt(int block,String dis)
	{
		long id=BaseIO.readLong(dis);
		int row=indexOfId(block,id);
		if(row<0)
		{
			return;
		}
		readRecord(block, dis, row);
	}
	/**
	 * Fields are read in a fixed order that must match the server's layout; adding or moving a
	 * read shifts every later field.
	 */
	public static void readRecord(int block,String dis,int row)
	{
		names[block][row]=BaseIO.readUTF(dis);
		levels[block][row]=BaseIO.readShort(dis);
		typesE[block][row] = BaseIO.readByte(dis);
		kindCodes[block][row] = BaseIO.readByte(dis);
		pricesG[block][row]=BaseIO.readShort(dis);
		shortsH[block][row]=BaseIO.readShort(dis);
		bytesI[block][row]=BaseIO.readByte(dis);
		intsJ[block][row]=BaseIO.readInt(dis);
		intsK[block][row]=BaseIO.readInt(dis);
		hpValues[block][row]=BaseIO.readShort(dis);
		mList[block][row]=BaseIO.readShort(dis);
		nShorts[block][row]=BaseIO.readShort(dis);
		oShorts[block][row]=BaseIO.readShort(dis);
		pShorts[block][row]=BaseIO.readShort(dis);
		qShorts[block][row]=BaseIO.readShort(dis);
		rShorts[block][row]=BaseIO.readShort(dis);
		sShorts[block][row]=BaseIO.readShort(dis);
		tShorts[block][row]=BaseIO.readShort(dis);
		uInts[block][row]=BaseIO.readInt(dis);
		vBytes[block][row]=BaseIO.readByte(dis);
		wBytes[block][row]=BaseIO.readByte(dis);
		yShorts[block][row]=BaseIO.readShort(dis);
		zShorts[block][row]=BaseIO.readShort(dis);
		statusBytes[block][row]=BaseIO.readByte(dis);
		hpShorts[block][row]=BaseIO.readShort(dis);
		moraleShorts[block][row]=BaseIO.readShort(dis);
		groupIds[block][row]=BaseIO.readLong(dis);
		expireAt[block][row]=BaseIO.readLong(dis);
		rangeA[block][row]=BaseIO.readInt(dis);
		rangeB[block][row]=BaseIO.readInt(dis);
		shortsK[block][row]=BaseIO.readShort(dis);
		shortsL[block][row]=BaseIO.readShort(dis);
		// The server sends a relative delay; adding the current time stores an absolute deadline.
		// Example: 5000 at time 100000 gives timesM 105000, and baseTimes records 100000 for the
		// hourly step in tickTimers.
		long ms_after=BaseIO.readLong(dis);
		long curTime=PageMain.getCurTime();
		timesM[block][row] = ms_after+curTime;
		baseTimes[block][row] = curTime;
		stateBytes[block][row]=BaseIO.readByte(dis);
		capsQ[block][row]=BaseIO.readShort(dis);
		capsR[block][row]=BaseIO.readShort(dis);
		cooldowns[block][row]=BaseIO.readLong(dis);
		flagsT[block][row]=BaseIO.readByte(dis);
		shortsU[block][row]=BaseIO.readShort(dis);
		shortsV[block][row]=BaseIO.readShort(dis);
		// Block 1 rows end with owner, text fields, group key and a stamp. Block 0 rows end with
		// xInts, an end time, a level and, in state 3, further fields.
		if(block==1)
		{
			ownerIds[row]=BaseIO.readLong(dis);
			labels[row]=BaseIO.readUTF(dis);
			titles[row]=BaseIO.readUTF(dis);
			groupKeys[row]=BaseIO.readLong(dis);
			texts[row]=BaseIO.readUTF(dis);
			extraNames[row]=BaseIO.readUTF(dis);
			expireStamps[row]=BaseIO.readLong(dis);
		}
		else
		{
			xInts[block][row]=BaseIO.readInt(dis);
			int ms_valid=BaseIO.readInt(dis);
			endTimes[row]=ms_valid+curTime;
			levelShorts[row]=BaseIO.readShort(dis);
			// Only state 3 rows carry the extra fields; for other rows the arrays keep whatever
			// initTables or an earlier read left there.
			if(stateBytes[block][row]==3)
			{
				ms_after=BaseIO.readInt(dis);
				ms_after+=curTime;
				timeoutStamps[row]=ms_after;
				pNames[row]=BaseIO.readUTF(dis);
				keyedBytes[row]=BaseIO.readByte(dis);
				rNames[row]=BaseIO.readUTF(dis);
				pairs[row][0]=BaseIO.readShort(dis);
				pairs[row][1]=BaseIO.readShort(dis);
				tStrings[row]=BaseIO.readUTF(dis);
			}
		}
		if(block==0)
		{
			dirtyFlag=true;
		}
	}
	/**
	 * For each block 0 row, adds (hpValues + mList + nShorts + zShorts) * 50. Example: 10, 5, 3
	 * and 2 give 18 * 50 + 2 * 50 = 1000. Free rows were zeroed by initTables, so they add
	 * nothing, and with no tables the total is 0.
	 */
	public static int computeTotal()
	{
		int entityCount=0;
		int total=0;
		entityCount=(ids==null?0:ids[0].length);
		for(int i=0;i<entityCount;i++)
		{
			total+=(getHpValue(0,i)+getShortM(0,i)+getShortN(0,i))*50;
			total+=getShortZ(0,i)*50;
		}
		return total;
	}
	public static int getScaled(int group, int idx, int scale)
	{
		return xInts[group][idx]*scale;
	}
	public static void setXInts(int group, int idx, int value)
	{
		xInts[group][idx]=value;
	}
	public static int getHpValue(int group, int idx)
	{
		return hpValues[group][idx];
	}
	/**
	 * Marks a load as pending before sending, so tickTimers will not send another. The payload is
	 * the level as a byte, a zero byte and the player id. It is sent as command 4629 once the
	 * named stream is turned into bytes and closed.
	 */
	public static void requestLoadGenerals(int level)
	{
		loadPending=true;
		final String di="reqLoadGenerals";
		final short NET_CMD_GENERALS = 4629;
		BaseIO.openDos(di);
		BaseIO.writeByte(di, (byte)level);
		BaseIO.writeByte(di, 0);
		BaseIO.writeLong(di, PlayerData.getPlayerId());
		byte[] b=BaseIO.dos2DataArray(di);
		BaseIO.closeDos(di);
		NetSender.send(NET_CMD_GENERALS, b);
	}
	/**
	 * Runs over every block 0 row by state. State 0 adds one STEP_VALUE per elapsed hour. State 5
	 * returns to state 0 once timesM has passed. State 9 clears its cooldown and its items once
	 * the cooldown has passed. Any state change asks the server for a reload.
	 */
	public static void tickTimers()
	{
		boolean isChanged=false;
		if(stateBytes==null)
		{
			return;
		}
		long curTime=PageMain.getCurTime();
		for(int i=0;i<stateBytes[0].length;i++)
		{
			if(stateBytes[0][i]==0)
			{
				if(curTime-baseTimes[0][i]>=HOUR_MILLIS)
				{
					qShorts[0][i]+=STEP_VALUE;
					// Clamped to the range 0 to rShorts: with q 95 and r 100, adding 10 gives 105,
					// which is stored as 100.
					qShorts[0][i]=qShorts[0][i]>rShorts[0][i]?rShorts[0][i]:
						(qShorts[0][i]<0?0:qShorts[0][i]);
					// The base time resets to now, so each call adds at most one step however long
					// the gap was.
					baseTimes[0][i]=curTime;
				}
			}
			else if(stateBytes[0][i]==5)
			{
				if(timesM[0][i]<=PageMain.getCurTime())
				{
					stateBytes[0][i]=0;
					timesM[0][i]=0;
					isChanged=true;
				}
			}
			else if(stateBytes[0][i]==9)
			{
				if(cooldowns[0][i]<=PageMain.getCurTime())
				{
					cooldowns[0][i]=0;
					// Uses the same row index i into GeneralPage.generalIds to find the id whose
					// items are removed.
					ItemData.removeGeneralItems(GeneralPage.generalIds[i]);
					isChanged=true;
				}
			}
		}
		if(isChanged)
		{
			// A request pending for more than 60000 ms counts as lost. Example: lastLoadTime 0 and
			// time 70000 clear loadPending, and a new request goes out.
			if(loadPending)
			{
				if(curTime-lastLoadTime > 60000)
				{
					loadPending=false;
				}
			}
			if(!loadPending)
			{
				lastLoadTime=curTime;
				ArmyTable.requestLoadGenerals(0);
			}
		}
	}
	/**
	 * Drops the tables so the next initTables allocates them again; indexOfId returns -1 until
	 * then.
	 */
	public static void clearAll()
	{
		ids=null;
		names=null;
		typesE = null;
		kindCodes = null;
		levels=null;
		pricesG = null;
		shortsH = null;
		bytesI = null;
		intsJ = null;
		intsK = null;
		hpValues = null;
		mList = null;
		nShorts = null;
		oShorts = null;
		pShorts = null;
		qShorts = null;
		rShorts = null;
		sShorts = null;
		tShorts = null;
		uInts = null;
		vBytes = null;
		wBytes = null;
		xInts = null;
		yShorts = null;
		zShorts = null;
		statusBytes = null;
		hpShorts = null;
		moraleShorts = null;
		groupIds = null;
		expireAt = null;
		rangeA = null;
		rangeB = null;
		shortsK = null;
		shortsL = null;
		timesM = null;
		baseTimes = null;
		stateBytes = null;
		capsQ = null;
		capsR = null;
		endTimes=null;
		levelShorts=null;
		timeoutStamps=null;
		flagsT = null;
		shortsU = null;
		shortsV = null;
		ownerIds=null;
		labels=null;
		titles=null;
		groupKeys=null;
		texts=null;
		extraNames=null;
		expireStamps=null;
		subIds=null;
		subShorts=null;
		groupRefs=null;
	}
	/**
	 * True when no block 0 row whose group is groupId has this id.
	 */
	public static boolean notInGroup(long groupId,long value)
	{
		long[] ids=filterGroup(groupId, 0);
		for(int i=0;i<ids.length;i++)
		{
			if(value==ids[i])
			{
				return false;
			}
		}
		return true;
	}
	/**
	 * Returns whether a block 0 row was read since the last call and resets the flag, so each
	 * change is reported once.
	 */
	public static boolean consumeDirty()
	{
		boolean result=dirtyFlag;
		dirtyFlag=false;
		return result;
	}
	/**
	 * Needs qShorts to reach the cost divided by 100, rounded down, plus 1. Example: a cost of 250
	 * needs 3. An unknown id gives false.
	 */
	public static boolean isAboveCost(long value)
	{
		int idx=indexOfId(0, value);
		if(idx>=0)
		{
			return qShorts[0][idx]>=(SlotTable.getCost(getExpireAt(0, idx))/100+1);
		}
		else
		{
			return false;
		}
	}
	/**
	 * Gathers the member ids of every group ArmyData lists under groupId, using the given block,
	 * and keeps those whose block 0 state equals state. Counts in a first pass, then fills in a
	 * second. Every member id must have a block 0 row, since row -1 would make the state lookup
	 * throw.
	 */
	public static long[] filterIdsByGroup(long groupId,int block,int state)
	{
		long[] ids=ArmyData.getArmyIds(groupId);
		long[][] pp=new long[ids.length][];
		int count=0;
		for(int i=0;i<ids.length;i++)
		{
			pp[i]=filterGroup(ids[i], block);
			for(int j=0;j<pp[i].length;j++)
			{
				int stateNow=getStateByte(0, ArmyTable.indexOfId(0, pp[i][j]));
				if(stateNow==state)
				{
					count++;
				}
			}
		}
		long[] matchingIds=new long[count];
		count=0;
		for(int i=0;i<ids.length;i++)
		{
			for(int j=0;j<pp[i].length;j++)
			{
				int stateNow=getStateByte(0, ArmyTable.indexOfId(0, pp[i][j]));
				if(stateNow==state)
				{
					matchingIds[count++]=pp[i][j];
				}
			}
		}
		return matchingIds;
	}
	/**
	 * Block 0 matches groupIds, and any other block matches the block 1 groupKeys array. Both
	 * count first, then copy ids in row order. In block 0 a groupId of -1 also matches every free
	 * slot and returns their -1 ids.
	 */
	public static long[] filterGroup(long groupId, int block)
	{
		if(block==0)
		{
			int count=0;
			for(int i=0;i<groupIds[block].length;i++)
			{
				if(groupId == groupIds[block][i])
				{
					count++;
				}
			}
			long[] ids=new long[count];
			count=0;
			for(int i=0;i<groupIds[block].length;i++)
			{
				if(groupId == groupIds[block][i])
				{
					ids[count++]=ArmyTable.ids[block][i];
				}
			}
			return ids;
		}
		else
		{
			int count=0;
			for(int i=0;i<groupKeys.length;i++)
			{
				if(groupId == groupKeys[i])
				{
					count++;
				}
			}
			long[] ids=new long[count];
			count=0;
			for(int i=0;i<groupKeys.length;i++)
			{
				if(groupId == groupKeys[i])
				{
					ids[count++]=ArmyTable.ids[block][i];
				}
			}
			return ids;
		}
	}
	// Row indices ordered by bytesI descending, ties ordered by intsJ descending
	public static int[] buildSortedIndex(int block)
	{
		// Only the leading entries are meaningful, one for each row before the first row whose
		// bytesI is 0 or less; the rest of the array stays 0.
		byte[] bytes=bytesI[block];
		int[] ints=intsJ[block];
		int len=bytes.length;
		int[] ss=new int[len];
		for(int i=0;i<len;i++)
		{
			if(bytes[i]<=0)
			{
				len=i;
				break;
			}
			int j=i;
			int low=0;
			int high=j;
			// Binary search for the insert point among the rows already placed, which are kept in
			// descending bytesI order.
			while(low<high)
			{
				int mid=(low+high)>>1;
				if(bytes[i]==bytes[ss[mid]])
				{
					high--;
				}
				else if(bytes[i]>bytes[ss[mid]])
				{
					high=mid;
				}
				else if(bytes[i]<bytes[ss[mid]])
				{
					low=mid+1;
				}
			}
			// Shifts later entries right by one to open the insert point.
			if(low<j)
			{
				for(int n=j;n>low;n--)
				{
					ss[n]=ss[n-1];
				}
			}
			ss[low]=i;
		}
		// Second pass: finds each run of equal bytesI and bubble-sorts it by intsJ, larger first.
		for(int i=0;i<len;)
		{
			if(bytes[i]<=0)
			{
				break;
			}
			int runEnd=len-1;
			for(int j=i+1;j<len;j++)
			{
				if(bytes[ss[j]]>0 && bytes[ss[j]]==bytes[ss[i]])
				{
					;
				}
				else
				{
					runEnd=j-1;
					break;
				}
			}
			while(i<runEnd)
			{
				for(int j=runEnd;j>i;j--)
				{
					if(ints[ss[j]] > ints[ss[j-1]])
					{
						int tmp=ss[j];
						ss[j]=ss[j-1];
						ss[j-1]=tmp;
					}
				}
				i++;
			}
			i=runEnd+1;
		}
		return ss;
	}
	// Result holds the sorted positions in its first half and the matching table rows in its second half
	public static int[] buildPairIndex(long groupId, int block)
	{
		int num=0;
		for(int i=0;i<groupIds[block].length;i++)
		{
			if(groupId==ArmyTable.groupIds[block][i])
			{
				num++;
			}
		}
		long[] ids=new long[num];
		byte[] bs=new byte[num];
		int[] isMe=new int[num];
		int[] ss=new int[num];
		int[] si=new int[num];
		int[] tableRows=new int[num];
		int count=0;
		for(int i=0;i<groupIds[block].length;i++)
		{
			if(groupId==groupIds[block][i])
			{
				ids[count]=ArmyTable.ids[block][i];
				bs[count]=ArmyTable.bytesI[block][i];
				isMe[count]=ArmyTable.intsJ[block][i];
				ss[count]=i;
				count++;
			}
		}
		// Sorting stops at the first member whose bytesI is 0 or less; positions from there on
		// stay 0 in both halves but are still copied out.
		int sorted=num;
		for(int i=0;i<num;i++)
		{
			if(bs[i]<=0)
			{
				sorted=i;
				break;
			}
			int j=i;
			int low=0;
			int high=j;
			while(low<high)
			{
				int mid=(low+high)>>1;
				if(bs[i]==bs[si[mid]])
				{
					high--;
				}
				else if(bs[i]>bs[si[mid]])
				{
					high=mid;
				}
				else if(bs[i]<bs[si[mid]])
				{
					low=mid+1;
				}
			}
			if(low<j)
			{
				for(int n=j;n>low;n--)
				{
					si[n]=si[n-1];
					tableRows[n]=tableRows[n-1];
				}
			}
			si[low]=i;
			tableRows[low]=ss[i];
		}
		for(int i=0;i<sorted;)
		{
			if(bs[i]<=0)
			{
				break;
			}
			int runEnd=sorted-1;
			for(int j=i+1;j<sorted;j++)
			{
				if(bs[si[j]]>0 && bs[si[j]]==bs[si[i]])
				{
					;
				}
				else
				{
					runEnd=j-1;
					break;
				}
			}
			while(i<runEnd)
			{
				for(int j=runEnd;j>i;j--)
				{
					if(isMe[si[j]] > isMe[si[j-1]])
					{
						int tmp=si[j];
						si[j]=si[j-1];
						si[j-1]=tmp;
						tmp=tableRows[j];
						tableRows[j]=tableRows[j-1];
						tableRows[j-1]=tmp;
					}
				}
				i++;
			}
			i=runEnd+1;
		}
		int[] ods=new int[num*2];
		for(int i=0;i<(num*2)/2;i++)
		{
			ods[i]=si[i];
			ods[i + ((num*2)/2)]=tableRows[i];
		}
		return ods;
	}
	/**
	 * Callers treat a negative result as not found, which is also what they get while the tables
	 * are cleared.
	 */
	public static int indexOfId(int idx,long value)
	{
		if(ids==null)
		{
			return -1;
		}
		return BaseMath.isContains(value,ids[idx]);
	}
	/**
	 * Returns the first row whose name equals value, skipping null names; -1 when none matches or
	 * the tables are cleared.
	 */
	public static int indexOfName(int idx,String value)
	{
		if(ids==null)
		{
			return -1;
		}
		for(int i=0;i<names[idx].length;i++)
		{
			if(names[idx][i]==null || !names[idx][i].equals(value))
			{
				continue;
			}
			return i;
		}
		return -1;
	}
}
