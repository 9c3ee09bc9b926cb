/*
 * Represents one entry in a contact list. An entry can hold a person, keyed by imAccid and
 * nickName, or an organization department with deptName, id, parent id and a child list. It also
 * carries UI state: checkbox selection, select position and whether to show the department name.
 * It implements the A-Z list and fuzzy search interfaces by exposing mValue, mSortLetters and
 * mFuzzySearchKey. These three have no setters, so only constructors supply them. equals treats
 * two entries as the same person by id and nickname, or as the same department by name and id.
 */
package cn.priridex.BVUltra.model;

import android.text.TextUtils;

import com.ralvivik.azlist.IAZItem;
import com.ralvivik.fuzzysearchlibrary.IFuzzySearchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人容器
 */
public class NewContactsMode extends BaseModel implements IAZItem, IFuzzySearchItem {
    private String mValue;                   //标签名
    private String mSortLetters;             //显示数据拼音的首字母
    /**
     * The constructor stores the list reference it receives, not a copy, so later changes made by
     * the caller show through getFuzzyKey. It is null for entries built by constructors that do
     * not take it.
     */
    private List<String> mFuzzySearchKey;    //模糊搜索需要key

    private String imAccid;                 //显示的数据
    private String nickName;                //nickName昵称
    private String imgFile;
    /**
     * Starts as an empty string rather than null, so getMessgeType returns non-null unless a
     * constructor or setter passes null.
     */
    private String messgeType = "";
    private String deptId;                  //部门ID

    private long timeStamp;

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getMessgeType() {
        return messgeType;
    }

    public void setMessgeType(String messgeType) {
        this.messgeType = messgeType;
    }

    public String getCallingStatus() {
        return callingStatus;
    }

    public void setCallingStatus(String callingStatus) {
        this.callingStatus = callingStatus;
    }

    /**
     * The field initializer runs before any constructor body, so the two-argument constructor's
     * value replaces this default.
     */
    private String callingStatus = "";
    private boolean checkboxSelectStatus = false;           //存在刷新问题，默认选释状态为false：未选择

    /**
     * Sets only the calling status and message type. Every other field keeps its default, so
     * imAccid, mValue and the sort and search keys are null.
     */
    public NewContactsMode(String callingStatus, String messgeType) {
        this.callingStatus = callingStatus;
        this.messgeType = messgeType;
    }

    public NewContactsMode() {
    }

    /**
     * Leaves mSortLetters and deptId null, so getSortLetters returns null for entries built this
     * way.
     */
    public NewContactsMode(String mValue, List<String> mFuzzySearchKey, String imAccid, String nickName, String imgFile,
                           boolean checkboxSelectStatus) {

        this.imAccid = imAccid;
        this.nickName = nickName;
        this.imgFile = imgFile;
        this.checkboxSelectStatus = checkboxSelectStatus;
        this.mValue = mValue;
        this.mFuzzySearchKey = mFuzzySearchKey;
    }

    /**
     * Identical to the next constructor except that deptId stays null.
     */
    public NewContactsMode(String mValue, String mSortLetters, List<String> mFuzzySearchKey, String imAccid, String nickName,
                           String imgFile, boolean checkboxSelectStatus) {
        this.imAccid = imAccid;
        this.nickName = nickName;
        this.imgFile = imgFile;
        this.checkboxSelectStatus = checkboxSelectStatus;
        this.mValue = mValue;
        this.mSortLetters = mSortLetters;
        this.mFuzzySearchKey = mFuzzySearchKey;
    }

    public NewContactsMode(String mValue, String mSortLetters, List<String> mFuzzySearchKey, String imAccid, String nickName,
                           String imgFile, boolean checkboxSelectStatus, String deptId) {
        this.imAccid = imAccid;
        this.nickName = nickName;
        this.imgFile = imgFile;
        this.checkboxSelectStatus = checkboxSelectStatus;
        this.mValue = mValue;
        this.mSortLetters = mSortLetters;
        this.mFuzzySearchKey = mFuzzySearchKey;
        this.deptId = deptId;

    }

    public NewContactsMode(String imAccid, String mSortLetters, String nickName, boolean flag) {

    }

    public String getValue() {
        return mValue;
    }

    @Override
    public String getSortLetters() {
        return mSortLetters;
    }

    /**
     * Returns the same mValue as getValue, so the search source key and the label are one value.
     */
    @Override
    public String getSourceKey() {
        return mValue;
    }

    @Override
    public List<String> getFuzzyKey() {
        return mFuzzySearchKey;
    }

    public boolean isCheckboxSelectStatus() {
        return checkboxSelectStatus;
    }

    public void setCheckboxSelectStatus(boolean checkboxSelectStatus) {
        this.checkboxSelectStatus = checkboxSelectStatus;
    }

    public String getImAccid() {
        return imAccid;
    }

    public void setImAccid(String imAccid) {
        this.imAccid = imAccid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImgFile() {
        return imgFile;
    }

    public void setImgFile(String imgFile) {
        this.imgFile = imgFile;
    }

    /**
     * Built by string concatenation, so a null field becomes the text "null". For example, imAccid
     * "a1" with nickName "Li" hashes "a1Li", and a null imAccid with nickName "Li" hashes
     * "nullLi".
     */
    @Override
    public int hashCode() {
        return (imAccid + nickName).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof NewContactsMode)) {
            return false;
        }
        NewContactsMode newContactsMode = (NewContactsMode) obj;
        // Person branch. Both imAccid values must be non-empty; then imAccid must match exactly
        // and nickName must match. TextUtils.equals treats two null nicknames as equal.
        if (!TextUtils.isEmpty(newContactsMode.getImAccid()) && !TextUtils.isEmpty(this.getImAccid())) {//人员的id都相同则相等
            return this.getImAccid().equals(newContactsMode.getImAccid()) && TextUtils.equals(this.getNickName(), newContactsMode.getNickName());
        }
        // Department branch, reached when either imAccid is null or empty. Both deptName values
        // must be non-null, and then both name and id must match. For example, two entries with no
        // imAccid, deptName "Sales" and id 3 are equal; with ids 3 and 4 they are not.
        if (this.getDeptName() != null && newContactsMode.getDeptName() != null) {
            return this.getDeptName().equals(newContactsMode.getDeptName()) && this.getId() == newContactsMode.getId();
        }
        // Every other pairing, such as a person compared with a department, is unequal.
        return false;
    }

    /**
     * Starts at 0 and is changed only through setSelectPosition.
     */
    private int selectPosition = 0;

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    //组织架构部门部分
    private int id;//0 用户级 1部门级
    private String deptName;
    private String level;//部门级别，越大越低
    private int perent;//上级部门id，根部门上级id为0
    /**
     * Null until setChildren is called. getChildren returns the stored list itself, so changes
     * made through it alter this entry's children.
     */
    private ArrayList<NewContactsMode> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getPerent() {
        return perent;
    }

    public void setPerent(int perent) {
        this.perent = perent;
    }

    public ArrayList<NewContactsMode> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<NewContactsMode> children) {
        this.children = children;
    }

    //是否在展示名称  默认是false
    private boolean isShowDeptName = false;

    public boolean isShowDeptName() {
        return isShowDeptName;
    }

    /**
     * With the boolean bean pattern, this setter and isShowDeptName describe a property named
     * showDeptName.
     */
    public void setShowDeptName(boolean showDeptName) {
        isShowDeptName = showDeptName;
    }
}
