/*
 * Shared base for the component that an apps fragment owns. The fragment calls onCreateView, which
 * creates the view models from the fragment's ViewModelProvider and builds a hidden apps container
 * with a progress bar over it. It also makes a ZappViewManager bound to that container and to the
 * callback that other code registers listeners on. showContainerPage swaps the progress bar for
 * the container, and onDestroyView destroys the manager and drops the views and most view-model
 * references. Subclasses override the empty open hooks.
 */
package us.zoom.zapp.fragment

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import us.zoom.proguard.CommonViewModel
import us.zoom.proguard.ZappCallBackViewModel
import us.zoom.proguard.ZappStartArguments
import us.zoom.proguard.ZappTitleBarViewModel
import us.zoom.proguard.ZappUIViewModel
import us.zoom.proguard.ZappViewManager
import us.zoom.proguard.ZappViewManagerCallback
import us.zoom.unify.webview.UnifyWebView
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.view.AppsContainerLayout
import us.zoom.zapp.view.AppsViewContainer
import us.zoom.zapp.viewmodel.ZappExternalViewModel

/**
 * The part of an apps page that holds its apps: the apps container over a loading view, its view
 * manager and view models. The page's fragment hands its lifecycle on.
 */
open class ZappBaseComponent<F : Fragment>(protected val fragment: F) : ZappViewManagerCallback.Listener {

    companion object {
        /**
         * Argument key that holds a ZappAppInst name. ZappAppFragment and ZappLauncherFragment
         * read and write the same key.
         */
        const val ARG_APP_INST = "zapp_app_inst"
    }

    /**
     * Fixed when the component is built, so the fragment's arguments must be set before then. A
     * missing name gives CONF_INST, and an unknown name makes valueOf throw.
     */
    protected val appInst: ZappAppInst =
        fragment.arguments?.getString(ARG_APP_INST)?.let { ZappAppInst.valueOf(it) } ?: ZappAppInst.CONF_INST
    /**
     * Posts run on the main thread. onDestroyView removes a pending onLoadingTimeout from this
     * handler.
     */
    protected val handler = Handler(Looper.getMainLooper())

    /** The start page did not come in time: the page closes. */
    protected val onLoadingTimeout = Runnable { dismiss() }

    var viewManager: ZappViewManager? = null
        private set
    protected var containerLayout: AppsViewContainer? = null
        private set
    private var loadingView: View? = null
    private val viewManagerCallback = ZappViewManagerCallback()
    private var commonViewModel: CommonViewModel? = null
    private var uiViewModel: ZappUIViewModel? = null
    private var callBackViewModel: ZappCallBackViewModel? = null
    private var titleBarViewModel: ZappTitleBarViewModel? = null

    /**
     * Throws until initViewModels has run. releaseViewModels does not clear this reference, so it
     * still returns a value after onDestroyView.
     */
    fun commonViewModel(): CommonViewModel = commonViewModel ?: throw IllegalStateException("no view models yet")
    fun uiViewModel(): ZappUIViewModel? = uiViewModel
    fun viewModelCallBack(): ZappCallBackViewModel? = callBackViewModel
    fun titleBarViewModel(): ZappTitleBarViewModel? = titleBarViewModel
    fun externalViewModel(): ZappExternalViewModel? = ZappExternalViewModel.getInstance(appInst)
    fun viewManagerCallback(): ZappViewManagerCallback = viewManagerCallback

    /** Runs block with the view models and the view manager, when there is one. */
    protected fun withViewManager(block: (CommonViewModel, ZappViewManager) -> Unit) {
        // With no manager, before onCreateView or after onDestroyView, the block is skipped. The
        // base onCreateView creates the view models before the manager, so commonViewModel() is
        // set whenever a manager exists.
        val manager = viewManager ?: return
        block(commonViewModel(), manager)
    }

    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // View models come first, so the manager and any subclass code that follows find them set.
        initViewModels(ViewModelProvider(fragment))
        val context = inflater.context
        // Starts GONE; showContainerPage makes it visible and hides the progress bar.
        val apps = AppsViewContainer(context).also { it.visibility = View.GONE }
        containerLayout = apps
        viewManager = ZappViewManager(apps, appInst, viewManagerCallback)
        val loading = ProgressBar(context)
        loadingView = loading
        // The container fills the frame, and the progress bar, added last, is drawn centred on top
        // of it at its own size.
        return FrameLayout(context).apply {
            addView(apps, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            addView(loading, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        }
    }

    open fun onViewCreated() {}

    open fun onStart() {}

    open fun onStop() {}

    open fun onDestroy() {}

    /** What the page starts with (its fragment's arguments). */
    fun getStartArguments(): ZappStartArguments = fragment.arguments?.getParcelable(ZappStartArguments.KEY)
        ?: ZappStartArguments(ZappStartArguments.StartPageInfo(null, null, null))

    open fun onDestroyView() {
        // Removing the pending timeout keeps it from calling dismiss after the view is torn down.
        handler.removeCallbacks(onLoadingTimeout)
        viewManager?.destroy()
        viewManager = null
        containerLayout = null
        loadingView = null
        releaseViewModels(null)
    }

    open fun initViewModels(provider: ViewModelProvider) {
        commonViewModel = provider[CommonViewModel::class.java]
        callBackViewModel = provider[ZappCallBackViewModel::class.java]
        titleBarViewModel = provider[ZappTitleBarViewModel::class.java]
        // The UI view model is bound to the callback view model, and releaseViewModels undoes this
        // by binding null. A component that itself implements CommonViewModel.Callback is added to
        // the common view model here and removed on release.
        uiViewModel = provider[ZappUIViewModel::class.java].also { it.bind(callBackViewModel) }
        (this as? CommonViewModel.Callback)?.let { commonViewModel?.addCallback(it) }
    }

    open fun releaseViewModels(provider: ViewModelProvider?) {
        // Unbinds and removes the callback first, while the references they need are still set,
        // then nulls them.
        uiViewModel?.bind(null)
        (this as? CommonViewModel.Callback)?.let { commonViewModel?.removeCallback(it) }
        uiViewModel = null
        callBackViewModel = null
        titleBarViewModel = null
    }

    open fun updateView() {}

    open fun endProgressBar() {}

    open fun onRefresh() {}

    /** The view shown over the apps while they load. */
    fun currentView(): View? = loadingView

    /** Shows the apps container in place of the loading view. */
    fun showContainerPage() {
        loadingView?.visibility = View.GONE
        containerLayout?.visibility = View.VISIBLE
    }

    fun navigationHost(): Fragment = fragment

    /**
     * The instance's enum name, for example "CONF_INST".
     */
    fun launchSource(): String = appInst.name

    /** Apps pages load only https pages. */
    fun isUrlAllowed(view: UnifyWebView, url: String): Boolean = Uri.parse(url).scheme == "https"

    /** Closes the page. */
    fun dismiss() {
        // Skips when the fragment is not added or its state is saved, because commit after saving
        // state throws. In that case the page stays open.
        if (fragment.isAdded && !fragment.isStateSaved) {
            fragment.parentFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }
}

/** The app a container shows (its web view's app). */
internal val AppsContainerLayout.appId: String?
    get() = getAppId()
