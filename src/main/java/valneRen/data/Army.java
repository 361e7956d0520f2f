/*
 * Keeps up to 21 army records in four parallel static arrays that share one slot index, and a slot
 * counts as free while its army id is negative. loadArmy resets the table through init and then
 * fills it from a stream. Lookups by army id go through getIdx, while lookups by general id scan
 * generalIds directly. The set methods either update the slot already holding the id or claim the
 * first free one. Apart from delGeneral and destroy, the methods expect init or loadArmy to have
 * run since the last destroy.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;

//军队信息
public class Army {
	static long generalIds[]; 		//武将ID
	static long ids[]; 				//军队ID
	static int soldierNums[]; 		//部队兵力
	static byte soldierTypes[]; 	//部队兵种
	
	/**
	 * Only the first slot holding this general is cleared, by writing -1 to all four fields. It
	 * returns quietly when the arrays are null.
	 */
	public static void delGeneral(long generalId) {
		if(Army.generalIds==null)return;
		for (int i = 0; i < generalIds.length; i++) {
			if(generalIds[i]==generalId){
				ids[i]=-1;
				generalIds[i]=-1;
				soldierTypes[i]=-1;
				soldierNums[i]=-1;
				return;
			}
		}
	}
	
	public static void destroy() {
		ids=null;
		generalIds=null;
		soldierTypes=null;
		soldierNums=null;
	}
	
	public static long getArmyId(long generalId) {
		for (int i = 0; i < generalIds.length; i++) {
			if(generalIds[i]==generalId){
				return ids[i];
			}
		}
		return -1;
	}
	
	public static long getGeneral(long id) {
		int idx=getIdx(id);
		if(idx>=0)return generalIds[idx];
		return -1;
	}
	
	public static int getIdx(long id) {
		for (int i = 0; i < ids.length; i++) {
			if(ids[i]==id)return i;
		}
		return -1;
	}
	
	public static long getSoldierNum(long id) {
		int idx=getIdx(id);
		if(idx>=0)return soldierNums[idx];
		return -1;
	}
	
	/**
	 * Unlike the other getters, this one returns 0 rather than -1 when no slot holds the general.
	 */
	public static int getSoldierNumByGeneralId(long generalId) {
		int soldierNum=0;
		for (int i = 0; i < generalIds.length; i++) {
			if(generalIds[i]==generalId){
				soldierNum=soldierNums[i];
				break;
			}
		}
		return soldierNum;
	}
	
	public static int getSoldierType(long id) {
		int idx=getIdx(id);
		if(idx>=0)return soldierTypes[idx];
		return -1;
	}
	
	public static int getSoldierTypeByGeneralId(long generalId) {
		for (int i = 0; i < generalIds.length; i++) {
			if(generalIds[i]==generalId){
				return soldierTypes[i];
			}
		}
		return -1;
	}
	
	
	/**
	 * Only ids are filled with -1, and the other arrays keep Java's zero defaults, so a slot's
	 * emptiness is judged by its id alone.
	 */
	static void init() {
		ids=new long[21];
		generalIds=new long[21];
		soldierTypes=new byte[21];
		soldierNums=new int[21];
		for (int i = 0; i < ids.length; i++) {
			ids[i]=-1;		
		}
	}
	
	//加载军队数据
	public static void loadArmy(String filename) {
		init();
		// The record count is a single byte, and records fill slots from 0 in order. Each record
		// is an id long, a general id long, a type byte and a count int.
		int size=BaseIO.readByte(filename);
		for (int i = 0; i < size; i++) {
			ids[i]=BaseIO.readLong(filename);
			generalIds[i]=BaseIO.readLong(filename);
			soldierTypes[i]=BaseIO.readByte(filename);
			soldierNums[i]=BaseIO.readInt(filename);
		}
	}
	
	/**
	 * Only the general field is written. A new id claims the first slot whose id is negative, and
	 * if no slot is free nothing is stored.
	 */
	public static void setGeneral(long id,long generalId) {
		int idx=getIdx(id);
		if(idx<0){
			for (int i = 0; i < ids.length; i++) {
				if(ids[i]<0){
					ids[i]=id;
					generalIds[i]=generalId;
					return;
				}
			}
		}else {
			generalIds[idx]=generalId;
		}
	}
	
	public static void setSoldierNum(long id,int soldierNum) {
		int idx=getIdx(id);
		if(idx<0){
			for (int i = 0; i < ids.length; i++) {
				if(ids[i]<0){
					ids[i]=id;
					soldierNums[i]=soldierNum;
					return;
				}
			}
		}else {
			soldierNums[idx]=soldierNum;
		}
	}
	
	public static void setSoldierType(long id,int soldierType) {
		int idx=getIdx(id);
		if(idx<0){
			for (int i = 0; i < ids.length; i++) {
				if(ids[i]<0){
					ids[i]=id;
					soldierTypes[i]=(byte) soldierType;
					return;
				}
			}
		}else {
			soldierTypes[idx]=(byte) soldierType;
		}
	}

}
