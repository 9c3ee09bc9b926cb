/*
 * Four suffix choices for an app user's name, including NONE.
 */
package com.galsalin.aanrtms.data

enum class AppUserNameSuffixType {
    NONE,
    YOU,
    GUEST,
    NOT_IN_MEETING,
}
