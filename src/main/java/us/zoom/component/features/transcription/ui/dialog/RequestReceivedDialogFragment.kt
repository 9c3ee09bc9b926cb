/*
 * Shows a dialog to someone who received a request from participant userFrom to stop
 * transcription, and lets them accept (optionally deleting assets) or decline. The requester id
 * travels in the fragment arguments under ARG_USER_FROM. onCreate reads it into userFrom before
 * onCreateDialog builds the ComposeView. The requester name and the delete-assets visibility are
 * computed once when the dialog is created and captured by the content lambda. The checkbox lives
 * in deleteAssetsState so that toggling it recomposes. Accept and decline each call the SDK
 * transcription service with userFrom and then dismiss; SDK failures become logged messages or
 * fallback values.
 */
package us.zoom.component.features.transcription.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.JvmStatic
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.prism.dialog.PrismDialogBuilder
import us.zoom.proguard.Logger2
import us.zoom.proguard.RequestDialogContent
import us.zoom.proguard.ThemeVariant
import us.zoom.proguard.ZmThemeLocal
import us.zoom.uicommon.fragment.ZMDialogFragment

class RequestReceivedDialogFragment : ZMDialogFragment() {

    companion object {
        private const val TAG = "RequestReceivedDialogFragment"
        private const val ARG_USER_FROM = "arg_user_from"

        @JvmStatic
        fun showDialog(activity: FragmentActivity, userFrom: Long) {
            val fragmentManager = activity.supportFragmentManager
            // Uses the same shouldShow gate and TAG pattern as the companion's dismissDialog.
            if (ZMDialogFragment.shouldShow(fragmentManager, TAG, null)) {
                val fragment = RequestReceivedDialogFragment()
                val args = Bundle()
                args.putLong(ARG_USER_FROM, userFrom)
                fragment.arguments = args
                fragment.show(fragmentManager, TAG)
            }
        }

        @JvmStatic
        fun dismissDialog(activity: FragmentActivity) {
            if (activity.isFinishing || activity.isDestroyed) {
                Logger2.i(TAG, "Activity is finishing/destroyed, skip close dialog")
                return
            }
            try {
                val fragmentManager = activity.supportFragmentManager
                val fragment = fragmentManager.findFragmentByTag(TAG)
                // Only an instance of this class found under TAG is dismissed.
                if (fragment is RequestReceivedDialogFragment) {
                    fragment.dismissAllowingStateLoss()
                }
            } catch (e: Exception) {
                Logger2.e(TAG, "Error closing dialog", e)
            }
        }
    }

    /**
     * Stays 0 when the argument is missing. getRequesterName treats 0 or a negative value as no
     * requester, but accept and decline still send it to the SDK as is.
     */
    private var userFrom: Long = 0L
    /**
     * Because this is Compose state, reading it during composition makes toggles recompose. It
     * starts unchecked on every new fragment instance, since it is not written to saved state.
     */
    private val deleteAssetsState = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateDialog, so userFrom is already set when getRequesterName
        // reads it.
        userFrom = arguments?.getLong(ARG_USER_FROM, 0L) ?: 0L
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // Both values are evaluated once here. Later SDK changes, such as a rename, are not shown
        // until the dialog is created again.
        val requesterName = getRequesterName()
        val isDeleteAssetsHidden = isDeleteAssetsHidden()

