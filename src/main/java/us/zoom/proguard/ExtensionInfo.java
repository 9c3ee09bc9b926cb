/*
 * A mutable holder of four strings: the constructor sets them all at once, and each has its own
 * getter and setter. No value is checked or copied, so any field may be null and each setter
 * simply replaces what was there.
 */
package us.zoom.proguard;

/** A greeting (voice prompt) chosen for a call-handling routing: its label, file url, file id and play file id. */
public class ExtensionInfo {
    private String label;
    private String url;
    private String fileId;
    private String playFileId;

    /**
     * Arguments go in the order label, url, file id, play file id; all are Strings, so swapping
     * two still compiles but fills the wrong fields.
     */
    public ExtensionInfo(String label, String url, String fileId, String playFileId) {
        this.label = label;
        this.url = url;
        this.fileId = fileId;
        this.playFileId = playFileId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getPlayFileId() {
        return playFileId;
    }

    public void setPlayFileId(String playFileId) {
        this.playFileId = playFileId;
    }
}
