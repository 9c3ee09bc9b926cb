/*
 * Confirmation dialog asking whether to add a given user to the camera control group. show stores
 * the instance type and user id as arguments, onCreateDialog looks the user up to put the screen
 * name in the title, and Add passes the same pair to CameraControlHelper. Inside the conference
 * activity it also observes the conference view mode, dismisses itself on silent view, and removes
 * that observer when its view is destroyed.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.multiinst.video.ZmVideoMultiInstHelper;
import com.belrozo.videobox.conference.ui.ZmConfActivity;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import java.util.HashMap;
import java.util.Map;

import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.BaseAddOrRemoveConfLiveData;
import us.zoom.proguard.CameraControlHelper;
import us.zoom.proguard.ErrorReporter;
import us.zoom.uicommon.dialog.ZMAlertDialog;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class AlertFECCAddDialog extends ZMDialogFragment {

    private static final String TAG = "AlertFECCAddDialog";

    private static final String ARG_USER_ID = "arg_user_id";
    private static final String ARG_INST_TYPE = "arg_inst_type";

    /**
     * Holds the observers added in observeConfViewMode so onDestroyView can remove them.
     */
    private final BaseAddOrRemoveConfLiveData liveDataBinder = new BaseAddOrRemoveConfLiveData();

    private void observeConfViewMode() {
        final Map<ZmConfLiveDataType, Observer> map = new HashMap<ZmConfLiveDataType, Observer>();

        map.put(ZmConfLiveDataType.ON_CONF_VIEW_MODE_CHANGED, new Observer<ZmConfViewMode>() {
            @Override
            public void onChanged(ZmConfViewMode mode) {
                // A null mode is reported as unexpected and otherwise ignored.
                if (mode == null) {
                    ErrorReporter.reportUnexpected("ON_CONF_VIEW_MODE_CHANGED");
                    return;
                }

                // Any mode other than SILENT_VIEW leaves the dialog open.
                if (mode == ZmConfViewMode.SILENT_VIEW) {
                    AlertFECCAddDialog.this.dismiss();
                }
            }

        });

        liveDataBinder.addObservers(getActivity(),
                ActivityUtils.getLifecycleOwner(this),
                map
        );
    }

    /**
     * Finds the dialog by its fixed tag; a null manager or no dialog under that tag does nothing.
     */
    public static void dismissFragment(FragmentManager manager) {
        if (manager != null) {
            AlertFECCAddDialog fragment = (AlertFECCAddDialog) manager.findFragmentByTag(TAG);
            if (fragment != null) {
                fragment.dismiss();
            }
        }
    }

    public static void show(FragmentManager fragmentManager, int instType,
            long userId) {
        AlertFECCAddDialog dialog = new AlertFECCAddDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_INST_TYPE, instType);
        args.putLong(ARG_USER_ID, userId);
        // The dialog is shown synchronously only when shouldShow accepts the tag and arguments;
        // otherwise the new instance is dropped.
        if (shouldShow(fragmentManager, TAG, args)) {
            dialog.setArguments(args);
            dialog.showNow(fragmentManager, TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context ctx = getActivity();
        // Without a host activity or arguments there is nothing to build, so an empty dialog is
        // returned.
        if (ctx == null) {
            return createEmptyDialog();
        }

        Bundle args = getArguments();
        if (args == null) {
            return createEmptyDialog();
        }

        // Missing keys read as 0 for both values.
        final int instType = args.getInt(ARG_INST_TYPE);
        final long userId = args.getLong(ARG_USER_ID);

        // A user that cannot be found gives an empty dialog instead of the prompt.
        final CmmUser user = ZmVideoMultiInstHelper.getConfInstByType(instType).getUserById(userId);
        if (user == null) {
            return createEmptyDialog();
        }
        final String userName = user.getScreenName();

        String title = ctx.getString(R.string.zm_menu_add_to_your_camera_control_group_title_465893, userName);
        return new ZMAlertDialog.Builder(ctx)
                .setTitle(title)
                .setMessage(R.string.zm_menu_add_to_your_camera_control_group_subtitle_465893)
                .setCancelable(true)
                .setVerticalButtons(true)
                .setPositiveButton(R.string.zm_menu_add_option_465893, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the same instance type and user id the dialog was shown for.
                        CameraControlHelper.addToControlGroup(instType, userId);
                    }
                })
                .setNegativeButton(R.string.zm_menu_cancel_option_465893, new DialogInterface.OnClickListener() {
                    // Cancel runs no action of its own.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view-mode observer is attached only when the host is the conference activity.
        if (getActivity() instanceof ZmConfActivity) {
            observeConfViewMode();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Removes the view-mode observers added in onCreateView before the base teardown runs.
        liveDataBinder.removeObservers();
        super.onDestroyView();
    }
}
