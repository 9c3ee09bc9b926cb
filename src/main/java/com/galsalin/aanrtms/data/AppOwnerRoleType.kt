/*
 * Four owner role kinds, ranging from host only to participants.
 */
package com.galsalin.aanrtms.data

enum class AppOwnerRoleType {
    ONLY_HOST,
    APP_USER_AND_HOST,
    APP_USER,
    PARTICIPANTS,
}
