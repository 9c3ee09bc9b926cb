/*
 * Validates an address string, returning true only for an https URI with a non-empty host, after
 * trimming and ignoring the scheme's case.
 */
package cn.priridex.BVUltra.common.util;

import android.net.Uri;
import android.text.TextUtils;

public class CharFilter {
    /** An https address with a host. */
    public static boolean isValidHttpsUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        Uri uri = Uri.parse(url.trim());
        return "https".equalsIgnoreCase(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost());
    }
}
