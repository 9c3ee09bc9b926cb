/*
 * Creates a caption page controller from the caption service's DI container when the view is made,
 * and publishes it in CaptionControllerHolder together with a navigator whose close() calls the
 * caption API. It then shows the page in a ComposeView. onDestroyView undoes these steps: the page
 * is destroyed first, then the holder's entries are cleared. The fragment is also the page's host:
 * it supplies the activity, and it turns the page's close request into backToParent on the caption
 * API.
 */
package us.zoom.captions.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import us.zoom.captions.ZmCaptionServiceImpl
import us.zoom.component.features.captions.controller.CaptionUIMode
import us.zoom.component.features.captions.controller.ZmCaptionPageController
import us.zoom.component.features.captions.page.ZmCaptionPage
import us.zoom.proguard.CaptionControllerHolder
import us.zoom.proguard.PageHost
import us.zoom.uicommon.fragment.ZMFragment

/**
 * The captions sheet's settings pane: the caption page (ZmCaptionPage) on its settings screen. While it is
 * up, the toolbar's CC button closes captions through it.
 */
class ZmCaptionsSettingFragment : ZMFragment(), PageHost {
    /**
     * Kept so onDestroyView can call onPageDestroyed on the same page; it is null before the view
     * is made and after it is destroyed.
     */
    private var page: ZmCaptionPage? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val di = ZmCaptionServiceImpl.getInstance().captionDIContainer
        val api = di.captionApi
        val controller = ZmCaptionPageController(api, inflater.context.applicationContext, di.captionDispatcher)
        // The holder keeps one controller at a time; it stays set until onDestroyView sets it back
        // to null.
        CaptionControllerHolder.setPageController(controller)
        CaptionControllerHolder.setCaptionNavigator(object : CaptionControllerHolder.CaptionNavigator {
            override fun close() = api.close()
        })
        val p = ZmCaptionPage(controller, this, null, CaptionUIMode.SETTINGS).also { page = it }
        // Called before the ComposeView is built, so the page is created before its content is
        // first composed.
        p.onPageCreated()
        return ComposeView(inflater.context).apply { setContent { p.Content() } }
    }

    override fun onDestroyView() {
        page?.onPageDestroyed()
        page = null
        // Cleared only after the page is destroyed, so the page never outlives the controller it
        // was given.
        CaptionControllerHolder.setPageController(null)
        CaptionControllerHolder.setCaptionNavigator(null)
        super.onDestroyView()
    }

    override fun getAttachedActivity(): FragmentActivity? = activity

    /** The page closes into the captions list. */
    override fun requestClosePage(data: Any?) {
        ZmCaptionServiceImpl.getInstance().captionDIContainer.captionApi.backToParent()
    }
}
