/*
 * Hosts the share-out child fragment and connects it to the shared ShareOutController, acting as
 * both the controller's annotation handler and its toolbar listener. Most annotation calls go
 * through annotationDelegate, and runOnAnnotationDelegate drops them unless annotationEnabled is
 * true. startAnnotation sets that flag and disableAnnotation clears it. The delegate reaches back
 * into the child ShareOutUiFragment for its lifecycle owner, capture canvas, bitmap and recapture,
 * looking the child up by id on each call. Observers registered in registerUIs bring rotation and
 * annotation events in, and toolbar changes go both to the child fragment and to the delegate.
 */
package com.belrozo.videobox.conference.ui.share.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.belrozo.videobox.conference.viewmodel.livedata.ZmAnnotationLiveDataType
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType
import com.belrozo.videobox.conference.viewmodel.model.ZmRotateViewModel
import us.zoom.component.businessline.meeting.feature.share.outer.ui.fragment.ShareOutUiFragment
import us.zoom.proguard.ShareOutController
import us.zoom.proguard.ShareOutView
import us.zoom.proguard.ScreenShareStatusManager
import us.zoom.proguard.Logger2
import us.zoom.proguard.CapturingFrameState
import us.zoom.proguard.ShareCommand
import us.zoom.proguard.ShareAnnotationHost
import us.zoom.proguard.WbPageChangedInfo
import us.zoom.proguard.FoldUtils
import us.zoom.proguard.AnnotateStatus
import us.zoom.proguard.RequestPermissionResult
import us.zoom.proguard.ShareAnnotationDelegate
import us.zoom.proguard.ToolbarUtils
import us.zoom.proguard.AnnotationLiveDataHelper
import us.zoom.proguard.ShareOutToolbarListener
import us.zoom.proguard.ViewModelRegistry
import us.zoom.proguard.ShareAnnotationHandler
import us.zoom.switchscene.fragment.BaseInsideSceneFragment
import us.zoom.switchscene.ui.data.MainInsideScene
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ShareOutUiFragmentWrapperLayoutBinding

