/*
 * Builds payment orders and checks amounts: getOrder stores a random number, which pay later sends
 * through AigameAPI with the amount parsed from Recharge.chargeNumGold, so getOrder must run
 * before pay.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseMath;
import scriptAPI.extAPI.AigameAPI;

import valneRen.game.Recharge;

public class Aigame {
    public static final String PRE_ORDER = "000115";
    public static final String tip = "\u8f93\u5165\u91d1\u989d\u65e0\u6548\uff01\n\u6709\u6548\u91d1\u989d\u4e3a1,2,5,10,15,20,30,50,100,150,200,250,300,350,400,450,500\u5143\u3002";
    /**
     * Stays 0 until getOrder runs.
     */
    private static int orderNum = 0;
    private static final int[] moneyArray = new int[]{1, 2, 5, 10, 15, 20, 30, 50, 100, 150, 200, 250, 300, 350, 400, 450, 500};

    public static int RanodInt() {
        int num;
        do {
            num = BaseMath.getRandam(268435455);
        } while (num <= 100);
        return num;
    }

    public static String getOrder() {
        orderNum = RanodInt();
        return new StringBuffer(String.valueOf(PRE_ORDER)).append(orderNum).toString();
    }

    public static void init() {
        AigameAPI.init();
    }

    public static void pay() {
        AigameAPI.pay(orderNum, Integer.parseInt(Recharge.chargeNumGold));
    }

    /**
     * Accepts only an exact entry of moneyArray, e.g. "15" passes and "16" fails; text
     * Integer.parseInt cannot read throws NumberFormatException.
     */
    public static boolean validMoney(String money) {
        boolean isValid = false;
        int rmb = Integer.parseInt(money);
        for (int moneyA : moneyArray) {
            if (moneyA == rmb) {
                isValid = true;
                break;
            }
        }
        return isValid;
    }
}
