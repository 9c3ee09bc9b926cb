package us.zoom.unite.logic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import us.zoom.hybrid.protos.ZmHybridProtos
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.prism.chip.tab.ZMPrismChipTabLayout
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.unite.widget.ZmUniteWebErrorView

/**
 * The views of a unite page: a detail top bar and chip bar (hidden until the web page shows them),
 * the container its safe web view goes in, and an error page. Subclasses may give their own views.
 */
open class UniteUi<F : Fragment>(val fragment: F) : us.zoom.proguard.UniteUi {

    /** What a page gives its own UI beyond the fragment (see ZmEasyUi). */
    open class Extensions<F : Fragment>(val fragment: F)

    /** Whether the page's detail bars may show (UniteConfig's view visibility). */
    private var barsVisible = true

    /** The page's own title bar (its title), from a page logic's options. */
    private var options: UniteUiOptions.Builder<F>? = null

    constructor(fragment: F, builder: UniteConfig.Builder<F>) : this(fragment) {
        barsVisible = builder.viewVisibility.isVisible()
    }

    constructor(fragment: F, builder: UniteUiOptions.Builder<F>) : this(fragment) {
        options = builder
    }

    /** The layout the web view sits in. */
    val webLayout: ViewGroup?
        get() = safeWebViewContainer

    val errorView: View?
        @JvmName("errorViewOrNull") get() = getErrorView()

    /** Shows or hides the page's own title bar, titled as its options say. */
    fun setTitleBarVisible(visible: Boolean) {
        val titleRes = options?.titleRes ?: 0
        if (visible && titleRes != 0) {
            (topBarView as? ZMPrismDefaultTopBar)?.setTitle(fragment.getString(titleRes))
        }
        setTopBarVisible(visible)
    }

    /** The container the web view goes in; a subclass's own UI sets it. */
    var webViewContainer: ViewGroup?
        get() = safeWebViewContainer
        set(value) {
            safeWebViewContainer = value
        }

    /** The page's top bar; a subclass's own UI sets it. */
    var topBar: View?
        @JvmName("getPageTopBar") get() = topBarView
        @JvmName("setPageTopBar") set(value) {
            topBarView = value
        }

    /** Closes the page. */
    override fun dismiss() {
        val page = fragment
        if (page is androidx.fragment.app.DialogFragment && page.showsDialog) {
            page.dismiss()
        } else {
            page.activity?.finish()
        }
    }

    /** The web view finished loading url. */
    open fun onPageFinished(view: WebView, url: String) {
    }

    protected var safeWebViewContainer: ViewGroup? = null
    protected var safeWebViewError: View? = null
    protected var topBarView: View? = null
    protected var subNavigationView: View? = null
    private var rootView: View? = null

    /** Builds the page's views; returns the root. */
    open fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val topBar = ZMPrismDefaultTopBar(context).apply { visibility = View.GONE }
        val chips = ZMPrismChipTabLayout(context).apply { visibility = View.GONE }
        val content = FrameLayout(context)
        val webContainer = FrameLayout(context)
        val error = ZmUniteWebErrorView(context).apply { visibility = View.GONE }
        content.addView(webContainer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        content.addView(error, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(topBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(chips, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        topBarView = topBar
        subNavigationView = chips
        safeWebViewContainer = webContainer
        safeWebViewError = error
        return root
    }

    /** The page's root view, built on the first call. */
    open fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = rootView ?: createView(inflater, container, savedInstanceState)
            ?: FrameLayout(inflater.context)
        rootView = view
        return view
    }

    fun getRootView(): View? = rootView

    /** Puts the web view into the container, filling it. */
    open fun insertWebViewLayout(safeWebView: ZmSafeWebView?) {
        val webView = safeWebView ?: return
        val container = safeWebViewContainer ?: return
        if (webView.parent !== container) {
            (webView.parent as? ViewGroup)?.removeView(webView)
            container.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    fun removeWebViewLayout(safeWebView: ZmSafeWebView?) {
        (safeWebView?.parent as? ViewGroup)?.removeView(safeWebView)
    }

    open fun setLoadingVisible(isVisible: Boolean) {
    }

    open fun getContentView(): View? = safeWebViewContainer

    /** Shows loading until the page is loaded. */
    open fun onProgressChanged(view: WebView, newProgress: Int) {
        setLoadingVisible(newProgress < 100)
    }

    open fun getHostView(): View? = rootView

    open fun getErrorView(): View? = safeWebViewError

    /** Shows the error page over the web view; its refresh button runs [onRetry] and hides it. */
    fun showErrorPage(param: ZmHybridProtos.ShowErrorPageParam, onRetry: (() -> Unit)? = null) {
        val errorView = getErrorView() ?: return
        val errorPage = (errorView as? ZmUniteWebErrorView) ?: (safeWebViewError as? ZmUniteWebErrorView)
        errorPage?.let {
            it.errorTitle.text = param.title
            it.errorInfo.text = param.errorInfo
            it.errorCode.text = if (param.hasErrorCode()) param.errorCode.toString() else ""
            it.refresh.setOnClickListener {
                hideErrorPage()
                onRetry?.invoke()
            }
        }
        errorView.visibility = View.VISIBLE
        safeWebViewContainer?.visibility = View.GONE
    }

    fun hideErrorPage() {
        getErrorView()?.visibility = View.GONE
        safeWebViewContainer?.visibility = View.VISIBLE
    }

    override fun getTopBar(): View? = topBarView

    override fun setTopBarVisible(visible: Boolean) {
        topBarView?.visibility = if (visible && barsVisible) View.VISIBLE else View.GONE
    }

    override fun getSubNavigation(): View? = subNavigationView

    override fun setSubNavigationVisible(visible: Boolean) {
        subNavigationView?.visibility = if (visible && barsVisible) View.VISIBLE else View.GONE
    }
}
