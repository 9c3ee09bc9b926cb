package com.belrozo.cmmlib;

import android.util.Log;

/**
 * The client's logger: lines at or above its level are written while it is enabled (levels 1 debug,
 * 2 info, 3 warning, 4 error).
 */
public final class Logger {
    public static final int LEVEL_INFO = 2;
    private static final Logger INSTANCE = new Logger();
    private int level = LEVEL_INFO;
    private boolean enabled;
    private boolean nativeLog;

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Also keeps the lines for the native engine's log file. */
    public void startNativeLog(boolean start) {
        nativeLog = start;
    }

    public void write(int lineLevel, String tag, String msg) {
        if (enabled && lineLevel >= level) {
            Log.println(lineLevel >= 4 ? Log.ERROR : lineLevel == 3 ? Log.WARN : lineLevel == LEVEL_INFO ? Log.INFO : Log.DEBUG,
                    tag, nativeLog ? "[native] " + msg : msg);
        }
    }
}
