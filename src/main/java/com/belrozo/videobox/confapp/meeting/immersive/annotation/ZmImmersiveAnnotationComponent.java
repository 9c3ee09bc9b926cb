/*
 * Forwards conference live-data events about annotation, user commands and conference commands to
 * a single IAnnotationStatusListener. startObserveLiveDatas registers three sets of observers
 * through two helper objects. Each observer reports a null payload to ErrorReporter; otherwise it
 * calls the listener directly or through refreshAnnotationVisibility, which calls
 * onAnnotationStateUpdate. The listener may be null at any time, and every path checks it, so
 * events that arrive without a listener are only logged. onDestroy drops the listener and removes
 * all observers from both helpers.
 */
package com.belrozo.videobox.confapp.meeting.immersive.annotation;

import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.viewmodel.livedata.ZmAnnotationLiveDataType;

import java.util.HashMap;

import us.zoom.proguard.AnnotateStatusEvent;
import us.zoom.proguard.AnnotationStartUpInfo;
import us.zoom.proguard.BaseAddOrRemoveConfLiveData;
import us.zoom.proguard.BaseAddOrRemoveConfSingleLiveData;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.UserCmdArgs;
import us.zoom.proguard.UserCmdHelper;

public class ZmImmersiveAnnotationComponent {
    private static final String TAG = "ZmImmersiveAnotaionComponent";
    /**
     * Holds the observers keyed by ZmAnnotationLiveDataType; cleared in stopObserveLiveDatas.
     */
    private BaseAddOrRemoveConfSingleLiveData addOrRemoveConfSingleLiveDataImpl = new BaseAddOrRemoveConfSingleLiveData();
    /**
     * Holds the user-command and conference-command observers keyed by int; also cleared in
     * stopObserveLiveDatas.
     */
    protected BaseAddOrRemoveConfLiveData addOrRemoveConfLiveDataImpl = new BaseAddOrRemoveConfLiveData();
    /**
     * Null until set and again after onDestroy.
     */
    private IAnnotationStatusListener annotationStatusListener = null;

    public ZmImmersiveAnnotationComponent() {
    }

    public void onShareSourceSendStatusChanged(boolean pause) {
        Logger2.info(TAG, "onShareSourceSendStatusChanged");
        if (this.annotationStatusListener != null) {
            this.annotationStatusListener.setSharePauseStatusChanged(pause);
        }
    }

    public void onDestroy() {
        // The listener is cleared before the observers are removed, so anything delivered in
        // between is dropped.
        this.annotationStatusListener = null;
        stopObserveLiveDatas();
    }

    public void setAnnotationStatusListener(IAnnotationStatusListener annotationStatusListener2) {
        this.annotationStatusListener = annotationStatusListener2;
    }

    /**
     * Every observer is bound to the given owner; the activity is passed through to the helpers.
     */
    public void startObserveLiveDatas(FragmentActivity activity, LifecycleOwner lifecycleOwner) {
        observeConfAnnotationLiveDatas(activity, lifecycleOwner);
        observeUserCmdLiveDatas(activity, lifecycleOwner);
        observeConfCmdLiveDatas(activity, lifecycleOwner);
    }

    private void observeConfAnnotationLiveDatas(FragmentActivity activity, LifecycleOwner owner) {
        // Values are typed Observer<Object>, so each observer casts its own payload.
        HashMap observers = new HashMap<>();
        observers.put(ZmAnnotationLiveDataType.SHARE_ANNOTATION_SUPPORT_CHANGED, (Observer<Object>) o -> {
            Logger2.debug(TAG, "[onChanged] Annotation support info change:" + o);
            if (o == null) {
                ErrorReporter.report("SHARE_ANNOTATION_SUPPORT_CHANGED");
            } else if (ZmImmersiveAnnotationComponent.this.annotationStatusListener != null) {
                // Expects a Boolean payload.
                ZmImmersiveAnnotationComponent.this.annotationStatusListener.onAnnotationSupportChanged(((Boolean) o).booleanValue());
            }
        });
        observers.put(ZmAnnotationLiveDataType.SHAREVIEW_ANNOTATIONENABLE, (Observer<Object>) o -> {
            Logger2.debug(TAG, "[onChanged] Annotation enable:" + o);
            if (o == null) {
                ErrorReporter.report("SHAREVIEW_ANNOTATIONENABLE");
            } else if (ZmImmersiveAnnotationComponent.this.annotationStatusListener != null) {
                ZmImmersiveAnnotationComponent.this.annotationStatusListener.onAnnotationEnableStatusChanged(((Boolean) o).booleanValue());
            }
        });
        observers.put(ZmAnnotationLiveDataType.SHAREVIEW_ANNOTATE_STATUS_CHANGED, (Observer<Object>) o -> {
            Logger2.debug(TAG, "[onChanged] Annotation SHAREVIEW_ANNOTATE_STATUS_CHANGED event:" + o);
            if (o == null) {
                ErrorReporter.report("SHAREVIEW_SHAREVIEW_ANNOTATE_STATUS_CHANGED");
            } else if (ZmImmersiveAnnotationComponent.this.annotationStatusListener != null && o instanceof AnnotateStatusEvent) {
                AnnotateStatusEvent state = (AnnotateStatusEvent) o;
                if (state.isShutDown()) {
                    ZmImmersiveAnnotationComponent.this.annotationStatusListener.onAnnotationShutDown();
                    return;
                }
                AnnotationStartUpInfo info = state.getStartUpInfo();
                if (info != null) {
                    ZmImmersiveAnnotationComponent.this.annotationStatusListener.onAnnotationStartUp(info);
                }
            }
        });
        // The payload's content is not read; any non-null value closes the view.
        observers.put(ZmAnnotationLiveDataType.CLOSE_ANNOTATION_VIEW, (Observer<Object>) o -> {
            Logger2.debug(TAG, "[onChanged] Annotation view close");
            if (o == null) {
                ErrorReporter.report("CLOSE_ANNOTATION_VIEW");
            } else if (ZmImmersiveAnnotationComponent.this.annotationStatusListener != null) {
                ZmImmersiveAnnotationComponent.this.annotationStatusListener.onAnnotationViewClose();
            }
        });
        this.addOrRemoveConfSingleLiveDataImpl.addObservers(activity, owner, observers);
    }

