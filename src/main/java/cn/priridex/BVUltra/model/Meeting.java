/*
 * Holds one conference's data as plain mutable fields, each with a getter and setter, and adds no
 * logic of its own. Callers fill an instance through the setters and read it back through the
 * getters. Nothing is computed, validated or kept in step between fields, so duration, startTime
 * and endTime can disagree without anything here noticing. Fields that are never set keep Java
 * defaults: null for strings, 0 for ints and false for isMe.
 */
package cn.priridex.BVUltra.model;

/**
 * Extends BaseModel, so anything declared there is also part of each meeting; only the fields
 * below are handled in this class.
 */
public class Meeting extends BaseModel   {
    /**
     * Defaults to false until setMe(true) is called.
     */
    private boolean isMe;       // 是不是我创建的会议
    /**
     * One of several identifiers kept side by side with virConfId, meetingNumber and cycleId. None
     * is derived from another here, so each must be set on its own.
     */
    private String confId;
    private String confName;
    private String userId;
    /**
     * Both times are kept as text and no format is parsed or checked here, so the format is
     * whatever the caller supplied.
     */
    private String startTime;
    private String endTime;
    /**
     * Not recomputed from startTime and endTime, so changing either time leaves this value as it
     * was.
     */
    private int duration;
    private String confParties;
    /**
     * Held as text rather than a number, so readers must parse it before doing arithmetic and must
     * handle a null or non-numeric value.
     */
    private String confNumParties;
    private String content;
    private String hostName;
    private String meetingNumber;
    /**
     * No set of allowed values is enforced. An unset instance reads 0, which readers cannot tell
     * apart from an explicit 0.
     */
    private int confStatus;
    /**
     * These option fields are strings, not booleans, so each reader must compare against the exact
     * text that was stored; null means the field was never set.
     */
    private String optionJbh;
    private String optionVideoHost;
    private String optionVideoParticipants;
    private String hostKey;
    private String virConfId;
    /**
     * isCycle, cycleId and cycleEndTime are set separately and nothing here ties them together, so
     * an instance can carry a cycleId with any isCycle value.
     */
    private String isCycle;
    private String meetingName;
    private String compereUser;                       //主持人
    /**
     * Nothing restricts this to the two listed values; any other int is stored as given.
     */
    private int beInvited;                            //0 可自由加入， 1需要邀请
    private String zak;                               //主持人的token
    private String watchUrl;                          //会议的H5地址
    /**
     * Reads 0 when it was never set.
     */
    private int cycleId;                              //批量会议的Id
    private String cycleEndTime;                      //批量会议的结束时间
    private String password;
    private int watermark;                            //水印开关    0 关   1 开
    private String streamUrl;                         //firestream的推流地址
    private String streamKey;                         //firestream的推流秘钥
    /**
     * The underscores carry into the accessor names getT_userId and setT_userId, so getter-based
     * tools see properties named t_userId and t_token.
     */
    private String t_userId;
    private String t_token;
    private String confType;
    private String joinUrl;
    /**
     * Stored as given; a zero or negative value is not rejected.
     */
    private int beforeTime;                           //提前进入时间, 分钟
    private int diyTuiliu;                            //口述模式  0 关 1 开
    private int autoTuiliu;                           //右下角自动布局
    private String interpretation;                    //控制权移交
    /**
     * Like the other int switches, this is not range-checked, and an unset instance reads 0.
     */
    private int isBingfa;                             // 0 代表关闭并发 1 代表开启并发
    private String waitingRoom;                       //等候室
    private int meetingAuthentication;                //是否认证   0 代表 否   1 代表 是

    public String getCycleEndTime() {
        return cycleEndTime;
    }

    public void setCycleEndTime(String cycleEndTime) {
        this.cycleEndTime = cycleEndTime;
    }

    public int getCycleId() {
        return cycleId;
    }

    public void setCycleId(int cycleId) {
        this.cycleId = cycleId;
    }

    public int getMeetingAuthentication() {
        return meetingAuthentication;
    }

    public void setMeetingAuthentication(int meetingAuthentication) {
        this.meetingAuthentication = meetingAuthentication;
    }

    public String getWaitingRoom() {
        return waitingRoom;
    }

    public void setWaitingRoom(String waitingRoom) {
        this.waitingRoom = waitingRoom;
    }

    public String getInterpretation() {
        return interpretation;
    }

