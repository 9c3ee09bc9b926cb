/*
 * Share-screen annotation banner that shows a legal-notice question and, once the question is
 * tapped, the tip text in its place. Both texts come from the business API's getLegalNoticeStrRes.
 * Closing always reports AnnoDrawType.SHAER_SCREEN to that API before hiding the panel. The
 * constructor inflates the binding and then calls setupViews, which hides the panel, wires clicks
 * and loads the texts.
 */
package us.zoom.feature.annotate.legal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import us.zoom.component.sdk.annotatedef.def.AnnoDrawType;
import us.zoom.feature.annotate.core.uicallback.IAnnoBizApi;
import us.zoom.proguard.AnnoManager;
import us.zoom.videomeetings.R;
import us.zoom.videomeetings.databinding.ZmLayoutAnnoSharescreenLegalNoticeBinding;

public class ShareScreenLegalNoticePanelView extends FrameLayout implements View.OnClickListener {
    private final ZmLayoutAnnoSharescreenLegalNoticeBinding binding;

    public ShareScreenLegalNoticePanelView(Context context) {
        this(context, null);
    }

    /**
     * Reports the close only when a business API is registered, then hides the panel either way.
     */
    public void closeNotice() {
        IAnnoBizApi bizApi = AnnoManager.getInstance().getBizApi();
        if (bizApi != null) {
            bizApi.closeLegalNotice(AnnoDrawType.SHAER_SCREEN);
        }

        setVisibility(GONE);
    }

    protected void setupViews() {
        if (isInEditMode()) {
            return;
        }

        // The panel starts hidden; this class never shows it again.
        setVisibility(GONE);
        binding.btnClose.setOnClickListener(this);
        binding.tvLegalNoticeQuestion.setOnClickListener(this);
        updateTexts();
    }

    public void updateTexts() {
        IAnnoBizApi bizApi = AnnoManager.getInstance().getBizApi();
        if (bizApi == null) {
            return;
        }
        int[] strRes = bizApi.getLegalNoticeStrRes();
        // Guards the index reads below: with fewer than two entries, both texts keep their
        // inflated values.
        if (strRes.length < 2) {
            return;
        }
        // A 0 entry means no resource for that slot, so that view keeps its current text.
        if (strRes[0] != 0) {
            binding.tvLegalNoticeQuestion.setText(strRes[0]);
            binding.tvLegalNoticeQuestion.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(strRes[0])));
        }
        if (strRes[1] != 0) {
            binding.tvLegalNoticeTip.setText(strRes[1]);
        }
    }

    /*
     * 只显示法律提示
     */
    public void showTipOnly() {
        // Swaps the tappable question for the tip in place; nothing in this class switches them
        // back.
        binding.tvLegalNoticeQuestion.setVisibility(GONE);
        binding.tvLegalNoticeTip.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view == binding.btnClose) {
            closeNotice();
            return;
        }
        // Tapping the question reveals the tip inline instead of opening a dialog.
        if (view == binding.tvLegalNoticeQuestion) {
            showTipOnly();
        }
    }

    public ShareScreenLegalNoticePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The binding must be inflated before setupViews reads its views.
        binding = ZmLayoutAnnoSharescreenLegalNoticeBinding.inflate(LayoutInflater.from(context), this, true);
        setupViews();
    }

}
