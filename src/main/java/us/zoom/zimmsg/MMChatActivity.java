/*
 * Opens the chat page of one session and hosts IMChatFragment, which shows its messages. show()
 * builds the intent that carries the session id and the optional message id the fragment scrolls
 * to. onCreate reads those extras and adds the fragment only on a fresh start, because after
 * recreation the fragment manager restores it.
 */
package us.zoom.zimmsg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.fragment.IMChatFragment;

/** The team chat's chat page: one session's messages and input (IMChatFragment), with the team chat's tip layer. */
public class MMChatActivity extends ZMActivity {
    public static final String EXTRA_SESSION_ID = "sessionId";
    public static final String EXTRA_MESSAGE_ID = "messageId";

    /** Opens the chat page of a session, at a message when messageId is given. */
    public static void show(@NonNull Context context, @NonNull String sessionId, @Nullable String messageId) {
        Intent intent = new Intent(context, MMChatActivity.class);
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        intent.putExtra(EXTRA_MESSAGE_ID, messageId);
        // A context that is not an Activity, such as an application or service context, has no
        // task to start into, so the page needs a new task; Android refuses the start otherwise.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_mm_chat_activity);
        String sessionId = getIntent().getStringExtra(EXTRA_SESSION_ID);
        // Without a session there is nothing to show, so the page closes at once.
        if (sessionId == null) {
            finish();
            return;
        }
        // On recreation the restored fragment is already in the container; adding another would
        // stack two chat pages.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.chatPageContainer,
                            IMChatFragment.newInstance(sessionId, getIntent().getStringExtra(EXTRA_MESSAGE_ID)),
                            IMChatFragment.class.getName())
                    .commit();
        }
    }
}
