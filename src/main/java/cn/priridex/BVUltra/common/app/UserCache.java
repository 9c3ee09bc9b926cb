/*
 * Each accessor reads or writes one key of the private user_cache preferences file. Getters return
 * a fixed default when the key is absent: "" for strings, 0 for ints, false for booleans. Setters
 * commit with apply, which updates the in-memory values at once and writes to disk later, so a get
 * straight after a set already sees the new value. cleanData empties the whole file, while the
 * server address read by getBaseUrl lives in another store.
 */
package cn.priridex.BVUltra.common.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.prj.sdk.util.SharedPreferenceUtil;

/**
 * The signed-in user and this device's sign-in state, kept in a preferences file so that they
 * outlive the process (auto-login reads them on the next start).
 */
public class UserCache {
    /**
     * Name of the preferences file; every key in this class lives in it.
     */
    private static final String FILE = "user_cache";
    private static final UserCache INSTANCE = new UserCache();

    /**
     * Same singleton as getInstance; both names return one shared object, so state never diverges.
     */
    public static UserCache getmInstance() {
        return INSTANCE;
    }

    public static UserCache getInstance() {
        return INSTANCE;
    }

    /**
     * Depends on PririDexApplication.onCreate having set mAppContext, so it must not be called
     * before the Application is created. Each call looks the file up again and holds no copy of
     * its own.
     */
    private static SharedPreferences preferences() {
        return PririDexApplication.mAppContext.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The backend's address: the one the server setting (ServerSetActivity) saved. */
    public String getBaseUrl() {
        // Read from SharedPreferenceUtil's store instead of user_cache, which is why cleanData
        // leaves it untouched.
        String address = SharedPreferenceUtil.getInstance().getString("key_enterprise_api_address", "");
        // Only one trailing slash is cut: "host/api/" becomes "host/api", "host/api//" becomes
        // "host/api/". An unset address stays "".
        return address.endsWith("/") ? address.substring(0, address.length() - 1) : address;
    }

    /** Forgets the user, as signing out does; the server setting stays. */
    public void cleanData() {
        // Removes every key in user_cache, so each getter returns its default until written again.
        // apply makes the clear visible at once, even though the disk write happens later.
        preferences().edit().clear().apply();
    }

    public String getAdLoginPassword() {
        // Every string key below defaults to "", so callers cannot tell "never set" from "set to
        // empty".
        return preferences().getString("adLoginPassword", "");
    }

    public void setAdLoginPassword(String value) {
        preferences().edit().putString("adLoginPassword", value).apply();
    }

    public String getAdLoginSiteSign() {
        return preferences().getString("adLoginSiteSign", "");
    }

    public void setAdLoginSiteSign(String value) {
        preferences().edit().putString("adLoginSiteSign", value).apply();
    }

    public String getAdSiteSignEmail() {
        return preferences().getString("adSiteSignEmail", "");
    }

    public void setAdSiteSignEmail(String value) {
        preferences().edit().putString("adSiteSignEmail", value).apply();
    }

    public String getCurrentSelectadSiteSignEmail() {
        return preferences().getString("currentSelectadSiteSignEmail", "");
    }

    public void setCurrentSelectadSiteSignEmail(String value) {
        preferences().edit().putString("currentSelectadSiteSignEmail", value).apply();
    }

    public String getDeptId() {
        return preferences().getString("deptId", "");
    }

    public void setDeptId(String value) {
        preferences().edit().putString("deptId", value).apply();
    }

    public String getImgFile() {
        return preferences().getString("imgFile", "");
    }

    public void setImgFile(String value) {
        preferences().edit().putString("imgFile", value).apply();
    }

    /**
     * Stored as text, not a flag; callers compare the string they wrote earlier.
     */
    public String getIsFirst() {
        return preferences().getString("isFirst", "");
    }

    public void setIsFirst(String value) {
        preferences().edit().putString("isFirst", value).apply();
    }

    public String getLoginFalied() {
        return preferences().getString("loginFalied", "");
    }

    public void setLoginFalied(String value) {
        preferences().edit().putString("loginFalied", value).apply();
    }

    public String getLoginJoinMeetingName() {
        return preferences().getString("loginJoinMeetingName", "");
    }

    public void setLoginJoinMeetingName(String value) {
        preferences().edit().putString("loginJoinMeetingName", value).apply();
    }

    public String getLoginName() {
        return preferences().getString("loginName", "");
    }

    public void setLoginName(String value) {
        preferences().edit().putString("loginName", value).apply();
    }

    public String getLoginPassword() {
        return preferences().getString("loginPassword", "");
    }

    public void setLoginPassword(String value) {
        preferences().edit().putString("loginPassword", value).apply();
    }

    public String getMeLoginName() {
        return preferences().getString("meLoginName", "");
    }

    public void setMeLoginName(String value) {
        preferences().edit().putString("meLoginName", value).apply();
    }

    public String getNickName() {
        return preferences().getString("nickName", "");
    }

    public void setNickName(String value) {
        preferences().edit().putString("nickName", value).apply();
    }

    public String getNoLoginJoinMeetingName() {
        return preferences().getString("noLoginJoinMeetingName", "");
    }

    public void setNoLoginJoinMeetingName(String value) {
        preferences().edit().putString("noLoginJoinMeetingName", value).apply();
    }

    public String getPmiId() {
        return preferences().getString("pmiId", "");
    }

    public void setPmiId(String value) {
        preferences().edit().putString("pmiId", value).apply();
    }

    /**
     * This class only reads receiveSid and sendSid; it offers no setter for them.
     */
    public String getReceiveSid() {
        return preferences().getString("receiveSid", "");
    }

    public String getSendSid() {
        return preferences().getString("sendSid", "");
    }

    public String getSiteUrl() {
        return preferences().getString("siteUrl", "");
    }

    public void setSiteUrl(String value) {
        preferences().edit().putString("siteUrl", value).apply();
    }

    public String getT_token() {
        return preferences().getString("t_token", "");
    }

    public void setT_token(String value) {
        preferences().edit().putString("t_token", value).apply();
    }

    public String getT_userId() {
        return preferences().getString("t_userId", "");
    }

    public void setT_userId(String value) {
        preferences().edit().putString("t_userId", value).apply();
    }

    public String getUserEmail() {
        return preferences().getString("userEmail", "");
    }

    public void setUserEmail(String value) {
        preferences().edit().putString("userEmail", value).apply();
    }

    public String getUserId() {
        return preferences().getString("userId", "");
    }

    public void setUserId(String value) {
        preferences().edit().putString("userId", value).apply();
    }

    public String getZoomLoginName() {
        return preferences().getString("zoomLoginName", "");
    }

    public void setZoomLoginName(String value) {
        preferences().edit().putString("zoomLoginName", value).apply();
    }

    public String getZoomLoginPass() {
        return preferences().getString("zoomLoginPass", "");
    }

    public void setZoomLoginPass(String value) {
        preferences().edit().putString("zoomLoginPass", value).apply();
    }

    /**
     * Read-only here, like receiveSid and sendSid; cleanData resets it to "".
     */
    public String getZak() {
        return preferences().getString("zak", "");
    }

    /**
     * Write-only here: imAccid, imToken, zoomUserId and authMeetingNo have setters but no getters
     * in this class.
     */
    public void setImAccid(String value) {
        preferences().edit().putString("imAccid", value).apply();
    }

    public void setImToken(String value) {
        preferences().edit().putString("imToken", value).apply();
    }

    public void setPhone(String value) {
        preferences().edit().putString("phone", value).apply();
    }

    public String getPhone() {
        return preferences().getString("phone", "");
    }

    public String getPersonalRoom() {
        return preferences().getString("personalRoom", "");
    }

    public void setPersonalRoom(String value) {
        preferences().edit().putString("personalRoom", value).apply();
    }

    public void setZoomUserId(String value) {
        preferences().edit().putString("zoomUserId", value).apply();
    }

    public void setAuthMeetingNo(String value) {
        preferences().edit().putString("authMeetingNo", value).apply();
    }

    /**
     * Int keys default to 0 when absent. Each key must always be written with the same type,
     * because reading a key stored as a different type throws ClassCastException.
     */
    public int getForceModifyPwd() {
        return preferences().getInt("forceModifyPwd", 0);
    }

    public void setForceModifyPwd(int value) {
        preferences().edit().putInt("forceModifyPwd", value).apply();
    }

    public int getInitCapacity() {
        return preferences().getInt("initCapacity", 0);
    }

    public void setInitCapacity(int value) {
        preferences().edit().putInt("initCapacity", value).apply();
    }

    public int getIsConcurrency() {
        return preferences().getInt("isConcurrency", 0);
    }

    public void setIsConcurrency(int value) {
        preferences().edit().putInt("isConcurrency", value).apply();
    }

    public int getIsContacts() {
        return preferences().getInt("isContacts", 0);
    }

    public void setIsContacts(int value) {
        preferences().edit().putInt("isContacts", value).apply();
    }

    public int getIsShowMeetingNumber() {
        return preferences().getInt("isShowMeetingNumber", 0);
    }

    public void setIsShowMeetingNumber(int value) {
        preferences().edit().putInt("isShowMeetingNumber", value).apply();
    }

    public int getIsSupportIm() {
        return preferences().getInt("isSupportIm", 0);
    }

    public void setIsSupportIm(int value) {
        preferences().edit().putInt("isSupportIm", value).apply();
    }

    public int getIsseeinterpretation() {
        return preferences().getInt("isseeinterpretation", 0);
    }

    public void setIsseeinterpretation(int value) {
        preferences().edit().putInt("isseeinterpretation", value).apply();
    }

    public int getIsseetuiliuoption() {
        return preferences().getInt("isseetuiliuoption", 0);
    }

    public void setIsseetuiliuoption(int value) {
        preferences().edit().putInt("isseetuiliuoption", value).apply();
    }

    public int getMaxCapacity() {
        return preferences().getInt("maxCapacity", 0);
    }

    public void setMaxCapacity(int value) {
        preferences().edit().putInt("maxCapacity", value).apply();
    }

    public int getWatermark() {
        return preferences().getInt("watermark", 0);
    }

    public void setWatermark(int value) {
        preferences().edit().putInt("watermark", value).apply();
    }

    /**
     * Like the other setters that follow, ccCapacity, isBindPhone, isseediytuiliu, isseetuiliu,
     * mobileVerification and numParties are only written through this class.
     */
    public void setCcCapacity(int value) {
        preferences().edit().putInt("ccCapacity", value).apply();
    }

    public void setIsBindPhone(int value) {
        preferences().edit().putInt("isBindPhone", value).apply();
    }

    public void setIsseediytuiliu(int value) {
        preferences().edit().putInt("isseediytuiliu", value).apply();
    }

    public void setIsseetuiliu(int value) {
        preferences().edit().putInt("isseetuiliu", value).apply();
    }

    public void setMobileVerification(int value) {
        preferences().edit().putInt("mobileVerification", value).apply();
    }

    public void setNumParties(int value) {
        preferences().edit().putInt("numParties", value).apply();
    }

    /**
     * Boolean keys default to false, so after cleanData every flag reads as off.
     */
    public boolean isAutoIncreaseCapacity() {
        return preferences().getBoolean("autoIncreaseCapacity", false);
    }

    public void setAutoIncreaseCapacity(boolean value) {
        preferences().edit().putBoolean("autoIncreaseCapacity", value).apply();
    }

    public boolean isBfzs() {
        return preferences().getBoolean("bfzs", false);
    }

    public void setBfzs(boolean value) {
        preferences().edit().putBoolean("bfzs", value).apply();
    }

    public boolean isLoginPro() {
        return preferences().getBoolean("loginPro", false);
    }

    public void setLoginPro(boolean value) {
        preferences().edit().putBoolean("loginPro", value).apply();
    }

    public boolean isShareUser() {
        return preferences().getBoolean("shareUser", false);
    }

    public void setShareUser(boolean value) {
        preferences().edit().putBoolean("shareUser", value).apply();
    }

    public boolean isUpdate() {
        return preferences().getBoolean("update", false);
    }

    public void setUpdate(boolean value) {
        preferences().edit().putBoolean("update", value).apply();
    }

    /**
     * Persisted rather than kept in memory, so a value of true survives a process restart until it
     * is set to false or cleanData runs.
     */
    public boolean getMeetingIng() {
        return preferences().getBoolean("meetingIng", false);
    }

    public void setMeetingIng(boolean value) {
        preferences().edit().putBoolean("meetingIng", value).apply();
    }

    public void setAuthLogin(boolean value) {
        preferences().edit().putBoolean("authLogin", value).apply();
    }

    public void setSupportCreateNewUser(boolean value) {
        preferences().edit().putBoolean("supportCreateNewUser", value).apply();
    }
}
