/*
 * Plugs the team-chat module into the shared pinned-history page. show() packs the session id and
 * group flag into a Bundle and asks the host activity to open this subclass by class name.
 * initViews() inflates the common top bar into the binding's stub and hands it to the base class.
 * The three getters give the base class the module's chat option, messenger and navigation
 * singletons.
 */
package us.zoom.zimmsg.pinhistory

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.belrozo.videobox.SimpleActivity
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.ChatInputFactory
import us.zoom.proguard.ChatOption
import us.zoom.proguard.ChatOptionImpl
import us.zoom.proguard.ListBinding
import us.zoom.proguard.Messenger
import us.zoom.proguard.NavContext
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.pinhistory.MMPinHistoryFragment

/** The team chat's pinned-message history of one chat, under the page's top bar. */
class IMPinHistoryFragment : MMPinHistoryFragment() {
    companion object {
        /** Opens the pin history of [sessionId] ([isGroup]: a channel or group chat). */
        @JvmStatic
        fun show(context: Context, sessionId: String, isGroup: Boolean) {
            val args = Bundle().apply {
                putString("sessionID", sessionId)
                putBoolean("isGroup", isGroup)
            }
            // The class name is what selects this subclass rather than the base fragment; the
            // Bundle carries the two keys set above.
            SimpleActivity.show(context, IMPinHistoryFragment::class.java.name, args, 0)
        }
    }

    override fun initViews(binding: ListBinding) {
        val stub = binding.topBarStub
        // layoutResource must be set before inflate(); a ViewStub can be inflated only once, so a
        // second initViews() on the same binding would fail.
        stub.layoutResource = R.layout.layout_zm_comm_topbar
        val view = stub.inflate()
        view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The cast holds only while the layout's root view is a ZMPrismDefaultTopBar; any other
        // root throws ClassCastException.
        topBar = view as ZMPrismDefaultTopBar
    }

    override fun getChatOption(): ChatOption = ChatOptionImpl.getInstance()

    override fun getMessengerInst(): Messenger = ZimMsgModule.getInstance()

    override fun getNavContext(): NavContext = ChatInputFactory.getInstance()
}
