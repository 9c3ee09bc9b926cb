package com.belrozo.videobox.login.model;

/** The sign-in methods that ZmAuthActivity can show, one login fragment each. */
public enum AuthTypeUI {
    PASSWORD_LOGIN,
    PASSKEY_LOGIN,
    GENERAL_CODE_LOGIN
}
