/*
 * An AppCompatTextView with pass-through constructors. It also nests LinkMovementHelper, a
 * LinkMovementMethod kept as one shared instance.
 */
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/** A text view, used in layouts. */
public class ZMTextView extends AppCompatTextView {
    public ZMTextView(@NonNull Context context) {
        super(context);
    }

    public ZMTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The link movement that text views with clickable spans share. */
    public static class LinkMovementHelper extends LinkMovementMethod {
        private static LinkMovementHelper instance;

        /**
         * Created on the first call and returned on every later one, so all text views that use it
         * share a single instance.
         */
        public static LinkMovementHelper getInstance() {
            if (instance == null) {
                instance = new LinkMovementHelper();
            }
            return instance;
        }
    }
}
