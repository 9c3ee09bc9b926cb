/* Stand-in: com.prj.sdk.util.DateUtil. */
package com.prj.sdk.util;

public class DateUtil {
}
