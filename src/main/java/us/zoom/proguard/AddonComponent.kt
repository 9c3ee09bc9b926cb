package us.zoom.proguard

import androidx.fragment.app.Fragment
import us.zoom.component.features.chat.UI.message.action.MessageItemAction
import us.zoom.component.features.chat.UI.message.messageview.AbsMessageView

/** A page's add-on component; a row action it does not take goes on to [listener]. */
open class AddonComponent(private val listener: AddonComponent?) : BaseComponent() {
    open fun onMessageAction(fragment: Fragment, actionSource: AbsMessageView.MessageActionSource, action: MessageItemAction, data: MessageActionData): Boolean =
        listener?.onMessageAction(fragment, actionSource, action, data) ?: false
}
