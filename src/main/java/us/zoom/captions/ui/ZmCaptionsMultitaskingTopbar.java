/*
 * Builds a horizontal caption-pane bar entirely in code and turns taps into action ids. Every
 * constructor ends in the four-argument one, which lays the bar out and calls initView, whose
 * default builds back, title, settings and save plus three hidden text buttons. Each tap goes
 * through notifyAction: first to every registered listener with its raw id, then to the optional
 * callback, where a settings tap arrives as ACTION_SHOW_SETTINGS. The title comes from topBarTitle
 * through createTitleInfo and is redrawn when the title changes or the bar is shown.
 */
package us.zoom.captions.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.MultitaskTopbarCallback;
import us.zoom.proguard.MultitaskTopbarListener;
import us.zoom.proguard.MultitaskTopbarView;
import us.zoom.proguard.TopbarTitleInfo;
import us.zoom.videomeetings.R;

/**
 * The captions pane's top bar: back, title, settings and save. A tap tells the listeners its action
 * (ACTION_BACK, ACTION_SETTING, ACTION_SAVE, ACTION_CLOSE); subclasses dress the buttons.
 */
public class ZmCaptionsMultitaskingTopbar extends LinearLayout implements MultitaskTopbarView {
    public static final int ACTION_BACK = 1;
    public static final int ACTION_SETTING = 2;
    public static final int ACTION_SAVE = 3;
    public static final int ACTION_CLOSE = 4;
    /** The captions sheet's actions: close captions, open the settings pane, back to the caption list. */
    public static final int ACTION_CLOSE_CAPTIONS = 9;
    public static final int ACTION_SHOW_SETTINGS = 10;
    public static final int ACTION_HIDE_SETTINGS = 11;

    protected ImageView backButton;
    protected ImageView settingButton;
    protected TextView saveButton;
    protected TextView titleView;
    @Nullable
    protected TextView closeButton;
    @Nullable
    protected TextView captionsButton;
    @Nullable
    protected TextView moreButton;
    @Nullable
    private MultitaskTopbarCallback topbarCallback;
    @Nullable
    private String topBarTitle;
    private final List<MultitaskTopbarListener> listeners = new ArrayList<>();

    public ZmCaptionsMultitaskingTopbar(Context context) {
        this(context, null);
    }

    public ZmCaptionsMultitaskingTopbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZmCaptionsMultitaskingTopbar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * initView runs from inside this constructor, so an override runs before any field
     * initializers of the subclass have run.
     */
    public ZmCaptionsMultitaskingTopbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        initView();
    }

    protected void initView() {
        // Settings start hidden here; a subclass can override initView to call setupButtons(true)
        // instead.
        setupButtons(false);
    }

    /** Adds back, title, settings and save; the settings button starts shown when showSetting. */
    protected void setupButtons(boolean showSetting) {
        backButton = new ImageView(getContext());
        backButton.setOnClickListener(v -> notifyAction(ACTION_BACK));
        titleView = new TextView(getContext());
        settingButton = new ImageView(getContext());
        settingButton.setOnClickListener(v -> notifyAction(ACTION_SETTING));
        saveButton = new TextView(getContext());
        saveButton.setOnClickListener(v -> notifyAction(ACTION_SAVE));
        addView(backButton);
        // Width 0 with weight 1 gives the title all the space the other children leave, so the
        // buttons added after it sit at the end.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(settingButton);
        addView(saveButton);
        // These three are added after save and start hidden until their matching setter shows
        // them; the captions button returns to the caption list, so it fires ACTION_HIDE_SETTINGS.
        closeButton = actionButton(R.string.zm_caption_f6_close, ACTION_CLOSE_CAPTIONS);
        captionsButton = actionButton(R.string.zm_btn_captions_378194, ACTION_HIDE_SETTINGS);
        moreButton = actionButton(R.string.zm_caption_f6_more, ACTION_SHOW_SETTINGS);
        // Back and save start hidden whatever showSetting says.
        showBackButton(false);
        showSaveButton(false);
        showSettingButton(showSetting);
        // topBarTitle is still null here, so the title starts empty until setTopBarTitle gives
        // one.
        setTitleInfo(createTitleInfo());
    }

    protected TopbarTitleInfo createTitleInfo() {
        // Passes null as the second value; onShow and setTopBarTitle both read the title through
        // here, so an override changes both.
        return new TopbarTitleInfo(topBarTitle, null);
    }

    public void setTitleInfo(@NonNull TopbarTitleInfo info) {
        // titleView is null only until setupButtons has run, for example when a subclass's
        // initView skips it.
        if (titleView != null) {
            titleView.setText(info.getTitle());
        }
    }

    /** A title set here comes before the bar's own. */
    public void setTopBarTitle(@Nullable String title) {
        topBarTitle = title;
        setTitleInfo(createTitleInfo());
    }

    public void showSettingButton(boolean show) {
        if (settingButton != null) {
            settingButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showBackButton(boolean show) {
        if (backButton != null) {
            backButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showSaveButton(boolean show) {
        if (saveButton != null) {
            saveButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected void setTopbarShown(boolean shown) {
        setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /** Hides the bar and tells the listeners it was closed. */
    protected void onClose() {
        // The bar is hidden before listeners hear ACTION_CLOSE, so they see it already gone.
        setTopbarShown(false);
        notifyAction(ACTION_CLOSE);
    }

    @NonNull
    private TextView actionButton(int textRes, int actionId) {
        TextView button = new TextView(getContext());
        button.setText(textRes);
        // setPadding takes pixels, so the padding is 16 px whatever the screen density.
        button.setPadding(16, 16, 16, 16);
        button.setOnClickListener(v -> notifyAction(actionId));
        button.setVisibility(View.GONE);
        addView(button);
        return button;
    }

    /** Hears the captions sheet's actions (ACTION_CLOSE_CAPTIONS, ACTION_SHOW_SETTINGS, ACTION_HIDE_SETTINGS). */
    public void setTopbarCallback(@Nullable MultitaskTopbarCallback callback) {
        topbarCallback = callback;
    }

    public void setSettingsButtonVisible(boolean visible) {
        showSettingButton(visible);
    }

    public void setCloseButtonVisible(boolean visible) {
        setShown(closeButton, visible);
    }

    public void setTitleVisible(boolean visible) {
        setShown(titleView, visible);
    }

    public void setCaptionsButtonVisible(boolean visible) {
        setShown(captionsButton, visible);
    }

    public void setMoreButtonVisible(boolean visible) {
        setShown(moreButton, visible);
    }

    private static void setShown(@Nullable View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    private void notifyAction(int actionId) {
        // Iterates over a copy so a listener can add or remove listeners from onAction without
        // breaking the loop.
        for (MultitaskTopbarListener listener : new ArrayList<>(listeners)) {
            listener.onAction(actionId);
        }
        if (topbarCallback != null) {
            // Only the callback sees the remap: a settings tap sends 2 to listeners but
            // ACTION_SHOW_SETTINGS (10) to the callback, while a back tap sends 1 to both.
            topbarCallback.onClick(actionId == ACTION_SETTING ? ACTION_SHOW_SETTINGS : actionId);
        }
    }

    @Override
    public void onShow() {
        setTopbarShown(true);
        // Redraws the title through createTitleInfo, picking up an override's current value.
        setTitleInfo(createTitleInfo());
    }

    @Override
    public void onHide() {
        setTopbarShown(false);
    }

    @Override
    public void addListener(@NonNull MultitaskTopbarListener callback) {
        // A listener already present is not added again, so it hears each action once.
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    @Override
    public void removeListener(@NonNull MultitaskTopbarListener callback) {
        listeners.remove(callback);
    }

    @Override
    @Nullable
    public String getTopBarTitle() {
        return topBarTitle;
    }
}
