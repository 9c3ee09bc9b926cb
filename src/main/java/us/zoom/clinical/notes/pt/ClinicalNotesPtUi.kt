/*
 * Adapts the unite UI shell for the clinical notes page. It makes the scroll root and its content
 * container fill the parent so the web layout gets full height, paints the web area white, and
 * hides the title bar when the page is launched from the main tab. ClinicalNotesPtLogic calls its
 * remaining methods to attach or detach the web layout to MeetingCallHelper and to show or hide
 * the error page.
 */
package us.zoom.clinical.notes.pt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import us.zoom.hybrid.protos.ZmHybridProtos
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.prism.layout.ZMPrismScrollView
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingCallHelper
import us.zoom.unite.logic.UniteUi
import us.zoom.unite.logic.UniteUiOptions

class ClinicalNotesPtUi : UniteUi<Fragment> {

    companion object {
        private const val TAG = "ZmClinicalNotesPTUI"

        /** The page's title. */
        val ENTRY_TITLE = us.zoom.videomeetings.R.string.zm_clinical_notes_tab_title_771655
    }

    constructor(fragment: Fragment) : super(fragment)

    constructor(
        fragment: Fragment,
        builder: UniteUiOptions.Builder<Fragment>,
    ) : super(fragment, builder)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view.findViewById<ZMPrismScrollView?>(us.zoom.videomeetings.R.id.zm_zm_unite_scroll_root)?.let {
            // Fill-viewport is turned off and match-parent is allowed instead, and the content
            // container below is given MATCH_PARENT height.
            it.isFillViewport = false
            it.setAllowMatchParent(true)
        }
        // Sets the content container's height to MATCH_PARENT.
        view.findViewById<View?>(us.zoom.videomeetings.R.id.zm_zm_unite_scroll_root_fl)?.let { content ->
            content.layoutParams?.let { params ->
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                content.layoutParams = params
            }
        }
        return view
    }

    override fun insertWebViewLayout(safeWebView: ZmSafeWebView?) {
        super.insertWebViewLayout(safeWebView)
        webLayout?.setBackgroundResource(us.zoom.videomeetings.R.color.zm_white)
        safeWebView?.setBackgroundResource(us.zoom.videomeetings.R.color.zm_white)
        val bundle = fragment.arguments
        // The title bar shows only when the page is not hosted in the main tab.
        setTitleBarVisible(!ClinicalNotesPtLogic.isLaunchFromMainTab(bundle))
    }

    fun hideErrorUI() {
        Logger2.info(TAG, "hideErrorUI")
        // A null error view makes this a no-op.
        errorView?.visibility = View.GONE
    }

    fun attachWebLayout() {
        // Nothing is attached while the web layout is null; detachWebLayout follows the same rule.
        webLayout?.let { MeetingCallHelper.attachView(it) }
    }

    fun detachWebLayout() {
        webLayout?.let { MeetingCallHelper.detachView(it) }
    }

    /**
     * The title comes from a string resource and the code is shown as given. A null callback still
     * produces a retry action, but it does nothing.
     */
    fun showErrorUI(errorCode: Int, tryAgainCallback: (() -> Unit)? = null) {
        Logger2.info(TAG,"showErrorUI errorCode=$errorCode")
        showErrorPage(
            ZmHybridProtos.ShowErrorPageParam.newBuilder()
                .setTitle(fragment.getString(us.zoom.videomeetings.R.string.zm_clinical_notes_error_page_title_919798))
                .setErrorCode(errorCode)
                .build(),
            {
                tryAgainCallback?.invoke()
            },
        )
    }
}
