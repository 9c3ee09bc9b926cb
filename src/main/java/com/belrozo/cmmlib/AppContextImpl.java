package com.belrozo.cmmlib;

/** Names of the client's apps whose settings an AppContext reads. */
public final class AppContextImpl {
    public static final String APP_NAME_CHAT = "chat";

    private AppContextImpl() {
    }
}
