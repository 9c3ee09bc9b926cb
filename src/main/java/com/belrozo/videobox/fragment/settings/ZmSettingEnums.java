package com.belrozo.videobox.fragment.settings;

/** Names of the settings home's menu entries (the rows and sign-out). */
public class ZmSettingEnums {
    public enum MenuName {
        GENERAL,
        NOTIFICATIONS,
        VIDEO_EFFECTS,
        AUDIO,
        ACCESSIBILITY,
        MEETINGS,
        TEAM_CHAT,
        PHONE,
        NFC_SIGN_IN,
        SCAN,
        ABOUT,
        ACTIVATION_CODE,
        SIGN_IN,
        LOGIN_OUT
    }
}
