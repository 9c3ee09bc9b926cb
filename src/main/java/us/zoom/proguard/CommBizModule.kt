package us.zoom.proguard

import androidx.fragment.app.Fragment

/** A module of a chat-list page (its menus, its warnings), attached to the page once its view is made. */
interface CommBizModule {
    fun attach(fragment: Fragment, context: ChatListCommContext)
}
