package us.zoom.proguard;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** Hands the window insets a view gets (system bars, keyboard) to a listener. */
public class WindowInsetsApplier {
    /** Takes the insets a view got. */
    public interface InsetsListener {
        void onInsets(View view, WindowInsetsCompat insets);
    }

    public Config configure() {
        return new Config();
    }

    public static class Config {
        private InsetsListener listener;

        public Config setListener(InsetsListener listener) {
            this.listener = listener;
            return this;
        }

        public void applyTo(View view) {
            if (view == null) {
                return;
            }
            ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
                if (listener != null) {
                    listener.onInsets(v, insets);
                }
                return insets;
            });
        }
    }
}
