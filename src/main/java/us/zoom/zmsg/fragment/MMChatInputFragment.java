package us.zoom.zmsg.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import com.belrozo.cmmlib.AppUtil;

import us.zoom.proguard.CommonEmoji;
import us.zoom.proguard.DraftSendCallbackBase;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.Messenger;
import us.zoom.proguard.PerformanceEvent;
import us.zoom.proguard.SendPolicy;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ToastUtil2;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.CommandEditText;
import us.zoom.zmsg.view.mm.VoiceRecordView2;
import us.zoom.zmsg.view.mm.sticker.stickerV2.StickerInputViewFragment;
import us.zoom.zmsg.view.mm.sticker.stickerV2.StickerPanelPage;

/**
 * A chat page's input (layout zm_mm_chat_input): the text field and its Send button. Sending hands the text,
 * with the contacts mentioned in it, to the module's messenger; the send listener hears how it went.
 * In draft mode the input edits a draft and keeps its text after a send. The Emoji button opens and closes the
 * module's sticker panel under the input (createStickerPanel); an emoji picked there goes into the text.
 */
public abstract class MMChatInputFragment extends ZMDialogFragment implements StickerPanelPage.OnStickerPanelListener {
    public static final String ARG_SESSION_ID = "sessionId";
    /** The thread the input replies in (none: the chat itself). */
    public static final String ARG_THREAD_ID = "threadId";
    /** The scheduled message the input sends now. */
    public static final String ARG_SCHEDULED_DRAFT_ID = "arg_scheduled_draft_id";
    private static final String TAG = "MMChatInputFragment";