class ShareOutUiFragmentWrapper : BaseInsideSceneFragment<MainInsideScene>(), ShareAnnotationHandler,
    ShareOutToolbarListener {
    /**
     * Holds the layout inflated in onCreateView; it is null before the view exists.
     */
    private var binding: ShareOutUiFragmentWrapperLayoutBinding? = null
    /**
     * The controller fetched in onCreateView, kept so onDestroyView can unregister this fragment
     * from it; it stays null when no activity was attached at view creation.
     */
    private var annotationManager: ShareOutController? = null
    /**
     * Gates runOnAnnotationDelegate, isAnnotationActive and hasAnnotationContent. It starts false,
     * so every forwarded annotation call is dropped until startAnnotation finds that the share
     * view has annotation enabled.
     */
    private var annotationEnabled: Boolean = false

    /**
     * Each host callback looks up the child fragment afresh and returns null or does nothing when
     * it is absent, for instance before the child has been added.
     */
    var annotationDelegate: ShareAnnotationDelegate = ShareAnnotationDelegate(object : ShareAnnotationHost {
        override fun getHostLifecycleOwner(): LifecycleOwner? {
            return findShareOutFragment()?.viewLifecycleOwner
        }

        override fun getHostActivity(): FragmentActivity? {
            return activity
        }

        override fun getCaptureCanvas(): Canvas? {
            return findShareOutFragment()?.getCaptureCanvas()
        }

        override fun getCapturedBitmap(): Bitmap? {
            return findShareOutFragment()?.getCapturedBitmap()
        }

        override fun requestRecapture() {
            findShareOutFragment()?.recaptureFrame()
        }

    })

    /**
     * Finds the child by its container id; the safe cast yields null when the slot is empty or
     * holds a fragment of another type.
     */
    private fun findShareOutFragment(): ShareOutUiFragment? {
        return childFragmentManager.findFragmentById(R.id.shareOutUiFragment) as? ShareOutUiFragment
    }

    companion object {
        private const val TAG = "ShareOutUiFragmentWrapper"
    }

    /**
     * Each observer lambda passes this fragment in as the layout argument, and the map key chooses
     * which annotation live data the observer is bound to.
     */
    private fun registerAnnotationLiveData() {
        Logger2.info(TAG, "[registerAnnotationLiveData]")
        val liveDataAnnotationMap: MutableMap<ZmAnnotationLiveDataType, Observer<*>> =
            HashMap<ZmAnnotationLiveDataType, Observer<*>>()
        liveDataAnnotationMap[ZmAnnotationLiveDataType.SHAREVIEW_HANDLE_REQUESTPERMISSIONRESULT] =
            androidx.lifecycle.Observer<RequestPermissionResult> { value -> onRequestPermissionResult(this, value) }
        liveDataAnnotationMap[ZmAnnotationLiveDataType.SHAREVIEW_ONWBPAGECHANGED] =
            androidx.lifecycle.Observer<WbPageChangedInfo> { value -> onWbPageChanged(this, value) }
        liveDataAnnotationMap[ZmAnnotationLiveDataType.SHARE_ANNOTATION_SUPPORT_CHANGED] =
            androidx.lifecycle.Observer<Boolean> { value -> onAnnotationSupportChanged(this, value) }
        liveDataAnnotationMap[ZmAnnotationLiveDataType.SHAREVIEW_ANNOTATIONENABLE] =
            androidx.lifecycle.Observer<Boolean> { value -> onAnnotationEnableChanged(this, value) }
        liveDataAnnotationMap[ZmAnnotationLiveDataType.SHAREVIEW_ANNOTATE_STATUS_CHANGED] =
            androidx.lifecycle.Observer<AnnotateStatus> { value -> onAnnotateStatusChanged(this, value) }
        liveDataAnnotationMap[ZmAnnotationLiveDataType.CLOSE_ANNOTATION_VIEW] =
            androidx.lifecycle.Observer<Boolean> { value -> onCloseAnnotationView(this, value) }
        helper.addObservers(activity, this, liveDataAnnotationMap)
    }

    /**
     * Only rotation is observed here, and onMyVideoRotationChanged ignores the value it receives.
     */
    private fun registerConfStatusLiveData() {
        Logger2.info(TAG, "[registerConfStatusLiveData]")
        val liveDataMap: MutableMap<ZmConfLiveDataType, Observer<*>> =
            HashMap<ZmConfLiveDataType, Observer<*>>()
        liveDataMap[ZmConfLiveDataType.MY_VIDEO_ROTATION_CHANGED] =
            Observer<Int> { value -> onMyVideoRotationChanged(value) }
        mBaseAddOrRemoveConfLiveDataImpl.registerConfLiveData(activity, this, liveDataMap)
    }

    /**
     * Reads toolbar visibility and height from ToolbarUtils on each call, so the child's flash
     * light button follows the current toolbar rather than a cached state.
     */
    override fun onFlashLightButtonNeedRefresh() {
        val toolbarShowing = ToolbarUtils.isToolbarVisible(context)
        val height = ToolbarUtils.getToolbarHeight(context)
        Logger2.info(TAG, "[onFlashLightButtonNeedRefresh] isToolbarVisible:$toolbarShowing, toolbarHeight:$height")
        findShareOutFragment()?.refreshFlashLightButtonVisibility(toolbarShowing, height)
    }

    /**
     * Short-circuits: while annotationEnabled is false, this returns false without consulting the
     * delegate.
     */
    override fun isAnnotationActive(): Boolean {
        return if (!annotationEnabled) false else annotationDelegate.isAnnotationActive()
    }

    /**
     * Clears the flag before stopping the delegate, so calls routed through
     * runOnAnnotationDelegate are dropped from here on.
     */
    override fun disableAnnotation() {
        Logger2.info(TAG, "[disableAnnotation]")
        annotationEnabled = false
        annotationDelegate.stopAnnotation()
    }

    override fun getFragmentTAG(): String? {
        return "user_share_presenter_fragment"
    }

   override fun getTAG(): String {
       return TAG
   }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ShareOutUiFragmentWrapperLayoutBinding.inflate(inflater)
        // With no attached activity the controller is not fetched, annotationManager stays null,
        // and this fragment gets no handler or toolbar callbacks.
        val share = activity?.let {
            ShareOutController.Companion.getInstance(it)
        }
        share?.setAnnotationHandler(this)
        share?.setToolbarListener(this)
        annotationManager = share
        return binding?.root
    }

    /**
     * Unregisters from the shared controller before calling super, so the controller stops calling
     * into a fragment whose view is going away, and then releases the delegate.
     */
    override fun onDestroyView() {
        annotationManager?.removeAnnotationHandler(this)
        annotationManager?.clearToolbarListener()
        annotationDelegate.release()
        super.onDestroyView()
    }

    override fun onToolbarVisibilityChanged(isVisible: Boolean) {
        // Toolbar height and fold state are read at call time. The visibility also reaches the
        // delegate, but only while annotation is enabled.
        val installedPaddingHeightFromOldFlow = ToolbarUtils.getToolbarHeight(context)
        val isHalfOpenMode = activity?.let { FoldUtils.isInHalfOpenMode(it) } == true
        Logger2.info(TAG, "[onToolbarVisibilityChanged] isVisible:$isVisible, toolbarHeight:$installedPaddingHeightFromOldFlow, isInHalfOpenMode:$isHalfOpenMode")
        findShareOutFragment()?.onToolbarVisibilityChanged(isVisible, installedPaddingHeightFromOldFlow, isHalfOpenMode)
        runOnAnnotationDelegate {annotationDelegate -> forwardAnnotationEnabled(this, isVisible, annotationDelegate)}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initLiveData() {

    }

    /**
     * Conference rotation observers are registered before the annotation ones.
     */
    override fun registerUIs() {
        registerConfStatusLiveData()
        registerAnnotationLiveData()
    }

    override fun unRegisterUIs() {
        // Removes the observers held by helper, that is, the annotation observers added in
        // registerAnnotationLiveData.
        helper.removeObservers()
    }

    /**
     * Created on first use with no locking, so it must only be touched from one thread.
     */
    private val helper: AnnotationLiveDataHelper by lazy(LazyThreadSafetyMode.NONE) { AnnotationLiveDataHelper() }

    override fun getCurrentInsideScene(): MainInsideScene {
        return MainInsideScene.SharePresentScene
    }

    override fun attachAnnotationView(
        rootView: FrameLayout,
        lifecycleOwner: LifecycleOwner,
        context: Context
    ) {
        annotationDelegate.attachAnnotationView(rootView, lifecycleOwner, context)
    }

    override fun startAnnotation(info: ShareCommand, baseShareOutView: ShareOutView) {
        // The share view decides the flag. For example, a view whose isAnnotationEnabled() returns
        // false sets annotationEnabled to false and stops the delegate, so later draw and state
        // calls are skipped.
        annotationEnabled = baseShareOutView.isAnnotationEnabled()
        if (annotationEnabled) {
            annotationDelegate.startAnnotation(info, baseShareOutView)
        } else {
            annotationDelegate.stopAnnotation()
        }
    }

    override fun drawAnnotation(bitmap: Bitmap, canvas: Canvas) {
        runOnAnnotationDelegate { annotationDelegate -> forwardDraw(bitmap, canvas, annotationDelegate) }
    }

    override fun drawAnnotationLayer(canvas: Canvas) {
        runOnAnnotationDelegate { annotationDelegate -> forwardDrawLayer(canvas, annotationDelegate) }
    }

    override fun applyAnnotationState(state: CapturingFrameState) {
        runOnAnnotationDelegate { annotationDelegate -> forwardAnnotationState(state, annotationDelegate) }
    }

    /**
     * False whenever annotation is disabled, without asking the delegate.
     */
    override fun hasAnnotationContent(): Boolean {
        return annotationEnabled && annotationDelegate.hasAnnotationContent()
    }

    /**
     * Not gated by annotationEnabled; it returns whatever bitmap the delegate holds.
     */
    fun getAnnotationBitmap(): Bitmap? {
        return annotationDelegate.getAnnotationBitmap()
    }

    /**
     * The delegate gets the height only while annotation is enabled. The rotate view model, when
     * one is registered for this activity, always receives it as the flash light button height.
     */
    override fun setToolbarHeight(toolbarHeight: Int) {
        runOnAnnotationDelegate { annotationDelegate -> forwardToolbarHeight(this, toolbarHeight, annotationDelegate) }
        val rotateViewModel: ZmRotateViewModel? = ViewModelRegistry.getInstance().getViewModel(activity, ZmRotateViewModel::class.java.name) as ZmRotateViewModel?
        rotateViewModel?.setFlashLightButtonHeight(toolbarHeight)
    }

    // Hands the annotation delegate to the block only while annotation is enabled.
    private inline fun runOnAnnotationDelegate(consumer: (ShareAnnotationHandler) -> Unit) {
        if (annotationEnabled) {
            consumer(annotationDelegate)
        }
    }

    /**
     * The rotation value is not used; the rotation controller is only told that a change happened.
     */
    private fun onMyVideoRotationChanged(value: Int?) {
        Logger2.debug(TAG, "[onChanged] MY_VIDEO_ROTATION_CHANGED")
        ScreenShareStatusManager.instance.getDi().getRotationController().onRotationChanged()
    }

    /**
     * Not gated by annotationEnabled: a non-null permission result always reaches the delegate,
     * and a null one is dropped.
     */
    private fun onRequestPermissionResult(annotationDelegate: ShareOutUiFragmentWrapper, value: RequestPermissionResult?) {
        Logger2.debug(TAG, "[onChanged] SHAREVIEW_HANDLE_REQUESTPERMISSIONRESULT, value:$value")
        value?.let { annotationDelegate.annotationDelegate.handleRequestPermissionResult(it) }
    }

    private fun onWbPageChanged(
        layout: ShareOutUiFragmentWrapper,
        value: WbPageChangedInfo?
    ) {
        Logger2.debug(TAG, "[onChanged] SHAREVIEW_ONWBPAGECHANGED, value:$value")
        layout.runOnAnnotationDelegate { annotationDelegate -> forwardWbPageChanged(value, layout, annotationDelegate) }
    }

    private fun onAnnotationSupportChanged(layout: ShareOutUiFragmentWrapper, value: Boolean?) {
        Logger2.debug(TAG, "[onChanged] SHARE_ANNOTATION_SUPPORT_CHANGED, value:$value")
        layout.runOnAnnotationDelegate { annotationDelegate -> forwardAnnotationSupport(value, layout, annotationDelegate) }
    }

    private fun onAnnotationEnableChanged(layout: ShareOutUiFragmentWrapper, value: Boolean?) {
        Logger2.debug(TAG, "[onChanged] SHAREVIEW_ANNOTATIONENABLE, value:$value")
        layout.runOnAnnotationDelegate { annotationDelegate -> forwardAnnotationEnable(value, layout, annotationDelegate) }
    }

    private fun onAnnotateStatusChanged(layout: ShareOutUiFragmentWrapper, value: AnnotateStatus?) {
        Logger2.debug(TAG, "[onChanged] SHAREVIEW_ANNOTATE_STATUS_CHANGED, value:$value")
        layout.runOnAnnotationDelegate { annotationDelegate -> forwardAnnotateStatus(value, layout, annotationDelegate) }
    }

    /**
     * Bypasses the enabled gate. Only an explicit true closes the annotation view, while false or
     * null do nothing.
     */
    private fun onCloseAnnotationView(layout: ShareOutUiFragmentWrapper, value: Boolean?) {
        Logger2.debug(TAG, "[onChanged] CLOSE_ANNOTATION_VIEW, value:$value")
        if (value == true) {
            layout.annotationDelegate.closeAnnotationView()
        }
    }

    /**
     * Acts on layout.annotationDelegate; isEnabled here carries the toolbar visibility passed from
     * onToolbarVisibilityChanged.
     */
    private fun forwardAnnotationEnabled(layout: ShareOutUiFragmentWrapper, isEnabled: Boolean, annotationDelegate: ShareAnnotationHandler) {
        layout.annotationDelegate.onToolbarVisibilityChanged(isEnabled)
    }

    /**
     * Both the enable and the support live data end in updateAnnotationEnabled, and a null value
     * is dropped.
     */
    private fun forwardAnnotationEnable(value: Boolean?, layout: ShareOutUiFragmentWrapper, annotationDelegate: ShareAnnotationHandler) {
        value?.let { layout.annotationDelegate.updateAnnotationEnabled(it) }
    }

    private fun forwardAnnotationSupport(value: Boolean?, layout: ShareOutUiFragmentWrapper, annotationDelegate: ShareAnnotationHandler) {
        value?.let { layout.annotationDelegate.updateAnnotationEnabled(it) }
    }

    private fun forwardToolbarHeight(layout: ShareOutUiFragmentWrapper, toolbarHeight: Int, annotationDelegate: ShareAnnotationHandler) {
        layout.annotationDelegate.setToolbarHeight(toolbarHeight)
    }

    /**
     * A null page-change value is dropped, and a non-null one goes to the layout's delegate.
     */
    private fun forwardWbPageChanged(value: WbPageChangedInfo?, layout: ShareOutUiFragmentWrapper, annotationDelegate: ShareAnnotationHandler) {
        value?.let { layout.annotationDelegate.onWbPageChanged(it) }
    }

    private fun forwardAnnotateStatus(value: AnnotateStatus?, layout: ShareOutUiFragmentWrapper, annotationDelegate: ShareAnnotationHandler) {
        value?.let { layout.annotationDelegate.onAnnotateStatusChanged(it) }
    }

    /**
     * The draw and state helpers forward straight to the delegate handed over by
     * runOnAnnotationDelegate, so they run only while annotation is enabled.
     */
    private fun forwardDraw(bitmap: Bitmap, canvas: Canvas, annotationDelegate: ShareAnnotationHandler) {
        annotationDelegate.drawAnnotation(bitmap, canvas)
    }

    private fun forwardDrawLayer(canvas: Canvas, annotationDelegate: ShareAnnotationHandler) {
        annotationDelegate.drawAnnotationLayer(canvas)
    }

    private fun forwardAnnotationState(state: CapturingFrameState, annotationDelegate: ShareAnnotationHandler) {
        annotationDelegate.applyAnnotationState(state)
    }

}
