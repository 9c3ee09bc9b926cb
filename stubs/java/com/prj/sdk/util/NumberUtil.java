/* Stand-in: com.prj.sdk.util.NumberUtil. */
package com.prj.sdk.util;

public class NumberUtil {
}
