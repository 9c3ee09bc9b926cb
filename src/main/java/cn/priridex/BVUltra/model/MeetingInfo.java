/*
 * Carries the details of one meeting as plain fields with paired accessors and no logic: its name,
 * schedule, size, join link, the user's role and a set of switches. Some switches are ints read as
 * 1 or 0 (isHost, isPstn, callOut, isShareUser, isBingfa), and others are booleans (webinar,
 * tuiliuoption, pstn, im). Nothing keeps an int switch and a like-named boolean, such as isPstn
 * and pstn, in agreement. Unlike Meeting, it does not extend BaseModel.
 */
package cn.priridex.BVUltra.model;

public class MeetingInfo {
    private String siteSign;
    /**
     * An instance whose status is never set reads 0, which the codes above map to "created but not
     * started" rather than -1. The value -1 appears only when it is set explicitly.
     */
    private int status;//= -1表示还未创建。=0表示创建初始化但还未进行。=1表示会议正在进行=2表示会议已经正常执行完毕。=3表示会议异常终止。
    private int watermark;
    private String confName;  //会议名称
    /**
     * Not derived from startTime and endTime; each field is set on its own.
     */
    private int duration;      //会议时长
    private int numPartis;     //会议人数
    private String startTime;  //会议开始时间
    private String endTime;    //结束时间
    /**
     * Stored as given, with no check against duration or startTime.
     */
    private int beforeTime;     //提前进入时间，分钟
    private String joinUrl;
    /**
     * An unset instance reads 0, the participant value, so a missing value counts as participant,
     * not host.
     */
    private int isHost;//=1是主持人，=0是参会人
    private String password;  // 会议密码，可为空
    private String userEmail;
    private String loginName;
    private String hostKey;
    private String message;  // 入会验证信息
    /**
     * Defaults to 0, the "same as the meeting number" case, when it is not set.
     */
    private int isShareUser;//1:有独立共享码，0：与会议号相同

    private int isBingfa;   //是否开启并发
    /**
     * Independent of the boolean pstn field; setting one leaves the other unchanged.
     */
    private int isPstn;      //1:开启入会联系人电话,0:关闭
    private int callOut;     //1:开启外呼,0:关闭高级选项
    private String content; //会议内容

    /**
     * Both booleans default to false until their setters are called.
     */
    private boolean webinar;      // 是否开启口述模式
    private boolean tuiliuoption; // 右下角推流

    private boolean pstn;
    private boolean im;

    public String getHostKey() {
        return hostKey;
    }

    public void setHostKey(String hostKey) {
        this.hostKey = hostKey;
    }

    /**
     * Stored and returned exactly as given; no accessor here clears it.
     */
    private String zak;

    public String getZak() {
        return zak;
    }

    public void setZak(String zak) {
        this.zak = zak;
    }

    public boolean isWebinar() {
        return webinar;
    }

    public void setWebinar(boolean webinar) {
        this.webinar = webinar;
    }

    public boolean isTuiliuoption() {
        return tuiliuoption;
    }

    public void setTuiliuoption(boolean tuiliuoption) {
        this.tuiliuoption = tuiliuoption;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getWatermark() {
        return watermark;
    }

    public void setWatermark(int watermark) {
        this.watermark = watermark;
    }

    public int getIsBingfa() {
        return isBingfa;
    }

    public void setIsBingfa(int isBingfa) {
        this.isBingfa = isBingfa;
    }

    public int getIsHost() {
        return isHost;
    }

    public void setIsHost(int isHost) {
        this.isHost = isHost;
    }

    public int getNumPartis() {
        return numPartis;
    }

    public void setNumPartis(int numPartis) {
        this.numPartis = numPartis;
    }

    public int getIsPstn() {
        return isPstn;
    }

    public void setIsPstn(int isPstn) {
        this.isPstn = isPstn;
    }

    public int getCallOut() {
        return callOut;
    }

    public void setCallOut(int callOut) {
        this.callOut = callOut;
    }

    public int getIsShareUser() {
        return isShareUser;
    }

    public void setIsShareUser(int isShareUser) {
        this.isShareUser = isShareUser;
    }

    public String getSiteSign() {
        return siteSign;
    }

    public void setSiteSign(String siteSign) {
        this.siteSign = siteSign;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getBeforeTime() {
        return beforeTime;
    }

    public void setBeforeTime(int beforeTime) {
        this.beforeTime = beforeTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * This boolean getter returns pstn, while the int getter getIsPstn returns isPstn. The two
     * names differ only by "get", so pick the one that matches the field you need.
     */
    public boolean isPstn() {
        return pstn;
    }

    public void setPstn(boolean pstn) {
        this.pstn = pstn;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getConfName() {
        return confName;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public String getJoinUrl() {
        return joinUrl;
    }

    public void setJoinUrl(String joinUrl) {
        this.joinUrl = joinUrl;
    }

    /**
     * Reads false unless setIm(true) was called.
     */
    public boolean isIm() {
        return im;
    }

    public void setIm(boolean im) {
        this.im = im;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
