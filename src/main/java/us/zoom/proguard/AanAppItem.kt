package us.zoom.proguard

import com.galsalin.aanrtms.data.AppOwnerRoleType
import com.galsalin.aanrtms.data.AppUserNameSuffixType

/** One app row of the AAN page: the app, its status, its owner and what it may access. */
class AanAppItem(
    val appId: String,
    val appName: String,
    val appAbility: Int,
    val statusType: Int,
    val ownerRole: AppOwnerRoleType,
    val appType: Int,
    val ownerIndex: Long,
    displayName: String,
    val suffixType: AppUserNameSuffixType,
    iconPath: String?,
    val accessScopes: List<String>,
    val learnMoreLink: String,
    val botAuthorizerName: String,
) {
    var displayName: String = displayName
        private set
    var iconPath: String? = iconPath
        private set

    fun setDisplayName(name: String) {
        displayName = name
    }

    fun setIconPath(path: String?) {
        iconPath = path
    }

    /** The row's details sheet. */
    fun toItemUiCell(): ItemUiCell = ItemUiCell(
        AanAppBrief(appId, displayName, ownerIndex, statusType),
        if (appAbility == 1) AanAppDetails(displayName) else null,
    )
}

/** An app whose access waits for the host's answer (requested by its owner). */
class AanRequestItem(val app: AanAppItem)
