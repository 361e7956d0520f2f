/*
 * Sends role-state, status-set and item-use requests and parses their replies into public static
 * parallel arrays of active effects plus a short list of open special duration buffs.
 * flushRoleStatusList is the shared parser: each reply handler reads its own leading fields and
 * then calls it, so the status block sits at a fixed place in those replies. After parsing, the
 * effect entries are reordered so a fixed set of item ids comes first. Static flags set before a
 * request decide what the matching reply handler does, such as skipping a list refresh or showing
 * a tip.
 */
package valneRen.gameHD.cpData;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseMath;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.Depot;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.gameHD.DepotManage;
import valneRen.gameHD.RoleManager;
import valneRen.gameHD.UtilAPI;

public class CpRole {
	
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_FAIL = -1;
	public static final int RESULT_CAN_NOT_USE_THIS_DUR_EFFECT_ITEM = -2;
	
	public static final int REQROLESTATUSSET_RESULT_NOT_FOUND_EFFECT = -1;
	public static final int REQROLESTATUSSET_RESULT_OTHER_FAIL = -2;
	public static final int REQROLESTATUSSET_USEITEM_RESULT_SUCCESS = 0;
	public static final int REQROLESTATUSSET_USEITEM_RESULT_FAIL_NOENOUGH = 1;
	public static final int REQROLESTATUSSET_USEITEM_RESULT_FAIL_BOX_NOENOUGHCOND = 2;
	public static final int REQROLESTATUSSET_USEITEM_RESULT_FAIL_BOX_FAILGAIN = 3;
	public static final int REQROLESTATUSSET_USEITEM_RESULT_FAIL_TIMEOUT = 4;
	public static final int REQROLESTATUSSET_USEITEM_RESULT_FAIL_AIM_WRONG = 5;
	
	static int UseItemStatus; /** 为2或3时使用物品结果会弹出提示*/
	
	// [States]
	public static long[]	stateIds;
	/**
	 * The effect arrays share one index; effectToTimes holds an absolute expiry time and stays 0
	 * for entries whose state id is -1.
	 */
	public static short[]	effectIds;
	public static short[]	useItemIds;
	public static byte[]	itemActType;
	public static String[]	effectDecs;
	public static long[]	effectToTimes;
	
	public static boolean[] isSepOpen;
	public static String[] DrinationDec;
	
	public static String[] SpeStateDec;
	public static String[] SpeStateTitle;
	
	//为1时设置结果返回后不刷新状态列表
	public static int iRoleStatusSet = -1;
	
	
	public static void destroyStatesData() {
		stateIds	= null;
		effectIds	= null;
		itemActType	= null;
		effectDecs	= null;
		effectToTimes = null;
	}

