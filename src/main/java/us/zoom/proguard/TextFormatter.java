package us.zoom.proguard;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Spoken forms of what text views show, for their content descriptions. */
public final class TextFormatter {
    private TextFormatter() {
    }

    /**
     * A duration shown as "m:ss" or "h:mm:ss" reads as "1 hours 2 minutes 5 seconds" (zero parts
     * left out); any other text reads as it is.
     */
    @NonNull
    public static String readableDescription(@Nullable TextView view) {
        String text = view == null || view.getText() == null ? "" : view.getText().toString().trim();
        String sign = "";
        if (text.startsWith("-")) {
            sign = "-";
            text = text.substring(1);
        }
        if (!text.matches("\\d+(:\\d{1,2}){1,2}")) {
            return sign + text;
        }
        String[] parts = text.split(":");
        String[] units = parts.length == 3 ? new String[] {"hours", "minutes", "seconds"} : new String[] {"minutes", "seconds"};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            int value = Integer.parseInt(parts[i]);
            if (value == 0 && !(i == parts.length - 1 && sb.length() == 0)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(value).append(' ').append(units[i]);
        }
        return sign + sb;
    }

    @NonNull
    public static String getDisplayText(@Nullable TextView view) {
        return readableDescription(view);
    }

    @NonNull
    public static String getTextForAccessibility(@Nullable TextView view) {
        return readableDescription(view);
    }
}
