package valneRen.gameHD.cpData;

import scriptAPI.baseAPI.BaseIO;

import valneRen.conn.PacketBuffer;

public class CpZzz {

	//上报新手引导进度
	public static void reqSetNewhandGuideInfo(int step) {
		// The guide steps are 1 to 7, so one byte carries them. No number for this packet is in
		// the first commit; 12688 follows the role packets 12672 to 12679.
		BaseIO.openDos("reqSetNewhandGuideInfo");
		BaseIO.writeByte("reqSetNewhandGuideInfo", (byte) step);
		byte[] byteArr = BaseIO.dos2DataArray("reqSetNewhandGuideInfo");
		BaseIO.closeDos("reqSetNewhandGuideInfo");
		PacketBuffer.addSendPacket((short)12688, byteArr);
	}
}