	public static void flushRoleStatusList(String $recvData) {
		// Durations arrive as offsets and become absolute times against this one timestamp, so
		// every entry shares the same base: curTime 1000 with offset 300 gives expiry 1300.
		long curTime = PageMain.getCurTime();
		byte size = BaseIO.readByte($recvData);
		CpRole.stateIds =new long[size];
		CpRole.effectIds =new short[size];
		CpRole.useItemIds =new short[size];
		CpRole.effectDecs =new String[size];
		CpRole.effectToTimes =new long[size];
		CpRole.itemActType = new byte[size];
		for(int i=0; i<size; i++) {
			CpRole.effectIds[i] = BaseIO.readShort($recvData);
			CpRole.useItemIds[i] = BaseIO.readShort($recvData);
			CpRole.itemActType[i] = BaseIO.readByte($recvData);
			CpRole.effectDecs[i] = BaseIO.readUTF($recvData);
			CpRole.stateIds[i] = BaseIO.readLong($recvData);
			// An entry with state id -1 carries no duration field, so the next read already
			// belongs to the following entry.
			if(CpRole.stateIds[i] != -1) {
				CpRole.effectToTimes[i] = (curTime)+BaseIO.readLong($recvData);
			}	
		}
		
		//按固定的物品顺序排列效果列表，其余效果排在后面
		{
			// These ids are matched against useItemIds, not effect ids; matching entries come
			// first in this sequence and the rest follow in received order, so useItemIds [90, 5,
			// 21] becomes [21, 90, 5].
			short[] orderIds = new short[]{21, 65, 67, 64, 66, 102, 90, 93, 92, 110, 108, 109, 107};
			
			long[] orderStateIds = new long[size];
			short[] orderEffectIds = new short[size];
			short[] orderUseItemIds = new short[size];
			byte[] orderItemActType = new byte[size];
			String[] orderEffectDecs = new String[size];
			long[] orderEffectToTimes = new long[size];
			
			int count = 0;
			boolean[] flags = new boolean[size];
			for (int i=0; i<orderIds.length; ++i) {
				// A negative return counts as not found; otherwise j is the matching entry's index
				// and flags marks it so the second pass does not copy it again. If an item id
				// appears twice, only the index returned here moves to the front.
				int j = BaseMath.isContains(orderIds[i], CpRole.useItemIds);
				if (j >= 0) {
					flags[j] = true;
					
					orderStateIds[count] = CpRole.stateIds[j];
					orderEffectIds[count] = CpRole.effectIds[j];
					orderUseItemIds[count] = CpRole.useItemIds[j];
					orderItemActType[count] = CpRole.itemActType[j];
					orderEffectDecs[count] = CpRole.effectDecs[j];
					orderEffectToTimes[count] = CpRole.effectToTimes[j];
					
					++count;
				}
			}
			for (int i=0; i<size; ++i) {
				if (flags[i] == false) {
					orderStateIds[count] = CpRole.stateIds[i];
					orderEffectIds[count] = CpRole.effectIds[i];
					orderUseItemIds[count] = CpRole.useItemIds[i];
					orderItemActType[count] = CpRole.itemActType[i];
					orderEffectDecs[count] = CpRole.effectDecs[i];
					orderEffectToTimes[count] = CpRole.effectToTimes[i];
					
					++count;
				}
			}
			
			CpRole.stateIds =orderStateIds;
			CpRole.effectIds =orderEffectIds;
			CpRole.useItemIds =orderUseItemIds;
			CpRole.itemActType =orderItemActType;
			CpRole.effectDecs =orderEffectDecs;
			CpRole.effectToTimes =orderEffectToTimes;
		}
		
		// Duration buff entries follow the effect list; each is an open flag and a description,
		// paired by position with the titles below.
		byte nDuration = BaseIO.readByte($recvData);
		CpRole.isSepOpen = new boolean[nDuration];
		CpRole.DrinationDec = new String[nDuration];
		String[] DrinationDecTitle = {SentenceExtraction.getSentenceByTitle(245, "di_新手保护", null),
									  SentenceExtraction.getSentenceByTitle(1816, "di_标题王者之师", null),
									  SentenceExtraction.getSentenceByTitle(1807, "di_标题师徒加成", null)};
		for(int i=0;i<nDuration;i++){
			CpRole.isSepOpen[i] = BaseIO.readBoolean($recvData);
			CpRole.DrinationDec[i] = BaseIO.readUTF($recvData);
		}
		// Two passes: count the open buffs to size the arrays, then copy only open entries, so
		// SpeStateDec and SpeStateTitle hold them in received order.
		int nSpeBuff = 0;
		for(int i=0;i<CpRole.isSepOpen.length;i++){
			if(CpRole.isSepOpen[i]){
				nSpeBuff++;
			}
		}
		CpRole.SpeStateDec = new String[nSpeBuff];
		CpRole.SpeStateTitle = new String[nSpeBuff];
		int n=0;
		for(int i=0;i<CpRole.isSepOpen.length;i++){
			if(CpRole.isSepOpen[i]){
				CpRole.SpeStateDec[n]=CpRole.DrinationDec[i];
				CpRole.SpeStateTitle[n]=DrinationDecTitle[i];
				n++;
			}
		}
	}

	/**
	 * Returns time left for the first entry with this effect id and a live state; once time has
	 * run out the entry is marked dead in place (state -1, expiry 0) and 0 is returned, as it also
	 * is when nothing matches. flushRoleStatusList must have run first, since the arrays start out
	 * null.
	 */
	static public long getEffectRemainTime(long id) {

		for(int i=0; i<CpRole.effectIds.length; i++) {
			if(id==CpRole.effectIds[i] && CpRole.stateIds[i]!=-1) {
				long remainTime = CpRole.effectToTimes[i]-PageMain.getCurTime();
				if(remainTime<0) {
					CpRole.stateIds[i] = -1;
					CpRole.effectToTimes[i]=0;
					remainTime = 0;
				}
				return remainTime;
			}
		}
		return 0;
	}
	
