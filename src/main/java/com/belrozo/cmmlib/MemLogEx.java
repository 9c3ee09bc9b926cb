package com.belrozo.cmmlib;

import android.util.Log;

/**
 * The client's memory log: one line a call, tagged with the caller's id, module and level; the
 * parts are joined as given.
 */
public final class MemLogEx {
    private MemLogEx() {
    }

    public static void memlog(String id, int module, int level, Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        Log.println(level <= 2 ? Log.INFO : Log.WARN, "MemLog", id + " [" + module + "] " + sb);
    }
}
