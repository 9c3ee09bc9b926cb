package us.zoom.zimmsg.teamchat.external

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import us.zoom.videomeetings.R

/** A tab of the external page: its list's empty state (the engine lists no items of its own here). */
abstract class ExternalTabFragment(private val emptyTextRes: Int) : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            id = R.id.zm_external_empty
            setText(emptyTextRes)
        }
}

/** My contacts outside my organisation. */
class IMExternalContactsFragment : ExternalTabFragment(R.string.zm_im_external_contacts_empty)

/** The contact requests I got. */
class ContactRequestsFragment : ExternalTabFragment(R.string.zm_im_external_requests_empty)

/** The chat invites I sent. */
class ChannelRequestsFragment : ExternalTabFragment(R.string.zm_im_external_invites_empty)
