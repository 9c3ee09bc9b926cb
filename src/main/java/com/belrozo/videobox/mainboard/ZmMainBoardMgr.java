/*
 * Gives static access to the single Mainboard created when this class loads; getMainboard returns
 * that same object on every call and never null, despite its annotation.
 */
package com.belrozo.videobox.mainboard;

import androidx.annotation.Nullable;

/** Holds the app's main board. */
public final class ZmMainBoardMgr {
    private static final Mainboard MAINBOARD = new Mainboard();

    private ZmMainBoardMgr() {
    }

    @Nullable
    public static Mainboard getMainboard() {
        return MAINBOARD;
    }
}
