package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import valneRen.conn.PacketBuffer;
import valneRen.data.Depot;
import valneRen.data.Fief;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;

public class FiefManager {

    /**
     * 科技研发
     * @param fiefid 领地id
     * @param belongId 所属的id
     * @param type 所属的type
     * @param techID 科技id
     * @param isBuilding 是否是建造
     * @param extra 附加参数
     */
	static void techResearch(long fiefid, int belongId, int type, int techID, int isBuilding, int extra) {
		// The field order and widths form the packet layout for 4671; belongId, techID, isBuilding
		// and extra keep only their low byte.
		BaseIO.openDos("techResearch");
		BaseIO.writeLong("techResearch", fiefid);
		BaseIO.writeByte("techResearch", (byte) belongId);
		BaseIO.writeShort("techResearch", (short) type);
		BaseIO.writeByte("techResearch", (byte) techID);
		BaseIO.writeByte("techResearch", (byte) isBuilding);
		BaseIO.writeByte("techResearch", (byte) extra);
		byte[] bs = BaseIO.dos2DataArray("techResearch");
		BaseIO.closeDos("techResearch");
		PacketBuffer.addSendPacket((short) 4671, bs);
	}
	/**
	 * 科技研发取消
	 * @param fiefId 领地id
	 * @param techDate 科技的创建时间
	 * @param belongId 所属的id
	 */
	static void techResearchCancle(long fiefId, long techDate, int belongId) {
		BaseIO.openDos("techResearch");
		BaseIO.writeLong("techResearch", fiefId);
		BaseIO.writeLong("techResearch", techDate);
		// Here belongId is sent as a short, unlike the byte used in the research packet.
		BaseIO.writeShort("techResearch", (short) belongId);
		byte[] bs = BaseIO.dos2DataArray("techResearch");
		BaseIO.closeDos("techResearch");
		PacketBuffer.addSendPacket((short) 4676, bs);
	}
	
	
	/**
	 * 科技取消
	 * @param key
	 */
	public static void techResearchCancleResult(String key) {
		byte result = BaseIO.readByte(key);

		if (result == -3) {
			// 刷新领地，城池
			Fief.loadFiefs(key);
			valneRen.data.City.loadCityBaseInfo(key);
		} else if (result == -4) {
			// 刷新建筑
			Fief.flushBuilds(BaseIO.readLong(key),key);
		} else if (result == 0) {// 0:成功
			Depot.loadDepot(key);
			long coin = BaseIO.readLong(key);
			Role.setCoin(coin);
			long paper = BaseIO.readLong(key);
			Role.setFood(paper);
		}
		// Every code except -5 still carries tech data, failures included, and it follows the
		// branch-specific fields.
		if (result != -5) {
			Fief.flushTech(key);
		}

		if (result == 0) {// 0:成功
			UtilAPI.isTip = false;
			FiefManager.initSchool();
		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1346,
					"di_提示取消失败", null));
			FiefManager.initSchool();
		}
	}
	
	/**
	 * 科技研发
	 * @param key
	 */
	public static void techResearchResult(String key) {

		// The message string precedes the tech data in the reply, so it must be read before
		// flushTech even when unused.
		byte result = BaseIO.readByte(key);
		String arg1 = BaseIO.readUTF(key);

		Fief.flushTech(key);
		if (result == 0) {//成功
			UtilAPI.setIsTip(false);
		} else {//失败，显示返回的提示
			UtilAPI.initComBigTip(arg1, 1);
		}
	}
	
	/**
	 * 科技加速
	 * @param key
	 */
	public static void techSpeedUpResult(String key) {
		byte err = BaseIO.readByte(key);
		if (err == -1) {
			//刷新领地，城池
			Fief.loadFiefs(key);
			valneRen.data.City.loadCityBaseInfo(key);
		} else if (err == -2) {
		
			//刷新建筑
			Fief.flushBuilds(BaseIO.readLong(key),key);
		} else if (err == 0) {// 成功
	
			Fief.loadTech(key);
			// Research info follows only when this flag is 0, and the depot data comes after it,
			// so this check decides where the depot read starts.
			byte flag = BaseIO.readByte(key);
			if(flag == (byte)0){
				Fief.flushTechResearchInfo(key);// 刷新科技研发信息

			}
			Depot.loadDepot(key);
		}

		if (err == 0) {
			UtilAPI.isTip = false;
		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(914,
					"di_提示使用失败", null));
		}
	}
}
