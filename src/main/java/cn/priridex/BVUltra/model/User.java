/*
 * Holds one user's identity, login credentials, feature switches and capacity limits as plain
 * fields behind getter and setter pairs, with no logic beyond storing and returning values. Many
 * on/off options are int fields meant to hold 0 or 1 per their notes, while others are booleans,
 * so callers must follow each accessor's type. No value is checked or converted. Only
 * isSupportCreateNewUser is given an explicit starting value, so until set, ints read 0, booleans
 * false and strings null.
 */
package cn.priridex.BVUltra.model;

/**
 * Extends BaseModel, the same base that VersionModel extends, so anything declared there is shared
 * by both models.
 */
public class User extends BaseModel {
    private String userId; //当前登录的用户Id
    private String userEmail;
    private String imgFile;
    private String pmiId;
    /**
     * A plain int with no upper bound enforced here; it reads 0 until a setter call supplies a
     * value.
     */
    private int numParties;

    private String loginName;
    private String loginPass;
    private String nickName;
    /**
     * The underscore-style names carry through to the accessors as getT_userId and getT_token,
     * which callers must use as spelled.
     */
    private String t_userId;

    private String t_token;
    private String site_url;

    /**
     * The accessors for this boolean are isShareUser() and setShareUser(...), so the setter name
     * drops the "is" prefix of the field.
     */
    private boolean isShareUser;
    /**
     * Stored as text rather than a boolean, so its meaning depends entirely on the string a caller
     * puts in; nothing here interprets it.
     */
    private String isFirst; //是否是第一次使用

    //移动VPHONE
    private String phone;//移动VPHONE录音电话

    private int isseetuiliu;

    /**
     * The explicit false equals the Java default; the setter is setSupportCreateNewUser, again
     * without the "is" prefix.
     */
    private boolean isSupportCreateNewUser = false;//是否支持用户创建子账号
    private int ccCapacity;//抄送人数上限
    private String deptId;//用户ID注册ZOOM使用
    private String personalRoom;//虚拟身份证ZOOM使用
    private String zoomLoginName;//登录Zoom使用
    private String zoomLoginPass;//登录Zoom使用
    private String zoomUserId;

    /**
     * Read through isBfzs() rather than a get-prefixed accessor.
     */
    private boolean bfzs;//是否输入框有抄送水印
    /**
     * Kept as an int, so values other than the documented 0 and 1 are stored without complaint.
     */
    private int forceModifyPwd;//强制修改密码(0:否,1:是)
    private int isModifyPwd;//密码是否修改过(0:否,1:是)

    // 1 表示该用户绑定了手机号。
    private int isBindPhone;

    /**
     * Like the two push options below, this is an int flag that is only stored and returned here.
     */
    private int isseeinterpretation;               //是否显示同声传译入口 0：不显示， 1： 显示
    private int isseetuiliuoption;//推流功能，后台设置
    private int isseediytuiliu;//推流选择链接，用户创建

    //IM
    private int isSupportIm;//是否支持即时聊天
    private String imAccid;//accid
    private String imToken;//token

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Declared between accessor groups, but it is an ordinary field whose value reads 0 until
     * setIsContacts is called.
     */
    private int isContacts;

    public int getIsContacts() {
        return isContacts;
    }

    public void setIsContacts(int isContacts) {
        this.isContacts = isContacts;
    }

    /**
     * The three capacity fields are independent: nothing here keeps initCapacity within
     * maxCapacity or ties either to autoIncreaseCapacity.
     */
    private boolean autoIncreaseCapacity;

    private int initCapacity;
    private int maxCapacity;
    private int isConcurrency; //是否支持并发
    private int watermark;//水印
    private int disableInviteBySMS;//禁用短信邀请
    /**
     * Like the other int switches, it is returned exactly as set, with no mapping to a boolean.
     */
    private int mobileVerification;//登录开启二次认证

    public boolean isAutoIncreaseCapacity() {
        return autoIncreaseCapacity;
    }

    public void setAutoIncreaseCapacity(boolean autoIncreaseCapacity) {
        this.autoIncreaseCapacity = autoIncreaseCapacity;
    }

    public int getInitCapacity() {
        return initCapacity;
    }

    public void setInitCapacity(int initCapacity) {
        this.initCapacity = initCapacity;
    }

    public int getIsseeinterpretation() {
        return isseeinterpretation;
    }

    public void setIsseeinterpretation(int isseeinterpretation) {
        this.isseeinterpretation = isseeinterpretation;
    }

    public int getIsseetuiliuoption() {
        return isseetuiliuoption;
    }

