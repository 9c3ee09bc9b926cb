/*
 * Carries one update notice as strings: a reminder level, the new version id, the target system
 * name, a Chinese and an English title and message, remarks, a download URL and a file MD5 value.
 * The fields are only stored and returned, with no parsing or checks, so consumers must interpret
 * each value themselves.
 */
package cn.priridex.BVUltra.model;

/**
 * Shares BaseModel with User, so it inherits the same base members.
 */
public class VersionModel extends BaseModel {
    /**
     * The level is a String, so callers compare text such as "1" rather than numbers, and an unset
     * level is null rather than 0.
     */
    private String remindLevel;
    private String newVersionId;
    /**
     * This field alone starts with a capital letter; it is still reached through getSystemName and
     * setSystemName.
     */
    private String SystemName;
    private String updateMessage;
    private String updateMessageEN;
    /**
     * The lowercase "t" carries into the accessors getUpdatetitle and getUpdatetitleEN, which must
     * be called as spelled.
     */
    private String updatetitle;
    private String updatetitleEN;
    private String remarks;
    private String updateUrl;
    /**
     * Stored exactly as received; nothing in this class computes or compares a digest.
     */
    private String fileMd5;

    /**
     * 更新提示类型(0不提示，1强制提示，2可选提示)
     * @return
     */
    public String getRemindLevel() {
        return remindLevel;
    }

    public void setRemindLevel(String remindLevel) {
        this.remindLevel = remindLevel;
    }

    /**
     * 本次更新的版本号
     * @return
     */
    public String getNewVersionId() {
        return newVersionId;
    }

    public void setNewVersionId(String newVersionId) {
        this.newVersionId = newVersionId;
    }

    /**
     * 系统类型(PC、MOBILE、SIPTV)
     * @return
     */
    public String getSystemName() {
        return SystemName;
    }

    public void setSystemName(String systemName) {
        SystemName = systemName;
    }

    /**
     * 更新提示信息
     * @return
     */
    public String getUpdateMessage() {
        return updateMessage;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }

    /**
     * Pairs with getUpdatetitleEN the same way the message getters pair by language.
     */
    public String getUpdatetitle() {
        return updatetitle;
    }

    public void setUpdatetitle(String updatetitle) {
        this.updatetitle = updatetitle;
    }

    /**
     * 更新提示信息（英文）
     * @return
     */
    public String getUpdateMessageEN() {
        return updateMessageEN;
    }

    public void setUpdateMessageEN(String updateMessageEN) {
        this.updateMessageEN = updateMessageEN;
    }

    public String getUpdatetitleEN() {
        return updatetitleEN;
    }

    public void setUpdatetitleEN(String updatetitleEN) {
        this.updatetitleEN = updatetitleEN;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }
}
