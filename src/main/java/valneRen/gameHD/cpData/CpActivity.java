/*
 * Builds and sends activity requests and parses the server's activity list and detail replies,
 * handing the decoded fields to ActivityModule. The selector given to reqActivityDetail is kept in
 * a static field and attached to every detail callback, so a detail reply is paired with whichever
 * request was sent last.
 */
package valneRen.gameHD.cpData;

import scriptAPI.baseAPI.BaseIO;

import valneRen.conn.PacketBuffer;
import valneRen.gameHD.ActivityModule;

public class CpActivity {

	/**
	 * Set on each detail request and read back in respActivityDetail; a second request sent before
	 * the first reply arrives overwrites it.
	 */
	static int ActivityDetailSel;

	//请求活动信息
	public static void reqActivityDetail(long activityId, int sel) {
		ActivityDetailSel = sel;
		BaseIO.openDos("reqActivityHD");
		BaseIO.writeLong("reqActivityHD",activityId);
		byte[] byteArr = BaseIO.dos2DataArray("reqActivityHD");
		BaseIO.closeDos("reqActivityHD");
		PacketBuffer.addSendPacket((short)14657, byteArr);
	}
	
	public static void reqActivityList() {
		PacketBuffer.addSendPacket((short)14656, new byte[]{});
	}
	
	public static void respActivityDetail(String $recvData){
		String _recvData=$recvData;
		// Only a leading byte of 0 is parsed; any other value leaves the rest unread and no
		// ActivityModule callback runs.
		if(BaseIO.readByte(_recvData)==0){
			String title = BaseIO.readUTF(_recvData);
			String context = title+"\n";
			String context2 = BaseIO.readUTF(_recvData)+"\n";
			String context3 = BaseIO.readUTF(_recvData)+"\n";
			
			String remark = BaseIO.readUTF(_recvData);
			long startTime = BaseIO.readLong(_recvData);
			long endTime = BaseIO.readLong(_recvData);
			// The reply carries no URLs, so both are passed on as empty strings.
			String url = "";
			String icoUrl = "";
			String translatedString = BaseIO.readUTF(_recvData);
			byte factionId = BaseIO.readByte(_recvData);
			ActivityModule.initActivityDetailData(title, context, context2, context3, remark, 
					startTime, endTime, url, icoUrl, translatedString, factionId, ActivityDetailSel);
			ActivityModule.initActivitySecondData(BaseIO.readUTF(_recvData),ActivityDetailSel);
			
			ActivityModule.initActivityRechargeQuest(BaseIO.readByte(_recvData), ActivityDetailSel);
		} 
	}
	
	public static void respActivityList(String $recvData){
		String _recvData = $recvData;
		byte byteNewCount = BaseIO.readByte(_recvData);
		byte byteOldCount = BaseIO.readByte(_recvData);
		// The reply holds the new group and then the old group, each record being id, title and
		// icon URL; k selects the group.
		int[] count = {byteNewCount,byteOldCount};
		long[][] ids=new long[2][];
		String[][] titles=new String[2][];
		String[][] icoUrls=new String[2][];
		boolean[] isNewActivity = new boolean[byteNewCount+byteOldCount];
		for(int k=0;k<2;k++){
			ids[k] = new long[count[k]];
			titles[k]=new String[count[k]];
			icoUrls[k]=new String[count[k]];
			for(int i=0;i<count[k];i++){
				ids[k][i]=BaseIO.readLong(_recvData);//id
				titles[k][i]=BaseIO.readUTF(_recvData);//标题
				icoUrls[k][i]=BaseIO.readUTF(_recvData);//icourl
			}
		}
		
		// Flattens the grouping into one flag array: with 2 new and 1 old activity, isNewActivity
		// becomes [true, true, false].
		for(int j=0; j<(byteNewCount+byteOldCount); j++){
			if(j < byteNewCount){
				isNewActivity[j] = true;
			}else{
				isNewActivity[j] = false;
			}
		}
		
		ActivityModule.initActivityData(byteNewCount, byteOldCount, "", "", ids, titles, icoUrls, isNewActivity);
	}
	

}
