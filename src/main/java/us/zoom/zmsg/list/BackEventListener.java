package us.zoom.zmsg.list;

import us.zoom.proguard.TabListener;

/** A tab page that may consume back; asked only while it is at least VISIBLE. */
public interface BackEventListener extends TabListener {
    TabLifecycle.State getCurrentState();

    boolean onBack();
}
