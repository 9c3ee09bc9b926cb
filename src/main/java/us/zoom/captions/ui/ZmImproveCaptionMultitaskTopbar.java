/*
 * Captions top bar shown during multitasking that restyles the parent bar's title and buttons. The
 * title comes from the parent's top bar title when one is set, otherwise from whether caption
 * translation is enabled. updateTitle swaps in the settings label while the bottom settings button
 * is visible. Each button override restyles the inherited settingButton, backButton or saveButton
 * on every visibility change and does nothing when that button is null.
 */
package us.zoom.captions.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import us.zoom.captions.ZmCaptionServiceImpl;
import us.zoom.proguard.TopbarTitleInfo;
import us.zoom.videomeetings.R;

/**
 * A top bar view to be shown while multitasking
 */
public class ZmImproveCaptionMultitaskTopbar extends ZmCaptionsMultitaskingTopbar {

    public ZmImproveCaptionMultitaskTopbar(Context context) {
        super(context);
    }

    public ZmImproveCaptionMultitaskTopbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmImproveCaptionMultitaskTopbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZmImproveCaptionMultitaskTopbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initView() {
        setupButtons(true);
    }

    @Override
    protected TopbarTitleInfo createTitleInfo() {
        // A non-null parent title wins; only when it is null does the translation-dependent label
        // apply.
        if (getTopBarTitle() == null) {
            return new TopbarTitleInfo(getTitle(), null);
        } else {
            return new TopbarTitleInfo(getTopBarTitle(), null);
        }
    }

    private String getTitle() {
        // Returns an empty title when the view has no context instead of failing on getString.
        if (getContext() == null) {
            return "";
        }
        // The repository is queried on each call, so the label follows the current translation
        // toggle rather than the value at creation.
        if (ZmCaptionServiceImpl.Companion.getInstance().getCaptionDIContainer().getCaptionSettingsRepository().isTranslationEnabled()) {
            return getContext().getString(R.string.zm_caption_translations_setting_877437);
        } else {
            return getContext().getString(R.string.zm_btn_captions_378194);
        }
    }

    /**
     * Passing true shows the caption settings label. Passing false restores the
     * translation-dependent title. Either way the title info is replaced at once.
     */
    public void updateTitle(boolean isSvBottomButtonShown) {
        String title;
        if (isSvBottomButtonShown) {
            title = getContext().getString(R.string.zm_caption_setting_478812);
        } else {
            title = getTitle();
        }
        setTitleInfo(new TopbarTitleInfo(title, null));
    }

    @Override
    public void showSettingButton(boolean show) {
        if (settingButton != null) {
            // Icon and accessibility text are reapplied on every call, so they hold even if the
            // parent set other resources.
            settingButton.setImageDrawable(getContext().getDrawable(R.drawable.zm_dynamic_caption_setting_icon));
            settingButton.setContentDescription(getContext().getString(R.string.zm_caption_setting_478812));
            settingButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showBackButton(boolean show) {
        if (backButton != null) {
            backButton.setImageDrawable(getContext().getDrawable(R.drawable.zm_ic_back_arrow_new_style));
            backButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showSaveButton(boolean show) {
        if (saveButton != null) {
            saveButton.setText(R.string.zm_btn_save);
            saveButton.setTextColor(getContext().getColor(R.color.zm_v2_txt_link));
            saveButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Public entry points that delegate to the parent's setTopbarShown and onClose.
     */
    public void showTopbar(boolean isShown) {
        setTopbarShown(isShown);
    }
    public void close() {
        onClose();
    }
}
