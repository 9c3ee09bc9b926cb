/* Stand-in: com.prj.sdk.util.DeviceUtil. */
package com.prj.sdk.util;

public class DeviceUtil {
}
