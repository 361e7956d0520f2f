/*
 * Sends requests for a paged list of famous generals, for visiting one and for equipment
 * operations, and decodes their replies. The famous-general list is held in parallel public static
 * arrays that every list or visit reply rebuilds, and FamosGeneralManager is then told the
 * outcome. Equipment replies reload generals, depot and army through the data classes and notify
 * GeneralManager_M or GeneralManager, depending on the HD state. Every parser consumes fields in a
 * fixed sequence, so a change must match the server's layout exactly.
 */
package valneRen.gameHD.cpData;

import scriptAPI.baseAPI.BaseIO;

import valneRen.conn.PacketBuffer;
import valneRen.data.Army;
import valneRen.data.Depot;
import valneRen.data.General;
import valneRen.game.RoleManager;
import valneRen.game.UtilAPI;
import valneRen.gameHD.FamosGeneralManager;
import valneRen.gameHD.GeneralManager;
import valneRen.gameHD.GeneralManager_M;

public class CpGeneral {

	//查看武将
	public static void reqFamousList_Country(int page, int pageSize) {
		BaseIO.openDos("reqFamousList_Country");
		// page and pageSize are narrowed to shorts, so values above 32767 wrap.
		BaseIO.writeShort("reqFamousList_Country",(short)page);
		BaseIO.writeShort("reqFamousList_Country",(short)pageSize);
		byte[] byteArr = BaseIO.dos2DataArray("reqFamousList_Country");
		BaseIO.closeDos("reqFamousList_Country");
		PacketBuffer.addSendPacket((short)12913, byteArr);
	}
	/**
	 * Parallel arrays: index i in each one describes the same list entry, and all are reallocated
	 * together to the entry count of the latest reply.
	 */
	public static long[] countryFamousIds;
	public static String[] countryFamousNames;
	public static byte[] countryFamousLevels;
	public static byte[] countryFamousStates;
	public static short[] countryFamousHeadResIds;
	public static String[] countryFamousOwnFiefNames;
	public static String[] countryFamousOwnCityNames;
	public static byte[] countryFamousProfs;
	public static String[] countryFamousOwnCharacters;
	public static short[] countryFamousStarLevels;
	public static byte[] countryFamousFealtys;
	public static long[] countryFamousExps;
	public static long[] countryFamousExpMaxs;
	public static short[] countryFamousHealths;
	public static short[] countryFamousHealthMaxs;
	public static short[] countryFamousGrowings;
	public static short[] countryFamousEscapeAbilitys;
	public static short[] countryFamousForces;
	public static short[] countryFamousAtts;
	public static short[] countryFamousMinds;
	public static short[] countryFamousDefs;
	public static short[] countryFamousLeaderships;
	public static short[] countryFamousArmyMaxs;
	
	/**
	 * Total page count and current page as reported by the last list reply.
	 */
	public static short countryFamous_pageMax;
	public static short countryFamous_page;
	
	/**
	 * Reads one general's fields, starting after its id, into slot index; the read sequence has to
	 * match the reply exactly or every later field and entry shifts.
	 */
	private static void flushFamousInfo(String _recvData, int index){
		countryFamousNames[index] = BaseIO.readUTF(_recvData);
		countryFamousLevels[index] = BaseIO.readByte(_recvData);
		countryFamousStates[index] = BaseIO.readByte(_recvData);
		countryFamousHeadResIds[index] = BaseIO.readShort(_recvData);
		countryFamousOwnFiefNames[index] = BaseIO.readUTF(_recvData);
		countryFamousOwnCityNames[index] = BaseIO.readUTF(_recvData);
		countryFamousProfs[index] = BaseIO.readByte(_recvData);
		countryFamousOwnCharacters[index] = BaseIO.readUTF(_recvData);
		countryFamousStarLevels[index] = BaseIO.readShort(_recvData);
		countryFamousFealtys[index] = BaseIO.readByte(_recvData);
		countryFamousExps[index] = BaseIO.readLong(_recvData);
		countryFamousExpMaxs[index] = BaseIO.readLong(_recvData);
		countryFamousHealths[index] = BaseIO.readShort(_recvData);
		countryFamousHealthMaxs[index] = BaseIO.readShort(_recvData);
		countryFamousGrowings[index] = BaseIO.readShort(_recvData);
		countryFamousEscapeAbilitys[index] = BaseIO.readShort(_recvData);
		countryFamousForces[index] = BaseIO.readShort(_recvData);
		countryFamousAtts[index] = BaseIO.readShort(_recvData);
		countryFamousMinds[index] = BaseIO.readShort(_recvData);
		countryFamousDefs[index] = BaseIO.readShort(_recvData);
		countryFamousLeaderships[index] = BaseIO.readShort(_recvData);
		countryFamousArmyMaxs[index] = BaseIO.readShort(_recvData);
	}
	