    public void setIsseetuiliuoption(int isseetuiliuoption) {
        this.isseetuiliuoption = isseetuiliuoption;
    }

    public int getIsseediytuiliu() {
        return isseediytuiliu;
    }

    public void setIsseediytuiliu(int isseediytuiliu) {
        this.isseediytuiliu = isseediytuiliu;
    }


    public int getForceModifyPwd() {
        return forceModifyPwd;
    }

    public void setForceModifyPwd(int forceModifyPwd) {
        this.forceModifyPwd = forceModifyPwd;
    }

    public int getIsModifyPwd() {
        return isModifyPwd;
    }

    public void setIsModifyPwd(int isModifyPwd) {
        this.isModifyPwd = isModifyPwd;
    }

    public int getMobileVerification() {
        return mobileVerification;
    }

    public void setMobileVerification(int mobileVerification) {
        this.mobileVerification = mobileVerification;
    }

    public int getDisableInviteBySMS() {
        return disableInviteBySMS;
    }

    public void setDisableInviteBySMS(int disableInviteBySMS) {
        this.disableInviteBySMS = disableInviteBySMS;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public int getIsBindPhone() {
        return isBindPhone;
    }

    public void setIsBindPhone(int isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    public int getWatermark() {
        return watermark;
    }

    public void setWatermark(int watermark) {
        this.watermark = watermark;
    }
    public String getZoomLoginName() {
        return zoomLoginName;
    }

    public void setZoomLoginName(String zoomLoginName) {
        this.zoomLoginName = zoomLoginName;
    }

    public String getZoomLoginPass() {
        return zoomLoginPass;
    }

    public void setZoomLoginPass(String zoomLoginPass) {
        this.zoomLoginPass = zoomLoginPass;
    }

    public String getZoomUserId() {
        return zoomUserId;
    }

    public void setZoomUserId(String zoomUserId) {
        this.zoomUserId = zoomUserId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }


    public int getMaxCapacity() {
        return maxCapacity;
    }

    public void setMaxCapacity(int maxCapacity) {
        this.maxCapacity = maxCapacity;
    }

    public int getIsConcurrency() {
        return isConcurrency;
    }

    public void setIsConcurrency(int isConcurrency) {
        this.isConcurrency = isConcurrency;
    }

    public boolean isBfzs() {
        return bfzs;
    }

    public void setBfzs(boolean bfzs) {
        this.bfzs = bfzs;
    }

    public int getCcCapacity() {
        return ccCapacity;
    }

    public void setCcCapacity(int ccCapacity) {
        this.ccCapacity = ccCapacity;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIsseetuiliu() {
        return isseetuiliu;
    }

    public void setIsseetuiliu(int isseetuiliu) {
        this.isseetuiliu = isseetuiliu;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPass() {
        return loginPass;
    }

    public void setLoginPass(String loginPass) {
        this.loginPass = loginPass;
    }

    public boolean isShareUser() {
        return isShareUser;
    }

    public void setShareUser(boolean isShareUser) {
        this.isShareUser = isShareUser;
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

    public boolean isSupportCreateNewUser() {
        return isSupportCreateNewUser;
    }

    public void setSupportCreateNewUser(boolean supportCreateNewUser) {
        // The assignment needs no "this." because the parameter name differs from the field name.
        isSupportCreateNewUser = supportCreateNewUser;
    }

    public String getPmiId() {
        return pmiId;
    }

    public void setPmiId(String pmiId) {
        this.pmiId = pmiId;
    }

    public String getT_userId() {
        return t_userId;
    }

    public void setT_userId(String t_userId) {
        this.t_userId = t_userId;
    }

    public int getNumParties() {
        return numParties;
    }

    public void setNumParties(int numParties) {
        this.numParties = numParties;
    }

    public String getPersonalRoom() {
        return personalRoom;
    }

    public void setPersonalRoom(String personalRoom) {
        this.personalRoom = personalRoom;
    }

    public String getT_token() {
        return t_token;
    }

    public void setT_token(String t_token) {
        this.t_token = t_token;
    }

    public String getSite_url() {
        return site_url;
    }

    public void setSite_url(String site_url) {
        this.site_url = site_url;
    }

    //0－不支持IM功能，1-支持IM功能
    public int getIsSupportIm() {
        return isSupportIm;
    }

    public void setIsSupportIm(int isSupportIm) {
        this.isSupportIm = isSupportIm;
    }

    public String getImAccid() {
        return imAccid;
    }

    public void setImAccid(String imAccid) {
        this.imAccid = imAccid;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }
}
