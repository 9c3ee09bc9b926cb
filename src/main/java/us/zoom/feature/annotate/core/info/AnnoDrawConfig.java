package us.zoom.feature.annotate.core.info;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.component.sdk.annotatedef.def.AnnoDrawType;

/**
 * 定义了画笔绘制的一些必要配置信息
 *
 * @param drawType            画布的类型
 * @param presenter           是否为共享端
 * @param renderViewHandle    渲染画笔的窗口的句柄
 * @param platform            所属的业务平台
 * @param pageSnapshotTempDir 截图保存的临时路径
 * @param recordPath          录制文件保存的位置
 * @param feedbackResId       反馈问题记录的资源ID
 */
public record AnnoDrawConfig(
        @NonNull AnnoDrawType drawType,
        boolean presenter,
        long renderViewHandle,
        @NonNull AnnoPlatform platform,
        @Nullable String pageSnapshotTempDir,
        @Nullable String recordPath,
        int feedbackResId
) {

    /**
     * Business platform the drawing belongs to; the record marks this component non-null, so a
     * config always names one of these constants.
     */
    public enum AnnoPlatform {
        CLINET,
        ZR,
        PZR,
        CLIENT_DEMO
    }
}
