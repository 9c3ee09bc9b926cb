package us.zoom.proguard

import us.zoom.component.features.chat.UI.fragment.MMCommonMsgFragment
import us.zoom.component.features.chat.UI.fragment.MessageActionHandler
import us.zoom.component.features.chat.UI.message.action.MessageItemAction

/** A part of a chat component page (session, messages, actions, footer, add-ons); the page's store maps its [getActions] to it. */
abstract class MessageComponent<T : MessageData> {
    open fun getActions(): Collection<MessageItemAction> = emptyList()

    /** Runs [action] on [data] for [fragment]; false when not taken. */
    open fun handleItemAction(fragment: MMCommonMsgFragment, handler: MessageActionHandler, action: MessageItemAction, data: MessageData): Boolean = false
}

abstract class BaseComponent : MessageComponent<MessageData>()

abstract class MessageViewComponent : BaseComponent()

abstract class ActionComponent : BaseComponent()

abstract class FooterComponent : BaseComponent()

/** The page's session component: the message items it lists. */
abstract class ItemListComponent(protected val sessionProvider: SessionProvider) : BaseComponent() {
    abstract fun provideItems(): List<MessageItem2>?
}
