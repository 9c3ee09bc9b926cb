/*
 * Decides from the combined size of the transfer and lobby lists whether the navigation host shows
 * the cross banner. With entries, it installs primary and secondary click handlers on the shared
 * banner config and passes that config to the navigation view model. With both lists empty, it
 * resets the banner. The click handler sends several items to a multi-item handler, acts on a
 * single transfer directly or through a two-entry popup menu, and sends lobby-only clicks to the
 * lobby handler.
 */
package us.zoom.premeeting.page

import android.content.Context
import android.view.Gravity
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import us.zoom.android.navigation.NavigationViewModel
import us.zoom.proguard.BannerConfig
import us.zoom.proguard.MeetingItemSummary
import us.zoom.proguard.MeetingListEvents
import us.zoom.proguard.PopupMenuItem
import us.zoom.proguard.PopupMenuShower
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R

/**
 * 根据转移列表与等候列表配置跨端横幅：两者皆空时重置横幅，否则设置点击处理并显示。
 */
internal suspend fun collectCrossBanner(
    navigationViewModel: NavigationViewModel?,
    isCrossBannerClosed: Boolean,
    transferList: androidx.compose.runtime.State<List<MeetingItemSummary>>,
    lobbyList: androidx.compose.runtime.State<List<MeetingListEvents.MeetingUpdate>>,
    configBanner: androidx.compose.runtime.State<BannerConfig>,
    page: ZmPreMeetingPage,
    context: Context,
    scope: CoroutineScope,
) {
    // Both early returns leave the current banner as it is, neither shown nor reset.
    navigationViewModel ?: return
    if (isCrossBannerClosed) {
        return
    }

    val transferCount = transferList.value.size
    val lobbyCount = lobbyList.value.size
    // Example: one transfer and zero lobby entries give 1, so the banner is configured and shown.
    if (transferCount + lobbyCount > 0) {
        configBanner.value.apply {
            // The handler re-reads the controller's lists on every click rather than using the
            // counts above, so it acts on what is current when tapped.
            setOnBannerClick { view: View? ->
                val transferItems = page.controller.getTransferList().value
                val lobbyItems = page.controller.getLobbyList().value
                val transferSize = transferItems.size
                val lobbySize = lobbyItems.size
                // Two or more entries across both lists go to the multi-item handler; exactly one
                // falls through to the branches below.
                if (transferSize + lobbySize > 1) {
                    page.controller.onMultipleBannerItemsClick()
                } else if (transferSize > 0) {
                    val firstItem = transferItems.firstOrNull() ?: return@setOnBannerClick
                    // The copy wires decline, confirm and ignore to the controller using the first
                    // transfer's meeting and transfer identifiers.
                    val item = firstItem.copy(
                        onDecline = {
                            page.controller.declineTransfer(firstItem.meetingId, firstItem.meetingNumber)
                        },
                        onConfirm = {
                            page.controller.confirmTransfer(firstItem.meetingId, firstItem.meetingNumber)
                        },
                        onIgnore = {
                            page.controller.ignoreTransfer(firstItem.transferId)
                        }
                    )
                    // If the context is not a ZMActivity, the click does nothing, including the
                    // direct and switch actions.
                    val host = context as? ZMActivity
                    if (host != null) {
                        // Order of choice: a direct action first, then the companion menu,
                        // otherwise the switch action runs immediately.
                        if (item.runsDirectly) {
                            item.directAction.invoke()
                        } else if (item.hasCompanionOption) {
                            val menu = PopupMenuShower.create(host)
                            menu.setOnMenuItemClickListener {
                                // These ids match the ones assigned to the menu items below; each
                                // action runs in the given scope and then sets banner status 4.
                                when (it.id) {
                                    1 -> {
                                        scope.launch {
                                            item.companionAction.invoke()
                                            navigationViewModel.setBannerStatus(4)
                                        }
                                    }
                                    2 -> {
                                        scope.launch {
                                            item.switchAction.invoke()
                                            navigationViewModel.setBannerStatus(4)
                                        }
                                    }
                                    else -> {
                                        menu.dismiss()
                                    }
                                }
                            }

                            // One group holds the companion item (id 1) and the switch item (id
                            // 2), shown anchored to the clicked view with end gravity.
                            val groups = mutableListOf<List<PopupMenuItem>>()
                            val group0 = mutableListOf<PopupMenuItem>()
                            group0.add(
                                PopupMenuItem(
                                    host.getString(
                                        R.string.cross_banner_menu_companion_981625
                                    )
                                ).apply {
                                    id = 1
                                }
                            )
                            group0.add(
                                PopupMenuItem(
                                    host.getString(
                                        R.string.cross_banner_menu_switch_981625
                                    )
                                ).apply {
                                    id = 2
                                }
                            )
                            groups.add(group0)
                            menu.setGravity(Gravity.END)
                            menu.setMenuGroups(groups)
                            menu.show(view)
                        } else {
                            item.switchAction.invoke()
                        }
                    }
                } else if (lobbyItems.isNotEmpty()) {
                    page.controller.onLobbyItemsClick()
                }
            }

            // Secondary clicks always go to the controller, whatever the lists contain.
            setOnBannerSecondaryClick { view: View? ->
                page.controller.onBannerSecondaryClick()
            }
        }

        // The config just mutated is passed on, so its handlers travel with it.
        navigationViewModel.showBanner(configBanner.value)
    } else {
        navigationViewModel.resetBanner()
    }
}
