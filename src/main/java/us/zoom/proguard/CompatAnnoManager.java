package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Keeps the annotation instance in effect. The engine starts and stops instances here; the start and
 * stop events go out through the component's depository to the render views.
 */
public class CompatAnnoManager {

    private static final String TAG = "CompatAnnoManager";
    private static final CompatAnnoManager INSTANCE = new CompatAnnoManager();

    @Nullable
    private CompatAnnoInstance currentAnnoInst;

    public static CompatAnnoManager getInstance() {
        return INSTANCE;
    }

    @Nullable
    private us.zoom.component.sdk.annotatedef.def.AnnoBizType bizType;
    private int bizConfInstType;

    /** Annotation runs for the business line [bizType] in the conference instance [confInstType]. */
    public void register(int confInstType, @NonNull us.zoom.component.sdk.annotatedef.def.AnnoBizType bizType) {
        this.bizType = bizType;
        this.bizConfInstType = confInstType;
    }

    public void unregister(@NonNull us.zoom.component.sdk.annotatedef.def.AnnoBizType bizType) {
        if (this.bizType == bizType) {
            this.bizType = null;
        }
    }

    @Nullable
    public us.zoom.component.sdk.annotatedef.def.AnnoBizType getBizType() {
        return bizType;
    }

    @Nullable
    public CompatAnnoInstance getCurrentAnnoInst() {
        return currentAnnoInst;
    }

    public boolean isCurrentConfig(@Nullable AnnoInstConfig config) {
        return config != null && currentAnnoInst != null && currentAnnoInst.getConfig() == config;
    }

    /** Makes a new instance current for the config and announces its start. */
    @NonNull
    public CompatAnnoInstance startAnno(@NonNull AnnoInstConfig config) {
        Logger.logf(TAG, "startAnno config=%s", config);
        CompatAnnoInstance instance = new CompatAnnoInstance(config);
        currentAnnoInst = instance;
        CompatAnnoDepository depository = AnnoComponentManager.getInstance().getAnnoDepository();
        if (depository != null) {
            depository.getAnnoStartEvent().setValue(config);
        }
        return instance;
    }

    /**
     * Announces the stop of the current instance while it is still current, then drops it. The stop event is cleared
     * after, so that views bound to a later start of the same config do not take it for that start's stop.
     */
    public void stopAnno(@NonNull AnnoInstConfig config) {
        Logger.logf(TAG, "stopAnno config=%s", config);
        if (!isCurrentConfig(config)) {
            return;
        }
        CompatAnnoDepository depository = AnnoComponentManager.getInstance().getAnnoDepository();
        if (depository != null) {
            depository.getAnnoStopEvent().setValue(config);
            depository.getAnnoStopEvent().setValue(null);
        }
        currentAnnoInst = null;
    }
}