    @Nullable
    private CommandEditText editText;
    @Nullable
    private View sendButton;
    /** The files picked for the message (the strip over the menu bar). */
    @Nullable
    private us.zoom.proguard.SelectedFilesAdapter selectedFiles;
    private final ArrayList<us.zoom.proguard.SelectedFileInfo> selectedPath = new ArrayList<>();
    private final ArrayList<us.zoom.proguard.SelectedFileInfo> selectedFilePath = new ArrayList<>();
    private final androidx.activity.result.ActivityResultLauncher<String> filePicker = registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.GetMultipleContents(), this::onFilesPicked);

    /** Picked files join the strip: pictures and videos as previews, others by name; too large ones are refused. */
    private void onFilesPicked(@Nullable List<android.net.Uri> uris) {
        if (uris == null || uris.isEmpty() || selectedFiles == null || getContext() == null) {
            return;
        }
        List<us.zoom.proguard.SelectedFileInfo> pending = new ArrayList<>();
        for (android.net.Uri uri : uris) {
            String mime = requireContext().getContentResolver().getType(uri);
            long size = 0;
            try (android.database.Cursor cursor = requireContext().getContentResolver().query(uri,
                    new String[] {android.provider.OpenableColumns.SIZE}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    size = cursor.getLong(0);
                }
            }
            int type = mime == null ? 5 : mime.startsWith("image/") ? 1 : mime.startsWith("video/") ? 4 : 5;
            pending.add(new us.zoom.proguard.SelectedFileInfo(uri.toString(), type, size, mime));
        }
        us.zoom.zmsg.chat.filehandle.FileFactory.getInstance()
                .prepare(this, getMessengerInst(), us.zoom.proguard.ChatInputFactory.getNavContext(), selectedFiles, pending,
                        selectedPath, selectedFilePath)
                .validate()
                .process(us.zoom.proguard.FileRequest::new, java.util.Collections.singletonList(chain -> {
                    ZoomMessenger messenger = getMessengerInst().getZoomMessenger();
                    long max = messenger == null ? 0 : messenger.getMaxRawFileSizeInByte();
                    us.zoom.proguard.SelectedFileInfo file = chain.getRequest().getFileInfo();
                    return max > 0 && file.getFileSize() > max
                            ? new us.zoom.proguard.FileCheckResult(file, false, R.string.zm_file_too_large_chata)
                            : chain.proceed(chain.getRequest());
                }))
                .complete(true, (photos, sendNow) -> kotlin.Unit.INSTANCE, path -> kotlin.Unit.INSTANCE,
                        item -> selectedPath.remove(item.getFileInfo()),
                        item -> Logger2.info(TAG, "picked file tapped: " + item.getPath()))
                .finish(() -> {
                    ToastUtil2.show(R.string.zm_select_files_max_chata, Toast.LENGTH_SHORT);
                    return kotlin.Unit.INSTANCE;
                });
    }

    /** The menu bar under the text (menus, format toolbar, Send). */
    @Nullable
    private us.zoom.zmsg.fragment.textmenu.TextMenusGroupView textMenus;
    @Nullable
    private DraftSendCallbackBase sendListener;
    /** The timing of the send under way (reported once, then cleared). */
    @Nullable
    public PerformanceEvent perfTracker;
    private boolean draftMode;
    /** The input sends a draft for a drafts page without being shown. */
    private boolean sendInBackground;
    @Nullable
    private String pendingText;
    /** Contact ids mentioned, by the name inserted into the text. */
    private final List<String[]> mentions = new ArrayList<>();
    private final SendPolicy sendPolicy = new SendPolicy();

    /** The messenger of the module the input sends through. */
    public abstract Messenger getMessengerInst();

    /** The module's @ (contacts), # (channels) or / (apps' commands) popup over the input, or null when it has none. */
    @Nullable
    protected us.zoom.zmsg.view.mm.MMSlashCommandPopupView createCommandPopup(int type, @NonNull View anchor) {
        return null;
    }

    /** The popup open over the input (null: none). */
    @Nullable
    private us.zoom.zmsg.view.mm.MMSlashCommandPopupView commandPopup;

    /** The module's sticker panel for the session, or null when the module has none. */
    @Nullable
    protected StickerInputViewFragment createStickerPanel(@NonNull String sessionId) {
        return null;
    }

    /** The module's voice recorder, or null when the module has none. */
    @Nullable
    protected VoiceRecordView2 createVoiceRecordView(@NonNull Context context) {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_chat_input, container, false);
        editText = view.findViewById(R.id.edtMessage);
        sendButton = view.findViewById(R.id.btnSend);
        sendButton.setOnClickListener(v -> sendMessage(getEditableText(), getSessionId(), CommandEditText.SendMsgType.MESSAGE));
        view.findViewById(R.id.btnEmoji).setOnClickListener(v -> toggleStickerPanel());
        editText.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onInputTextChanged(s);
            }
        });
        view.findViewById(R.id.btnVoice).setOnClickListener(v -> toggleVoiceRecorder());
        setUpTextMenus(view.findViewById(R.id.textMenusGroup));
        androidx.recyclerview.widget.RecyclerView filesList = view.findViewById(R.id.selectedFilesList);
        filesList.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext(),
                androidx.recyclerview.widget.RecyclerView.HORIZONTAL, false));
        selectedFiles = new us.zoom.proguard.SelectedFilesAdapter();
        selectedFiles.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                filesList.setVisibility(selectedFiles.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        });
        filesList.setAdapter(selectedFiles);
        if (pendingText != null) {
            editText.setText(pendingText);
            pendingText = null;
        }
        return view;
    }

    /**
     * The menu bar under the text: its menus (emoji opens the sticker panel, voice the recorder), the format
     * toolbar (the format button opens it, its close button goes back), and Send while there is text.
     */
    private void setUpTextMenus(@NonNull us.zoom.zmsg.fragment.textmenu.TextMenusGroupView menus) {
        textMenus = menus;
        menus.setMenuStatus(new us.zoom.proguard.TextMenuStatus() {
            @Override
            public boolean isMessageNotEmpty() {
                Editable text = getEditableText();
                return text != null && !StringUtils.isEmptyOrNull(text.toString().trim());
            }

            @Override
            public boolean isVoiceEnabled() {
                return !isInputBlocked(false);
            }

            @Override
            public boolean isAppsEnabled() {
                return false;
            }

            @Override
            public boolean canConfirmEdit() {
                return isMessageNotEmpty();
            }
        });
        menus.setToolbarLayoutListener(new us.zoom.zmsg.fragment.textmenu.TextMenusGroupView.ToolbarLayoutListener() {
            @Override
            public void onToolbarCreated(@NonNull us.zoom.videomeetings.richtext.toolbar.ZMRichTextToolbar toolbar) {
            }

            @Override
            public void onToolbarUpdated() {
            }

            @Override
            public void onToolbarShown() {
            }

            @Override
            public boolean isRichTextEnabled() {
                return getMessengerInst().isRichTextEnable();
            }
        });
        menus.setOnActionListener(action -> {
            switch (action) {
                case SendMessage:
                    sendMessage(getEditableText(), getSessionId(), CommandEditText.SendMsgType.MESSAGE);
                    menus.updateMenu(menus.getViewType());
                    break;
                case ShowVoice:
                    toggleVoiceRecorder();
                    break;
                case ShowFormat:
                    menus.setViewType(us.zoom.zmsg.fragment.textmenu.TextMenuType.RichText);
                    break;
                case CancelFormat:
                    menus.setViewType(us.zoom.zmsg.fragment.textmenu.TextMenuType.TextMenus);
                    break;
                default:
                    Logger2.info(TAG, "text menu action " + action);
            }
        });
        menus.setOnSelectedListener(new us.zoom.zmsg.fragment.textmenu.TextMenusView.OnSelectedListener() {
            @Override
            public boolean onImageSelected() {
                filePicker.launch("image/*");
                return false;
            }

            @Override
            public boolean onEmojiSelected() {
                toggleStickerPanel();
                return true;
            }

            @Override
            public boolean onAudioSelected() {
                toggleVoiceRecorder();
                return true;
            }

            @Override
            public boolean onFileSelected() {
                filePicker.launch("*/*");
                return false;
            }

            @Override
            public boolean onCameraSelected() {
                return false;
            }

            @Override
            public boolean onMoreSelected() {
                return false;
            }
        });
        menus.updateMenu(menus.getViewType());
    }

    /**
     * Typing @, # or / (a command only at the start) opens the module's popup; while it is open, each change filters
     * it (it closes itself when the text no longer asks for it).
     */
    private void onInputTextChanged(@NonNull Editable text) {
        View view = getView();
        if (editText == null || view == null) {
            return;
        }
        if (textMenus != null) {
            textMenus.updateMenu(textMenus.getViewType());
        }
        int selection = editText.getSelectionStart();
        if (commandPopup != null) {
            commandPopup.setFilter(text.toString(), selection, editText);
            return;
        }
        if (selection <= 0 || selection > text.length()) {
            return;
        }
        char trigger = text.charAt(selection - 1);
        int type = trigger == '@' ? us.zoom.zmsg.view.mm.MMSlashCommandPopupView.TYPE_BUDDY
                : trigger == '#' ? us.zoom.zmsg.view.mm.MMSlashCommandPopupView.TYPE_CHANNEL
                : trigger == '/' && selection == 1 ? us.zoom.zmsg.view.mm.MMSlashCommandPopupView.TYPE_SLASH : 0;
        us.zoom.zmsg.view.mm.MMSlashCommandPopupView popup = type == 0 ? null : createCommandPopup(type, view);
        if (popup == null) {
            return;
        }
        commandPopup = popup;
        popup.setOnCommandClickListener((item, startIndex, position) -> onCommandPicked(item, startIndex));
        popup.setOnCloseListener(new us.zoom.zmsg.view.mm.MMSlashCommandPopupView.CloseListener() {
            @Override
            public void onBeforeShow() {
            }

            @Override
            public void onClosed() {
                if (commandPopup == popup) {
                    commandPopup = null;
                }
            }
        });
        popup.setFilter(text.toString(), selection, editText);
        popup.showPopup();
    }

    /** Puts the popup's pick in place of what was typed after its trigger: a mention, a channel, a command or an emoji. */
    private void onCommandPicked(Object item, int startIndex) {
        Editable text = getEditableText();
        if (commandPopup != null) {
            us.zoom.zmsg.view.mm.MMSlashCommandPopupView popup = commandPopup;
            commandPopup = null;
            popup.dismiss();
        }
        if (text == null || editText == null || startIndex < 1 || startIndex > text.length()) {
            return;
        }
        String insert;
        if (item instanceof ZmBuddyMetaInfo) {
            ZmBuddyMetaInfo buddy = (ZmBuddyMetaInfo) item;
            mentions.add(new String[] {buddy.getJid(), buddy.getScreenName()});
            insert = "@" + StringUtils.safeString(buddy.getScreenName()) + " ";
        } else if (item instanceof us.zoom.zmsg.view.mm.MMZoomGroup) {
            insert = "#" + StringUtils.safeString(((us.zoom.zmsg.view.mm.MMZoomGroup) item).getGroupName()) + " ";
        } else if (item instanceof us.zoom.zmsg.view.mm.MMSlashCommandPopupView.CommandItem
                && ((us.zoom.zmsg.view.mm.MMSlashCommandPopupView.CommandItem) item).getCommand() != null) {
            insert = ((us.zoom.zmsg.view.mm.MMSlashCommandPopupView.CommandItem) item).getCommand().getCommand() + " ";
        } else if (item instanceof CommonEmoji) {
            insert = ((CommonEmoji) item).getEmoji();
        } else {
            return;
        }
        text.replace(startIndex - 1, Math.max(startIndex, editText.getSelectionStart()), insert);
    }

    /** Opens the sticker panel, or closes it when it is open. */
    public void toggleStickerPanel() {
        View view = getView();
        String sessionId = getSessionId();
        if (view == null || sessionId == null) {
            return;
        }
        View container = view.findViewById(R.id.stickerPanelContainer);
        androidx.fragment.app.Fragment shown = getChildFragmentManager().findFragmentById(R.id.stickerPanelContainer);
        if (shown != null) {
            getChildFragmentManager().beginTransaction().remove(shown).commitNow();
            container.setVisibility(View.GONE);
            return;
        }
        StickerInputViewFragment panel = createStickerPanel(sessionId);
        if (panel != null) {
            getChildFragmentManager().beginTransaction().add(R.id.stickerPanelContainer, panel).commitNow();
            container.setVisibility(View.VISIBLE);
        }
    }

    /** Opens the voice recorder (hold to talk), or closes it when it shows. */
    public void toggleVoiceRecorder() {
        View view = getView();
        if (view == null || getSessionId() == null || getActivity() == null) {
            return;
        }
        ViewGroup container = view.findViewById(R.id.voiceRecordContainer);
        boolean shown = container.getChildCount() > 0 && container.getChildAt(0).getVisibility() == View.VISIBLE;
        container.removeAllViews();
        VoiceRecordView2 recorder = shown ? null : createVoiceRecordView(getActivity());
        if (recorder == null) {
            return;
        }
        container.addView(recorder);
        Rect bounds = new Rect();
        container.getGlobalVisibleRect(bounds);
        recorder.setup(getActivity(), AppUtil.getCachePath(), bounds, container);
        recorder.setOnVoiceRecordListener(new VoiceRecordView2.VoiceRecordListener() {
            @Override
            public void onSendText(String text) {
                sendMessage(text, getSessionId(), CommandEditText.SendMsgType.MESSAGE);
            }

            @Override
            public void onRecordStarted() {
                Logger2.info(TAG, "recording a voice message");
            }

            @Nullable
            @Override
            public String onVoiceRecorded(String path, long seconds) {
                sendVoice(path);
                return path;
            }

            @Override
            public void onTranscriptReady(@Nullable String recordedPath, @Nullable String transcript, int resultCode) {
                Logger2.info(TAG, "voice message transcript ready, result " + resultCode);
            }
        });
    }

    /** Sends a recorded voice message; the send listener hears whether the engine took it. */
    private void sendVoice(@NonNull String path) {
        String sessionId = getSessionId();
        ZoomMessenger messenger = getMessengerInst().getZoomMessenger();
        String messageId = messenger == null || sessionId == null ? null : messenger.sendAudio(path, sessionId);
        reportSend(sessionId, messageId);
    }

    /** Tells the send listener whether the engine took a message (no id: it refused it, which the user is told). */
    private void reportSend(@Nullable String sessionId, @Nullable String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            ToastUtil2.show(R.string.zm_hint_msg_send_failed, Toast.LENGTH_SHORT);
            if (sendListener != null) {
                sendListener.onSendFailed(sessionId, null);
            }
        } else if (sendListener != null) {
            sendListener.onSendSucceeded(sessionId, messageId);
        }
    }

    @Override
    public void onEmojiSelected(CommonEmoji emoji) {
        appendText(emoji.getEmoji());
    }

    @Override
    public void onDestroyView() {
        if (commandPopup != null) {
            commandPopup.dismiss();
        }
        getMessengerInst().getZoomNormalMessageSinkUI().removeListener(cmcResultListener);
        editText = null;
        sendButton = null;
        textMenus = null;
        super.onDestroyView();
    }

    @Nullable
    public String getSessionId() {
        Bundle args = getArguments();
        return args == null ? null : args.getString(ARG_SESSION_ID);
    }

    @Nullable
    public Editable getEditableText() {
        return editText == null ? null : editText.getText();
    }

    /** The input is up (its field exists and is shown). */
    public boolean isInputActive() {
        return editText != null && editText.isShown();
    }

    /** Whether sending is blocked: no messenger (chat not signed in); with shouldAlert the user is told. */
    public boolean isInputBlocked(boolean shouldAlert) {
        boolean blocked = getMessengerInst().getZoomMessenger() == null;
        if (blocked && shouldAlert) {
            ToastUtil2.show(R.string.zm_hint_msg_send_failed, Toast.LENGTH_SHORT);
        }
        return blocked;
    }

    /** Puts "@name " at the cursor and remembers whom it mentions. */
    public void addMention(String key, String name) {
        if (StringUtils.isEmptyOrNull(key)) {
            return;
        }
        mentions.add(new String[] {key, name});
        appendText("@" + StringUtils.safeString(name) + " ");
    }

    public void addMentionBuddy(@NonNull ZmBuddyMetaInfo buddy) {
        addMention(buddy.getJid(), buddy.getScreenName());
    }

    @Nullable
    public PerformanceEvent getPerformanceEvent() {
        return perfTracker;
    }

    public void clearPerformanceEvent() {
        perfTracker = null;
    }

    /** Shows a saved draft in the input. */
    public void updateDraft(@Nullable String draft, boolean notify) {
        setInputContent(draft);
    }

    public void fillInputText(@Nullable String text) {
        setInputContent(text);
    }

    public void setInputContent(@Nullable String text) {
        if (editText == null) {
            pendingText = text;
            return;
        }
        editText.setText(text);
        editText.setSelection(editText.length());
    }

    public void appendText(@NonNull CharSequence text) {
        if (editText == null) {
            pendingText = StringUtils.safeString(pendingText) + text;
            return;
        }
        Editable editable = editText.getText();
        if (editable != null) {
            int at = Math.max(editText.getSelectionStart(), 0);
            editable.insert(at, text);
        }
    }

    public void setDraftMode(boolean draftMode) {
        this.draftMode = draftMode;
    }

    public void setSendListener(@Nullable DraftSendCallbackBase listener) {
        sendListener = listener;
    }

    public void setSendListener(@Nullable us.zoom.proguard.ChatInputSendListener listener) {
        sendListener = listener == null ? null : listener.asDraftSendCallback();
    }

    public void setSendInBackground(boolean sendInBackground) {
        this.sendInBackground = sendInBackground;
    }

    /** A send started: the input shows its state again. */
    public void handleSendStart() {
        refreshInput();
    }

    @Nullable
    public String getThreadId() {
        Bundle args = getArguments();
        return args == null ? null : args.getString(ARG_THREAD_ID);
    }

    /**
     * For a drafts page (draft mode, or sending in the background): sends the scheduled message of the
     * arguments, else the draft set active in the engine's draft manager. The send listener hears how it went;
     * a draft that can't be read is reported as failed.
     */
    private void sendPendingDraft() {
        if (!draftMode && !sendInBackground) {
            return;
        }
        ZoomMessenger messenger = getMessengerInst().getZoomMessenger();
        us.zoom.zmsg.ptapp.mgr.DraftMessageMgr draftMgr = messenger == null ? null : messenger.getDraftMessageMgr();
        if (draftMgr == null) {
            return;
        }
        Bundle args = getArguments();
        String scheduledId = args == null ? null : args.getString(ARG_SCHEDULED_DRAFT_ID);
        com.belrozo.videobox.ptapp.ZMsgProtos.DraftItemInfo draft = StringUtils.isEmptyOrNull(scheduledId)
                ? draftMgr.getActiveDraft() : draftMgr.getMessageDraftSync(scheduledId);
        String sessionId = getSessionId();
        if (draft == null || StringUtils.isEmptyOrNull(sessionId) || !sendPolicy.canSend(draft.getDraft())
                || isInputBlocked(false)) {
            if (sendListener != null) {
                sendListener.onSendFailed(sessionId, null);
            }
            return;
        }
        sendMessage(draft.getDraft(), sessionId, CommandEditText.SendMsgType.MESSAGE);
    }

    /** The listener of one send's stages (the module's send-result handling), or null: the input tells the user itself. */
    @Nullable
    protected us.zoom.proguard.SendEventListener createSendEventListener(@NonNull us.zoom.proguard.SendRequest request) {
        return null;
    }

    /** After a send: the input empties (a draft keeps its text) and forgets its mentions. */
    public void resetInputState() {
        mentions.clear();
        if (textMenus != null) {
            textMenus.resetAllMenus();
        }
        if (!draftMode) {
            setInputContent("");
        }
    }

    public void refreshSendState() {
        refreshInput();
    }

    /** Enables Send while the messenger is there. */
    public void refreshInput() {
        if (sendButton != null) {
            sendButton.setEnabled(!isInputBlocked(false));
        }
    }

    /**
     * Sends the text to the session through the messenger. False (and nothing sent) for text the send policy
     * refuses or while blocked; a send the engine doesn't take is reported as failed and the text stays.
     */
    public boolean sendMessage(@Nullable CharSequence text, @Nullable String sessionId, CommandEditText.SendMsgType type) {
        boolean filesSent = !StringUtils.isEmptyOrNull(sessionId) && sendPickedFiles(sessionId);
        if (StringUtils.isEmptyOrNull(sessionId) || !sendPolicy.canSend(text) || isInputBlocked(true)) {
            return filesSent;
        }
        ZoomMessenger messenger = getMessengerInst().getZoomMessenger();
        if (messenger == null) {
            return false;
        }
        String body = text.toString().trim();
        List<String> atJids = new ArrayList<>();
        for (String[] mention : mentions) {
            if (body.contains("@" + StringUtils.safeString(mention[1]))) {
                atJids.add(mention[0]);
            }
        }
        perfTracker = new PerformanceEvent();
        us.zoom.proguard.SendRequest request = new us.zoom.proguard.SendRequest(sessionId, body);
        us.zoom.proguard.SendEventListener events = createSendEventListener(request);
        if (events != null) {
            events.onBuzzStart(request);
            // A meeting's continuous chat may first have to wake up: the engine then answers with the wake-up code.
            wakeUpper.attach(getMessengerInst());
            wakeUpRequest = request;
            getMessengerInst().getZoomNormalMessageSinkUI().addListener(cmcResultListener);
        }
        if (sendListener != null) {
            sendListener.onSendStarted();
        }
        String messageId = messenger.sendText(sessionId, getThreadId(), body, atJids);
        Logger2.info(TAG, "sendText to " + sessionId + " -> " + messageId);
        if (TextUtils.isEmpty(messageId)) {
            if (events != null) {
                events.onSendEvent(request, 8, 0);
            } else {
                ToastUtil2.show(R.string.zm_hint_msg_send_failed, Toast.LENGTH_SHORT);
            }
            if (sendListener != null) {
                sendListener.onSendFailed(sessionId, null);
            }
            return false;
        }
        // The listener hears of the send while the input still holds the text it sent.
        if (sendListener != null) {
            sendListener.onSendSucceeded(sessionId, messageId);
        }
        if (events != null) {
            events.onSendEnd(request, new us.zoom.proguard.SendResult(9, messageId), new us.zoom.proguard.OutgoingMessage());
        } else {
            resetInputState();
        }
        return true;
    }

    /**
     * Sends each picked file as a message of its own and empties the strip; the send listener hears of each (a file
     * the engine doesn't take: "Failed to send the message."). False when no file was picked or no messenger.
     */
    private boolean sendPickedFiles(@NonNull String sessionId) {
        ZoomMessenger messenger = getMessengerInst().getZoomMessenger();
        if (selectedFiles == null || selectedFiles.getItemCount() == 0 || messenger == null) {
            return false;
        }
        for (us.zoom.proguard.SelectedFileInfo file : selectedFiles.getFileInfos()) {
            String messageId = messenger.sendFile(sessionId, getThreadId(), StringUtils.safeString(file.getPath()), file.getFileType());
            Logger2.info(TAG, "sendFile to " + sessionId + " -> " + messageId);
            reportSend(sessionId, messageId);
        }
        selectedFiles.clear();
        selectedPath.clear();
        selectedFilePath.clear();
        return true;
    }

    private final us.zoom.zmsg.message.send.uc.AsyncWakeUpper wakeUpper = new us.zoom.zmsg.message.send.uc.AsyncWakeUpper();
    /** The send that waits for the engine's answer from a continuous chat (null: none). */
    @Nullable
    private us.zoom.proguard.SendRequest wakeUpRequest;

    /**
     * The engine's wake-up code for the chat sent to starts the wake-upper: the message's final state then goes to
     * the module's send listener (sent, or failed).
     */
    private final us.zoom.zmsg.ptapp.callback.ZoomNormalMessageSinkUI.IZoomNormalMessageSinkUIListener cmcResultListener =
            new us.zoom.zmsg.ptapp.callback.ZoomNormalMessageSinkUI.SimpleZoomNormalMessageSinkUIListener() {
        @Override
        public void NotifySendMessageForCMCResult(int xmppCode, @NonNull String sessionId, @NonNull String messageId) {
            us.zoom.proguard.SendRequest sent = wakeUpRequest;
            if (!wakeUpper.isWakeUpCode(xmppCode) || sent == null || !sessionId.equals(sent.getSessionId()) || getContext() == null) {
                return;
            }
            wakeUpRequest = null;
            us.zoom.proguard.SendEventListener events = createSendEventListener(sent);
            if (events == null) {
                return;
            }
            us.zoom.proguard.MessageBuilder builder = new us.zoom.proguard.MessageBuilder(sessionId, requireContext(),
                    getThreadId(), getMessengerInst()).setText(sent.getText());
            wakeUpper.startup(getMessengerInst(), new us.zoom.proguard.MessageSendResponse(sessionId, messageId, xmppCode),
                    new us.zoom.proguard.MessageSendRequest(MMChatInputFragment.this),
                    new us.zoom.proguard.CallbackMessageCall(sessionId, getMessengerInst(), builder, new us.zoom.proguard.MessageSendCallback() {
                        @Override
                        public void onSignal(@NonNull us.zoom.proguard.MessageCall call, int signal) {
                            events.onStateChanged(sent, signal);
                        }

                        @Override
                        public void onResponse(@NonNull us.zoom.proguard.MessageCall call, @NonNull us.zoom.proguard.MessageSendResponse response,
                                @NonNull us.zoom.proguard.MessageSendRequest request) {
                            if (response.getCode() == 9) {
                                events.onSendEnd(sent, new us.zoom.proguard.SendResult(9, response.getMessageId()), new us.zoom.proguard.OutgoingMessage());
                            } else {
                                events.onSendEvent(sent, 8, 0);
                            }
                        }
                    }));
        }
    };

    /** The page the input writes for (a threads page hosts its input in its own panel). */
    @Nullable
    private androidx.fragment.app.Fragment hostFragment;
    @Nullable
    private us.zoom.proguard.ChatInputListener chatInputListener;
    @Nullable
    private us.zoom.proguard.KeyboardDetector keyboardDetector;
    /** The message being edited in the input, or null. */
    @Nullable
    private us.zoom.proguard.MessageItem editingItem;

    public void setHostFragment(@Nullable androidx.fragment.app.Fragment hostFragment) {
        this.hostFragment = hostFragment;
    }

    /** The listener is told the input's height whenever its layout changes. */
    public void setOnChatInputListener(@Nullable us.zoom.proguard.ChatInputListener listener) {
        this.chatInputListener = listener;
    }

    public void setKeyboardDetector(@Nullable us.zoom.proguard.KeyboardDetector detector) {
        this.keyboardDetector = detector;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (chatInputListener != null && b - t != ob - ot) {
                chatInputListener.onInputHeightChanged(b - t);
            }
        });
        sendPendingDraft();
    }

    /** The host's activity is up: the input's state is shown again. */
    public void onHostActivityCreated() {
        refreshInput();
    }

    public void dismissKeyboard() {
        if (editText != null) {
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                    editText.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    public void clearInputFocus() {
        if (editText != null) {
            editText.clearFocus();
        }
    }

    /** Whether the input may switch to editing a message: it holds no text of its own (or [force]). */
    public boolean canSwitchEditing(boolean force) {
        Editable text = getEditableText();
        return force || text == null || text.length() == 0 || editingItem != null;
    }

    /** Puts the message's text into the input to edit it. */
    public void startEditing(@NonNull us.zoom.proguard.MessageItem item) {
        editingItem = item;
        setInputContent(item.getMessageBody());
    }

    /** Whether I may react to the message (the input can send). */
    public boolean canReactTo(@Nullable us.zoom.proguard.MessageItem item) {
        return item != null && !isInputBlocked(false);
    }

    @Nullable
    public String getCurrentSessionId() {
        return getSessionId();
    }

    /** Shows the input's state again (e.g. whether it may send). */
    public void refreshState() {
        refreshInput();
    }

    /** The chat app data the input holds for its message (a slash command's), or null. */
    @Nullable
    public String getChatAppIntegrationData() {
        return null;
    }

    public boolean canReact(@Nullable us.zoom.proguard.MessageItem item) {
        return canReactTo(item);
    }
}
