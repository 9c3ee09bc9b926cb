package com.belrozo.dynamichelper

/** How a check of an on-demand library ended. */
enum class CheckResult {
    /** The library is installed and loaded. */
    AAB_RUN_INSTALLED,

    /** Installing it needs the user's consent first. */
    NEED_USER_DIALOG,

    /** It isn't installed and couldn't be loaded. */
    LOAD_FAILED,
}
