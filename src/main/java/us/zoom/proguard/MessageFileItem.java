package us.zoom.proguard;

import androidx.annotation.Nullable;

/** A picked file (not a picture) waiting in the chat input: where it is (0 a file path, 1 a content address), its type and size. */
public class MessageFileItem {
    private int sourceType;
    @Nullable
    private String path;
    @Nullable
    private String mimeType;
    private long fileSize;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Nullable
    public String getPath() {
        return path;
    }

    public void setPath(@Nullable String path) {
        this.path = path;
    }

    @Nullable
    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(@Nullable String mimeType) {
        this.mimeType = mimeType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
