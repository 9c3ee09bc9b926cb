/*
 * Hosts one ZappWebView inside a screenshot-capable layout, shows an error overlay over it, and
 * passes app id, app instance, view model and callback calls through to it. Each constructor wraps
 * the caller's Context in a MutableContextWrapper. When clearConfigOnDetach is set, detaching from
 * the window can then repoint that wrapper at the application context while the web view stays
 * alive. The web view exists only after onFinishInflate and until destroy(). Outside that window,
 * every pass-through method does nothing or returns null.
 */
package us.zoom.zapp.view

import android.content.Context
import android.content.MutableContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import us.zoom.libtools.screenshot.ZmShotLayout
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.CommonViewModel
import us.zoom.proguard.UnifyCallback
import us.zoom.proguard.WebViewLifecycleEvent
import us.zoom.proguard.ZappWebView
import us.zoom.videomeetings.R
import us.zoom.zapp.data.ZappAppInst

class AppsContainerLayout : ZmShotLayout {
    /**
     * Assigned only in onFinishInflate and nulled by destroy(), so a layout built in code without
     * inflation never has a web view.
     */
    var zappWebView: ZappWebView? = null
        private set

    var isSharing = false

    /**
     * Local record of callbacks registered on the web view, kept so releaseWebView can unregister
     * every one of them.
     */
    private val handlers: MutableList<UnifyCallback> = mutableListOf()


    /**
     * When true, onDetachedFromWindow runs releaseWebView. Detaching never calls destroy().
     */
    var clearConfigOnDetach = false

    var webViewLifecycleEvent: WebViewLifecycleEvent? = null

    fun isWebViewReady(): Boolean {
        return zappWebView?.isReady() ?: false
    }

    fun destroy() {
        // A second destroy() finds the field null and only runs releaseShot.
        zappWebView?.let {
            val webview = it.getWebView()
            // The lifecycle listener gets the web view before release() and before the field is
            // cleared.
            webViewLifecycleEvent?.onDestroy(it)
            it.release()
            zappWebView = null
        }
        // Runs even when no web view was ever created.
        releaseShot()
    }

    fun getAppId() = zappWebView?.getAppId()

    fun setZappAppInst(data: ZappAppInst?) {
        zappWebView?.setZappAppInst(data)
    }

    fun getZappAppInst() = zappWebView?.getZappAppInst()

    fun getSafeWebView() = zappWebView?.getSafeWebView()

    fun getWebviewId() = zappWebView?.getWebviewId()

    fun setCommonViewModel(commonViewModel: CommonViewModel?) {
        zappWebView?.setCommonViewModel(commonViewModel)
    }

    fun getCommonViewModel() = zappWebView?.getCommonViewModel()

    /**
     * Cuts the web view loose from the host context without destroying it. It clears the config
     * class, switches the web view to the application context, points the wrapper at its
     * application context and drops all handlers. zappWebView keeps its reference.
     */
    private fun releaseWebView() {
        zappWebView?.run {
            setConfigClass(null)
            getWebView().switchContext(AppContextHolder.getAppContext())
            val c = this@AppsContainerLayout.context
            // True for every instance built through this class's constructors, since each one
            // passes a MutableContextWrapper to super.
            if (c is MutableContextWrapper) {
                c.baseContext = c.applicationContext
            }
            // iterate over a copy, removeHandler modifies the list
            handlers.toList().forEach {
                // Qualified so the layout's removeHandler runs, which updates both the local list
                // and the web view.
                this@AppsContainerLayout.removeHandler(it)
            }
        }
    }

    fun showError(tips: String) {
        showErrorTips(tips)
    }

    fun hideErrorTips() {
        findViewById<View>(R.id.zm_zapp_error_tips)?.setVisibility(View.GONE)
    }

    /**
     * Wrapping here is what lets releaseWebView swap the base context later.
     */
    constructor(context: Context) : super(MutableContextWrapper(context))

    constructor(context: Context, attrs: AttributeSet?) : super(MutableContextWrapper(context), attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(MutableContextWrapper(context), attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(MutableContextWrapper(context), attrs, defStyleAttr, defStyleRes)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (clearConfigOnDetach) {
            releaseWebView()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Built with the wrapped context and sized to fill the layout, so an error overlay added
        // later sits above it.
        zappWebView = ZappWebView(context).also {
            it.init()
            addView(it.getWebView(), FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            it.bindContainer(this)
        }
    }

    /**
     * The overlay is inflated once and reused. The refresh button's visibility and click listener
     * are set only on that first inflation, so later calls change only the text and visibility.
     */
    fun showErrorTips(tips: String, showRefreshButton: Boolean = true) {
        var errorTip = findViewById<View>(R.id.zm_zapp_error_tips)
        if (errorTip == null) {
            // attachToRoot is false, so the view is added explicitly with MATCH_PARENT params on
            // the next step.
            errorTip = LayoutInflater.from(context).inflate(R.layout.zm_zapp_error_tip_layout, this, false)
            errorTip?.run {
                addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            }
            errorTip?.run {
                val btnRefresh = findViewById<View>(R.id.btnRefresh)
                btnRefresh.visibility = if (showRefreshButton) View.VISIBLE else View.GONE
                btnRefresh.setOnClickListener {
                    onRefreshClick(it)
                }
            }
        }
        if (errorTip != null) {
            errorTip.setVisibility(View.VISIBLE)
            val textView = errorTip.findViewById<TextView>(R.id.tvErrorTip)
            textView.text = tips
            // The same text serves as the accessibility description, so a screen reader announces
            // the message.
            textView.contentDescription = tips
        }
    }

    private  fun onRefreshClick(view: View) {
        // After destroy() the field is null and a tap does nothing.
        zappWebView?.refresh()
    }

    /**
     * The handler is recorded and registered only while a web view exists. With no web view, the
     * call is a no-op and the handler is not remembered.
     */
    fun addHandler(handler: UnifyCallback) {
        zappWebView?.run {
            handlers.add(handler)
            addHandler(handler)
        }

    }

    /**
     * Removing a handler that was never added just leaves the local list unchanged.
     */
    fun removeHandler(handler: UnifyCallback) {
        handlers.remove(handler)
        zappWebView?.removeHandler(handler)
    }
}
