/*
 * Dialog fragments built on this class close themselves once the meeting UI layer's conversion
 * mode becomes CONVERTED. While alive they are registered in AicDialogManager under the key from
 * getDialogType: registration happens when the dialog is created and unregistration happens in
 * onDestroy. Subclasses supply the dialog through buildDialog, and a null result falls back to the
 * default ZMDialogFragment dialog.
 */
package us.zoom.aicplus.conf.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;

import us.zoom.aicplus.conf.data.AicDialogFragmentType;
import us.zoom.aicplus.conf.viewmodel.AicPlusMeetingUiLayerViewModel;
import us.zoom.proguard.AicDialogManager;
import us.zoom.proguard.AicViewModelProvider;
import us.zoom.proguard.ConfInstInfo;
import us.zoom.proguard.MeetingUiLayerState;
import us.zoom.uicommon.fragment.ZMDialogFragment;

public abstract class ZmAicBaseDialogFragment extends ZMDialogFragment {

    /**
     * Never assigned here; subclasses that use it fill it before the dialog is built.
     */
    protected ConfInstInfo activityConfInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AicViewModelProvider.getInstance().get(this, AicPlusMeetingUiLayerViewModel.class).getConversionMode().observe(this, conversionMode -> {
            // isAdded skips fragments already removed, and dismissAllowingStateLoss lets this run
            // even after state has been saved.
            if (conversionMode == MeetingUiLayerState.ConversionMode.CONVERTED && isAdded()) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = buildDialog(savedInstanceState);
        if (dialog == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        }
        AicDialogManager.getInstance().registerDialog(getDialogType(), this);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AicDialogManager.getInstance().unregisterDialog(getDialogType());
    }

    protected abstract AicDialogFragmentType getDialogType();

    protected abstract Dialog buildDialog(@Nullable Bundle savedInstanceState);
}