        val composeView = ComposeView(context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeContent(
                    requesterName = requesterName,
                    isDeleteAssetsHidden = isDeleteAssetsHidden,
                )
            }
        }
        return PrismDialogBuilder(context)
            .setView(composeView)
            .setCancelable(true)
            .build()
    }

    @Composable
    private fun ComposeContent(requesterName: String, isDeleteAssetsHidden: Boolean) {
        ZmThemeLocal(ThemeVariant.Default) {
            RequestContent(requesterName = requesterName, isDeleteAssetsHidden = isDeleteAssetsHidden)
        }
    }

    @Composable
    private fun RequestContent(requesterName: String, isDeleteAssetsHidden: Boolean) {
        RequestDialogContent(
            requesterName = requesterName,
            isDeleteAssetsChecked = isDeleteAssetsChecked(),
            onAccept = { handleAcceptClick(isDeleteAssetsHidden) },
            onDecline = { handleDeclineClick() },
            onToggle = { toggleDeleteAssets() },
            isDeleteAssetsHidden = isDeleteAssetsHidden,
        )
    }

    private fun isDeleteAssetsHidden(): Boolean {
        // Every fallback path (uninitialized SDK, an exception, or null page info) returns false,
        // which means the option is shown.
        if (!ZmMeetingSDKMgr.isInitialized) {
            return false
        }
        return try {
            val confInstInfo = ZmMeetingSDKMgr.getMeetingSdk().service().getCurrentConfInstInfo()
            val getTranscriptPageInfo = ZmMeetingSDKMgr.getMeetingSdk().services.transcription.getTranscriptPageInfo(confInstInfo)
            if (getTranscriptPageInfo != null) getTranscriptPageInfo.isDeleteAssetsHidden else false
        } catch (e: Exception) {
            false
        }
    }

    private fun canDeleteAssets(): Boolean {
        // Returns false when the SDK is uninitialized or the lookup throws; otherwise it asks the
        // conference assets whether deletion is allowed for the current conference.
        return try {
            if (!ZmMeetingSDKMgr.isInitialized) {
                false
            } else {
                val config = ZmMeetingSDKMgr.getMeetingSdk().service().getCurrentConfInstInfo()
                val assets = ZmMeetingSDKMgr.getMeetingSdk().conference.assets
                assets.isDeleteAssetsAllowed(config)
            }
        } catch (e: Exception) {
            false
        }
    }

    private fun getRequesterName(): String {
        // For example, a missing argument leaves userFrom at 0, so this returns "" without
        // touching the SDK.
        if (userFrom <= 0) return ""
        return try {
            if (!ZmMeetingSDKMgr.isInitialized) {
                ""
            } else {
                val confInstInfo = ZmMeetingSDKMgr.getMeetingSdk().service().getCurrentConfInstInfo()
                val participant = ZmMeetingSDKMgr.getMeetingSdk().users.participants
                    .getParticipant(confInstInfo, userFrom)
                // A null participant and an empty name both collapse to "", so the content always
                // receives a non-null string.
                participant?.let {
                    ZmMeetingSDKMgr.getMeetingSdk().users.names.getName(it)
                }?.takeIf { it.isNotEmpty() } ?: ""
            }
        } catch (e: Exception) {
            Logger2.e(TAG, "Error getting requester name", e)
            ""
        }
    }

    private fun isDeleteAssetsChecked(): Boolean = deleteAssetsState.value

    private fun setDeleteAssetsChecked(value: Boolean) {
        deleteAssetsState.value = value
    }

    private fun toggleDeleteAssets() {
        setDeleteAssetsChecked(!isDeleteAssetsChecked())
    }

    private fun handleAcceptClick(isDeleteAssetsHidden: Boolean) {
        // A hidden option forces false even if the state was checked. For example, hidden=true and
        // checked=true sends false; hidden=false and checked=true sends true.
        val shouldDeleteAssets = if (isDeleteAssetsHidden) false else isDeleteAssetsChecked()
        acceptStopTranscription(shouldDeleteAssets)
        // dismiss runs after the SDK call whatever the result, because acceptStopTranscription
        // catches its own exceptions.
        dismiss()
    }

    private fun handleDeclineClick() {
        declineStopTranscription()
        dismiss()
    }

    private fun acceptStopTranscription(shouldDeleteAssets: Boolean) {
        Logger2.i(
            TAG,
            "handleAcceptStopTranscription: userFrom=$userFrom, shouldDeleteAssets=$shouldDeleteAssets"
        )
        if (!ZmMeetingSDKMgr.isInitialized) {
            Logger2.w(TAG, "ZmMeetingSDKMgr is not initialized")
            return
        }
        try {
            val confInstInfo = ZmMeetingSDKMgr.getMeetingSdk().service().getCurrentConfInstInfo()
            val transcription = ZmMeetingSDKMgr.getMeetingSdk().services.transcription
            // userFrom identifies whose request is being answered. shouldDeleteAssets has already
            // been filtered by handleAcceptClick.
            val result = transcription.acceptStop(confInstInfo, true, userFrom, shouldDeleteAssets)
            if (result) {
                Logger2.i(TAG, "Accept stop transcription succeeded")
            } else {
                Logger2.w(TAG, "Accept stop transcription failed")
            }
        } catch (e: Exception) {
            Logger2.e(TAG, "Error accepting stop transcription", e)
        }
    }

    private fun declineStopTranscription() {
        Logger2.i(TAG, "handleDeclineStopTranscription: userFrom=$userFrom")
        if (!ZmMeetingSDKMgr.isInitialized) {
            Logger2.w(TAG, "ZmMeetingSDKMgr is not initialized")
            return
        }
        try {
            val confInstInfo = ZmMeetingSDKMgr.getMeetingSdk().service().getCurrentConfInstInfo()
            val transcription = ZmMeetingSDKMgr.getMeetingSdk().services.transcription
            // Decline passes only the conference info and userFrom; the checkbox state plays no
            // part.
            val result = transcription.declineStop(confInstInfo, userFrom)
            if (result) {
                Logger2.i(TAG, "Decline stop transcription succeeded")
            } else {
                Logger2.w(TAG, "Decline stop transcription failed")
            }
        } catch (e: Exception) {
            Logger2.e(TAG, "Error declining stop transcription", e)
        }
    }
}
