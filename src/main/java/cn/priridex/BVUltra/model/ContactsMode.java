/*
 * A node in a tree of contacts: ids, display fields, a children list of the same type, and screen
 * state such as a checkbox tick, a self flag, a calling status, a message type and a timestamp.
 * Each field has a plain getter and setter, with no checks and no copying.
 */
package cn.priridex.BVUltra.model;


import java.util.List;

public class ContactsMode extends BaseModel {
    private int id;
    private String userId;
    private String nickName;
    private String deptId;
    private String deptName;
    private String imAccid;
    private String imgFile;
    private String level;
    private String perent;
    /**
     * Same type nested; it stays null until set, so any walk over the tree must check for null
     * before descending.
     */
    private List<ContactsMode> children;
    /**
     * The tick state is kept on the model itself, so it goes along with the object whenever the
     * object is rebuilt into a new list or serialised.
     */
    private boolean checkboxSelectStatus;
    private boolean myself;
    private String callingStatus;
    private String messgeType;
    /**
     * A long, unlike the string fields around it; no unit is fixed here.
     */
    private long timeStamp;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getImAccid() {
        return imAccid;
    }

    public String getImgFile() {
        return imgFile;
    }

    public String getLevel() {
        return level;
    }

    public String getPerent() {
        return perent;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this node's children.
     */
    public List<ContactsMode> getChildren() {
        return children;
    }

    public boolean isCheckboxSelectStatus() {
        return checkboxSelectStatus;
    }

    public boolean isMyself() {
        return myself;
    }

    public String getCallingStatus() {
        return callingStatus;
    }

    public String getMessgeType() {
        return messgeType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setImAccid(String imAccid) {
        this.imAccid = imAccid;
    }

    public void setImgFile(String imgFile) {
        this.imgFile = imgFile;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPerent(String perent) {
        this.perent = perent;
    }

    /**
     * Keeps the reference it is given, so later changes to the caller's list show through here.
     */
    public void setChildren(List<ContactsMode> children) {
        this.children = children;
    }

    public void setCheckboxSelectStatus(boolean checkboxSelectStatus) {
        this.checkboxSelectStatus = checkboxSelectStatus;
    }

    public void setMyself(boolean myself) {
        this.myself = myself;
    }

    public void setCallingStatus(String callingStatus) {
        this.callingStatus = callingStatus;
    }

    public void setMessgeType(String messgeType) {
        this.messgeType = messgeType;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
