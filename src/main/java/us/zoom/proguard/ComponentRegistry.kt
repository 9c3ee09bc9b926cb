/*
 * Maps each message action to the component that handles it, and register files a component under
 * every action it reports. The map keeps the order in which actions were first added.
 */
package us.zoom.proguard

import us.zoom.component.features.chat.UI.message.action.MessageItemAction

/** A chat component page's components, each under the actions it takes. */
class ComponentRegistry {
    private val store = ComponentStore()

    fun getComponentStore(): ComponentStore = store

    class ComponentStore {
        private val actionComponents = LinkedHashMap<MessageItemAction, MessageComponent<out MessageData>>()

        fun getActionComponents(): Map<MessageItemAction, MessageComponent<out MessageData>> = actionComponents

        fun register(component: MessageComponent<out MessageData>) {
            // A later component that reports the same action replaces the earlier one, but the
            // entry keeps its first position.
            component.getActions().forEach { actionComponents[it] = component }
        }
    }
}
