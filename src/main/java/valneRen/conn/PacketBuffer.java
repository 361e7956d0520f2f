/*
 * Queues outgoing packets for HttpConn and keeps partial response payloads keyed by unique id.
 * addSendPacket fills up to PACKET_BUF_SIZE queue entries. getSendData writes all of them, with a
 * header and the session id, into one request body and then empties the queue. addUniqueData joins
 * buffered response parts until an unbuffered part with the same id arrives. checkClearBuffer
 * wipes that store once the queue is empty and no HttpConn slot is busy.
 */
package valneRen.conn;

import scriptAPI.baseAPI.BaseIO;

import valneRen.GameDef;
import valneRen.game.Properties;

public class PacketBuffer {
	
	public static final byte PACKET_BUF_SIZE = 10;
	static long sessionID = 0;
	static int sendBufOff = 0;
	static short[] sendTypes = new short[PACKET_BUF_SIZE];
	static long[] sendUnique = new long[PACKET_BUF_SIZE];
	static byte[][] sendDatas = new byte[PACKET_BUF_SIZE][];
	
	static int recvBufOff = 0;
	static short[] recvTypes = new short[PACKET_BUF_SIZE];
	static byte[][] recvDatas = new byte[PACKET_BUF_SIZE][];
	
	static boolean isHaveBuffer = false;
	/**
	 * Thirty slots; an id of 0 marks a slot as free.
	 */
	static long[] bufferUnique = new long[PACKET_BUF_SIZE * 3];
	static byte[][] bufferDatas = new byte[PACKET_BUF_SIZE * 3][];
	
	/**
	 * Stores an empty body with the given id; returns false and drops the packet when all ten
	 * entries are taken.
	 */
	public static boolean addSendPacket(long unique, short type){
		boolean isOk = false;
		if(sendBufOff < sendTypes.length){
			sendTypes[sendBufOff] = type;
			sendDatas[sendBufOff] = new byte[0];
			sendUnique[sendBufOff] = unique;
			sendBufOff++;
			isOk = true;
		}
		return isOk;
	}
	
	public static boolean addSendPacket(short type, byte[] data){
		boolean isOk = false;
		if(sendBufOff < sendTypes.length){
			sendTypes[sendBufOff] = type;
			sendDatas[sendBufOff] = data;
			sendUnique[sendBufOff] = 0;
			sendBufOff++;
			isOk = true;
		}
		return isOk;
	}
	
	// appends data to an already buffered unique id, or stores it in a free slot
	static byte[] addUniqueData(long uniqueId, byte[] data, boolean isBuffer){
		boolean isHave = false;
		for(int i = 0; i < bufferUnique.length; i++){
			if(bufferUnique[i] == uniqueId){
				isHave = true;
				BaseIO.openDos("bufferUniqueData");
				if(bufferDatas[i] != null){
					BaseIO.writeByteArray("bufferUniqueData", bufferDatas[i]);
				}
				
				BaseIO.writeByteArray("bufferUniqueData", data);
				data = BaseIO.dos2DataArray("bufferUniqueData");
				BaseIO.closeDos("bufferUniqueData");
				// A buffered part keeps the slot, now holding the joined bytes. An unbuffered part
				// is the last one, so the slot is freed and only the caller keeps the joined
				// bytes.
				if(isBuffer){
					bufferDatas[i] = data;
				} else{
					bufferUnique[i] = 0;
					bufferDatas[i] = null;
				}
				break;
			}
		}
		
		// A new id takes the first free slot; if none of the 30 is free, the part is returned
		// alone and not kept.
		if(!isHave && isBuffer){
			for(int i = 0; i < bufferUnique.length; i++){
				if(bufferUnique[i] == 0){
					isHaveBuffer = true;
					bufferUnique[i] = uniqueId;
					bufferDatas[i] = data;
					break;
				}
			}
		}
		
		return data;
	}
	
	static void checkClearBuffer(){
		// Wiping while a request is in flight would lose parts that its response still has to
		// join.
		if(sendBufOff <= 0 && isHaveBuffer){
			boolean isFree = true;
			for(int i = 0; i < HttpConn.isBusys.length; i++){
				if(HttpConn.isBusys[i]){
					isFree = false;
				}
			}
			
			if(isFree){
				isHaveBuffer = false;
				for(int i = 0; i < bufferUnique.length; i++){
					bufferUnique[i] = 0;
					bufferDatas[i] = null;
				}
			}
		}
	}
	
	public static void clearSendBuf(){
		sendBufOff = 0;
	}
	
	/**
	 * Version, client type and channel number joined by backquotes; for example "a", "b" and "c"
	 * become "a`b`c".
	 */
	public static String getPacketHeader(){
		String header = "";
		header += GameDef.getVersion();
		header += "`" + GameDef.getClientType();
		header += "`" + Properties.getChannelNum();
		return header;
	}
	
	public static byte[] getSendData(){
		byte[] data = null;
		if(sendBufOff > 0){
			BaseIO.closeDos("packet");
			BaseIO.openDos("packet");
			BaseIO.writeUTF("packet", getPacketHeader());
			// At most ten entries are queued, so the count fits in a byte; each body length is
			// written as a short before the type.
			BaseIO.writeByte("packet", (byte)sendBufOff);
			for(int i = 0; i < sendBufOff; i++){
				BaseIO.writeLong("packet", sessionID);
				BaseIO.writeLong("packet", sendUnique[i]);
				BaseIO.writeShort("packet", (short)sendDatas[i].length);
				BaseIO.writeShort("packet", sendTypes[i]);
				BaseIO.writeByteArray("packet", sendDatas[i]);
			}
			data = BaseIO.dos2DataArray("packet");
			BaseIO.closeDos("packet");
			
			clearSendBuf();
		}
		return data;
	}
	
	static byte[] getUniqueData(long uniqueId){
		byte[] data = null;
		for(int i = 0; i < bufferUnique.length; i++){
			if(bufferUnique[i] == uniqueId){
				data = bufferDatas[i];
				break;
			}
		}
		
		return data;
	}

	public static void init(){
		
	}
	
	static boolean removeUnique(long uniqueId){
		boolean isSuc = false;
		for(int i = 0; i < bufferUnique.length; i++){
			if(bufferUnique[i] == uniqueId){
				bufferUnique[i] = 0;
				bufferDatas[i] = null;
				isSuc = true;
				break;
			}
		}
		return isSuc;
	}

	public static void setsessionID(long sessionID){
		PacketBuffer.sessionID = sessionID;
	}
	
	
}