	private static void flushFamouseList(String _recvData) {
		countryFamous_pageMax = BaseIO.readShort(_recvData);
		countryFamous_page = BaseIO.readShort(_recvData);
		// count is a signed byte, so one reply holds at most 127 entries.
		byte count = BaseIO.readByte(_recvData);
		countryFamousIds = new long[count];
		countryFamousNames = new String[count];
		countryFamousLevels = new byte[count];
		countryFamousStates = new byte[count];
		countryFamousHeadResIds = new short[count];
		countryFamousOwnFiefNames = new String[count];
		countryFamousOwnCityNames = new String[count];
		countryFamousProfs = new byte[count];
		countryFamousOwnCharacters = new String[count];
		countryFamousStarLevels = new short[count];
		countryFamousFealtys = new byte[count];
		countryFamousExps = new long[count];
		countryFamousExpMaxs = new long[count];
		countryFamousHealths = new short[count];
		countryFamousHealthMaxs = new short[count];
		countryFamousGrowings = new short[count];
		countryFamousEscapeAbilitys = new short[count];
		countryFamousForces = new short[count];
		countryFamousAtts = new short[count];
		countryFamousMinds = new short[count];
		countryFamousDefs = new short[count];
		countryFamousLeaderships = new short[count];
		countryFamousArmyMaxs = new short[count];
		for(int i=0;i<count;i++) {
			countryFamousIds[i] = BaseIO.readLong(_recvData);
			// Such a slot carries no further fields in the data, so flushFamousInfo must be
			// skipped; its numeric arrays keep their default 0 and the strings avoid null for
			// display code.
			if(countryFamousIds[i] == -1) {		//无武将信息，只填空串
				countryFamousNames[i] = "";
				countryFamousOwnFiefNames[i] = "";
				countryFamousOwnCityNames[i] = "";
				countryFamousOwnCharacters[i] = "";
				continue;
			}
			flushFamousInfo(_recvData, i);		//读取武将详细信息
		}
	}
	
	public static void reqFamousList_CountryResult(String $recvData) {
		String _recvData = $recvData;
		UtilAPI.setIsTip(false);
		byte byteResult = BaseIO.readByte(_recvData);
		String strResult = BaseIO.readUTF(_recvData);
		// On a nonzero result the list body is not parsed and the server message goes to the
		// manager; on success the arrays are rebuilt first and the manager gets an empty message.
		if(byteResult != 0){
			FamosGeneralManager.reqListResult(byteResult, strResult);
			return;
		}
		flushFamouseList(_recvData);
		FamosGeneralManager.reqListResult(byteResult,"");
	}
	
	//拜访名将
	public static void reqFamousVisit(long id,int countryId,int gId) {
		BaseIO.openDos("reqFamousVisit");
		BaseIO.writeLong("reqFamousVisit",id);
		// countryId and gId are narrowed to shorts on the wire.
		BaseIO.writeShort("reqFamousVisit",(short)countryId);
		BaseIO.writeShort("reqFamousVisit",(short)gId);
		byte[] byteArr = BaseIO.dos2DataArray("reqFamousVisit");
		BaseIO.closeDos("reqFamousVisit");
		PacketBuffer.addSendPacket((short)12915, byteArr);
	}
	/**
	 * UI operation code echoed to the equipment-result handler; it is set through the setter
	 * before a request and is not itself sent in the packet.
	 */
	private static int reqGeneralEquipCtrlType;

	public static void reqFamousVisitResult(String $recvData) {
		String _recvData = $recvData;
		// The result here is a 4-byte int, unlike the byte result of the list reply.
		int result = BaseIO.readInt(_recvData);
		String str = BaseIO.readUTF(_recvData);
		//刷新名将列表
		CpGeneral.flushFamouseList(_recvData);
		if(result == 1){//拜访成功时附带我的所有武将
			General.loadGenerals(0,_recvData);
		}
		FamosGeneralManager.visitResult(result, str);
	}

	//装备操作
	public static void reqGeneralEquipCtrl(long id, long eID, int ctrlType) {
		BaseIO.openDos("reqHDGeneralEquipCtrl");
		BaseIO.writeLong("reqHDGeneralEquipCtrl",id);
		BaseIO.writeLong("reqHDGeneralEquipCtrl",eID);
		// ctrlType travels as a single byte.
		BaseIO.writeByte("reqHDGeneralEquipCtrl",(byte)ctrlType);
		byte[] byteArr = BaseIO.dos2DataArray("reqHDGeneralEquipCtrl");
		BaseIO.closeDos("reqHDGeneralEquipCtrl");
		PacketBuffer.addSendPacket((short)12882, byteArr);
	}
	public static void setReqGeneralEquipCtrlType(int reqGeneralEquipCtrlType) {
		CpGeneral.reqGeneralEquipCtrlType = reqGeneralEquipCtrlType;
	}

	public static void reqGeneralEquipCtrlResult(String $recvData) {
		String _recvData = $recvData;
		boolean success = BaseIO.readBoolean(_recvData);
		String msg = BaseIO.readUTF(_recvData);
		byte type = BaseIO.readByte(_recvData);
		// Type 0 carries one general's equipment followed by that general; any other type carries
		// the full general list; depot and army data follow in both cases.
		if(type == 0){
			General.loadGeneralEquip(_recvData);
			General.loadGeneral(0,_recvData);
		}else{
			General.loadGenerals(0,_recvData);
		}
		Depot.loadDepot(_recvData);
		Army.loadArmy(_recvData);
		// HD state 1 routes the result to GeneralManager_M; every other state goes to
		// GeneralManager.
		if(RoleManager.getHDState() == 1){
			GeneralManager_M.CL_Equip_changeEquipResult(reqGeneralEquipCtrlType,success, msg);
		}else{
			GeneralManager.CL_Equip_changeEquipResult(reqGeneralEquipCtrlType,success, msg);
		}
	}

}
