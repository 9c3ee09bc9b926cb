package us.zoom.proguard;

import android.view.View;

/** The chat input tells its page how high it is and where it sits above the page's list. */
public interface ChatInputListener {
    void onInputHeightChanged(int height);

    View getAnchorView();

    void onKeyboardHeightChanged(int height);
}
