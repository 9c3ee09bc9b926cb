package us.zoom.proguard;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/** Tells a chat page the keyboard's height from the window insets (edge to edge: the insets of the IME). */
public class KeyboardDetector implements WindowInsetsApplier.InsetsListener {
    /** Takes the keyboard's height (0: closed). */
    public interface Listener {
        void onKeyboardHeightChanged(int height);
    }

    private final Listener listener;
    private boolean useEdgeToEdge;
    private int height;

    public KeyboardDetector(Listener listener) {
        this.listener = listener;
    }

    public void setUseEdgeToEdgeListener(boolean useEdgeToEdge) {
        this.useEdgeToEdge = useEdgeToEdge;
    }

    public int getKeyboardHeight() {
        return height;
    }

    @Override
    public void onInsets(View view, WindowInsetsCompat insets) {
        int ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
        int bars = useEdgeToEdge ? 0 : insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
        int newHeight = Math.max(0, ime - bars);
        if (newHeight != height) {
            height = newHeight;
            listener.onKeyboardHeightChanged(newHeight);
        }
    }
}
