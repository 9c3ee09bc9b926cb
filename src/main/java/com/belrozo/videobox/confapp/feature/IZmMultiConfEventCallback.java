package com.belrozo.videobox.confapp.feature;

/** A sink that hears the conference's command status before the meeting's pages do. */
public interface IZmMultiConfEventCallback {
    /** True when the command is handled here. */
    boolean onConfCmdStatusBeforeNotifyUI(int confInstType, int cmd);
}
