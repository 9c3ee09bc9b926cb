/*
 * Adapts AanRtmsRepository to the RtmsAppsDataResource interface, and every override except
 * getRtmsApps passes its arguments and result straight through. getRtmsApps maps each repository
 * AanAppInfo to an AanAppItem. It picks a localized name for live stream apps and a user-name
 * suffix through the private extension. For items with appAbility 1 it also asks the repository
 * for the app head. A head returned at once is applied to the item, and heads and icons that
 * arrive later through callbacks go to whichever UI ZmAanUiMgr reports as active.
 */
package com.belrozo.videobox.confapp.aanrtms.dataresource

import com.galsalin.aanrtms.data.AppUserNameSuffixType
import us.zoom.component.features.aanrtms.ZmAanUiMgr
import us.zoom.proguard.AanAppInfo
import us.zoom.proguard.AanAppItem
import us.zoom.proguard.AanRtmsRepository
import us.zoom.proguard.RtmsAppsDataResource
import us.zoom.proguard.StringUtils
import us.zoom.proguard.toOwnerRoleType
import us.zoom.videomeetings.R

class OldAanAppsDataResource : RtmsAppsDataResource {

    override fun canUserOperateRtmsAANState(): Boolean {
        return AanRtmsRepository.canOperateAanState()
    }

    override fun changeRtmsAppAANState(
        ownerIndex: Long,
        appId: String,
        actionType: Int
    ) {
        AanRtmsRepository.changeAanState(ownerIndex, appId, actionType)
    }

    override fun getAanAppDetailUrl(appId: String): String? {
        return AanRtmsRepository.getAppDetailUrl(appId)
    }

    override fun getRtmsApps(): List<AanAppItem> {
        return AanRtmsRepository.getAppInfos().map {
            AanAppItem(
                it.proto.appId,
                it.proto.appName,
                it.proto.rtmsAbility.toInt(),
                it.proto.statusType,
                it.ownerRole.toOwnerRoleType(),
                it.proto.appType,
                it.proto.ownerIndex,
                // App type 2 is the live stream app.
                (if (it.proto.appType == 2) {
                    // For an app that is not a live stream app, the non-null assertion throws if
                    // displayName is null, so a single such entry makes the whole mapping fail.
                    ZmAanUiMgr.appContext.getString(R.string.zm_aan_live_stream_start_app_name_951407)

                } else {
                    it.displayName
                })!!,
                it.getAppUserNameSuffixType(),
                it.proto.iconDownloadPath,
                it.proto.appAccessScopesList,
                it.proto.learnMoreLink,
                it.proto.botAuthorizerName).apply {
                // Only items whose appAbility is 1 start the head lookup; other items keep exactly
                // the values passed to the constructor.
                if (appAbility == 1) {
                    val appId = it.proto.appId
                    // fetchAppHead hands back a head at once, or null, and also takes a callback
                    // for a head delivered later. That callback does not touch this item: it
                    // notifies the active UI and then requests the icon only when the delivered
                    // icon path has text.
                    val aanAppHead = AanRtmsRepository.fetchAppHead(
                        appId
                    ) { appId, appDisplayName, iconDownloadPath ->
                        // Update UI instance.

                        ZmAanUiMgr.getActiveUi()
                            ?.onAppHeadReceived(appId, appDisplayName, iconDownloadPath)

                        val hasIcon = StringUtils.hasText(iconDownloadPath)
                        if (hasIcon) {
                            AanRtmsRepository.fetchAppIcon(appId) { id, iconPath ->
                                iconPath?.let {
                                    // Update UI instance.
                                    ZmAanUiMgr.getActiveUi()?.onAppIconReceived(id, it)
                                }
                            }
                        }
                    }
                    // A head returned immediately overwrites this item's display name before the
                    // list is returned. When its icon path has text, the icon is fetched and
                    // delivered to the active UI by app id.
                    aanAppHead?.let {
                        setDisplayName(it.appDisplayName)
                        if (StringUtils.hasText(it.iconDownloadPath)) {
                            val aanAppID = it.appId
                            AanRtmsRepository.fetchAppIcon(
                                aanAppID
                            ) { id, iconPath ->
                                iconPath?.let {
                                    // Update UI instance.
                                    ZmAanUiMgr.getActiveUi()?.onAppIconReceived(id, it)
                                }
                            }
                        } else {
                            setIconPath(it.iconDownloadPath)
                        }
                    }
                }
            }

        }
    }

    override fun requestConfAppLearnMoreLink(appId: String): Boolean {
        return AanRtmsRepository.requestLearnMoreLink(appId)
    }

    override fun requestConfAppList(): Boolean {
        return AanRtmsRepository.requestAppList()
    }

    override fun rspToRtmsPermission(
        appIds: MutableList<String>,
        ownerIndex: Long,
        isApproved: Boolean
    ) {
        AanRtmsRepository.rspPermission(appIds, ownerIndex, isApproved)
    }

    override fun sendRtmsReqToHost(appList: MutableList<String>) {
        AanRtmsRepository.sendReqToHost(appList)
    }

    /**
     * Chooses the suffix by priority: live stream apps get NONE, isYou wins over isGuest, and only
     * an app with neither flag and owner index 0 gets NOT_IN_MEETING. Example: appType 1 with both
     * flags false and ownerIndex 0 gives NOT_IN_MEETING, while the same app with ownerIndex 7
     * stays NONE.
     */
    private fun AanAppInfo.getAppUserNameSuffixType(): AppUserNameSuffixType {
        var type = AppUserNameSuffixType.NONE
        // Live stream apps (type 2) get no suffix.
        if (proto.appType != 2) {
            if (isYou) {
                type = AppUserNameSuffixType.YOU
            } else if (isGuest) {
                type = AppUserNameSuffixType.GUEST
            } else {
                if (proto.ownerIndex.toInt() == 0) {
                    type = AppUserNameSuffixType.NOT_IN_MEETING
                }
            }
        }
        return type
    }
}
