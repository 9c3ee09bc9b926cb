/* Stand-in for the umeng analytics library (not on Maven Central): App 1 reports page views and events to it; nothing is sent anywhere. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onPageStart(String page) { }
    public static void onPageEnd(String page) { }
    public static void onResume(Context context) { }
    public static void onPause(Context context) { }
    public static void onEvent(Context context, String event) { }
    public static void onEvent(Context context, String event, String label) { }
}
