package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * What a web view's host supplies to it: the script preloaded into each frame, the local paths
 * behind zmdf: URLs and picked files, and the path whose requests are answered from local files.
 */
public interface ErrorMessageProvider {
    @Nullable
    String onGetPreloadJavascript();

    ZmdfPathResult onTranslateZmdfPath(String url);

    @Nullable
    String onGetHttpsFetchInterruptPath();

    @Nullable
    String onGetFilePickerFilePath(@Nullable String fileId);

    /** A translated zmdf: path; errorCode 0 means outPath holds the file. */
    final class ZmdfPathResult {
        private final int errorCode;
        private final String outPath;

        public ZmdfPathResult(int errorCode, String outPath) {
            this.errorCode = errorCode;
            this.outPath = outPath;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getOutPath() {
            return outPath;
        }
    }
}
