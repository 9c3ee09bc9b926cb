/*
 * Merges the status items of several status managers into two published lists, one for floating
 * items and one for fixed items. onCreate builds four managers and registers each one, which
 * stores it by managerId, initializes it, starts a collector in controllerScope and seeds its
 * current item map. Each new map from any manager is stored per manager and triggers a full
 * rebuild of both lists from the enabled managers. onClear unregisters every manager and empties
 * both flows.
 */
package us.zoom.component.businessline.meeting.feature.bar.status.controller

import android.content.Context
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import us.zoom.component.businessline.meeting.feature.bar.status.manager.business.ZmAicPlusStatusManager
import us.zoom.component.businessline.meeting.feature.bar.status.manager.business.ZmLttLidStatusManager
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.proguard.EventBus2
import us.zoom.proguard.EventStatusManager
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.SimpleStatusManager
import us.zoom.proguard.StatusItem
import us.zoom.proguard.StatusManager

/**
 * The managers built in initializeStatusManagers receive sdk, and some also receive eventBus.
 */
internal class ZmStatusPageController(
    private val sdk: MeetingSdk,
    private val eventBus: EventBus2,
    private val appCtx: Context,
) : ZmAbsComposePageController() {

    companion object {
        private const val TAG = "ZmStatusPageController"
    }

    /**
     * Keyed by managerId, so two managers with the same id cannot both be registered.
     */
    private val managers = mutableMapOf<String, StatusManager>()
    /**
     * One collector job per registered manager; unregisterManager cancels it.
     */
    private val managerJobs = mutableMapOf<String, Job>()
    /**
     * Last item map seen from each manager. Maps of disabled managers stay here and are
     * reconsidered on every rebuild.
     */
    private val managerItemsMap = mutableMapOf<String, Map<String, StatusItem>>()

    /**
     * Replaced as a whole list on every rebuild, never edited in place.
     */
    private val _floatingItems = MutableStateFlow<List<StatusItem>>(emptyList())
    val floatingItems: StateFlow<List<StatusItem>> = _floatingItems.asStateFlow()

    private val _fixedItems = MutableStateFlow<List<StatusItem>>(emptyList())
    val fixedItems: StateFlow<List<StatusItem>> = _fixedItems.asStateFlow()

    /**
     * The same context is also passed to every manager built in initializeStatusManagers.
     */
    override fun appContext(): Context {
        return appCtx
    }

    override fun onCreate() {
        super.onCreate()
        initializeStatusManagers()
    }

    override fun onClear() {
        super.onClear()
        Logger2.debug(TAG, "[onClear()] clearing status page controller")
        cleanupStatusManagers()
    }

    private fun initializeStatusManagers() {
        Logger2.debug(TAG, "[initializeStatusManagers()] initializing status managers")
        // 语言管理器（LTT/LID）
        val lttLidManager = ZmLttLidStatusManager(sdk, eventBus, displayScope(), appContext())
        val customManager = EventStatusManager(sdk, eventBus, displayScope(), appContext())
        val zmAicPlusStatusManager =
            ZmAicPlusStatusManager(sdk, appContext())
        val permanentStatusManager = SimpleStatusManager(sdk, appContext());

        // Registration order matters: mutableMapOf keeps insertion order, so if two managers emit
        // the same item key, the manager registered later wins in the merge.
        registerManager(customManager)
        registerManager(lttLidManager)
        registerManager(zmAicPlusStatusManager)
        registerManager(permanentStatusManager)
    }

    private fun cleanupStatusManagers() {
        Logger2.debug(TAG, "[cleanupStatusManagers()] cleaning up status managers")
        // Copying the keys first is needed because unregisterManager removes from managers while
        // this loop runs; iterating the live key set would throw ConcurrentModificationException.
        managers.keys.toList().forEach { managerId ->
            unregisterManager(managerId)
        }
        // Also covers the case where no manager was registered, so no rebuild ran.
        _floatingItems.value = emptyList()
        _fixedItems.value = emptyList()
        Logger2.debug(TAG, "[cleanupStatusManagers()] all managers cleaned up")
    }

    private fun registerManager(manager: StatusManager) {
        Logger2.debug(TAG, "[registerManager()] managerId=${manager.managerId}")
        // A duplicate id is only logged; the new manager is neither initialized nor collected.
        if (managers.containsKey(manager.managerId)) {
            Logger2.warn(TAG, "[registerManager()] manager already registered, managerId=${manager.managerId}")
            return
        }
        managers[manager.managerId] = manager
        manager.initialize()
        // The collector runs until its job is cancelled in unregisterManager, so every later
        // emission reaches updateManagerStatusMap.
        val job = controllerScope().launch {
            manager.statusItems.collect { itemsMap ->
                Logger2.debug(TAG, "[registerManager()] manager ${manager.managerId} status changed, items count=${itemsMap.size}")
                updateManagerStatusMap(manager.managerId, itemsMap)
            }
        }
        managerJobs[manager.managerId] = job
        // Seeds the lists from the current value right away. If the collector later delivers the
        // same map, it only overwrites it and rebuilds identical lists.
        updateManagerStatusMap(manager.managerId, manager.statusItems.value)
        Logger2.debug(TAG, "[registerManager()] manager registered successfully, total=${managers.size}")
    }

    private fun unregisterManager(managerId: String) {
        Logger2.debug(TAG, "[unregisterManager()] managerId=$managerId")
        val manager = managers.remove(managerId)
        if (manager != null) {
            // Order: the manager is cleaned up, its collector stopped, its items dropped, and then
            // the lists are rebuilt so its items disappear.
            manager.cleanup()
            managerJobs.remove(managerId)?.cancel()
            managerItemsMap.remove(managerId)
            updateAllStatusItems()
            Logger2.debug(TAG, "[unregisterManager()] manager unregistered successfully, total=${managers.size}")
        } else {
            Logger2.warn(TAG, "[unregisterManager()] manager not found, managerId=$managerId")
        }
    }

    private fun updateManagerStatusMap(managerId: String, itemsMap: Map<String, StatusItem>) {
        Logger2.debug(TAG, "[updateManagerStatusMap()] managerId=$managerId, items count=${itemsMap.size}")
        managerItemsMap[managerId] = itemsMap
        updateAllStatusItems()
    }

    /**
     * Rebuilds from scratch on every call. isEnabled is checked only here, so a change in a
     * manager's enabled state shows up only at the next rebuild. Example: with two managers of two
     * items each, one of them disabled, and one remaining item fixed, the fixed list holds 1 item
     * and the floating list holds 1.
     */
    private fun updateAllStatusItems() {
        val allItemsMap = mutableMapOf<String, StatusItem>()
        Logger2.debug(TAG, "[updateAllStatusItems()] aggregating from ${managerItemsMap.size} managers")
        managerItemsMap.forEach { (managerId, itemsMap) ->
            val manager = managers[managerId]
            // A missing manager counts as disabled.
            if (manager?.isEnabled() == true) {
                Logger2.debug(TAG, "[updateAllStatusItems()] adding ${itemsMap.size} items from manager $managerId")
                allItemsMap.putAll(itemsMap)
            } else {
                Logger2.debug(TAG, "[updateAllStatusItems()] manager $managerId is disabled, skipping")
            }
        }
        // Items appear in the order their keys were first put into allItemsMap.
        val allItems = allItemsMap.values.toList()
        val floatingItems = allItems.filterNot { it.isFixedDisplay }
        val fixedItems = allItems.filter { it.isFixedDisplay }
        _floatingItems.value = floatingItems
        Logger2.debug(TAG, "[updateAllStatusItems()] floating items=${floatingItems.size}")
        _fixedItems.value = fixedItems
        Logger2.debug(TAG, "[updateAllStatusItems()] fixed items=${fixedItems.size}")
        Logger2.debug(TAG, "[updateAllStatusItems()] total items=${allItems.size}")
        allItems.forEach { item ->
            Logger2.debug(TAG, "[updateAllStatusItems()] item: id=${item.key}, iconID=${item.iconId}, title=${item.title}, isFixedDisplay=${item.isFixedDisplay}")
        }
    }


}
