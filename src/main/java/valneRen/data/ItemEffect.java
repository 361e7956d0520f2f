/*
 * Loads a table of item effects from a named BaseIO stream and looks up one description by effect
 * id and parameter type. loadEffects fills three parallel static arrays that share one row index:
 * ids, decs and paramTypes. It must run before getDec, which finds the row with getIdx and then
 * scans that row's types.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;

class ItemEffect {
	/**
	 * 写作：
	 * id
	 * 加成参数数量
	 *  类型: 0
		描述:
		类型: 1
		描述:
	 */
	static short[] ids;
	static String[][] decs;
	static byte[][] paramTypes;
	/**
	 * Returns the description of the first parameter in the row whose type matches; an unknown id
	 * or an unmatched type gives "".
	 */
	static String getDec( int id ,int type ){
		int idx = getIdx(id);
		if( idx >= 0 ){
			for( int i = 0; i < paramTypes[idx].length; i++ ){
				if( paramTypes[idx][i] == type ){
					return decs[idx][i];
				}
			}
		}
		return "";
	}
	static int getIdx( int id ){
		for( int i = 0; i < ids.length; i++ ){
			if( ids[i] == id ){
				return i;
			}
		}
		return -1;
	}
	static void loadEffects(String disName){
		try{
			short size = BaseIO.readShort(disName);
			ids = new short[size];
			decs = new String[size][];
			paramTypes = new byte[size][];
			for( int i = 0; i < size; i++ ){
				ids[i] = BaseIO.readShort(disName);
				byte paramNum = BaseIO.readByte(disName);
				decs[i] = new String[paramNum];
				paramTypes[i] = new byte[paramNum];
				for( int k = 0; k < paramNum; k++ ){
					paramTypes[i][k] = BaseIO.readByte(disName);
					// Only types 0, 1 and 2 consume a string from the stream; any other type reads
					// nothing more and leaves its description slot null.
					if( paramTypes[i][k] == 0 ){
						decs[i][k] = BaseIO.readUTF(disName);
					}else if( paramTypes[i][k] == 1 ){
						decs[i][k] = BaseIO.readUTF(disName);
					}else if( paramTypes[i][k] == 2 ){
						decs[i][k] = BaseIO.readUTF(disName);
					}
				}
			}
		}catch( Exception e ){
			e.printStackTrace();
		}
	}
}
