/* Stand-in: com.umeng.analytics.MobclickAgent. */
package com.umeng.analytics;

public class MobclickAgent {
}
