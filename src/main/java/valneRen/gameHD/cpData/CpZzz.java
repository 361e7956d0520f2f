package valneRen.gameHD.cpData;

import scriptAPI.baseAPI.BaseIO;

import valneRen.conn.PacketBuffer;

public class CpZzz {

	//上报新手引导进度
	public static void reqSetNewhandGuideInfo(int step) {
		// The guide steps are 1 to 7, so one byte carries them.
		BaseIO.openDos("reqSetNewhandGuideInfo");
		BaseIO.writeByte("reqSetNewhandGuideInfo", (byte) step);
		byte[] byteArr = BaseIO.dos2DataArray("reqSetNewhandGuideInfo");
		BaseIO.closeDos("reqSetNewhandGuideInfo");
		PacketBuffer.addSendPacket((short)12688, byteArr);
	}
}
