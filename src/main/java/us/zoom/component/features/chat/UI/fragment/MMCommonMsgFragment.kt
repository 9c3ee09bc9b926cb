/*
 * Base dialog fragment for a chat message screen that builds its message components, binds them to
 * the view lifecycle and passes chat-connection events to subclasses. In onViewCreated it adds a
 * connection listener, calls setupViews, then binds the components held by componentHolder and
 * registers and binds freshly created ones in componentRegistry. onDestroyView removes the
 * listener and drops the collected permission callbacks. A connect result may refresh the session
 * and queues an EventTask that calls onConnected and onConnectResult. Actions raised by message
 * views go through MessageActionHandler, which finds the handling component in componentRegistry.
 */
package us.zoom.component.features.chat.UI.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import org.json.JSONObject
import us.zoom.component.features.chat.UI.message.messageview.AbsMessageView
import us.zoom.component.features.chat.UI.model.SessionModel
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.proguard.ActionComponent
import us.zoom.proguard.AddonComponent
import us.zoom.proguard.BaseComponent
import us.zoom.proguard.ClickableComponent
import us.zoom.proguard.ComponentHolder
import us.zoom.proguard.ComponentRegistry
import us.zoom.proguard.ConnectionListener
import us.zoom.proguard.ErrorReporter
import us.zoom.proguard.EventTarget
import us.zoom.proguard.EventTask
import us.zoom.proguard.FooterComponent
import us.zoom.proguard.ItemListComponent
import us.zoom.proguard.MessageComponent
import us.zoom.proguard.MessageData
import us.zoom.proguard.MessageItem2
import us.zoom.proguard.MessageViewComponent
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.PermissionCallback
import us.zoom.proguard.SessionProvider
import us.zoom.proguard.ViewLifecycleBinder
import us.zoom.proguard.ViewModelStoreCleaner
import us.zoom.proguard.ZoomAppContext
import us.zoom.uicommon.fragment.ZMDialogFragment

abstract class MMCommonMsgFragment : ZMDialogFragment(), SessionProvider {
    /**
     * Components in this holder are bound in dispatchToComponents but not registered, so neither
     * MessageActionHandler nor findComponent can find them; it must be set before onViewCreated
     * for them to be bound.
     */
    protected var componentHolder: ComponentHolder? = null
    
    private val eventIdKey = "eventid"
    private val actionIdKey = "actionid"
    private val indexKey = "index"
    
    /**
     * Internal so MessageActionHandler can read the action components; filled once per view
     * creation in dispatchToComponents.
     */
    internal val componentRegistry = ComponentRegistry()
    @JvmField
    protected val sessionModel: SessionModel = SessionModel()
    
    /**
     * onConnectReturn forwards only the error code, and onBeginConnect calls onConnected only
     * while the fragment is resumed.
     */
    private val connectionListener: ConnectionListener = object : ConnectionListener {
        override fun onConnectReturn(errorCode: Int, messengerInst: MessengerInstance) {
            dispatchConnectReturn(errorCode)
        }
        override fun onBeginConnect() {
            refreshWhenResumed()
        }
    }
    
    /**
     * The handler keeps this fragment and looks components up when each action fires, so
     * components registered after construction are still found.
     */
    protected val actionListener: AbsMessageView.OnMessageActionListener = MessageActionHandler(this)
    /**
     * Filled by dispatchItem and emptied in onDestroyView, so a new view's components are not
     * stacked on top of the previous view's.
     */
    private val permissionCallbacks: ArrayList<PermissionCallback> = ArrayList()
    
    protected var placeholderVoid: Void? = null
    
    /**
     * These getters only expose the fixed key strings held in the private fields above.
     */
    val actionId: String get() = actionIdKey
    val eventId: String get() = eventIdKey
    
    protected abstract val logTag: String
    protected open val headerText: String? get() = null
    protected open val messageItems: List<MessageItem2>? get() = null
    protected open val pinnedItems: List<MessageItem2>? get() = null
    protected open val extraData: JSONObject? get() = null
    
    protected abstract fun createMessageComponent(): MessageViewComponent
    protected abstract fun createActionComponent(): ActionComponent
    protected abstract fun setupViews()
    protected abstract fun onConnected()
    protected abstract fun onConnectResult(errCode: Int)
    
    protected open fun createFooterComponent(): FooterComponent? = null
    protected open fun onMessageReceived(msgId: String?, threadId: String?, msgServerTime: Long) {}
    protected open fun createAddonComponent(): AddonComponent? = null
    
