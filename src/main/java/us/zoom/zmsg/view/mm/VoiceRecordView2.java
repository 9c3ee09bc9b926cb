/*
 * Implements a hold-to-talk voice recording panel. A press starts a VoiceRecorder. Sliding the
 * finger above the hold button picks a cancel, playback or, when audio transcription is enabled,
 * convert zone, and lifting the finger acts on the zone picked last. dispatchTouchEvent drives the
 * gesture, and the set…Pressed methods store that zone in status. The recorder's listener then
 * sends or discards the file, or keeps it open for the playback or convert panels, whose buttons
 * finish it later. onRecordEnd hands a finished file to the VoiceRecordListener, and transcript
 * text gathered in transcriptBuilder is delivered through onTranscriptReady either when the
 * transcript finishes or, if it finished first, right after the file is handed over. Hiding the
 * view resets the panels and recording flags.
 */
package us.zoom.zmsg.view.mm;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.belrozo.cmmlib.AppUtil;

import java.io.File;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.prism.text.ZMPrismEditText;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.proguard.AppContextHolder;
import us.zoom.proguard.VisibilityEvent;
import us.zoom.proguard.ChatAppAdapterBase;
import us.zoom.proguard.IMTracker;
import us.zoom.proguard.ToastUtil2;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ZmStringUtils;
import us.zoom.proguard.MenuItemListener;
import us.zoom.proguard.ActionMenuItem;
import us.zoom.proguard.ZmActivityUtils;
import us.zoom.proguard.ZmEventBus;
import us.zoom.proguard.AvatarContract;
import us.zoom.proguard.ChatAppPictureUtils;
import us.zoom.proguard.VoiceRecorder;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.mgr.ZoomASRRecognizerMgr;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.SimpleContextMenuDialog;

public abstract class VoiceRecordView2 extends LinearLayout implements AvatarContract {
    private static final String TAG = "VoiceRecordView";
    /**
     * Passed to the recorder as its length limit. onDurationChanged counts down from a literal 60
     * rather than from this constant, so both must change together.
     */
    private static final int MAX_RECORD_DURATION_MS = 60000;
    /**
     * Compared with seconds times 1000 in onRecordEnd, so a whole-second duration of 0 is too
     * short and 1 or more passes.
     */
    private static final int MIN_RECORD_DURATION_MS = 1000;
    /**
     * When the remaining seconds reach this value or less, onDurationChanged switches from
     * setRemainingProgress to showCountdown, which with a 60-second total means the last 10
     * seconds.
     */
    private static final int COUNTDOWN_SECONDS = 10;
    /**
     * Stored by setup and emptied by finishHold. While it is null, ACTION_MOVE picks no zone. Its
     * top is subtracted from the hold button's screen top when testing the touch's y.
     */
    @Nullable
    private Rect touchBounds;
    @Nullable
    private ImageButton holdToTalkButton;
    @Nullable
    private Button cancelButton;
    @Nullable
    private ZMPrismTextView cancelText;
    @Nullable
    private Button playbackButton;
    @Nullable
    private ZMPrismTextView playbackText;
    @Nullable
    private Button convertButton;
    @Nullable
    private ZMPrismTextView convertText;
    @Nullable
    private ZMPrismTextView releaseText;
    @Nullable
    private VoiceTalkingView talkingView;
    @Nullable
    private VoicePlaybackView playbackView;
    @Nullable
    private LinearLayout leftSecondsLayout;
    @Nullable
    private ZMPrismTextView leftSecondsText;
    @Nullable
    private ZMPrismEditText convertContent;
    @Nullable
    private ImageButton convertMoreButton;
    @Nullable
    private View tabBubbleView;
    @Nullable
    private Group releaseGroup;
    @Nullable
    private Group normalGroup;
    @Nullable
    private Group convertReleaseGroup;
    @Nullable
    private Group convertContentGroup;
    @Nullable
    private View releaseCancelButton;
    @Nullable
    private Button releasePlaybackButton;
    @Nullable
    private Button releasePauseButton;
    @Nullable
    private View releaseSendButton;
    @Nullable
    private ZMPrismTextView releasePauseText;
    @Nullable
    private ZMPrismTextView releasePlaybackText;
    @Nullable
    private View convertReleaseCancelButton;
    @Nullable
    private View convertReleaseSendAudioButton;
    @Nullable
    private View convertReleaseSendAudioText;
    @Nullable
    private View convertReleaseSendTextButton;
    /**
     * Folder for temporary recordings: setup supplies it, and startRecorder falls back to
     * AppUtil.getCachePath while it is still null.
     */
    @Nullable
    private String cachePath;
    /**
     * Made transparent on press by setBackgroundTransparent and turned back to white by
     * resetRecordingUi.
     */
    @Nullable
    private View backgroundView;
    /**
     * Used to set the soft input mode and, only when it is a ZMActivity, to show the language
     * menu.
     */
    @Nullable
    private Activity activity;
    /**
     * The zone pressed last during the gesture. Unpressing never clears it, so on release it names
     * the zone the finger was last over. It is null until the first press.
     */
    private STATUS status;
    /**
     * Replaced on each fresh start. A finished or destroyed instance can stay referenced here,
     * which is why most uses check isDestroyed first.
     */
    @Nullable
    private VoiceRecorder recorder;
    /**
     * Tracks the recorder's own lifecycle apart from the touch zone. startRecorder reads it to
     * resume a paused recorder or ignore a repeated start instead of creating a new file.
     */
    private RECORD recordState;
    /**
     * False while the finger is down, and true after a release with the microphone permission
     * granted. It switches dispatchTouchEvent from zone tracking to normal child dispatch, so the
     * release panels' buttons can be tapped.
     */
    private boolean recordingActive;
    /**
     * The last duration reported by onDurationChanged. onRecordEnd and the playback loading in
     * finishHold both use it.
     */
    private long recordSeconds;
    @Nullable
    private VoiceRecordListener listener;
    /**
     * Holds the value returned by listener.onVoiceRecorded. When it is non-empty, the listener
     * already has the recording, so onTranscriptFinished can deliver the transcript at once.
     */
    @Nullable
    private String voicePath;
    /**
     * Set when the transcript finishes before the recording was handed over, so that onRecordEnd
     * delivers it right after onVoiceRecorded.
     */
    private boolean transcriptPending;
    /**
     * Holds only final transcript segments. Interim text is shown appended to it but never stored.
     */
    private StringBuilder transcriptBuilder;

    /**
     * initViews calls getMessengerInst during construction, so a subclass's implementation of it
     * runs before that subclass's own fields are initialised and must not depend on them.
     */
    public VoiceRecordView2(@NonNull Context context) {
        super(context);
        this.recordState = RECORD.STOP;
        this.recordingActive = false;
        this.recordSeconds = 0L;
        this.transcriptPending = false;
        this.transcriptBuilder = new StringBuilder();
        this.initViews();
    }

