/*
 * Records a pending payment order. gotoPay stores the order text in the static order field, sets
 * status to status_pay and switches PageMain's API status to API_STATUS_TXDT, leaving the next
 * step to whatever reads that status.
 */
package scriptAPI.extAPI;

import valneRen.PageMain;

public class TencentDTAPI {
	public static String order;
	public static byte status;
	public final static byte status_pay = 1;
	
	public static int passCode = 5100;
	public static int cpId = 939;
	public static int gameId = 160;
	public static int goodsId = 160;
	
	public static void gotoPay(String order){
		TencentDTAPI.order = order;
		TencentDTAPI.status = status_pay;	
        PageMain.setAPIStatus(PageMain.API_STATUS_TXDT);
	}

	public static void goToPay(int GoodsPrice,String goodsName,int _GoodsCount,int GoodsDiscribe){
	}
	
	public static void init(){
		System.out.println("进入初始1。。");
        System.out.println("进入完毕。。");
	}
	public static void run(){
	}

    public static void doRequestLogout() {
	}
}