    public void setInterpretation(String interpretation) {
        this.interpretation = interpretation;
    }

    public int getIsBingfa() {
        return isBingfa;
    }

    public void setIsBingfa(int isBingfa) {
        this.isBingfa = isBingfa;
    }

    public int getAutoTuiliu() {
        return autoTuiliu;
    }

    public void setAutoTuiliu(int autoTuiliu) {
        this.autoTuiliu = autoTuiliu;
    }

    public int getDiyTuiliu() {
        return diyTuiliu;
    }

    public void setDiyTuiliu(int diyTuiliu) {
        this.diyTuiliu = diyTuiliu;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getStreamKey() {
        return streamKey;
    }

    public void setStreamKey(String streamKey) {
        this.streamKey = streamKey;
    }

    public int getWatermark() {
        return watermark;
    }

    public void setWatermark(int watermark) {
        this.watermark = watermark;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getBeInvited() {
        return beInvited;
    }

    public void setBeInvited(int beInvited) {
        this.beInvited = beInvited;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getVirConfId() {
        return virConfId;
    }

    public void setVirConfId(String virConfId) {
        this.virConfId = virConfId;
    }

    public String getZak() {
        return zak;
    }

    public void setZak(String zak) {
        this.zak = zak;
    }

    public String getWatchUrl() {
        return watchUrl;
    }

    public void setWatchUrl(String watchUrl) {
        this.watchUrl = watchUrl;
    }

    public String getCompereUser() {
        return compereUser;
    }

    public void setCompereUser(String compereUser) {
        this.compereUser = compereUser;
    }

    public String getConfName() {
        return confName;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * No range check is made, so 0 or a negative duration is stored as given.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getMeetingNumber() {
        return meetingNumber;
    }

    public void setMeetingNumber(String meetingNumber) {
        this.meetingNumber = meetingNumber;
    }

    public int getConfStatus() {
        return confStatus;
    }

    /**
     * Stores any int without checking it against a list of statuses.
     */
    public void setConfStatus(int confStatus) {
        this.confStatus = confStatus;
    }

    public String getOptionJbh() {
        return optionJbh;
    }

    public void setOptionJbh(String optionJbh) {
        this.optionJbh = optionJbh;
    }

    public String getOptionVideoHost() {
        return optionVideoHost;
    }

    public void setOptionVideoHost(String optionVideoHost) {
        this.optionVideoHost = optionVideoHost;
    }

    public String getOptionVideoParticipants() {
        return optionVideoParticipants;
    }

    public void setOptionVideoParticipants(String optionVideoParticipants) {
        this.optionVideoParticipants = optionVideoParticipants;
    }

    public String getHostKey() {
        return hostKey;
    }

    public void setHostKey(String hostKey) {
        this.hostKey = hostKey;
    }

    public String getIsCycle() {
        return isCycle;
    }

    public void setIsCycle(String isCycle) {
        this.isCycle = isCycle;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public String getConfNumParties() {
        return confNumParties;
    }

    public void setConfNumParties(String confNumParties) {
        this.confNumParties = confNumParties;
    }

    public String getConfParties() {
        return confParties;
    }

    public void setConfParties(String confParties) {
        this.confParties = confParties;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getT_userId() {
        return t_userId;
    }

    public void setT_userId(String t_userId) {
        this.t_userId = t_userId;
    }

    public String getT_token() {
        return t_token;
    }

    public void setT_token(String t_token) {
        this.t_token = t_token;
    }

    /**
     * With the boolean bean pattern, this getter and setMe describe a property named me rather
     * than isMe.
     */
    public boolean isMe() {
        return isMe;
    }

    /**
     * Assigns the field without this., which works because the parameter is named me and so does
     * not shadow isMe.
     */
    public void setMe(boolean me) {
        isMe = me;
    }

    public String getConfType() {
        return confType;
    }

    public void setConfType(String confType) {
        this.confType = confType;
    }

    public String getJoinUrl() {
        return joinUrl;
    }

    public void setJoinUrl(String joinUrl) {
        this.joinUrl = joinUrl;
    }

    public int getBeforeTime() {
        return beforeTime;
    }

    /**
     * Stored without validation; the value is used as minutes only by code outside this class.
     */
    public void setBeforeTime(int beforeTime) {
        this.beforeTime = beforeTime;
    }

}