    private void observeUserCmdLiveDatas(FragmentActivity activity, LifecycleOwner owner) {
        // Keyed by command number; the helper receives the whole array at once.
        SparseArray<Observer> observers = new SparseArray<>();
        observers.put(1, new Observer<UserCmdArgs>() {
            @Override
            public void onChanged(UserCmdArgs args) {
                // Key 1 refreshes on any non-null args, whichever user they concern.
                if (args == null) {
                    ErrorReporter.report("CMD_HOST_CHANGED");
                    return;
                }
                Logger2.info(ZmImmersiveAnnotationComponent.TAG, "CMD_HOST_CHANGED");
                ZmImmersiveAnnotationComponent.this.refreshAnnotationVisibility();
            }
        });
        observers.put(55, new Observer<UserCmdArgs>() {
            @Override
            public void onChanged(UserCmdArgs args) {
                if (args == null) {
                    ErrorReporter.report("CMD_USER_REVOKECOHOST");
                    return;
                }
                Logger2.info(ZmImmersiveAnnotationComponent.TAG, "CMD_USER_REVOKECOHOST");
                // Keys 55 and 54 refresh only when UserCmdHelper.isMyself says the args concern
                // the current user.
                if (UserCmdHelper.isMyself(args)) {
                    ZmImmersiveAnnotationComponent.this.refreshAnnotationVisibility();
                }
            }
        });
        observers.put(54, new Observer<UserCmdArgs>() {
            @Override
            public void onChanged(UserCmdArgs args) {
                if (args == null) {
                    ErrorReporter.report("CMD_USER_ASSIGNCOHOST");
                    return;
                }
                Logger2.info(ZmImmersiveAnnotationComponent.TAG, "CMD_USER_ASSIGNCOHOST");
                if (UserCmdHelper.isMyself(args)) {
                    ZmImmersiveAnnotationComponent.this.refreshAnnotationVisibility();
                }
            }
        });
        this.addOrRemoveConfLiveDataImpl.addUserCmdObservers(activity, owner, observers);
    }

    private void observeConfCmdLiveDatas(FragmentActivity activity, LifecycleOwner owner) {
        SparseArray<Observer> observers = new SparseArray<>();
        observers.put(233, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean args) {
                // The Boolean's value is not read, so true and false both trigger a refresh.
                if (args == null) {
                    ErrorReporter.report("CMD_CONF_SHARE_FOCUS_MODE_CHANGED");
                    return;
                }
                Logger2.info(ZmImmersiveAnnotationComponent.TAG, "CMD_CONF_SHARE_FOCUS_MODE_CHANGED");
                ZmImmersiveAnnotationComponent.this.refreshAnnotationVisibility();
            }
        });
        observers.put(234, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean args) {
                // Same rule as key 233: any non-null value refreshes.
                if (args == null) {
                    ErrorReporter.report("CMD_CONF_SHARE_FOCUS_WHITELIST_CHANGED");
                    return;
                }
                Logger2.info(ZmImmersiveAnnotationComponent.TAG, "CMD_CONF_SHARE_FOCUS_WHITELIST_CHANGED");
                ZmImmersiveAnnotationComponent.this.refreshAnnotationVisibility();
            }
        });
        this.addOrRemoveConfLiveDataImpl.addConfCmdObservers(activity, owner, observers);
    }

    private void refreshAnnotationVisibility() {
        // Only notifies the listener; the visibility decision is left to it.
        Logger2.info(TAG, "refreshAnnotationVisibility");
        if (this.annotationStatusListener != null) {
            this.annotationStatusListener.onAnnotationStateUpdate();
        }
    }

    private void stopObserveLiveDatas() {
        // Both helpers are cleared; this runs only from onDestroy.
        this.addOrRemoveConfSingleLiveDataImpl.removeObservers();
        this.addOrRemoveConfLiveDataImpl.removeObservers();
    }
}
