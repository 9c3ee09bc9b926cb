/* Stand-in: com.prj.sdk.util.SharedPreferenceUtil. */
package com.prj.sdk.util;

public class SharedPreferenceUtil {
}