    /**
     * Builds new instances on every call, in the order session, message, action, then footer and
     * addon, with null optional components left out.
     */
    private fun createComponents(): List<MessageComponent<out MessageData>> {
        return listOf(
            createSessionComponent(),
            createMessageComponent(),
            createActionComponent()
        ) + listOfNotNull(createFooterComponent(), createAddonComponent())
    }
    
    /**
     * The default session component reads messageItems on each provideItems call, so a subclass
     * override is picked up whenever it is read.
     */
    protected open fun createSessionComponent(): BaseComponent {
        return object : ItemListComponent(this) {
            override fun provideItems(): List<MessageItem2>? = messageItems
        }
    }
    
    val mmCommonIndexKey: String get() = indexKey
    
    protected val mmCommonComponentRegistry: ComponentRegistry get() = componentRegistry
    
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Every collected callback receives every result, in the order they were added; nothing
        // here filters by requestCode.
        permissionCallbacks.forEach { it.onRequestPermissionsResult(requestCode, permissions, grantResults) }
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
    
    override fun getSessionModel(): SessionModel = sessionModel
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is added here and removed in onDestroyView, tying it to the view's
        // lifetime; setupViews runs before any component is bound.
        ZoomAppContext.getChatService().getConnectionManager().addListener(connectionListener)
        setupViews()
        dispatchToComponents()
    }
    
    override fun onResume() {
        super.onResume()
    }
    
    override fun onPause() {
        super.onPause()
    }
    
    override fun onDestroy() {
        // The activity's view model store is cleared only on tablets, and this happens before the
        // superclass onDestroy.
        if (ZmDeviceUtils.isTabletNew(requireContext())) {
            ViewModelStoreCleaner.clear(requireActivity().viewModelStore)
        }
        super.onDestroy()
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        permissionCallbacks.clear()
        ZoomAppContext.getChatService().getConnectionManager().removeListener(connectionListener)
    }
    
    protected fun findComponent(clazz: Class<out MessageComponent<out MessageData>>): MessageComponent<out MessageData>? {
        // Only the action-components map is searched; the first value whose class is clazz or a
        // subclass of it is returned, else null.
        return componentRegistry.getComponentStore().getActionComponents().values.firstOrNull { clazz.isAssignableFrom(it.javaClass) }
    }
    
    protected fun runWhenResumed(block: () -> Unit) {
        // The block runs right away if resumed and is dropped otherwise; it is never deferred.
        if (isResumed) block()
    }
    
    private fun refreshWhenResumed() {
        runWhenResumed { onResumeRefresh() }
    }
    
    private fun onResumeRefresh() {
        onConnected()
    }
    
    private fun dispatchConnectReturn(connectResult: Int) {
        // The session is refreshed only when the result is 0 and the session is initialized but
        // not yet synced.
        if (connectResult == 0 && !getSessionModel().isSynced() && getSessionModel().isInitialized()) {
            ZoomAppContext.getChatService().getSessionManager().refreshSession(getSessionModel().getSessionId(), true, true)
        }
        val eventTaskManager = getEventTaskManager()
        // If no event task manager is returned, the task is never queued and neither onConnected
        // nor onConnectResult is called.
        eventTaskManager?.push(object : EventTask() {
            override fun run(ui: EventTarget) {
                // onConnected is called on this fragment, not on ui; when ui is some other target
                // an error is reported instead, and onConnectResult still runs in both cases.
                if (ui is MMCommonMsgFragment) {
                    onConnected()
                } else {
                    ErrorReporter.report("$logTag onConnectReturn")
                }
                onConnectResult(connectResult)
            }
        })
    }
    
    private fun dispatchToComponents() {
        // One binder tied to viewLifecycleOwner is shared by every component bound in this pass.
        val binder = ViewLifecycleBinder(viewLifecycleOwner, null)
        for (components in componentHolder?.getComponentMap()?.values.orEmpty()) {
            dispatchItem(binder, components)
        }
        for (components in createComponents()) {
            componentRegistry.getComponentStore().register(components)
            dispatchItem(binder, components)
        }
    }
    
    /**
     * Both checks run, so a component can be bound as clickable and also added as a permission
     * callback.
     */
    private fun dispatchItem(binder: ViewLifecycleBinder, item: Any) {
        if (item is ClickableComponent) item.bind(this, binder)
        if (item is PermissionCallback) permissionCallbacks.add(item)
    }
}
