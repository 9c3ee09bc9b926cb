/*
 * Manages the switch-camera button in the phone-sized meeting top toolbar, on top of the shared
 * toolbar base. onInitComplete looks the button up inside the title bar and labels it with the
 * current camera facing, and setClickListeners makes this view its click listener.
 * handlePlatformSpecificClick2 sends a click on it to CameraHelper. onActivityReady sets its
 * visibility from the conference params and camera restrictions, and onSharingStateChanged can
 * hide it while sharing.
 */
package com.belrozo.videobox.conference.ui.view.topbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.conference.multiinst.video.ZmVideoMultiInstHelper;

import us.zoom.proguard.AccessibilityHelper;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.CameraHelper;
import us.zoom.proguard.ConfModelProvider;
import us.zoom.proguard.ConfStateHelper;
import us.zoom.proguard.ControlUIConfModel;
import us.zoom.proguard.Logger2;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * 手机会议小屏状态下顶部工具栏
 */
public class ZmPhoneMeetingTopToolbarControlLayout extends ZmBaseMeetingTopToolbarControlLayout {

    private static final String TAG = "ZmPhoneMeetingTopToolbarControlLayout";

    /**
     * Null until onInitComplete finds it inside the title bar, and stays null when the title bar
     * or the button is absent, so every use checks for null.
     */
    protected ImageView switchCameraButton;

    public ZmPhoneMeetingTopToolbarControlLayout(Context context) {
        this(context, null);
    }

    public ZmPhoneMeetingTopToolbarControlLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZmPhoneMeetingTopToolbarControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onInitComplete() {
        super.onInitComplete();
        View titleBar = findViewById(R.id.titleBar);
        if (titleBar == null) {
            return;
        }
        switchCameraButton = titleBar.findViewById(R.id.btnSwitchCamera);
        if (switchCameraButton != null) {
            ActivityUtils.prepareButton(switchCameraButton);
            // The label names the camera in use, taken from CameraHelper.getCameraFacing(true);
            // any facing other than front gets the back-camera text.
            final String backgroundContentDescription = getContext()
                    .getString(CameraHelper.getCameraFacing(true) == ZMCameraCharacteristic.FACING_FRONT
                            ? R.string.zm_accessibility_current_front_camera_23059
                            : R.string.zm_accessibility_current_back_camera_23059);
            switchCameraButton.setContentDescription(backgroundContentDescription);
        }
    }


    @Override
    protected void handlePlatformSpecificClick2(View v, @NonNull ZMActivity activity) {
        // Only the switch-camera button is handled here; other views are ignored by this override.
        if (v == switchCameraButton) {
            setupSwitchCameraButton(activity);
        }
    }

    @Override
    protected void setClickListeners() {
        super.setClickListeners();
        // A listener is attached only if onInitComplete already found the button, so calling this
        // earlier leaves the button without a click listener.
        if (switchCameraButton != null) {
            switchCameraButton.setOnClickListener(this);
        }
    }

    protected void setupSwitchCameraButton(@NonNull ZMActivity activity) {
        // Passes the parent view and the button id along with the button itself to
        // CameraHelper.switchCamera.
        CameraHelper.switchCamera(activity, switchCameraButton, (View) getParent(), R.id.btnSwitchCamera);
    }

    @Override
    public void onActivityReady(@NonNull ZMActivity activity) {
        ControlUIConfModel controlUIConfModel = (ControlUIConfModel) ConfModelProvider.getInstance()
                .getModel(activity, ControlUIConfModel.class.getName());
        // Without the conference model, the button's visibility and label are left as they were.
        if (controlUIConfModel == null) {
            Logger2.error(TAG, "[refreshSwitchCameraButton()] ControlUIConfModel is null");
            return;
        }
        final ConfParams params = controlUIConfModel.getConfParams();
        // Shown only when multi-instance video allows switching and the params do not disable the
        // button; for example, canSwitchCamera true with the disabled flag true gives GONE.
        boolean showSwitchCamera = ZmVideoMultiInstHelper.canSwitchCamera()
                && !params.isSwitchCameraButtonDisabled();
        if (switchCameraButton != null) {
            switchCameraButton.setVisibility(showSwitchCamera
                    ? View.VISIBLE : View.GONE);
            // The label is refreshed here only while accessibility is on.
            if (AccessibilityHelper.isAccessibilityEnabled(activity)) {
                final String backgroundContentDescription = activity
                        .getString(CameraHelper.getCameraFacing(true) == ZMCameraCharacteristic.FACING_FRONT
                                ? R.string.zm_accessibility_current_front_camera_23059
                                : R.string.zm_accessibility_current_back_camera_23059);
                switchCameraButton.setContentDescription(backgroundContentDescription);
            }
        }
        // Runs after the visibility above, so a restricted camera whose controls must be hidden
        // overrides a VISIBLE result.
        if (ConfStateHelper.isCameraRestricted() && ConfStateHelper.shouldHideCameraControls()) {
            if (switchCameraButton != null) {
                switchCameraButton.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onSharingStateChanged(@NonNull ZMActivity activity, boolean isSharing) {
        // Only the start of sharing hides the button; false leaves visibility alone, and within
        // this class only onActivityReady can make it visible again.
        if (isSharing && switchCameraButton != null) {
            switchCameraButton.setVisibility(GONE);
        }
    }
}
