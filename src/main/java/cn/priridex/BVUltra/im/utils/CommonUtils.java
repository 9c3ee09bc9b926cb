package cn.priridex.BVUltra.im.utils;

import com.prj.sdk.algo.MD5Tool;

import cn.priridex.BVUltra.common.app.UserCache;

public class CommonUtils {
    /** The request token: md5(userId|timeStamp|token) of the signed-in user. */
    public static String getToken(String timeStamp) {
        UserCache cache = UserCache.getInstance();
        return MD5Tool.getMD5(cache.getT_userId() + "|" + timeStamp + "|" + cache.getT_token());
    }

    /** The sender id a call message to this account starts with. */
    public static String isIMSID(String accid) {
        return UserCache.getInstance().getSendSid();
    }
}
