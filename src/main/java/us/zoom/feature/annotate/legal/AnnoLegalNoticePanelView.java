/*
 * Shows a dismissible legal-notice banner for annotation, taking its text from the business API
 * held by AnnoManager and reporting closes back to it tagged with the current draw type. The
 * constructor inflates the binding and then runs setupViews, which hides the panel, wires both
 * clickable children to onClick and fills in the question text. Tapping the question, or calling
 * showLegalNoticeDialog, first closes the banner and then opens a ZMLegalNoticeAlertDialog with
 * the two resources from getLegalNoticeStrRes. The draw type stays OTHER unless setAnnoDrawType is
 * called before the close.
 */
package us.zoom.feature.annotate.legal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import us.zoom.component.sdk.annotatedef.def.AnnoDrawType;
import us.zoom.feature.annotate.core.uicallback.IAnnoBizApi;
import us.zoom.proguard.ViewActivityUtils;
import us.zoom.proguard.AnnoManager;
import us.zoom.uicommon.fragment.ZMLegalNoticeAlertDialog;
import us.zoom.videomeetings.R;
import us.zoom.videomeetings.databinding.ZmLayoutAnnoLegalNoticeBinding;

public class AnnoLegalNoticePanelView extends FrameLayout implements View.OnClickListener {
    private final ZmLayoutAnnoLegalNoticeBinding binding;
    /**
     * Draw type passed to closeLegalNotice; it stays OTHER until setAnnoDrawType replaces it.
     */
    private AnnoDrawType drawType = AnnoDrawType.OTHER;

    public AnnoLegalNoticePanelView(Context context) {
        this(context, null);
    }

    /**
     * Notifies the business layer only when one is registered, but hides the panel in every case,
     * so the banner goes away even without an API.
     */
    public void closeNotice() {
        IAnnoBizApi bizApi = AnnoManager.getInstance().getBizApi();
        if (bizApi != null) {
            bizApi.closeLegalNotice(drawType);
        }

        setVisibility(GONE);
    }

    protected void setupViews() {
        // In the layout editor the panel keeps its inflated state, with no listeners and no
        // business-API calls.
        if (isInEditMode()) {
            return;
        }

        // The panel starts hidden; nothing in this class makes it visible again.
        setVisibility(GONE);
        binding.btnClose.setOnClickListener(this);
        binding.tvLegalNoticeQuestion.setOnClickListener(this);
        updateQuestionText();
    }

    /**
     * Opens the dialog only when a ZMLegalNoticeAlertDialog with id 5 is already found in the
     * activity's fragment manager. It returns without effect when the view has no
     * AppCompatActivity or when no such dialog is found.
     */
    public void showNoticeIfNotShown() {
        AppCompatActivity activity = ViewActivityUtils.getAppCompatActivity(this);
        if (activity == null) {
            return;
        }
        ZMLegalNoticeAlertDialog legalNoticeAlertDialog = ZMLegalNoticeAlertDialog.find(activity.getSupportFragmentManager(), 5);
        if (legalNoticeAlertDialog == null) {
            return;
        }
        showLegalNoticeDialog();
    }

    public void updateQuestionText() {
        IAnnoBizApi bizApi = AnnoManager.getInstance().getBizApi();
        if (bizApi == null) {
            return;
        }
        // Index 0 is the question text, also passed as the dialog's first resource. A 0 entry
        // means no resource, and the view then keeps the text it was inflated with.
        int[] strRes = bizApi.getLegalNoticeStrRes();
        if (strRes[0] != 0) {
            binding.tvLegalNoticeQuestion.setText(strRes[0]);
            // Formats the question string into the accessibility button string, so the spoken
            // label carries the same text as the visible one.
            binding.tvLegalNoticeQuestion.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(strRes[0])));
        }
    }

    /** Takes the business line's current notice text. */
    public void refreshNotice() {
        updateQuestionText();
    }

    /** Lays the panel out again (its text may have changed size). */
    public void relayoutNotice() {
        requestLayout();
    }

    /**
     * The banner is closed and reported before the dialog opens. The dialog is shown only when the
     * view's context is itself a FragmentActivity, not a wrapper around one, and both resources
     * are non-zero; otherwise the banner is just closed.
     */
    public void showLegalNoticeDialog() {
        closeNotice();
        Context context = getContext();
        if (context instanceof FragmentActivity) {
            IAnnoBizApi bizApi = AnnoManager.getInstance().getBizApi();
            if (bizApi == null) {
                return;
            }
            int[] strRes = bizApi.getLegalNoticeStrRes();
            if (strRes[0] != 0 && strRes[1] != 0) {
                FragmentActivity fragmentActivity = (FragmentActivity) context;
                ZMLegalNoticeAlertDialog.show(fragmentActivity.getSupportFragmentManager(), 5, strRes[0], strRes[1]);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Matches by identity against the bound children; clicks from any other view are ignored.
        if (view == binding.btnClose) {
            closeNotice();
            return;
        }
        if (view == binding.tvLegalNoticeQuestion) {
            showLegalNoticeDialog();
        }
    }

    public AnnoLegalNoticePanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnnoLegalNoticePanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this FrameLayout makes the layout its child. The binding must exist before
        // setupViews touches its views.
        binding = ZmLayoutAnnoLegalNoticeBinding.inflate(LayoutInflater.from(context), this, true);
        setupViews();
    }

    public void setAnnoDrawType(AnnoDrawType type) {
        drawType = type;
    }
}
