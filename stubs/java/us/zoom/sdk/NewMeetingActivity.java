/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): the meeting screen that apps extend: it shows the layout its subclass names. Only what App 1 calls. */
package us.zoom.sdk;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class NewMeetingActivity extends AppCompatActivity {
    private static NewMeetingActivity current;

    protected int getLayout() { return 0; }
    protected int getLayoutForTablet() { return 0; }
    protected int getLayoutForMutiltask() { return 0; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        setContentView(getLayout());
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    static void finishCurrent() {
        if (current != null) {
            current.finish();
        }
    }
}
