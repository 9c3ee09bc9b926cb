package us.zoom.zmsg.model;

/** A file shared in chat: its engine file type, name and the path of its local copy. */
public class MMZoomFile {
    /** The engine's file types this client tells apart. */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_PNG = 4;
    public static final int TYPE_GIF = 5;
    public static final int TYPE_CODE_SNIPPET = 6;
    public static final int TYPE_WHITEBOARD = 7;
    public static final int TYPE_NORMAL_FILE = 100;

    private int fileType;
    private String fileName;
    private String localPath;

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