    /**
     * Called from onRecordStopped in CANCEL status and from the cancel and send-text buttons. The
     * buttons finish the recorder before passing its output path, so the file is complete before
     * it is deleted.
     */
    private void discardRecording(@Nullable String path) {
        // 标记状态
        this.recordState = RECORD.STOP;

        // 删除临时文件
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }

        // 停止 recorder（如果有）
        if (this.recorder != null) {
            this.recorder.destroy();
        }

        // 重置 UI
        this.resetRecordingUi();
        IMTracker.trackVoiceRecordCancelled(this.getMessengerInst());
    }

    /**
     * The view's context must be a ZMActivity, because it is cast without a check. When the
     * permission is denied only the request is made, so this press records nothing, and finishHold
     * leaves recordingActive false unless the permission has been granted by then.
     */
    private void startRecordingIfPermitted() {
        ZMActivity zmActivity = (ZMActivity)this.getContext();
        if (zmActivity.checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_DENIED) {
            zmActivity.zm_requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 0);
        } else {
            // The orientation is held at the sensor's landscape or portrait, as the display is now.
            // The recorder starts on a later loop pass, after this touch event returns and the view
            // is visible.
            zmActivity.setRequestedOrientation(ZmActivityUtils.getDisplayOrientation(zmActivity) == Configuration.ORIENTATION_LANDSCAPE
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            this.setVisibility(View.VISIBLE);
            this.post(new Runnable() {
                public void run() {
                    VoiceRecordView2.this.startRecorder();
                }
            });
        }
    }

    /**
     * A paused recorder is resumed in place, and a failed resume ends in stopRecording. PAUSE with
     * no live recorder only resets the state to STOP without starting anything, and START means
     * one is already running. Only STOP goes on to create a new temporary file and recorder.
     */
    private void startRecorder() {
        if (this.recordState == RECORD.PAUSE) {
            if (this.recorder != null && !this.recorder.isDestroyed()) {
                boolean resumed = this.recorder.resume();
                if (resumed) {
                    this.recordState = RECORD.START;
                } else {
                    this.stopRecording();
                }
                return;
            }

            this.recordState = RECORD.STOP;
            return;
        } else {
            if (this.recordState == RECORD.START) {
                return;
            }
        }

        if (this.cachePath == null) {
            this.cachePath = AppUtil.getCachePath();
        }

        String filePath = null;
        // AMR is used where the recorder has no Opus (below Android 10), as VoiceRecorder.prepare does.
        if (!VoiceRecorder.isOpusEnabled()) {
            filePath = AppUtil.createTempFile("voice", this.cachePath, "amr");
        } else {
            filePath = AppUtil.createTempFile("voice", this.cachePath, "opus");
        }

        // The earlier recorder is finished and destroyed before the field is replaced, because
        // after that assignment nothing in this class refers to it any more.
        if (this.recorder != null) {
            this.recorder.finish();
            this.recorder.destroy();
        }

        // Cleared so that a transcript which finished for the previous recording is not delivered
        // for this one.
        this.transcriptPending = false;
        this.recorder = new VoiceRecorder(this.getMessengerInst());
        // The limit matches the 60 s used for the countdown in onDurationChanged.
        this.recorder.setMaxDurationMs(MAX_RECORD_DURATION_MS);
        this.recorder.setOutputPath(filePath);
        this.recorder.setListener(new VoiceRecorder.RecordListener() {
            @Override
            public void onError(int what, int extra) {
                // Errors from a recorder that is already destroyed are ignored. Otherwise the
                // partial file is ended as a failure, which deletes it and shows the failure
                // toast.
                if (VoiceRecordView2.this.recorder != null && !VoiceRecordView2.this.recorder.isDestroyed()) {
                    String path = VoiceRecordView2.this.recorder.getOutputPath();
                    VoiceRecordView2.this.recorder.finish();
                    VoiceRecordView2.this.onRecordEnd(false, path, VoiceRecordView2.this.recordSeconds);
                }
            }

            @Override
            public void onLevelChanged(float level) {
            }

            @Override
            public void onVolumeChanged(float volume) {
                // Uses the same flag that chose the layout in initViews, so the volume goes to the
                // display that layout provides.
                if (VoiceRecordView2.this.talkingView != null) {
                    if (VoiceRecordView2.this.getMessengerInst().isEnableAudioTranscriptToTxt()) {
                        VoiceRecordView2.this.talkingView.setTranscriptVolume(volume);
                    } else {

                        VoiceRecordView2.this.talkingView.setVolume(volume);
                    }
                }

            }

            @Override
            public void onDurationChanged(long seconds) {
                VoiceRecordView2.this.recordSeconds = seconds;
                // For example, seconds = 20 gives secondsLeft = 40 and progress 1 - 30/50 = 0.4.
                // The progress starts at 0 at 0 s and approaches 1 near 50 s, where secondsLeft =
                // 10 and showCountdown takes over.
                int secondsLeft = (int)(60L - seconds);
                if (secondsLeft <= COUNTDOWN_SECONDS) {
                    VoiceRecordView2.this.showCountdown(secondsLeft);
                } else if (VoiceRecordView2.this.talkingView != null) {
                    VoiceRecordView2.this.talkingView.setRemainingProgress(1.0F - (float)(secondsLeft - 10) / 50.0F);
                }

            }

            public void onTranscript(boolean isFinal, String text) {
                // Null text becomes empty so the concatenations below never insert the word null.
                if (ZmStringUtils.isEmptyOrNull(text)) {
                    text = "";
                }

                if (VoiceRecordView2.this.convertContent != null) {
                    // For example, with "Hello " stored, an interim "wor" shows "Hello wor" and
                    // stores nothing. A final "world." is then appended, so "Hello world." is both
                    // stored and shown.
                    if (isFinal) {
                        VoiceRecordView2.this.transcriptBuilder.append(text);
                        Logger2.info("VoiceRecordView", "update final transcript:" + VoiceRecordView2.this.transcriptBuilder.toString());
                        setTranscriptText(VoiceRecordView2.this.convertContent, VoiceRecordView2.this.transcriptBuilder.toString());
                        scrollEditorToBottom(VoiceRecordView2.this.convertContent);
                    } else {
                        Logger2.info("VoiceRecordView", "update transcript" + VoiceRecordView2.this.transcriptBuilder.toString() + text);
                        setTranscriptText(VoiceRecordView2.this.convertContent, VoiceRecordView2.this.transcriptBuilder.toString() + text);
                        scrollEditorToBottom(VoiceRecordView2.this.convertContent);
                    }

                }
            }

            // Both the text update and the scroll are posted, and since the scroll task is posted
            // after the text task, it runs after the new text is set.
            private void setTranscriptText(final ZMPrismEditText editText, final String content) {
                if (editText != null) {
                    VoiceRecordView2.this.post(new Runnable() {
                        @Override
                        public void run() {
                            editText.setText(content);
                            editText.requestLayout();
                        }
                    });
                }
            }

            private void scrollEditorToBottom(final ZMPrismEditText editText) {
                if (editText != null) {
                    VoiceRecordView2.this.post(new Runnable() {
                        @Override
                        public void run() {
                            // The content height is estimated as line count times line height. For
                            // example, 5 lines of 40 px with 10 px padding top and bottom in a 150
                            // px box gives 200 + 20 - 150 = 70, so it scrolls to y = 70, while
                            // content that fits gives zero or less and no scroll.
                            int totalTextHeight = editText.getLineCount() * editText.getLineHeight();
                            int scrollY = totalTextHeight + editText.getPaddingTop() + editText.getPaddingBottom() - editText.getHeight();
                            if (scrollY > 0) {
                                editText.scrollTo(0, scrollY);
                            }

                        }
                    });
                }
            }

            // A non-empty voicePath means onVoiceRecorded has already run, so the stored
            // transcript goes out now with the recorder's result code.
            public void onTranscriptFinished(int resultCode) {
                if (!ZmStringUtils.isEmptyOrNull(VoiceRecordView2.this.voicePath)) {
                    if (VoiceRecordView2.this.listener != null) {
                        VoiceRecordView2.this.listener.onTranscriptReady(VoiceRecordView2.this.voicePath, VoiceRecordView2.this.transcriptBuilder.toString(), resultCode);
                    }

                    // After delivery the recorder is destroyed and voicePath cleared, so this
                    // file's transcript is not delivered again.
                    if (VoiceRecordView2.this.recorder != null) {
                        VoiceRecordView2.this.recorder.destroy();
                    }

                    VoiceRecordView2.this.voicePath = null;
                } else {
                    // The recording has not been handed to the listener yet; the transcript is sent when it is.
                    VoiceRecordView2.this.transcriptPending = true;
                }

            }

            @Override
            public void onRecordStopped() {
                // In PLAYBACK and CONVERT the recorder is left unfinished, so its file stays
                // available to the release panels, whose buttons finish it later. HOLD sends the
                // file and CANCEL discards it, while the other two statuses take no further step
                // here.
                if (VoiceRecordView2.this.recorder != null && !VoiceRecordView2.this.recorder.isDestroyed()) {
                    String path = VoiceRecordView2.this.recorder.getOutputPath();
                    if (status != STATUS.PLAYBACK && status != STATUS.CONVERT) {
                        VoiceRecordView2.this.recorder.finish();
                    }

                    if (VoiceRecordView2.this.status == STATUS.HOLD) {
                        VoiceRecordView2.this.onRecordEnd(true, path, VoiceRecordView2.this.recordSeconds);
                    } else if (VoiceRecordView2.this.status == STATUS.CANCEL) {
                        discardRecording(path);
                    }
                }

            }

            @Override
            public void onInfo(int what, int extra) {
            }
        });
        // Both failure paths finish the recorder and end as a failure, which deletes the new
        // temporary file. startRecording runs only after a successful start.
        if (this.recorder.prepare()) {
            if (this.recorder.start()) {
                this.startRecording();
            } else {
                this.recorder.finish();
                this.onRecordEnd(false, filePath, 0L);
            }
        } else {
            this.recorder.finish();
            this.onRecordEnd(false, filePath, 0L);
        }
    }

    private void initViews() {
        // The layout depends on the transcription flag. Any lookup below returns null when the
        // inflated layout lacks that id, and the null checks throughout allow for this.
        inflate(this.getContext(), this.getMessengerInst().isEnableAudioTranscriptToTxt() ? R.layout.zm_mm_voice_hint2 : R.layout.zm_mm_voice_hint3, this);
        this.holdToTalkButton = this.findViewById(R.id.btnHoldToTalk);
        this.cancelButton = this.findViewById(R.id.btnCancel);
        this.playbackButton = this.findViewById(R.id.btnPlayback);
        this.convertButton = this.findViewById(R.id.btnConvert);
        this.convertText = this.findViewById(R.id.txtConvert);
        this.cancelText = this.findViewById(R.id.txtCancel);
        this.releaseText = this.findViewById(R.id.txtRelease);
        this.playbackText = this.findViewById(R.id.txtPlayback);
        this.talkingView = this.findViewById(R.id.talkingView);
        this.playbackView = this.findViewById(R.id.playbackView);
        this.normalGroup = this.findViewById(R.id.normalGroup);
        this.releaseGroup = this.findViewById(R.id.releaseGroup);
        this.convertReleaseGroup = this.findViewById(R.id.convertReleaseGroup);
        this.convertContentGroup = this.findViewById(R.id.convertContentGroup);
        this.releaseCancelButton = this.findViewById(R.id.btnReleaseCancel);
        this.releasePlaybackButton = this.findViewById(R.id.btnReleasePlayback);
        this.releasePauseButton = this.findViewById(R.id.btnReleasePause);
        this.releaseSendButton = this.findViewById(R.id.btnReleaseSend);
        this.releasePauseText = this.findViewById(R.id.txtReleasePause);
        this.releasePlaybackText = this.findViewById(R.id.txtReleasePlayback);
        this.leftSecondsLayout = this.findViewById(R.id.toastLeftSecondsLinear);
        this.leftSecondsText = this.findViewById(R.id.txtLeftSeconds);
        this.convertContent = this.findViewById(R.id.convertContent);
        this.convertMoreButton = this.findViewById(R.id.btnCovertMore);
        tabBubbleView = this.findViewById(R.id.txtTabBubble);
        this.convertReleaseCancelButton = this.findViewById(R.id.btnConvertReleaseCancel);
        this.convertReleaseSendAudioButton = this.findViewById(R.id.btnConvertReleaseSendAudio);
        this.convertReleaseSendAudioText = this.findViewById(R.id.txtConvertReleaseSendAudio);
        this.convertReleaseSendTextButton = this.findViewById(R.id.btnConvertReleaseSendText);
        if (this.convertContent != null) {
            // Makes the transcript box scroll within its own bounds, which is what
            // scrollEditorToBottom moves.
            this.convertContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            convertContent.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.zm_v2_light_blue));
        }

        // The playback hint starts hidden, and setPlaybackPressed shows it only while the playback
        // zone is pressed.
        if (this.playbackText != null) {
            this.playbackText.setVisibility(View.GONE);
        }

        if (this.playbackView != null) {
            this.playbackView.setOnStatusChangeListener(new VoicePlaybackView.OnStatusChangeListener() {
                public void onStatusChanged(VoicePlaybackView.STATUS status) {
                    // The pause and play buttons are swapped only after release, while
                    // recordingActive is true. A STOP or PAUSE status shows play, and any other
                    // status shows pause.
                    if (VoiceRecordView2.this.recordingActive) {
                        if (status != VoicePlaybackView.STATUS.STOP && status != VoicePlaybackView.STATUS.PAUSE) {
                            if (VoiceRecordView2.this.releasePauseButton != null) {
                                VoiceRecordView2.this.releasePauseButton.setVisibility(View.VISIBLE);
                            }

                            if (VoiceRecordView2.this.releasePauseText != null) {
                                VoiceRecordView2.this.releasePauseText.setVisibility(View.VISIBLE);
                            }

                            if (VoiceRecordView2.this.releasePlaybackButton != null) {
                                VoiceRecordView2.this.releasePlaybackButton.setVisibility(View.GONE);
                            }

                            if (VoiceRecordView2.this.releasePlaybackText != null) {
                                VoiceRecordView2.this.releasePlaybackText.setVisibility(View.GONE);
                            }
                        } else {
                            if (VoiceRecordView2.this.releasePauseButton != null) {
                                VoiceRecordView2.this.releasePauseButton.setVisibility(View.GONE);
                            }

                            if (VoiceRecordView2.this.releasePauseText != null) {
                                VoiceRecordView2.this.releasePauseText.setVisibility(View.GONE);
                            }

                            if (VoiceRecordView2.this.releasePlaybackButton != null) {
                                VoiceRecordView2.this.releasePlaybackButton.setVisibility(View.VISIBLE);
                            }

                            if (VoiceRecordView2.this.releasePlaybackText != null) {
                                VoiceRecordView2.this.releasePlaybackText.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }
            });
        }

        if (this.releasePauseButton != null) {
            this.releasePauseButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // With no playback view the tap does nothing; otherwise the resulting status
                    // change swaps the buttons through the listener above.
                    if (VoiceRecordView2.this.playbackView == null) {
                        return;
                    }
                    VoiceRecordView2.this.playbackView.pause();
                }
            });
        }

        if (this.releasePlaybackButton != null) {
            this.releasePlaybackButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (VoiceRecordView2.this.playbackView == null) {
                        return;
                    }
                    VoiceRecordView2.this.playbackView.play();
                }
            });
        }

        if (this.releaseSendButton != null) {
            this.releaseSendButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Playback is stopped first. The recorder is then finished and its file ended
                    // as a success, which reaches the listener if it is at least one second long.
                    // A missing or destroyed recorder makes the tap do nothing.
                    if (VoiceRecordView2.this.recorder != null && !VoiceRecordView2.this.recorder.isDestroyed()) {
                        if (VoiceRecordView2.this.playbackView != null) {
                            VoiceRecordView2.this.playbackView.stop();
                        }

                        String path = VoiceRecordView2.this.recorder.getOutputPath();
                        VoiceRecordView2.this.recorder.finish();
                        VoiceRecordView2.this.onRecordEnd(true, path, VoiceRecordView2.this.recordSeconds);
                    }

                }
            });
        }

        if (this.releaseCancelButton != null) {
            this.releaseCancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Follows the same order as the send button, but the finished file is deleted
                    // through discardRecording instead of being sent.
                    if (VoiceRecordView2.this.recorder != null && !VoiceRecordView2.this.recorder.isDestroyed()) {
                        if (VoiceRecordView2.this.playbackView != null) {
                            VoiceRecordView2.this.playbackView.stop();
                        }

                        String path = VoiceRecordView2.this.recorder.getOutputPath();
                        VoiceRecordView2.this.recorder.finish();

                        discardRecording(path);
                    }

                }
            });
        }

        if (this.convertReleaseCancelButton != null) {
            this.convertReleaseCancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The convert panel's cancel finishes the recorder and deletes its file, and
                    // stops no playback first.
                    if (VoiceRecordView2.this.recorder != null && !VoiceRecordView2.this.recorder.isDestroyed()) {
                        String path = VoiceRecordView2.this.recorder.getOutputPath();
                        VoiceRecordView2.this.recorder.finish();

                        discardRecording(path);
                    }

                }
            });
        }

        // The button and its label both send the audio, through the same path as the release send
        // button.
        if (this.convertReleaseSendAudioButton != null) {
            this.convertReleaseSendAudioButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    VoiceRecordView2.this.sendRecording();
                }
            });
        }

        if (this.convertReleaseSendAudioText != null) {
            this.convertReleaseSendAudioText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    VoiceRecordView2.this.sendRecording();
                }
            });
        }

        if (this.convertReleaseSendTextButton != null) {
            this.convertReleaseSendTextButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The edited text is sent before discardRecording, because resetRecordingUi
                    // empties convertContent. The audio file is then deleted rather than sent.
                    if (VoiceRecordView2.this.recorder != null && !VoiceRecordView2.this.recorder.isDestroyed()) {
                        VoiceRecordView2.this.sendConvertedText();
                        String path = VoiceRecordView2.this.recorder.getOutputPath();
                        VoiceRecordView2.this.recorder.finish();

                        discardRecording(path);
                    }

                }
            });
        }

        if (this.convertMoreButton != null) {
            this.convertMoreButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    VoiceRecordView2.this.showLanguageMenu();
                }
            });
        }

    }

    /**
     * Shows nothing unless setup was given a ZMActivity. The menu items are auto-detect,
     * Chinese and English; the saved choice is checked.
     */
    private void showLanguageMenu() {
        if (this.activity instanceof ZMActivity) {
            final FragmentManager fragmentManager = ((ZMActivity)this.activity).getSupportFragmentManager();
            if (fragmentManager != null) {
                // Each menu item reads the saved language when it is built, so the checked mark
                // reflects the preference at the moment the menu opens.
                final ChatAppAdapterBase adapter = new ChatAppAdapterBase(this.activity) {
                    protected String getItemPicturePath(Object item) {
                        return ChatAppPictureUtils.getPicturePath(VoiceRecordView2.this.getMessengerInst(), item);
                    }
                };
                adapter.add(new VoiceRecordView2.LanguageMenuItem(VoiceRecordView2.LanguageMenuItem.ACTION_AUTO_DETECT, this.activity.getString(R.string.zm_lbl_type_message_auto_detect_language_905592)));
                adapter.add(new VoiceRecordView2.LanguageMenuItem(VoiceRecordView2.LanguageMenuItem.ACTION_CHINESE, this.activity.getString(R.string.zm_language_chinese_88102)));
                adapter.add(new VoiceRecordView2.LanguageMenuItem(VoiceRecordView2.LanguageMenuItem.ACTION_ENGLISH, this.activity.getString(R.string.zm_language_english_88102)));
                SimpleContextMenuDialog.builder(this.getContext())
                        .setAdapter(adapter, new MenuItemListener() {
                            public void onContextMenuClick(@Nullable View view, int position) {
                                // The clicked position is mapped back to its item so that
                                // changeAsrLanguage can read the item's action.
                                VoiceRecordView2.LanguageMenuItem item = (VoiceRecordView2.LanguageMenuItem)adapter.getItem(position);
                                if (item != null) {
                                    VoiceRecordView2.this.changeAsrLanguage(item);
                                }
                            }
                        }).build().show(fragmentManager);
            }
        }
    }

    /**
     * A choice is saved and applied only when it differs from the saved value. Auto-detect acts
     * only when a language is saved and then clears it, Chinese stores "zh", and English stores
     * "en". For example, picking English while "en" is saved changes nothing and keeps the current
     * transcript.
     */
    private void changeAsrLanguage(@NonNull VoiceRecordView2.LanguageMenuItem item) {
        String savedLanguage = PreferenceUtil.readStringValue("zm_im_voice_asr_language", "");
        String language = "";
        switch(item.getAction()) {
            case VoiceRecordView2.LanguageMenuItem.ACTION_AUTO_DETECT:
                if (!ZmStringUtils.isEmptyOrNull(savedLanguage)) {
                    language = language + "";
                    PreferenceUtil.saveStringValue("zm_im_voice_asr_language", language);
                    this.applyLanguage(language);
                }
                break;
            case VoiceRecordView2.LanguageMenuItem.ACTION_CHINESE:
                if (!ZmStringUtils.isEqual(savedLanguage, "zh", false)) {
                    language = language + "zh";
                    PreferenceUtil.saveStringValue("zm_im_voice_asr_language", language);
                    this.applyLanguage(language);
                }
                break;
            case VoiceRecordView2.LanguageMenuItem.ACTION_ENGLISH:
                if (!ZmStringUtils.isEqual(savedLanguage, "en", false)) {
                    language = language + "en";
                    PreferenceUtil.saveStringValue("zm_im_voice_asr_language", language);
                    this.applyLanguage(language);
                }
        }

    }

    /**
     * Clears both the shown and the stored transcript, so that text recognised under the old
     * language is not joined to the new. A missing or destroyed recorder receives nothing, though
     * the choice was already saved by the caller.
     */
    private void applyLanguage(@NonNull String language) {
        if (this.convertContent != null) {
            this.convertContent.setText("");
        }

        this.transcriptBuilder.setLength(0);
        if (this.recorder != null && !this.recorder.isDestroyed()) {
            this.recorder.setAsrLanguage(language);
        }

    }

    /**
     * Ends the recording the same way as the release send button, except that it stops no playback
     * first. A missing or destroyed recorder makes it do nothing.
     */
    private void sendRecording() {
        if (this.recorder != null && !this.recorder.isDestroyed()) {
            String path = this.recorder.getOutputPath();
            this.recorder.finish();
            this.onRecordEnd(true, path, this.recordSeconds);
        }

    }

    /**
     * Sends whatever is in the edit box, which the user may have changed from transcriptBuilder.
     * An empty box still calls onSendText with an empty string.
     */
    private void sendConvertedText() {
        if (this.convertContent != null && this.convertContent.getText() != null) {
            String text = this.convertContent.getText().toString();
            if (this.listener != null) {
                this.listener.onSendText(text);
            }

        }
    }

    /**
     * Returns null when the messenger has no ZoomMessenger, and otherwise that messenger's
     * recognizer manager.
     */
    @Nullable
    private ZoomASRRecognizerMgr getRecognizerMgr() {
        ZoomMessenger zoomMessenger = this.getMessengerInst().getZoomMessenger();
        return zoomMessenger == null ? null : zoomMessenger.getZoomASRRecognizerMgr();
    }

    protected abstract void onRecordingFinished();

    /**
     * touchBounds is kept as the caller's own Rect. The VisibilityEvent(false) posted here pairs
     * with the VisibilityEvent(true) posted when the view becomes GONE.
     */
    public void setup(Activity activity, String cachePath, Rect touchBounds, View backgroundView) {
        this.cachePath = cachePath;
        this.touchBounds = touchBounds;
        this.backgroundView = backgroundView;
        this.activity = activity;
        if (this.activity != null) {
            // While the panel is in use the window pans rather than resizes for the keyboard, and
            // onVisibilityChanged switches it back on GONE.
            this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        ZmEventBus.getInstance().post(new VisibilityEvent(false));
    }

    /**
     * After release (recordingActive), events go to the children as usual and are always consumed.
     * Before that, children never see the gesture.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.recordingActive) {
            super.dispatchTouchEvent(event);
            return true;
        } else {
            switch(event.getActionMasked()) {
                // A fresh press clears any earlier zone and marks hold, so every gesture starts in
                // HOLD status. The background is made transparent before recording is requested.
                case MotionEvent.ACTION_DOWN:
                    this.setCancelPressed(false);
                    this.setPlaybackPressed(false);
                    this.setHoldPressed(true);
                    this.setBackgroundTransparent();
                    this.startRecordingIfPermitted();
                    break;
                case MotionEvent.ACTION_UP:
                // A cancelled gesture is treated like a lift, so it still ends on the zone marked
                // last.
                case MotionEvent.ACTION_CANCEL:
                    this.finishHold();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float y = event.getY();
                    float x = event.getX();
                    if (this.holdToTalkButton != null && this.touchBounds != null) {
                        // For example, with the button's screen top at 1500 and touchBounds.top at
                        // 1000, only touches with y below 500 pick a zone above the button, and
                        // anything lower marks hold again.
                        Rect rect = new Rect();
                        this.holdToTalkButton.getGlobalVisibleRect(rect);
                        // Above the hold button, the horizontal position picks cancel, playback or convert.
                        if (this.getMessengerInst().isEnableAudioTranscriptToTxt()) {
                            if (y < (float)(rect.top - this.touchBounds.top)) {
                                float width = (float)(rect.right - rect.left);
                                // For example, a 900 px wide button gives cancel for x under 300,
                                // playback for x under 600 and convert for the rest.
                                if (x < width / 3.0F) {
                                    this.setCancelPressed(true);
                                    this.setPlaybackPressed(false);
                                    this.setHoldPressed(false);
                                    this.setConvertPressed(false);
                                } else if (x < width * 2.0D / 3.0D) {
                                    this.setCancelPressed(false);
                                    this.setPlaybackPressed(true);
                                    this.setHoldPressed(false);
                                    this.setConvertPressed(false);
                                } else {
                                    this.setPlaybackPressed(false);
                                    this.setCancelPressed(false);
                                    this.setHoldPressed(false);
                                    this.setConvertPressed(true);
                                }
                            } else {
                                this.setHoldPressed(true);
                                this.setCancelPressed(false);
                                this.setPlaybackPressed(false);
                                this.setConvertPressed(false);
                            }
                        } else if (y < (float)(rect.top - this.touchBounds.top)) {
                            // Without transcription the area above is split at half the button's
                            // right edge. For example, a right edge of 1080 gives cancel for x
                            // under 540 and playback for the rest.
                            if (x < (float)rect.right / 2.0F) {
                                this.setCancelPressed(true);
                                this.setPlaybackPressed(false);
                                this.setHoldPressed(false);
                            } else {
                                this.setPlaybackPressed(true);
                                this.setCancelPressed(false);
                                this.setHoldPressed(false);
                            }
                        } else {
                            this.setHoldPressed(true);
                            this.setCancelPressed(false);
                            this.setPlaybackPressed(false);
                        }
                    }
            }

            return true;
        }
    }

    /**
     * Called on lift. The stop request is posted, so the UI changes below run before the recorder
     * is asked to stop. For HOLD and CANCEL the final action then comes from onRecordStopped.
     */
    private void finishHold() {
        this.stopRecording();
        if (this.touchBounds != null) {
            // setup stored the caller's own Rect, so this empties the caller's object as well.
            this.touchBounds.setEmpty();
        }

        String path;
        // Playback keeps the file open and shows the release panel, where the user can replay,
        // send or cancel.
        if (this.status == STATUS.PLAYBACK) {
            if (this.normalGroup != null) {
                this.normalGroup.setVisibility(View.GONE);
            }

            if (this.releaseGroup != null) {
                this.releaseGroup.setVisibility(View.VISIBLE);
            }

            if (this.talkingView != null) {
                this.talkingView.setVisibility(View.GONE);
            }

            // Audio is loaded only the first time the playback view is shown. With a duration of
            // 0, the view is shown but nothing is loaded or played.
            if (this.playbackView != null && this.playbackView.getVisibility() != View.VISIBLE) {
                this.playbackView.setVisibility(View.VISIBLE);
                if (this.recorder != null) {
                    path = this.recorder.getOutputPath();
                } else {
                    path = null;
                }

                // With no output path the method returns here, before the button sync below and
                // before recordingActive is set.
                if (ZmStringUtils.isEmptyOrNull(path)) {
                    return;
                }

                if (this.recordSeconds > 0L) {
                    this.playbackView.setAudio(this.getMessengerInst(), path, this.recordSeconds);
                    this.playbackView.play();
                }
            }

            // Shows pause while audio is playing and play otherwise, matching what the status
            // listener in initViews does afterwards.
            if (this.playbackView != null) {
                if (this.playbackView.getStatus() == VoicePlaybackView.STATUS.PLAY) {
                    if (this.releasePauseButton != null) {
                        this.releasePauseButton.setVisibility(View.VISIBLE);
                    }

                    if (this.releasePauseText != null) {
                        this.releasePauseText.setVisibility(View.VISIBLE);
                    }

                    if (this.releasePlaybackButton != null) {
                        this.releasePlaybackButton.setVisibility(View.GONE);
                    }

                    if (this.releasePlaybackText != null) {
                        this.releasePlaybackText.setVisibility(View.GONE);
                    }
                } else {
                    if (this.releasePauseButton != null) {
                        this.releasePauseButton.setVisibility(View.GONE);
                    }

                    if (this.releasePauseText != null) {
                        this.releasePauseText.setVisibility(View.GONE);
                    }

                    if (this.releasePlaybackButton != null) {
                        this.releasePlaybackButton.setVisibility(View.VISIBLE);
                    }

                    if (this.releasePlaybackText != null) {
                        this.releasePlaybackText.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (this.status == STATUS.CONVERT) {
            // Convert mode hides the talking view and the release panel and shows the convert
            // actions and the language button. The transcript area shown by setConvertPressed
            // stays as it is.
            if (this.normalGroup != null) {
                this.normalGroup.setVisibility(View.GONE);
            }

            if (this.releaseGroup != null) {
                this.releaseGroup.setVisibility(View.GONE);
            }

            if (this.talkingView != null) {
                this.talkingView.setVisibility(View.GONE);
            }

            if (this.convertReleaseGroup != null) {
                this.convertReleaseGroup.setVisibility(View.VISIBLE);
            }

            if (this.tabBubbleView != null) {
                this.tabBubbleView.setVisibility(View.VISIBLE);
            }

            if (this.convertMoreButton != null) {
                this.convertMoreButton.setVisibility(View.VISIBLE);
            }
        }

        // recordingActive is set only with the permission granted, because a press that only asked
        // for the permission never started a recorder and has no panel to interact with.
        if (ContextCompat.checkSelfPermission(this.getContext(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
            this.recordingActive = true;
        }
    }

    /**
     * Posted like stopRecording. A failed pause falls back to a stop, and the PAUSE state set here
     * lets startRecorder resume the same recorder and file.
     */
    public void pauseRecording() {
        this.post(new Runnable() {
            public void run() {
                if (VoiceRecordView2.this.recorder != null && !VoiceRecordView2.this.recorder.isDestroyed()) {
                    boolean paused = VoiceRecordView2.this.recorder.pause();
                    if (paused) {
                        VoiceRecordView2.this.recordState = RECORD.PAUSE;
                    } else {
                        VoiceRecordView2.this.stopRecording();
                    }

                }
            }
        });
    }

    /**
     * Only requests the stop. The outcome arrives through onRecordStopped, which reads status as
     * it is at that time.
     */
    public void stopRecording() {
        this.post(new Runnable() {
            public void run() {
                if (VoiceRecordView2.this.recorder != null && !VoiceRecordView2.this.recorder.isDestroyed()) {
                    VoiceRecordView2.this.recorder.requestStop();
                    VoiceRecordView2.this.recordState = RECORD.STOP;
                }

            }
        });
    }

    /**
     * Runs only after the recorder has started. It empties the transcript and clears voicePath, so
     * that nothing from the previous recording is delivered with the new one.
     */
    private void startRecording() {
        IMTracker.trackVoiceRecordStarted(this.getMessengerInst());
        this.recordState = RECORD.START;
        this.transcriptBuilder.setLength(0);
        this.voicePath = null;
        if (this.listener != null) {
            this.listener.onRecordStarted();
        }

    }

    /**
     * changedView may be this view or an ancestor. Going GONE clears all recording
     * state and the panels. It restores soft input mode SOFT_INPUT_ADJUST_RESIZE with
     * SOFT_INPUT_STATE_HIDDEN and posts VisibilityEvent(true).
     */
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        Logger2.info("VoiceRecordView", "onVisibilityChanged:" + visibility);
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.GONE) {
            // resetRecordingUi sets GONE, so this also runs at the end of each recording whenever
            // the view was visible. onRecordEnd saves transcriptBuilder around that call.
            this.recordingActive = false;
            this.recordSeconds = 0L;
            this.transcriptBuilder.setLength(0);
            if (this.normalGroup != null) {
                this.normalGroup.setVisibility(View.VISIBLE);
            }

            if (this.releaseGroup != null) {
                this.releaseGroup.setVisibility(View.GONE);
            }

            if (this.leftSecondsLayout != null) {
                this.leftSecondsLayout.setVisibility(View.GONE);
            }

            if (this.convertReleaseGroup != null) {
                this.convertReleaseGroup.setVisibility(View.GONE);
            }

            if (this.tabBubbleView != null) {
                this.tabBubbleView.setVisibility(View.GONE);
            }

            if (this.convertMoreButton != null) {
                this.convertMoreButton.setVisibility(View.GONE);
            }

            if (this.activity != null) {
                this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
            ZmEventBus.getInstance().post(new VisibilityEvent(true));
        }

    }

    /**
     * Does nothing once the view is detached. On success, a path lasting at least a second goes to
     * the listener. On failure, the file is deleted and a failure toast is shown.
     */
    private void onRecordEnd(boolean success, @Nullable String path, long seconds) {
        if (this.isAttachedToWindow()) {
            this.recordState = RECORD.STOP;
            // resetRecordingUi hides the view, and onVisibilityChanged empties transcriptBuilder
            // on GONE, so the text is saved first and put back afterwards for delivery.
            String savedTranscript = this.transcriptBuilder.toString();
            this.resetRecordingUi();
            this.transcriptBuilder.setLength(0);
            this.transcriptBuilder.append(savedTranscript);
            if (success) {
                if (ZmStringUtils.isEmptyOrNull(path)) {
                    Logger2.error("VoiceRecordView", "onVoiceRecordEnd, failed");
                    return;
                }

                // For example, seconds = 0 gives 0 < 1000 and only the too-short toast, which
                // leaves the file on disk and skips the listener. seconds = 1 gives 1000 and
                // passes.
                if (seconds * 1000L < MIN_RECORD_DURATION_MS) {
                    if (this.getContext() != null) {
                        ToastUtil2.show(R.string.zm_mm_msg_audio_too_short, Toast.LENGTH_SHORT);
                    }
                } else if (this.listener != null) {
                    this.voicePath = this.listener.onVoiceRecorded(path, seconds);
                    // The transcript finished before the file was handed over, so it goes out now
                    // with the path the listener just returned.
                    if (this.transcriptPending) {
                        VoiceRecordView2.VoiceRecordListener recordListener;
                        if (this.listener != null) {
                            recordListener = this.listener;
                            String recordedPath = this.voicePath;
                            String transcript = this.transcriptBuilder.toString();
                            int resultCode;
                            if (this.recorder == null) {
                                // Without a recorder, 255 is passed in place of the recorder's ASR
                                // result code.
                                resultCode = 255;
                            } else {
                                resultCode = this.recorder.getAsrResultCode();
                            }

                            recordListener.onTranscriptReady(recordedPath, transcript, resultCode);
                        }

                        if (this.recorder != null) {
                            this.recorder.destroy();
                        }
                    }
                }
            } else {
                // A failed recording's file is deleted when a path is known, and a failure toast
                // is shown in every case.
                if (!ZmStringUtils.isEmptyOrNull(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }

                if (this.getContext() != null) {
                    ToastUtil2.show(R.string.zm_mm_msg_record_voice_failed, Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Returns the panel to its starting layout: the view is hidden, the normal controls are shown,
     * the release panel and countdown are hidden, the transcript box is emptied and the background
     * turns white. Hiding the view also runs onVisibilityChanged, which clears the transcript and
     * the other panels.
     */
    private void resetRecordingUi() {
        this.setVisibility(View.GONE);
        this.recordingActive = false;
        this.recordSeconds = 0L;
        if (this.convertContent != null) {
            this.convertContent.setText("");
        }

        if (this.normalGroup != null) {
            this.normalGroup.setVisibility(View.VISIBLE);
        }

        if (this.releaseGroup != null) {
            this.releaseGroup.setVisibility(View.GONE);
        }

        if (this.leftSecondsLayout != null) {
            this.leftSecondsLayout.setVisibility(View.GONE);
        }

        this.resetBackground();
    }

    private void resetBackground() {
        if (this.backgroundView != null) {
            this.backgroundView.setBackgroundResource(R.color.zm_white);
        }

    }

    /**
     * Paired with resetBackground: the background is transparent while the finger is down and
     * white again after resetRecordingUi.
     */
    private void setBackgroundTransparent() {
        if (this.backgroundView != null) {
            this.backgroundView.setBackgroundResource(R.color.zm_transparent);
        }

    }

    /**
     * Unpressing never changes status, so the zone pressed last stays in effect. INVISIBLE
     * hides the transcript area but keeps its space.
     */
    private void setCancelPressed(boolean pressed) {
        if (this.cancelButton != null) {
            this.cancelButton.setPressed(pressed);
            // The cancel zone shows the talking view in its cancel look and hides the countdown,
            // even during the last 10 seconds. It also hides the transcript area.
            if (pressed) {
                this.status = STATUS.CANCEL;
                if (this.talkingView != null) {
                    this.talkingView.setStatus(VoiceTalkingView.STATUS.CANCEL);
                }

                if (this.talkingView != null) {
                    this.talkingView.setVisibility(View.VISIBLE);
                }

                if (this.leftSecondsLayout != null) {
                    this.leftSecondsLayout.setVisibility(View.GONE);
                }

                if (this.convertContentGroup != null) {
                    this.convertContentGroup.setVisibility(View.INVISIBLE);
                }
            }

            if (this.cancelText != null) {
                this.cancelText.setVisibility(pressed ? View.VISIBLE : View.GONE);
            }
        }

    }

    private void setHoldPressed(boolean pressed) {
        if (this.holdToTalkButton != null) {
            this.holdToTalkButton.setPressed(pressed);
            // While the countdown is visible it stays in place of the talking view, and otherwise
            // the talking view is shown. The release hint follows the pressed state.
            if (pressed) {
                this.status = STATUS.HOLD;
                if (this.talkingView != null) {
                    this.talkingView.setStatus(VoiceTalkingView.STATUS.NORMAL);
                }

                if (this.convertContentGroup != null) {
                    this.convertContentGroup.setVisibility(View.INVISIBLE);
                }

                if (this.leftSecondsLayout != null && this.leftSecondsLayout.getVisibility() == View.VISIBLE) {
                    this.leftSecondsLayout.setVisibility(View.VISIBLE);
                } else if (this.talkingView != null) {
                    this.talkingView.setVisibility(View.VISIBLE);
                }
            }

            if (this.releaseText != null) {
                this.releaseText.setVisibility(pressed ? View.VISIBLE : View.GONE);
            }
        }

    }

    private void setPlaybackPressed(boolean pressed) {
        if (this.playbackButton != null) {
            // The hint follows the pressed state even without a recorder. The pressed look and
            // status change only with a live recorder, so the playback zone cannot be chosen
            // before recording starts.
            if (this.playbackText != null) {
                this.playbackText.setVisibility(pressed ? View.VISIBLE : View.GONE);
            }
            if (this.recorder != null && !this.recorder.isDestroyed()) {
                this.playbackButton.setPressed(pressed);
                if (pressed) {
                    this.status = STATUS.PLAYBACK;
                    if (this.talkingView != null) {
                        this.talkingView.setStatus(VoiceTalkingView.STATUS.NORMAL);
                    }

                    if (this.convertContentGroup != null) {
                        this.convertContentGroup.setVisibility(View.INVISIBLE);
                    }

                    if (this.leftSecondsLayout != null && this.leftSecondsLayout.getVisibility() == View.VISIBLE) {
                        this.leftSecondsLayout.setVisibility(View.VISIBLE);
                    } else if (this.talkingView != null) {
                        this.talkingView.setVisibility(View.VISIBLE);
                    }
                } else if (this.playbackView != null && this.playbackView.getVisibility() == View.VISIBLE) {
                    this.playbackView.stop();
                    this.playbackView.setVisibility(View.GONE);
                }
            }

        }
    }

    private void setConvertPressed(boolean pressed) {
        if (this.convertButton != null) {
            this.convertButton.setPressed(pressed);
            // Convert swaps the talking view for the live transcript area and hides the countdown.
            if (pressed) {
                this.status = STATUS.CONVERT;
                if (this.talkingView != null) {
                    this.talkingView.setVisibility(View.GONE);
                }

                if (this.convertContentGroup != null) {
                    this.convertContentGroup.setVisibility(View.VISIBLE);
                }

                if (this.leftSecondsLayout != null) {
                    this.leftSecondsLayout.setVisibility(View.GONE);
                }
            }

            if (this.convertText != null) {
                this.convertText.setVisibility(pressed ? View.VISIBLE : View.GONE);
            }

        }
    }

    private void showCountdown(int secondsLeft) {
        // The countdown shows only in HOLD and is hidden in the other zones. For example, seconds
        // = 55 gives secondsLeft = 5, and the message is formatted with 5. At 0 the layout stays
        // visible, but its text is not updated.
        if (this.status == STATUS.HOLD) {
            if (this.leftSecondsLayout != null) {
                this.leftSecondsLayout.setVisibility(View.VISIBLE);
            }

            if (this.talkingView != null) {
                this.talkingView.setVisibility(View.GONE);
            }

            if (secondsLeft > 0 && this.leftSecondsText != null) {
                this.leftSecondsText.setText(AppContextHolder.getString(R.string.zm_lbl_type_message_recording_will_stop_967979, new Object[]{secondsLeft}));
            }
        } else if (this.leftSecondsLayout != null) {
            this.leftSecondsLayout.setVisibility(View.GONE);
        }

    }

    /**
     * True from a release with the permission granted until the view is hidden.
     */
    public boolean isRecordingActive() {
        return this.recordingActive;
    }

    public void setOnVoiceRecordListener(VoiceRecordListener listener) {
        this.listener = listener;
    }

    @Nullable
    public VoiceRecordListener getOnVoiceRecordListener() {
        return this.listener;
    }

    /**
     * Null before the first press, and otherwise the zone pressed last.
     */
    public STATUS getStatus() {
        return this.status;
    }

    public VoiceRecordView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.recordState = RECORD.STOP;
        this.recordingActive = false;
        this.recordSeconds = 0L;
        this.transcriptPending = false;
        this.transcriptBuilder = new StringBuilder();
        this.initViews();
    }

    /**
     * The checked mark is resolved once, when the item is constructed.
     */
    public static class LanguageMenuItem extends ActionMenuItem {
        public static final int ACTION_AUTO_DETECT = 1;
        public static final int ACTION_CHINESE = 2;
        public static final int ACTION_ENGLISH = 3;

        public LanguageMenuItem(int action, String label) {
            super(action, label, true, resolveAvailability(action));
        }

        /**
         * Returns ICON_CHECKED for the item that matches the saved language and -1 for the others.
         * An unset or empty preference checks auto-detect.
         */
        private static int resolveAvailability(int action) {
            String savedLanguage = PreferenceUtil.readStringValue("zm_im_voice_asr_language", "");
            switch(action) {
                case ACTION_AUTO_DETECT:
                    if (ZmStringUtils.isEmptyOrNull(savedLanguage)) {
                        return ICON_CHECKED;
                    }
                    break;
                case ACTION_CHINESE:
                    if (ZmStringUtils.isSameString(savedLanguage, "zh")) {
                        return ICON_CHECKED;
                    }
                    break;
                case ACTION_ENGLISH:
                    if (ZmStringUtils.isSameString(savedLanguage, "en")) {
                        return ICON_CHECKED;
                    }
            }

            return -1;
        }
    }

    /**
     * Callbacks from this view to its host. All are made from the view's own methods and listeners
     * shown here.
     */
    public interface VoiceRecordListener {
        void onSendText(String text);

        void onRecordStarted();

        /**
         * The returned path is kept as voicePath and passed back later with the transcript.
         * Returning null or empty makes onTranscriptFinished mark the transcript as pending
         * instead.
         */
        @Nullable
        String onVoiceRecorded(String path, long seconds);

        /**
         * resultCode comes from the recorder, or is 255 from onRecordEnd when no recorder exists.
         */
        void onTranscriptReady(@Nullable String recordedPath, @Nullable String transcript, int resultCode);
    }

    /**
     * The recorder lifecycle as this view tracks it, kept apart from the touch zone in STATUS.
     */
    enum RECORD {
        START,
        PAUSE,
        STOP
    }

    /**
     * The gesture zones. CONVERT can only be set when audio transcription is enabled, because
     * setConvertPressed(true) is only called in that branch.
     */
    public enum STATUS {
        HOLD,
        CANCEL,
        PLAYBACK,
        CONVERT
    }

    /**
     * Performs the same initialisation as the other constructors, including the call to initViews.
     */
    public VoiceRecordView2( Context context, AttributeSet attrs) {
        super(context, attrs);
        this.recordState = RECORD.STOP;
        this.recordingActive = false;
        this.recordSeconds = 0L;
        this.transcriptPending = false;
        this.transcriptBuilder = new StringBuilder();
        this.initViews();
    }
}
