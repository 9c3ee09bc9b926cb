/* Stand-in: com.prj.sdk.util.NetworkUtil. */
package com.prj.sdk.util;

public class NetworkUtil {
}
