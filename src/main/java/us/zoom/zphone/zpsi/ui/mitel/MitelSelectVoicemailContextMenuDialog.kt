/*
 * Presents a four-option menu for choosing which voicemails to select. It reports the chosen row's
 * action id to a caller-supplied ActionListener2. newInstance builds the menu, shows it and only
 * then attaches the listener. A tap goes through onItemClicked, which looks up the row in the menu
 * adapter and forwards its action id with the tapped view. The dialog performs no selection
 * itself; the listener decides what each id means.
 */
package us.zoom.zphone.zpsi.ui.mitel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import us.zoom.proguard.ActionMenuItem
import us.zoom.proguard.ChatAppAdapterBase
import us.zoom.proguard.VoicemailSelectMenuItem
import us.zoom.videomeetings.R
import us.zoom.zmsg.view.BaseContextMenuDialog

class MitelSelectVoicemailContextMenuDialog : BaseContextMenuDialog() {

    /**
     * Receives the tapped view and the chosen row's action id, one of 0, 1, 3 or 4 as built in
     * buildOptionsMenu.
     */
    interface ActionListener2 {
        fun onOptionSelected(v: View, action: Int)
    }

    companion object {
        fun populateMenu(menu: MitelSelectVoicemailContextMenuDialog, context: Context) {
            menu.buildOptionsMenu(context)
        }

        fun setSelectionListener(menu: MitelSelectVoicemailContextMenuDialog, listener: ActionListener2?) {
            menu.selectionListener = listener
        }

        /**
         * A tap is ignored when there is no adapter, no item at the position, or no listener set.
         */
        private fun onItemClicked(menu: MitelSelectVoicemailContextMenuDialog, view: View?, position: Int) {
            val adapter = menu.menuAdapter ?: return
            val optionItem = adapter.getItem(position) as ActionMenuItem? ?: return
            menu.selectionListener?.onOptionSelected(view!!, optionItem.getAction())
        }

        /**
         * Returns null without showing anything when context or manager is null. A null listener
         * is accepted, in which case taps do nothing.
         */
        fun newInstance(
            context: Context?,
            manager: FragmentManager?,
            listener: ActionListener2?
        ): MitelSelectVoicemailContextMenuDialog? {
            if (context == null || manager == null) {
                return null
            }

            val menu = MitelSelectVoicemailContextMenuDialog()

            populateMenu(menu, context)

            menu.show(manager)

            setSelectionListener(menu, listener)
            return menu
        }
    }

    private class VoicemailOptionsAdapter(context: Context) : ChatAppAdapterBase<VoicemailSelectMenuItem>(context) {
        override fun getChatAppInfoText(chatAppInfo: Any?): String? = null
    }

    /**
     * Plain field rather than a fragment argument, so it is set only through newInstance or
     * setSelectionListener.
     */
    private var selectionListener: ActionListener2? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.zm_simple_reaction_context_menu_dialog, container, false)
    }

    /**
     * Row ids are 0 for all, 1 for none, 3 for read and 4 for unread. onItemClicked passes them to
     * the listener unchanged, so they have to agree with the listener's handling.
     */
    private fun buildOptionsMenu(context: Context) {
        initContext(context)

        val adapter: VoicemailOptionsAdapter = VoicemailOptionsAdapter(context)
        val optionList = mutableListOf<VoicemailSelectMenuItem>()

        optionList.add(
            VoicemailSelectMenuItem(
                0,
                context.getString(R.string.zm_pbx_mitel_voicemail_select_all_957189),
            )
        )
        optionList.add(
            VoicemailSelectMenuItem(
                1,
                context.getString(R.string.zm_pbx_mitel_voicemail_select_none_957189),
            )
        )
        optionList.add(
            VoicemailSelectMenuItem(
                3,
                context.getString(R.string.zm_pbx_mitel_voicemail_select_read_957189),
            )
        )
        optionList.add(
            VoicemailSelectMenuItem(
                4,
                context.getString(R.string.zm_pbx_mitel_voicemail_select_unread_957189),
            )
        )

        adapter.setData(optionList)

        setMenuAdapter(adapter)

        setOnMenuItemClickListener { v, p -> onItemClicked(this, v, p) }
    }
}
