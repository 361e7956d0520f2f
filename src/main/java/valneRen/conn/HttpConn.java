/*
 * Sends the packets queued in PacketBuffer over two named HTTP slots and decodes the binary
 * responses each time run is called. A slot becomes busy when it sends. It is freed when its
 * response is read, or after 30 seconds, when it is also closed. Each response entry is either
 * joined into PacketBuffer's store of partial payloads or handed to PacketExe. When it is handed
 * on, any earlier parts with the same id are joined in front of it.
 */
package valneRen.conn;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.GameDef;
import valneRen.PageMain;

public class HttpConn {
	static long OUTTIME = 1000 * 30;
	
	static String[] httpNames = {"h1", "h2"};
	public static boolean[] isBusys = new boolean[httpNames.length];
	static long[] timeCounts = new long[httpNames.length];
	
	public static void init(){
		
	}
	
	public static void run(){
		long ctime = BaseUtil.getCurTime();
		String url = GameDef.getGameHttpUrl();
		boolean responseHandled = false;
		for(int i = 0; i < isBusys.length; i++){
			String httpName = httpNames[i];
			// getSendData empties the send queue, so at most one slot sends per run; the second
			// slot is only used while the first still waits.
			if(!isBusys[i] && PacketBuffer.sendBufOff > 0){
				BaseIO.openHttp(httpName, url, PacketBuffer.getSendData(), GameDef.getHttpConfigUrl());
				isBusys[i] = true;
				timeCounts[i] = BaseUtil.getCurTime();
			}
			
			// only one response is processed per run
			if(!responseHandled && BaseIO.checkRespData(httpName)){
				byte[] respData = BaseIO.pollRespData(httpName);
				// any answer shows the link is alive
				PageMain.resetLiveCount();
				BaseIO.openDis(respData, "respPack");
				// Each group holds a byte count of entries. Each entry holds a skipped long, the
				// unique id, an int length, a short type, a buffered flag and length payload
				// bytes.
				byte packetCount = BaseIO.readByte("respPack");
				for(int j = 0; j < packetCount; j++){
					byte dataCount = BaseIO.readByte("respPack");
					boolean stopReading = false;
					for(int k = 0; k < dataCount; k++){
						BaseIO.readLong("respPack");
						long uniqueId = BaseIO.readLong("respPack");
						int len = BaseIO.readInt("respPack");
						short packetType = BaseIO.readShort("respPack");
						boolean isBufferData = BaseIO.readBoolean("respPack");
						// A negative length, or one longer than the whole response, ends reading
						// of the entire response; entries already handled stay handled.
						if(len < 0 || respData == null || len > respData.length){
							stopReading = true;
							break;
						}
						byte[] data = new byte[len];
						BaseIO.readByteArray("respPack", data);
						data = PacketBuffer.addUniqueData(uniqueId, data, isBufferData);
						
						if(isBufferData){
							// Echoes the id and type in an empty send packet, which goes out on a
							// later run.
							PacketBuffer.addSendPacket(uniqueId, packetType);
						} else{
							stopReading = PacketExe.packetExec(packetType, data, "packetExe");
							if(stopReading){
								break;
							}
						}
					}
					if(stopReading){
						break;
					}
				}
				
				BaseIO.closeDis("respPack");
				isBusys[i] = false;
				responseHandled = true;
			}
			
			if(isBusys[i] && BaseUtil.getCurTime() - timeCounts[i] >= OUTTIME){
				isBusys[i] = false;
				BaseIO.closeHttp(httpName);
			}
		}
		
		PacketBuffer.checkClearBuffer();
	}
}
