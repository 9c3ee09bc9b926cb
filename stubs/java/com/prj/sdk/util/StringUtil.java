/* Stand-in: com.prj.sdk.util.StringUtil. */
package com.prj.sdk.util;

public class StringUtil {
}
