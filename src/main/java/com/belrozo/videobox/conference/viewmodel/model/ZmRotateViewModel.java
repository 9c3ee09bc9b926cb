/*
 * Tracks the screen orientation and the system auto-rotate setting during a meeting and turns them
 * into signals for a rotate-screen button. refreshRotationState or onOrientationChanged records
 * the current orientation; the accelerometer listener compares readings with it and, on a
 * mismatch, sets pendingRotation and fires the visibility LiveData, which isPendingRotation
 * reports only while auto-rotate is off. The settings observer keeps autoRotateEnabled in step and
 * pushes a rotation request into the ON_REQUEST_ROTATE_SCREEN LiveData. Register and unregister
 * calls come in pairs on a Context, and the margin helpers size the button around a flashlight
 * button or annotation pointer.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.BaseConfViewModel;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ConfViewModelParams;
import us.zoom.proguard.ObservableLiveData;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ServiceLocator2;
import us.zoom.proguard.StringUtils;
import us.zoom.uicommon.activity.ZMActivity;

public class ZmRotateViewModel extends BaseConfViewModel {

    private static final String TAG = "ZmRotateViewModel";

    private static final String PORTRAIT = "PORTRAIT";
    private static final String LANDSCAPE = "LANDSCAPE";

    public static final float MARGIN_NONE = 0F;
    public static final float MARGIN_MEDIUM = 8F;
    public static final float MARGIN_LARGE = 12F;
    public static final float MARGIN_XLARGE = 32F;
    public static final float MARGIN_XXLARGE = 40f;

    /**
     * A reading counts only when the dominant component is above 1.0 - 0.3 = 0.7 or below -0.7;
     * values in between give no callback.
     */
    private final static Float SENSOR_THRESHOLD = 0.3f;
    /**
     * Holds PORTRAIT or LANDSCAPE; null until first set, and configuration values other than those
     * two leave it unchanged.
     */
    private String currentOrientation;
    /**
     * Assumed on until refreshRotationState or registerSettingObserver reads the setting.
     */
    private boolean autoRotateEnabled = true;
    /**
     * Set by the sensor callback when the device leans to the other orientation; cleared by
     * refreshRotationState or when auto-rotate turns on.
     */
    private boolean pendingRotation = false;

    public enum AnnotateShowState {
        STATE_HIDE,
        STATE_BAR,
        STATE_POINT,
    }

    private RotationSettingObserver settingObserver;
    private OrientationSensorListener sensorListener;

    private AnnotateShowState annotateShowState = AnnotateShowState.STATE_HIDE;
    /**
     * Zero means no flashlight button is taken into account by the margin and height helpers.
     */
    private int flashLightButtonHeight = 0;

    public ZmRotateViewModel(ConfViewModelParams viewModelParams) {
        super(viewModelParams);
    }

    private void updateOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            currentOrientation = PORTRAIT;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            currentOrientation = LANDSCAPE;
        }
    }

    public void refreshRotationState(@NonNull ZMActivity activity) {
        // The setting is 1 when auto-rotate is on; a missing value falls back to 0, read as off.
        autoRotateEnabled = Settings.System.getInt(activity.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        final int orientation = activity.getResources().getConfiguration().orientation;
        updateOrientation(orientation);
        // Clearing here lets the sensor callback flag the next mismatch against the freshly read
        // orientation.
        pendingRotation = false;
    }

    public void setFlashLightButtonHeight(int buttonHeight) {
        Logger2.info(TAG, "updateFlashLightButtonHeight height=%s", buttonHeight);
        flashLightButtonHeight = buttonHeight;
        // Observers are told to re-check the button after the height changes.
        notifyRotationBtnVisibilityChanged();
    }

    public int getButtonHeightWithMargin() {
        // Example: a height of 100 returns 100 plus 12 dp in pixels; a height of 0 or less is
        // returned as is, with no margin.
        return flashLightButtonHeight > 0 ? flashLightButtonHeight + ActivityUtils.dip2px(MARGIN_LARGE) : flashLightButtonHeight;
    }

    // Requests the orientation opposite to the current one.
    public int getRequestedOrientation() {
        return StringUtils.isSameString(currentOrientation, PORTRAIT)
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    }

    public boolean isAnnotatePointShown() {
        return annotateShowState == AnnotateShowState.STATE_POINT;
    }

    public boolean isAutoRotateEnabled() {
        return autoRotateEnabled;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    public boolean isPendingRotation() {
        // A pending rotation is reported only while auto-rotate is off; with auto-rotate on this
        // is false even if pendingRotation is set.
        return !autoRotateEnabled && pendingRotation;
    }

    @Override
    public <T> boolean handleUICommand(ConfUICommand<T> cmd, T data) {
        // The base class gets the first chance; a command it handles never reaches the rotate
        // case.
        if (super.handleUICommand(cmd, data)) {
            return true;
        }
        Logger2.debug(getTag(), "handleUICommand type=%s", cmd.toString());
        if (cmd.getCommandInfo().getType() == ZmConfUICmdType.ON_REQUEST_ROTATE_SCREEN) {
            final ObservableLiveData<Integer> ld =
                    getMutableLiveData(ZmConfUICmdType.ON_REQUEST_ROTATE_SCREEN);
            if (ld != null) {
                // The payload is cast to Integer, and the command counts as handled even when no
                // LiveData is registered for it.
                ld.setValue((Integer) data);
            }
            return true;
        }
        return false;
    }

    public int getButtonMargin() {
        // Checked in order: a flashlight button, then the annotation pointer, then a compact
        // layout each give 8 dp; otherwise 40 dp while in GR and 32 dp outside it.
        if (flashLightButtonHeight > 0) {
            return ActivityUtils.dip2px(MARGIN_MEDIUM);
        }
        else if (isAnnotatePointShown()) {
            return ActivityUtils.dip2px(MARGIN_MEDIUM);
        } else if (ServiceLocator2.instance.getDi().getLayoutConfig().useCompactMargin()) {
            return ActivityUtils.dip2px(MARGIN_MEDIUM);
        }
        // GR需要额外的margin
        return GRMgr.getInstance().isInGR()
                ? ActivityUtils.dip2px(MARGIN_XXLARGE)
                : ActivityUtils.dip2px(MARGIN_XLARGE);
    }

    public int getFlashLightButtonHeight() {
        return flashLightButtonHeight;
    }

    public void unregisterSensorListener(@NonNull Context context) {
        final SensorManager sensorManager =
                (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        sensorManager.unregisterListener(this.sensorListener);
    }

    public void onOrientationChanged(int orientation) {
        updateOrientation(orientation);
    }

    public void setAnnotateShowState(AnnotateShowState state) {
        Logger2.info(TAG, "updateAnnotataState state=%s", state);
        this.annotateShowState = state;
        notifyRotationBtnVisibilityChanged();
    }

    /**
     * The listener is built once and reused, so repeated calls register the same object; without a
     * sensor service or accelerometer the method returns without registering.
     */
    public void registerSensorListener(@NonNull Context context) {
        if (sensorListener == null) {
            sensorListener = new OrientationSensorListener((o) -> {
                // 如果新方向与当前方向不一致.则表示需要手动方向同步且重置旋转屏幕按钮显示
                if (!pendingRotation && !StringUtils.isSameString(o, currentOrientation)) {
                    // The guard above makes this fire once per pending episode; further
                    // mismatching readings are ignored until pendingRotation is cleared.
                    pendingRotation = true;
                    notifyRotationBtnVisibilityChanged();
                }
            });
        }
        final SensorManager sensorManager =
                (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        final Sensor accelerometer = sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            return;
        }
        sensorManager.registerListener(this.sensorListener,
                accelerometer,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void notifyRotationBtnVisibilityChanged() {
        final ObservableLiveData<Boolean> ld =
                getMutableLiveData(ZmConfLiveDataType.ON_ROTATION_BTN_VISIBILITY_CHANGED);
        if (ld != null) {
            // The value is always true; it only tells observers to query the view model again.
            ld.setValue(true);
        }
    }

    private void requestRotateScreen(boolean autoRotate) {
        final ObservableLiveData<Integer> ld =
                getMutableLiveData(ZmConfUICmdType.ON_REQUEST_ROTATE_SCREEN);
        if (ld != null) {
            // Turning auto-rotate on asks for sensor-driven orientation; turning it off asks to
            // lock the current one.
            ld.setValue(autoRotate
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    : ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    public void unregisterSettingObserver(Context context) {
        if (context == null) {
            return;
        }
        // Nothing is removed if registerSettingObserver never created the observer.
        if (settingObserver != null) {
            context.getContentResolver().unregisterContentObserver(settingObserver);
        }
    }

    public void registerSettingObserver(Context context,
            Handler handler) {
        if (context == null) {
            return;
        }
        final ContentResolver contentResolver = context.getContentResolver();
        // The observer is created once, with the handler and resolver of the first call; later
        // calls reuse it and their handler is not used.
        if (settingObserver == null) {
            settingObserver = new RotationSettingObserver(handler, contentResolver, (autoRotate) -> {
                // The rotation request goes out before autoRotateEnabled changes, and a pending
                // rotation is dropped only when auto-rotate turns on.
                requestRotateScreen(autoRotate);
                autoRotateEnabled = autoRotate;
                if (autoRotate) {
                    pendingRotation = false;
                }
                notifyRotationBtnVisibilityChanged();
            });
        }
        // Reading the setting now keeps the flag right before the first change notification
        // arrives.
        autoRotateEnabled = settingObserver.isAutoRotateOn();
        final Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
        // With false, only changes to this exact setting URI are observed, not URIs beneath it.
        context.getContentResolver()
                .registerContentObserver(uri,
                        false,
                        settingObserver);
    }

    @FunctionalInterface
    interface OrientationCallback {
        public void onOrientation(String orientation);
    }

    private static class OrientationSensorListener implements SensorEventListener {

        private final OrientationCallback callback;

        public OrientationSensorListener(OrientationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // Gravity mostly along the y axis means portrait, along the x axis means landscape.
            if (Math.abs(sensorEvent.values[1]) > Math.abs(sensorEvent.values[0])) {
                // Both signs give the same result; for example values[1] = -0.9 with values[0] =
                // 0.2 reports PORTRAIT, while values[1] = 0.5 reports nothing.
                if (sensorEvent.values[1] > 1.0f - SENSOR_THRESHOLD) {
                    callback.onOrientation(PORTRAIT);
                } else if (sensorEvent.values[1] < -1.0f + SENSOR_THRESHOLD) {
                    callback.onOrientation(PORTRAIT);
                }
            } else {
                // Same band on the x axis: values[0] = 0.8 with values[1] = 0.1 reports LANDSCAPE.
                if (sensorEvent.values[0] > 1.0f - SENSOR_THRESHOLD) {
                    callback.onOrientation(LANDSCAPE);
                } else if (sensorEvent.values[0] < -1.0f + SENSOR_THRESHOLD) {
                    callback.onOrientation(LANDSCAPE);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }

    }

    @FunctionalInterface
    interface AutoRotateCallback {
        /**
         * The argument carries the new auto-rotate state read from settings, not whether it
         * changed.
         */
        public void onAutoRotateChanged(boolean changed);
    }

    /**
     * Re-reads the auto-rotate setting on every change and hands the result to its callback.
     */
    private static class RotationSettingObserver extends ContentObserver {

        private final ContentResolver contentResolver;
        private final AutoRotateCallback callback;

        public RotationSettingObserver(Handler handler,
                ContentResolver contentResolver, AutoRotateCallback callback) {
            super(handler);
            this.contentResolver = contentResolver;
            this.callback = callback;
        }

        private boolean isAutoRotateOn() {
            return Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            final boolean autoRotate = isAutoRotateOn();
            callback.onAutoRotateChanged(autoRotate);
        }
    }
}
