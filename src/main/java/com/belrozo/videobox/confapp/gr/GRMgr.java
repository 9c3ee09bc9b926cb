package com.belrozo.videobox.confapp.gr;

/**
 * The meeting's green room (the backstage where panelists wait before the webinar goes live): the
 * engine says whether I am in it.
 */
public class GRMgr {

    private static final GRMgr instance = new GRMgr();

    public static GRMgr getInstance() {
        return instance;
    }

    public boolean isInGR() {
        return isInGRImpl();
    }

    private native boolean isInGRImpl();
}
