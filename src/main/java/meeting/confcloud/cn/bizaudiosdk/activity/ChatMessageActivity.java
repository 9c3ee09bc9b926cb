/*
 * Shows the chat screen by inflating its layout through the generated view binding and setting the
 * root as the content; the binding is kept for reaching the screen's views.
 */
package meeting.confcloud.cn.bizaudiosdk.activity;

import android.app.Activity;
import android.os.Bundle;

import meeting.confcloud.cn.bizaudiosdk.databinding.ActivityChatmessageBinding;

/** The meeting's chat screen, opened from CustomMeetingActivity's chat entry. */
public class ChatMessageActivity extends Activity {
    private ActivityChatmessageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChatmessageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
