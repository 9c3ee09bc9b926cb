/* Stand-in: com.prj.sdk.util.MDMUtils. */
package com.prj.sdk.util;

public class MDMUtils {
}
