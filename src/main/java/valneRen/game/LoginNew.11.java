package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.GfanAPI;

import valneRen.GameDef;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.DangleYNew;
import valneRen.game.channel.FacebookFlash;
import valneRen.game.channel.Lenovo;
import valneRen.game.channel.Nine1;
import valneRen.game.channel.Nine1IOS;
import valneRen.game.channel.PPZhuShouIOS;
import valneRen.game.channel.Pps;
import valneRen.game.channel.TongbutuiIOS;
import valneRen.game.channel.UCZBIOS;
import valneRen.game.channel.XUCZB;
import valneRen.game.channel.Xrenren;
import valneRen.game.channel.Youxitang;
import valneRen.game.channel.ZhangQuIOS;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class LoginNew {

    static int newLoginCommon_W = 360;
    static int newLoginCommon_H = 240;
    /**
     * Computed once at class load from the screen size then, so a later screen size change does
     * not move this origin.
     */
    static int newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
    static int newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
    
    static int newSetBg2_W;
    static int newSetBg2_H;
    
    static byte exportAuthen;
    
    static boolean isDrawSemp;
    public static boolean isDrawAlph;
    public static byte STATUS;
    /*
     * 登录相关
     */
    public static boolean isCheckAcc = true;
    static byte Lstatus;
    static byte reqBaseInfoExport;
    /*
     * 国家联网相关
     */
    static long[] alliance_CountryId;
    static String[] CountryAll;
    static String lableCountryChoose = "lablecountrychoose";
    static long selectCountryId = 1L;
    public static String accountnew = "";
    public static String passWordnew = "";
    /**
     * One level per settings row; drawSet indexes this, setName and GameSetStr with the same row
     * index, so all three must keep at least as many rows as the "gameset" list, currently 17.
     */
    static int[] Gameset = new int[17];
    static final int[] setName = { 10408, 10802, 10409, 10801, 10415, 10803, 10419, 10411, 10418, 10413, 10412, 10420, 10410, 10414, 10417, 10416, 12159 };
    
    static boolean isRealName = false;
    public static String treatyString = "";
    
    static boolean isRecentRegedit = false;
    static String RoleName = "";
    static long CreateRoleId = 1L;
    
    public static byte Bstatus;

    static void drawSet() {
        int w = BaseRes.getResWidth(10443, 0);
        int h = BaseRes.getResHeight(10443, 0);
        int levelW = BaseRes.getResWidth(10444, 0);
        int setDetialH = BaseRes.getResHeight(10444, 0);
        BaseRes.drawPng(10406, (BaseUtil.getScreenW() - newLoginCommon_W) / 2, (BaseUtil.getScreenH() - newLoginCommon_H) / 2, 0);
        BaseRes.drawPng(10407, (BaseUtil.getScreenW() - newSetBg2_W) / 2, (BaseUtil.getScreenH() - newSetBg2_H) / 2, 0);
        // Vertically centres this image in what is left after half the two panel heights; e.g.
        // screen 320, image 20, panels 240 and 200: ((320 - 20) - 220) / 2 = 40.
        BaseRes.drawPng(10443, (BaseUtil.getScreenW() - w) / 2, ((BaseUtil.getScreenH() - h) - (newLoginCommon_H + newSetBg2_H) / 2) / 2, 0);
        // The close button image depends only on whether runCloseButton() returns a negative
        // value.
        BaseRes.drawPng(runCloseButton() < 0 ? 10266 : 10352, newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0), newLoginCommon_Y, 0);
        CommandList.draw("gameset", true, false);
        short[] posInfo = ItemList.getPosInfo("gameset");
        ItemList.drawScroll("gameset", posInfo[0] + posInfo[2] - 20, posInfo[1] + 3, posInfo[3] - 5);
        // The caller's clip is saved here and restored after the loop so rows cut off by the list
        // bounds do not affect later drawing.
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(posInfo[0], posInfo[1], posInfo[2], posInfo[3]);
        int iLen = ItemList.getItemNum("gameset");
        for (int i = 0; i < iLen; i++) {
            // Even rows go in the left half and odd rows in the right half; the row's y is shifted
            // up by posInfo[4] so the list scrolls.
            BaseRes.drawPng(setName[i], posInfo[0] + (i % 2 == 1 ? posInfo[2] / 2 : 0) + 5, posInfo[1] + ItemList.getItemPos("gameset", i) - posInfo[4] + setDetialH / 2 - 5, 0);
            BaseRes.drawPng(10444, posInfo[0] + (i % 2 == 1 ? posInfo[2] / 2 : 0) + posInfo[2] / 2 - levelW - 20, posInfo[1] + ItemList.getItemPos("gameset", i) - posInfo[4] + setDetialH / 2 - 10, 0);
            // The current level Gameset[i] picks which image of row i is drawn, so it must stay a
            // valid index into GameSetStr[i].
            BaseRes.drawPng(GameSetStr[i][Gameset[i]], posInfo[0] + (i % 2 == 1 ? posInfo[2] / 2 : 0) + posInfo[2] / 2 - 20 - levelW / 2 - BaseRes.getResWidth(GameSetStr[i][Gameset[i]], 0) / 2, posInfo[1] + ItemList.getItemPos("gameset", i) - posInfo[4] + setDetialH / 2 - 5, 0);
        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    public static void drawTencentOpenPfNotice() {
        if (Lstatus == 9) {
            drawActivityList(4, 5);
        } else {
            UIHandler.drawIllu();
        }
    }

    public static void drawUserTreaty() {
        initChangeCommonVar(0, 0);
        BaseRes.drawPng(10406, newLoginCommon_X, newLoginCommon_Y, 0);
        BaseRes.drawPng(10468, (BaseUtil.getScreenW() - BaseRes.getResWidth(10468, 0)) / 2, (BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2, 0);
        BaseRes.drawPng(10556, (BaseUtil.getScreenW() - BaseRes.getResWidth(10467, 0)) / 2, newLoginCommon_Y + (((BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2 - newLoginCommon_Y) - BaseRes.getResHeight(10467, 0)) / 2, 0);
        BaseRes.drawPng(runCloseButton() < 0 ? 10266 : 10352, newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0), newLoginCommon_Y, 0);
        short[] posInfo = InfoPanel.getPosInfo("treatystr");
        int treatX = posInfo[0];
        int treatY = posInfo[1];
        short treatW = posInfo[2];
        int treatH = posInfo[3];
        short treatCurY = posInfo[5];
        UtilAPI.drawBox(5, treatX, treatY, 20 + treatW, treatH);
        // When drawScroll returns false, the text gets the 20 pixels that the scroll bar would
        // otherwise use.
        int treatTWidth = treatW + (InfoPanel.drawScroll("treatystr", treatX + treatW, treatY + 5, treatH - 10) ? 0 : 20);
        if (!treatyString.equals("")) {
            BasePaint.setColor(14403488);
            // The text start moves up by the scroll offset while the clip rectangle stays fixed,
            // so only the visible part shows.
            BasePaint.drawStringRect(treatyString, treatX + 5, treatY + 5 - treatCurY, treatX + 5, treatY + 5, treatTWidth - 10, treatH - 10);
        }
    }

    public static String getAccountLoginInfo(String session, String name, String areaName, String pwd, String channelId, String source, String data, String gameKey, int pageSize, int currentPage, int pageTarget, String target) {
        String passport = BaseUtil.urlEncode(name);
        String result = "common/area/list.action?";
        if (session != null && !session.equals("")) {
            result = "common/area/list.action?session=" + session + "&";
        }
        // Username and password are both left out when the encoded name is empty; the area suffix
        // is still added after the '@'.
        if (!passport.equals("")) {
            result += "username=" + passport;
        }
        if (areaName != null && !areaName.equals("")) {
            result += "@" + areaName;
        }
        if (!passport.equals("")) {
            result += "&password=" + pwd;
        }
        result += "&channelId=" + channelId;
        result += "&source=" + source;
        // Extra parameters get a leading '&' unless they already start with one; null adds
        // nothing.
        if (data != null) {
            result += ((!data.startsWith("&")) ? "&" + data : data);
        }
        result += "&gameKey=" + gameKey;
        result += "&pageSize=" + pageSize;
        result += "&currentPage=" + currentPage;
        // -1 means no page target, and the parameter is left out.
        if (pageTarget != -1) {
            result += "&pageTarget=" + pageTarget;
        }
        result += "&target=" + target;
        return result;
    }

    public static String getAccountLoginInfo(String session, String name, String areaName, String pwd, String channelId, String source, String data, String gameKey, String target) {
        String passport = BaseUtil.urlEncode(name);
        String result = "common/area/list.action?";
        if (session != null && !session.equals("")) {
            result = "common/area/list.action?session=" + session + "&";
        }
        result += "username=" + passport;
        if (areaName != null && !areaName.equals("")) {
            result += "@" + areaName;
        }
        // On platform 1 a fixed page size of 230 is added between the username and the password.
        if (BaseExt.getCurPatForm() == 1) {
            result += "&pageSize=230";
        }
        result += "&password=" + pwd;
        result += "&channelId=" + channelId;
        result += "&source=" + source;
        if (data != null) {
            result += ((!data.startsWith("&")) ? "&" + data : data);
        }
        result += "&gameKey=" + gameKey;
        result += "&target=" + target;
        return result;
    }

    public static String getAccountRegistInfo(String name, String pwd, String pwd2, String realName, String cardId, String channelId, String source, String data, String target, int quick) {
        String result = "system/user/register.action?username=" + name;
        result += "&password=" + pwd;
        result += "&repeatPassword=" + pwd2;

        result += "&channelId=" + channelId;
        if (isRealName) {
            // Real name and ID card are sent only together, and only when both are non-empty; the
            // real name is URL-encoded and the card ID is not.
            if (realName != null && !realName.equals("") && cardId != null && !cardId.equals("")) {
                result += "&realName=" + BaseUtil.urlEncode(realName);
                result += "&IdCard=" + cardId;
            }
        }
        result += "&source=" + source;
        result += "&quick=" + quick;
        if (data != null) {
            result += ((!data.startsWith("&")) ? "&" + data : data);
        }
        result += "&target=" + target;
        return result;
    }

    /**
     * Payload is the single country id as a long. The "data" stream is opened and closed within
     * this call.
     */
    public static byte[] getCountryChooseData(long countryId) {
        BaseIO.openDos("data");
        BaseIO.writeLong("data", countryId);
        byte[] data = BaseIO.dos2DataArray("data");
        BaseIO.closeDos("data");
        return data;
    }
    /**country choose*/
    static byte ServiceExport;
    static byte countryChooseExport;

    static byte getCountryChooseExport() {
        return countryChooseExport;
    }

    /**
     * The field order is name, sex, rII, country id, and the reader depends on it; rII is cut to
     * one byte, so values outside -128..127 change.
     */
    public static byte[] getCreateRoleChooseCountryData(String roleName, byte sex, int rII, long countryId) {
        BaseIO.openDos("data");
        BaseIO.writeUTF("data", roleName);
        BaseIO.writeByte("data", sex);
        BaseIO.writeByte("data", (byte)rII);
        BaseIO.writeLong("data", countryId);
        byte[] data = BaseIO.dos2DataArray("data");
        BaseIO.closeDos("data");
        return data;
    }

    public static byte getExportAuthen() {
        return exportAuthen;
    }

    static byte[] getGameLoginData() {
        BaseIO.openDos("gameLogin");
        // The login payload is always the single long -1.
        BaseIO.writeLong("gameLogin", -1);
        byte[] data = BaseIO.dos2DataArray("gameLogin");
        BaseIO.closeDos("gameLogin");
        return data;
    }

    static byte getReqBaseInfoExport() {
        return reqBaseInfoExport;
    }

    static byte getServiceExport() {
        return ServiceExport;
    } 
    
    public static void gotoBeginNext(int mi) {
        switch (mi) {
            case 3:
            	// When account checking is off, the passport login is sent without any of the
            	// checks below.
            	if(isCheckAcc == true) {
    	        	// Both-empty is tested first so the user sees one combined message, not only
    	        	// the account one.
    	        	if (accountnew.equals("") && passWordnew.equals("")) {
    	                UtilAPI
    	                    .initComTip(SentenceExtraction.getSentenceByTitle(1470, "di_提示账密不空",
    	                        null));
    	            } else if (accountnew.equals("")) {
    	                UtilAPI
    	                    .initComTip(SentenceExtraction.getSentenceByTitle(1476, "di_提示账号不空",
    	                        null));
    	            } else if (passWordnew.equals("")) {
    	                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2131,
    	                    "di_密码不能为空", null));
    	            } else if (BaseUtil.isDigitalOrEn(accountnew)
    	                && BaseUtil.isDigitalOrEn(passWordnew)) {
    	                Chat.destroy();
    	                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1505,
    	                    "di_提示通行证登", null));
    	                // The tip lasts 30000 per passport URL plus one more; e.g. 2 URLs give
    	                // 90000.
    	                UtilAPI.setTipShowTime((GameDef.PASSPORT_URLS.length + 1) * 30000);
    	                if (!Properties.getChannelSecondId().startsWith("zhangqu")) {
    	                	reqPassportLogin();
    	                } else {
    	                	// The lower-cased values are written back to the fields before the
    	                	// length checks, so the stored credentials change even when a check
    	                	// fails.
    	                	accountnew = accountnew.toLowerCase();
    	                	passWordnew = passWordnew.toLowerCase();
    	            		// Lengths from 6 to 20 inclusive pass; break leaves the whole switch
    	            		// so no request is sent.
    	            		if(accountnew.length() < 6 || accountnew.length() > 20) {
    	            			UtilAPI.initComTip("账号总字符数在6-20之间");
    	            			break;
    	            		}
    	            		if(passWordnew.length() < 6 || passWordnew.length() > 20) {
    	            			UtilAPI.initComTip("密码总字符数在6-20之间");
    	            			break;
    	            		}
    	                	ZhangQuIOS.reqLogin(accountnew, passWordnew);
    	                }
    	            } else {
    	                UtilAPI.initComTip("账号或者密码不符合规范！");
    	            }
            	} else {
            		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1505,
    	                    "di_提示通行证登", null));
                    UtilAPI.setTipShowTime((GameDef.PASSPORT_URLS.length + 1) * 30000);
                    reqPassportLogin();
            	}
                break;
            case 4:
            	// On "jifengy" channels registration goes to GfanAPI and STATUS does not change.
            	if (Properties.getChannelId().startsWith("jifengy")) {
					GfanAPI.zhuce();
				} else {
					initRegeditMain();
	                STATUS = 2;
				}
                
                break;
            case 5:
            	if (Properties.getChannelId().equals("dangleY") || Properties.getChannelId().equals("jifengy") || Properties.getChannelId().equals("baiduy") || 
            		Properties.getChannelId().equals("zhihuiyun")) {
            		UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", null));
            	} else if (LoginNew.isVN()) {
					UtilAPI.initComTip("Tạm thời chưa mở");
				} else {
					if(Properties.getChannelSecondId().startsWith("zhangqu")) {
						ZhangQuIOS.reqOneRegist();
	        		} else {
						// Visitor registration uses fixed credentials and quick = 1; the tip time
						// here is based on Properties.getPassportUrl(), not GameDef.PASSPORT_URLS.
						reqRegist("vistor4", "123456", "123456", "", "", 1);
		                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
		                    1368, "di_游客生成", null));
		                UtilAPI.setTipShowTime((Properties.getPassportUrl().length + 1) * 30000);
	        		}
				}
                break;
            case 7:
                STATUS = 10;
                initGameSetMain();
                break;
            case 8:
                // These two channel numbers make this item do nothing.
                if (Properties.getChannelNum().equals("0000500500")
                    || Properties.getChannelNum().equals("0170190001")) {
                    
                } else {
                    if (Properties.getChannelId().startsWith("XUCZB")) {
                        XUCZB.exit();
                    }else if (Properties.getChannelId().startsWith("dangleY")) {
                        DangleYNew.exit();
                    } else if(Properties.getChannelId().startsWith("lenovo")) {
                    	Lenovo.exit();
                    } else if(Properties.getChannelId().startsWith("youxitang")) {
                    	Youxitang.exit();
                    } else if (Properties.getChannelId().startsWith("Nine1") ||
                    	Properties.getChannelId().startsWith("duoku")) {
						Nine1.exit();
					} else {
	                    // Channels without their own exit show a confirm tip; Bstatus 5 marks that
	                    // this tip is open.
	                    isDrawAlph = true;
	                    Bstatus = 5;
	                    UtilAPI
	                        .initComBigTip(
	                            SentenceExtraction.getSentenceByTitle(1953, "di_提示退出游戏",
	                                null), 0);
	                    UtilAPI.setIsTip(false);
                    }
                }
                break;
            case -100:
            	// Runs a channel login only for the listed channel ids; any other channel does
            	// nothing.
            	if(Properties.getChannelId().equals("nine1IOS")) {
            		Nine1IOS.loginGame();
            	} else if(Properties.getChannelId().equals("XUCZB")) {
            		if(Properties.getChannelSecondId().equals("UCZBIOS") || Properties.getChannelSecondId().equals("UCDWSGIOS")) {
            			UCZBIOS.runLogin();
            		}
            	} else if (Properties.getChannelSecondId().equals("appstoreUCZBIOS")) {
            		UCZBIOS.runLogin();
            	} else if(Properties.getChannelSecondId().equals("TongbutuiIOS")) {
            		TongbutuiIOS.runLogin();
            	} else if(Properties.getChannelSecondId().equals("PPzhushouIOS")) {
            		PPZhuShouIOS.runLogin();
                }  else if(Properties.getChannelSecondId().equals("Xrenren")) {
                	Xrenren.runLogin();
                }  else if(Properties.getChannelSecondId().startsWith("facebookFlash") && Properties.getChannelId().equals("g139")) {
                	FacebookFlash.passLogin();
                }
                break;
        }
    }

    static void gotoCountryNext(int mi) {
        // Export 0 leads on to role creation and export 1 leads back to login; other values ignore
        // the input.
        if (getCountryChooseExport() == 0) {
            if (mi == 1) {
                initCreateRoleMain();
                STATUS = 3;
            } else if (mi == 0) {
                // The selected index is used for both CountryAll and alliance_CountryId, so the
                // two arrays must stay parallel and in the same order.
                setCreateRoleChooseCoun(CountryAll[LablePanel.getSelectIdx(lableCountryChoose)], alliance_CountryId[LablePanel.getSelectIdx(lableCountryChoose)]);
                initCreateRoleMain();
                STATUS = 3;
            }
        } else if (getCountryChooseExport() == 1) {
            if (mi == 1) {
                initLoginMain();
                STATUS = 4;
            } else if (mi == 0) {
                isDrawSemp = true;
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1612,
                    "di_联网选择加国", null));
                // selectCountryId must be set before chooseCountry() sends the request.
                selectCountryId = alliance_CountryId[LablePanel.getSelectIdx(lableCountryChoose)];
                chooseCountry();
            }
        }

    }

    static void gotoCreateNext(int mi) {
        if (mi == 7) {
            // Name length is counted in chars and must be 2 to 10 inclusive; the empty check comes
            // first so it gets its own message.
            if (RoleName.equals("")) {
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2107, "di_角色名不能空",
                    null)
                    + "!");
            } else if (RoleName.length() < 2) {
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2109, "di_角色名长度二",
                    null)
                    + "!");
            } else if (RoleName.length() > 10) {
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2108, "di_角色名长度十",
                    null)
                    + "!");
            } else {
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1461,
                    "di_联网创建角色", null));
                // The request reads selectCountryId, so it is copied from CreateRoleId first.
                selectCountryId = CreateRoleId;
                reqCreateRoleJoinCountry();
            }
        } else if (mi == 6) {
        	// Going back clears the recent-registration flag.
        	if(isRecentRegedit) {
        		isRecentRegedit = false;
        	}
            initBeginMain();
            STATUS = 1;
            if(Properties.getChannelId().startsWith("pps")) {
            	Pps.changeAccount();
            }
        } else if (mi == 5) {
            STATUS = 5;
            setServiceExport((byte) 1);
            initServiceMain();
        }

    }

    static void gotoGameSet(int mi) {
        // Only item 0 (back to the start screen) is handled; other items are ignored.
        if (mi == 0) {
            STATUS = 1;
            initBeginMain();
        }
    }

}
