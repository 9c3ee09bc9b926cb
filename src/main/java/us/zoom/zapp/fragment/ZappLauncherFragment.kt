/*
 * Hosts the apps launcher page and passes its lifecycle to a ZappLauncherComponent made in
 * onCreate, which loads the start page once the view exists. Start and stop mark the instance
 * active and in the foreground in ZappAppOpener and the external view model. Between onCreate and
 * onDestroy, an app-wide ComponentCallbacks2 passes memory-trim levels to the component. The
 * companion adds at most one launcher per fragment manager, found by TAG, and builds the arguments
 * that start it on the launcher page.
 */
package us.zoom.zapp.fragment

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import us.zoom.proguard.ZappAppOpener
import us.zoom.proguard.ZappStartPageInfo
import us.zoom.proguard.ZappStartPageInfoProvider
import us.zoom.proguard.ZappTitleBarAction
import us.zoom.proguard.ZappViewManager
import us.zoom.videomeetings.R
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.data.ZappStartPageType
import us.zoom.zapp.viewmodel.ZappExternalViewModel

/** The apps page: a title bar over the apps launcher (ZappLauncherComponent). */
class ZappLauncherFragment : Fragment(), ZappStartPageInfoProvider {

    /**
     * Built fresh from the arguments on each read; it is null when the fragment has no arguments.
     */
    override val startPageInfo: ZappStartPageInfo?
        get() = arguments?.let { ZappStartPageInfo(it) }

    private var component: ZappLauncherComponent? = null

    private val appInst: ZappAppInst
        get() = arguments?.getString(ZappBaseComponent.ARG_APP_INST)?.let { ZappAppInst.valueOf(it) } ?: ZappAppInst.CONF_INST

    fun getViewManager(): ZappViewManager? = component?.viewManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component = ZappLauncherComponent(this)
        // Registered on the application context so trims reach the page while it exists. onDestroy
        // unregisters it, so the application stops holding this fragment.
        requireContext().applicationContext.registerComponentCallbacks(memoryCallbacks)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.zm_zapp_launcher_fragment, container, false)
        // The content view is looked up twice: once as the parent for the component's inflation,
        // once to add the view it returns.
        component?.onCreateView(inflater, view.findViewById(R.id.zappLauncherContent), savedInstanceState)?.let {
            view.findViewById<FrameLayout>(R.id.zappLauncherContent).addView(it)
        }
        view.findViewById<View>(R.id.zappLauncherClose).setOnClickListener {
            component?.titleBarViewModel()?.onAction(ZappTitleBarAction.Close)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        component?.onViewCreated()
        // Runs after the component's onViewCreated, so its views and view models already exist
        // when the start page loads.
        component?.loadStartPage()
    }

    override fun onStart() {
        super.onStart()
        // onStop clears these same two flags, so the instance counts as active and in the
        // foreground only between start and stop.
        ZappAppOpener.setAppInstActive(appInst, true)
        ZappExternalViewModel.getInstance(appInst).setForeground(true)
        component?.onStart()
    }

    override fun onStop() {
        super.onStop()
        ZappAppOpener.setAppInstActive(appInst, false)
        ZappExternalViewModel.getInstance(appInst).setForeground(false)
        component?.onStop()
    }

    private val memoryCallbacks = object : ComponentCallbacks2 {
        override fun onTrimMemory(level: Int) {
            component?.onTrimMemory(level)
        }

        // Only trim levels are used; configuration and low-memory calls are ignored.
        override fun onConfigurationChanged(newConfig: Configuration) {}

        @Deprecated("Deprecated in Java")
        override fun onLowMemory() {}
    }

    override fun onDestroy() {
        requireContext().applicationContext.unregisterComponentCallbacks(memoryCallbacks)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        component?.onDestroyView()
    }

    companion object {
        const val TAG = "ZappLauncherFragment"

        /** Opens the apps launcher of the instance in the container, once. */
        @JvmStatic
        fun show(activity: FragmentActivity, containerId: Int, appInst: ZappAppInst) =
            show(activity, containerId, launcherArguments(appInst))

        /** Opens the apps page with the arguments in the container, once. */
        @JvmStatic
        fun show(activity: FragmentActivity, containerId: Int, args: Bundle?) {
            val fm = activity.supportFragmentManager
            // A launcher already under TAG stops a second one from being added, even when the new
            // arguments differ.
            if (fm.findFragmentByTag(TAG) != null) return
            val fragment = ZappLauncherFragment()
            fragment.arguments = args
            // Plain commit throws if the activity has already saved its state.
            fm.beginTransaction().add(containerId, fragment, TAG).commit()
        }

        /** The arguments that open the instance's apps launcher. */
        @JvmStatic
        fun launcherArguments(appInst: ZappAppInst): Bundle = Bundle().apply {
            // For CONF_INST this gives ARG_APP_INST "CONF_INST" and page type "LAUNCHER_PAGE".
            putString(ZappBaseComponent.ARG_APP_INST, appInst.name)
            putString(ZappStartPageInfo.ARG_PAGE_TYPE, ZappStartPageType.LAUNCHER_PAGE.name)
        }
    }
}