	private static int reqEnterExport;
	private static int reqRoleStateStatus; /** 请求List的状态，1表示正在请求*/
	
	public static void reqRoleStateList() {
		// Status 1 marks a regular request in flight; the packet is sent in every case, even while
		// one is already pending.
		if (reqEnterExport == 0 && reqRoleStateStatus == 0) { /** 常规请求*/
			reqRoleStateStatus = 1;
		}
		byte[] byteArr = { 0 };
		PacketBuffer.addSendPacket((short)12592, byteArr);
	}
	
	public static void reqRoleStateListResult(String $recvData) {
		String _recvData = $recvData;
		flushRoleStatusList(_recvData);
		// Export mode neither sets nor clears the status flag; it hands the freshly parsed arrays
		// to RoleManager instead.
		if (reqEnterExport == 0) { /** 常规请求*/
			reqRoleStateStatus = 0;
		}else if (reqEnterExport == 1) { /** 进入导出界面请求*/
			RoleManager.initDownLoadData(stateIds, effectIds, itemActType, effectDecs, effectToTimes, isSepOpen, DrinationDec, SpeStateDec, SpeStateTitle);
		}
	}
	
	public static void setReqEnterExport(int reqEnterExport) {
		CpRole.reqEnterExport = reqEnterExport;
	}
	
	public static void reqRoleStatusSet(int roleId, int statusId, int setValue, int iRoleStatusSet) {
		CpRole.iRoleStatusSet = iRoleStatusSet;
		BaseIO.openDos("reqRoleStatusSet");
		// roleId is widened to long, while statusId and setValue are narrowed to short and byte.
		BaseIO.writeLong("reqRoleStatusSet",roleId);
		BaseIO.writeShort("reqRoleStatusSet",(short)statusId);
		BaseIO.writeByte("reqRoleStatusSet",(byte)setValue);
		byte[] byteArr = BaseIO.dos2DataArray("reqRoleStatusSet");
		BaseIO.closeDos("reqRoleStatusSet");
		PacketBuffer.addSendPacket((short)12593, byteArr);
	}
	
	public static void reqRoleStatusSetResult(String $recvData) {
		String _recvData = $recvData;
		UtilAPI.setIsTip(false);
		// The result byte is read only to move past it; depot data and the status list follow.
		BaseIO.readByte(_recvData);
		Depot.loadDepot(_recvData);
		flushRoleStatusList(_recvData);
		// A caller passing 1 suppresses the state-list refresh; resetting to -1 afterwards makes
		// that choice apply to one reply only.
		if (iRoleStatusSet != 1) {
			RoleManager.flushStateList();
		}
		iRoleStatusSet = -1;
	}
	
	
	static public void reqUseItem(int itemId, int num) {
		BaseIO.openDos("reqUseItem");
		BaseIO.writeShort("reqUseItem",(short)itemId);
		// The count field is written only from this game version on, so the request layout depends
		// on the version.
		if (GameDef.getVersion() >= 1430000) {
			BaseIO.writeShort("reqUseItem",(short)num);
		}
		byte[] byteArr = BaseIO.dos2DataArray("reqUseItem");
		BaseIO.closeDos("reqUseItem");
		PacketBuffer.addSendPacket((short)12612, byteArr);
	}
	
	static public void reqUseItemResult(String $recvData) {
		String _recvData = $recvData;
		// The result byte is skipped; the tip text is kept only for the prompt below.
		BaseIO.readByte(_recvData);
		String tips = BaseIO.readUTF(_recvData);
		Depot.loadDepot(_recvData);
		Role.setCoin(BaseIO.readLong(_recvData));
		Role.setFood(BaseIO.readLong(_recvData));
		flushRoleStatusList(_recvData);

		// With any other status the tip text is dropped; the status stays as set until
		// setUseItemStatus changes it.
		if(UseItemStatus == 2 || UseItemStatus == 3){
			UtilAPI.initNormalTip(tips, 1);
			DepotManage.refreshBackground();
		}
	}
	
	public static void setUseItemStatus(int Status){
		UseItemStatus = Status;
	}
}
