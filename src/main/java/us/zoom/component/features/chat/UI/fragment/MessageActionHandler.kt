/*
 * Routes message actions from message views to the component registered for that action in the
 * fragment's componentRegistry. A null action returns false, and so does an action with no
 * registered component. Clickable components receive three lambdas through runAction and choose
 * which one to run. Other components handle the action through handleItemAction. In both paths the
 * component's Boolean result is returned as the listener result.
 */
package us.zoom.component.features.chat.UI.fragment

import us.zoom.component.features.chat.UI.message.action.MessageItemAction
import us.zoom.component.features.chat.UI.message.messageview.AbsMessageView
import us.zoom.proguard.ClickableComponent
import us.zoom.proguard.MessageComponent
import us.zoom.proguard.MessageData

class MessageActionHandler internal constructor(private val fragment: MMCommonMsgFragment) : AbsMessageView.OnMessageActionListener {
    
    override fun onMessageAction(action: MessageItemAction?, data: MessageData): Boolean {
        action ?: return false
        val component = fragment.componentRegistry.getComponentStore().getActionComponents()[action]
        
        return if (component is ClickableComponent) {
            // The lambdas are passed in the order long click, item action, click, and whatever
            // runAction returns becomes the result.
            component.runAction(
                { dispatchLongClick(component, data) },
                { handleAction(component, fragment, this, action, data) },
                { dispatchClick(component, data) }
            )
        } else {
            component?.handleItemAction(fragment, this, action, data) ?: false
        }
    }
    
    private fun dispatchClick(component: MessageComponent<out MessageData>, data: MessageData) {
        (component as ClickableComponent).handleClick(data)
    }
    
    private fun dispatchLongClick(component: MessageComponent<out MessageData>, data: MessageData) {
        (component as ClickableComponent).handleLongClick(data)
    }
    
    /**
     * Gives the runAction lambda a named call that passes this handler on as the listener argument
     * of handleItemAction.
     */
    private fun handleAction(
        component: MessageComponent<out MessageData>,
        fragment: MMCommonMsgFragment,
        handler: MessageActionHandler,
        action: MessageItemAction,
        data: MessageData
    ): Boolean {
        return component.handleItemAction(fragment, handler, action, data)
    }
}
