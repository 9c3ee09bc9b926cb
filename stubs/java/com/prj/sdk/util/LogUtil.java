/* Stand-in: com.prj.sdk.util.LogUtil. */
package com.prj.sdk.util;

public class LogUtil {
}
