package us.zoom.proguard;

import java.util.ArrayList;

/** Makes a message's menu entries. */
public interface MenuBuilder {
    ArrayList<ContextMenuItem> build(android.content.Context context);
}
