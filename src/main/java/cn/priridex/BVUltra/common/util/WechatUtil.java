package cn.priridex.BVUltra.common.util;

import android.content.Intent;

import cn.priridex.BVUltra.common.app.PririDexApplication;

/** Shares an invitation through the apps that take text (a chat app among them). */
public class WechatUtil {
    private static final WechatUtil INSTANCE = new WechatUtil();

    public static WechatUtil getInstance() {
        return INSTANCE;
    }

    /** An app that takes shared text (the chat app the invitation goes to) is installed. */
    public static boolean isWeixinAvilible(android.content.Context context) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        return !context.getPackageManager().queryIntentActivities(send, 0).isEmpty();
    }

    public void shareText(String text, String url) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
        PririDexApplication.mAppContext.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
