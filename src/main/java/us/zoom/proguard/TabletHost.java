package us.zoom.proguard;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** An activity that hosts the home tabs: on tablets its phone tab opens pages in its own right pane. */
public interface TabletHost {
    @Nullable
    Fragment getTabletPhoneTabFragment();
}
