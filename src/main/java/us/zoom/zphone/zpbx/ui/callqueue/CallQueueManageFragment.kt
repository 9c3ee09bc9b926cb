/*
 * Shows a web-backed page as a dialog fragment. A UniteFragmentDelegate wrapping the nested
 * CqAnalysisWebContent handles its lifecycle and hybrid navigation. It opens either through
 * SimpleActivity or inside a ZmContainerDialogFragment, and both paths pass the class name and the
 * same module_type value. Each lifecycle callback runs the superclass first and then forwards to
 * the delegate, which builds the view through CqAnalysisWebContent. That content closes the dialog
 * from either top-bar action and drives a progress bar from the web view's load progress.
 */
package us.zoom.zphone.zpbx.ui.callqueue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.SimpleActivity
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.HybridNavigationHandler
import us.zoom.proguard.HybridNavigationProvider
import us.zoom.proguard.UniteFragmentDelegate
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.uicommon.fragment.ZmContainerDialogFragment
import us.zoom.unite.logic.UniteConfig
import us.zoom.unite.logic.UniteUi
import us.zoom.videomeetings.R

class CallQueueManageFragment : ZMDialogFragment(), HybridNavigationProvider {

    companion object {
        const val TAG = "CallQueueManageFragment"

        @JvmStatic
        fun showInActivity(activity: ZMActivity) {
            val bundle = Bundle()
            bundle.putInt("module_type", 50)
            SimpleActivity.show(
                activity,
                CallQueueManageFragment::class.java.name,
                bundle,
                0,
                1,
                false,
                1
            )
        }

        @JvmStatic
        fun showInManager(manager: FragmentManager?) {
            // A null manager returns without showing anything and without any signal to the
            // caller.
            if (manager == null) {
                return
            }
            ZmContainerDialogFragment.show(
                manager,
                CallQueueManageFragment::class.java.name,
                Bundle().apply {
                    putInt("module_type", 50)
                }
            )
        }
    }

    /**
     * Built at construction time with this fragment as owner, so it already exists when onCreate
     * forwards to it.
     */
    private val delegate = UniteFragmentDelegate(
        this,
        CqAnalysisWebContent(
            this,
            UniteConfig.Builder(this).setViewVisible(UniteConfig.Builder.ViewVisibility().setVisible(false)),
        )
    )

    override fun getHybridNavigationHandler(): HybridNavigationHandler = delegate.navigationUniteHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate.onCreate(savedInstanceState)
        // Configured only after delegate.onCreate has run, on the same handler that
        // getHybridNavigationHandler returns.
        delegate.navigationUniteHandler.useDefaultCallback("phone")
        delegate.navigationUniteHandler.isDetailMode = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return delegate.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        delegate.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The delegate's onDestroy runs here when the view is torn down, and again from onDestroy
        // when the fragment itself is destroyed.
        delegate.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        delegate.onPause()
    }

    override fun onResume() {
        super.onResume()
        delegate.onResume()
    }

    class CqAnalysisWebContent<F : Fragment>(
        fragment: F,
        builder: UniteConfig.Builder<F>
    ) : UniteUi<F>(fragment, builder) {

        /**
         * Null until createView runs, and it stays null if the layout lacks the view, so every use
         * goes through a safe call.
         */
        private var progressBar: ProgressBar? = null

        override fun createView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            val rootView = inflater.inflate(R.layout.zm_fragment_cq_analysis, container, false)
            // webViewContainer and topBar are fields of UniteUi, and insertWebViewLayout relies on
            // webViewContainer having been set here.
            webViewContainer = rootView.findViewById<FrameLayout>(R.id.container)
            progressBar = rootView.findViewById(R.id.cqProgressBar)
            topBar = rootView.findViewById<ZMPrismDefaultTopBar>(R.id.topBar)?.apply {
                setActionListener(object : ZMPrismDefaultTopBar.TopBarActionListener {
                    override fun onBack() {
                        dismiss()
                    }

                    override fun onCancel() {
                        dismiss()
                    }

                })
            }
            // The progress bar stays visible until the page has finished loading.
            progressBar?.isVisible = true
            return rootView
        }

        override fun insertWebViewLayout(webView: ZmSafeWebView?) {
            super.insertWebViewLayout(webView)
            // Runs after the base class has placed the web view, then makes both the container and
            // the web view transparent so the layout's own background shows through.
            webViewContainer?.setBackgroundResource(R.color.zm_transparent)
            webView?.setBackgroundResource(R.color.zm_transparent)
        }

        override fun onPageFinished(view: WebView, url: String) {
            progressBar?.isVisible = false
        }

        override fun onProgressChanged(view: WebView, progress: Int) {
            // WebView reports progress from 0 to 100 and the value is copied unchanged, so the
            // bar's scale comes from its max in the layout.
            progressBar?.progress = progress
        }
    }
}
