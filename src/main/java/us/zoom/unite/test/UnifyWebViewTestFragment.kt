/*
 * Hosts a row of web-view test tabs, each backed by a child content fragment, and switches between
 * them by showing and hiding the fragments. A new tab gets a random UUID tag, and both its child
 * fragment and its chip carry that tag, so chip selection events can find the fragment. Each
 * content fragment reads its arguments in onCreate, picks WebViewTestApi or UniteTestApi, and
 * forwards its lifecycle callbacks to that choice. A content fragment registers itself as
 * hostCallback when it starts, and the menu's error-page action and getHybridNavigationHandler go
 * through that callback. The persisted contentInitUrl seeds the URL of each tab created after it
 * is set.
 */
package us.zoom.unite.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebView
import android.widget.RadioGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.util.UUID
import us.zoom.hybrid.protos.ZmHybridProtos
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.prism.chip.tab.ZMPrismChipTabLayout
import us.zoom.prism.dialog.DialogClickListener
import us.zoom.prism.dialog.PrismDialogBuilder
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.HybridNavigationHandler
import us.zoom.proguard.HybridNavigationProvider
import us.zoom.proguard.JsBridgeClient
import us.zoom.proguard.Logger2
import us.zoom.proguard.MenuItem2
import us.zoom.proguard.MenuProvider
import us.zoom.proguard.WebNavigationListener as NavigationListener
import us.zoom.proguard.PermissionListener
import us.zoom.proguard.PopupMenu2
import us.zoom.proguard.PopupMenuItem
import us.zoom.proguard.ProgressListener
import us.zoom.proguard.SafeTransactionHelper
import us.zoom.proguard.UnifyWebViewCallbacks
import us.zoom.proguard.UrlInterceptListener
import us.zoom.unify.webview.UnifyWebView
import us.zoom.unify.webview.UnifyWebViewController
import us.zoom.unite.logic.UniteFragmentLogic
import us.zoom.unite.logic.UniteUi
import us.zoom.videomeetings.databinding.UnifyWebviewTestContentFragmentBinding
import us.zoom.videomeetings.databinding.UnifyWebviewTestFragmentBinding
import us.zoom.videomeetings.databinding.UnifyWebviewTestSetupInitUrlDialogBinding

class UnifyWebViewTestFragment : Fragment(), MenuProvider<MenuItem2>, HybridNavigationProvider {

    companion object {

        private const val TAG = "UnifyWebViewTestFragment"

        /**
         * Returns false with no condition; it is separate from TestHost.isEnabled, which returns a
         * navigation handler.
         */
        fun isEnabled() : Boolean {
            return false
        }

        /**
         * Choices offered by the setup dialog; TA_URL is also the fallback when neither the
         * preference nor the fragment arguments supply a URL.
         */
        private const val HYBRID_URL = "https://hybrid-client.example"
        private const val TA_URL = "https://apps.example/tauri/unifywebview-tauri-ta.html"

        /**
         * Action ids put on the popup menu items in onCreateMenuItems and matched again in
         * onMenuItemClick.
         */
        private const val MENU_SETUP_INIT_URL = 0
        private const val MENU_SHOW_ERROR = 1

        /**
         * Argument keys for content fragments. UnifyWebViewTestContentFragment.onCreate reads the
         * literals "new_api" and "init_url", so these values must stay equal to those literals.
         */
        private const val NEW_API_KEY = "new_api"
        private const val INIT_URL_KEY = "init_url"

    }

    /**
     * Content fragments call this from onStart and onStop; passing null leaves the error-page menu
     * action with no target and makes navigation fall back to the no-op handler.
     */
    private fun setHostCallback(callback: TestHost?) {
        hostCallback = callback
    }

    /**
     * Content shown by one tab. It delegates almost every lifecycle step to a TestApi chosen from
     * its arguments.
     */
    @Suppress("DEPRECATION")
    internal class UnifyWebViewTestContentFragment : Fragment(), TestHost {

        /**
         * Lifecycle strategy for one tab. The fragment calls onCreateApi from onCreate, createView
         * after its binding is inflated, onViewReady and then loadContent from onViewCreated, and
         * onResumeApi or onPauseApi as those events arrive. It calls onDestroyViewApi after the
         * view goes away and onDestroyApi last. Optional hooks do nothing by default.
         */
        @Suppress("DEPRECATION")
        abstract class TestApi(protected val fragment: UnifyWebViewTestContentFragment) {

            /**
             * @param savedInstanceState放了上一次Activity销毁时保留的数据
             */
            abstract fun onCreateApi(savedInstanceState : Bundle?)

            /**
             * Null by default, which makes the host's getHybridNavigationHandler fall back to
             * NoOpNavigationHandler.
             */
            open fun getNavigationHandler() : HybridNavigationHandler? {
                return null
            }

            abstract fun loadContent()

            abstract fun onDestroyApi()

            open fun showErrorPage() {

            }

            open fun onDestroyViewApi() {

            }

            open fun onResumeApi() {

            }

            open fun onPauseApi() {

            }

            open fun createView(
                inflater: LayoutInflater,
                container: ViewGroup?,
                savedInstanceState: Bundle?
            ) {

            }

            open fun onViewReady(
                view : View,
                savedInstanceState: Bundle?
            ) {

            }

            /**
             * Only UniteTestApi overrides this, and that override ignores lifecycleOwner.
             */
            open fun onRequestPermissions(
                lifecycleOwner: LifecycleOwner,
                requestCode: Int,
                permissions: Array<out String>,
                grantResults: IntArray
            ) {

            }

        }

        /**
         * Drives a UnifyWebView in the content binding through a UnifyWebViewController. The
         * controller is bound to the view in onViewReady and unbound in onDestroyViewApi.
         */
        @Suppress("DEPRECATION")
        class WebViewTestApi(fragment: UnifyWebViewTestContentFragment) : TestApi(fragment) {

            /**
             * Created with the API object, so one controller outlives view recreation until
             * onDestroyApi destroys it.
             */
            private val webViewHelper = UnifyWebViewController()

            override fun onCreateApi(savedInstanceState: Bundle?) {
                // App setup and config run before the callback is registered.
                webViewHelper.setupApp(1, "Test App")
                webViewHelper.setupWithConfig(fragment)
                // A single object implements all four listener interfaces. It accepts every page
                // and iframe URL and does nothing on navigation finish.
                webViewHelper.addCallback(object : UrlInterceptListener, ProgressListener, PermissionListener,
                    NavigationListener {
                    override fun isIframeUrlAllowed(
                        webView: UnifyWebView,
                        url: String,
                        iframeSrc: String
                    ): Boolean {
                        return true
                    }

                    // Example: progress 40 sets the bar to 40. At 100 the bar is hidden and reset
                    // to 0, so the next load starts from empty. Only showLoadingProgress makes the
                    // bar visible again.
                    override fun onProgressChanged(webView: UnifyWebView, newProgress: Int) {
                        fragment.binding.loadingProgress.setProgress(newProgress)
                        if (newProgress == 100) {
                            fragment.binding.loadingProgress.visibility = View.GONE
                            fragment.binding.loadingProgress.setProgress(0)
                        }
                    }

                    override fun isUrlAllowed(
                        webView: UnifyWebView,
                        url: String
                    ): Boolean {
                        return true
                    }

                    override fun onNavigateFinished(webView: UnifyWebView, url: String) {

                    }

                    // Grants only audio and video capture; any other resource string returns
                    // false.
                    override fun shouldGrantPermission(resource: String): Boolean {
                        return resource == PermissionRequest.RESOURCE_AUDIO_CAPTURE
                                || resource == PermissionRequest.RESOURCE_VIDEO_CAPTURE
                    }

                })
            }

            /**
             * Called by showLoadingProgress after onViewReady has bound the view to the
             * controller, so the view is bound before it loads.
             */
            override fun loadContent() {
                fragment.binding.webviewContent.load(fragment.getContentUrl())
            }

            override fun onDestroyApi() {
                webViewHelper.destroy()
            }

            override fun showErrorPage() {
                webViewHelper.showErrorPage("Test title", "Test info", 1234)
            }

            /**
             * Unbinds before releasing the view. The controller is kept, and the next view is
             * bound to it again in onViewReady.
             */
            override fun onDestroyViewApi() {
                fragment.binding.webviewContent.unbind()
                fragment.binding.webviewContent.release()
            }

            /**
             * The binding must happen here because onViewCreated calls this before startLoading
             * triggers loadContent.
             */
            override fun onViewReady(
                view: View,
                savedInstanceState: Bundle?
            ) {
                fragment.binding.webviewContent.bind(webViewHelper)
                fragment.binding.webviewContent.setNestedScrollingEnabled(true)
            }

        }

        /**
         * Routes each lifecycle step to a UniteTestLogic and UniteTestUi pair created in
         * onCreateApi.
         */
        @Suppress("DEPRECATION")
        class UniteTestApi(fragment: UnifyWebViewTestContentFragment) : TestApi(fragment) {

            /**
             * Both lateinit fields are set only in onCreateApi; any other hook that runs before it
             * throws UninitializedPropertyAccessException.
             */
            private lateinit var uniteUI: UniteTestUi

            private lateinit var uniteLogic: UniteTestLogic

            override fun onCreateApi(savedInstanceState: Bundle?) {
                // The UI is built first because the logic takes it as a constructor argument.
                uniteUI = UniteTestUi(fragment)
                uniteLogic = UniteTestLogic(fragment, uniteUI)
                uniteLogic.onCreate(savedInstanceState)
            }

            override fun getNavigationHandler(): HybridNavigationHandler? {
                return uniteLogic.getNavigationUniteHandler()
            }

            override fun loadContent() {
                uniteLogic.executeBusinessForNavigate()
            }

            override fun onDestroyApi() {
                uniteLogic.onDestroy()
            }

            override fun onDestroyViewApi() {
                uniteLogic.onDestroyView()
            }

            override fun onPauseApi() {
                uniteLogic.onPause()
            }

            override fun onResumeApi() {
                uniteLogic.onResume()
            }

            override fun showErrorPage() {
                uniteLogic.showErrorPage(
                    ZmHybridProtos.ShowErrorPageParam.newBuilder()
                        .setTitle("Test title")
                        .setErrorInfo("test info")
                        .setErrorCode(1234)
                        .build())
            }

            /**
             * The UI createView runs first so it can assign containers from the content binding
             * before the logic builds its view. safeWebView may be null, so nested scrolling is
             * enabled only when it exists.
             */
            override fun createView(
                inflater: LayoutInflater,
                container: ViewGroup?,
                savedInstanceState: Bundle?
            ) {
                uniteUI.createView(inflater, container, savedInstanceState)
                uniteLogic.onCreateView(inflater, container, savedInstanceState)
                uniteLogic.safeWebView?.isNestedScrollingEnabled = true
            }

            override fun onRequestPermissions(
                lifecycleOwner: LifecycleOwner,
                requestCode: Int,
                permissions: Array<out String>,
                grantResults: IntArray
            ) {
                uniteLogic.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }

        }

        /**
         * Unite logic for one test tab. It names the module, accepts every URL, and navigates to
         * the tab's content URL.
         */
        internal class UniteTestLogic(fragment : UnifyWebViewTestContentFragment, uniteUI: UniteTestUi) : UniteFragmentLogic<UnifyWebViewTestContentFragment>(fragment, uniteUI) {

            /**
             * Returns true for every page and iframe URL.
             */
            class UrlAllowingWebViewCallback : UnifyWebViewCallbacks.UrlLoadCallback {

                override fun isIframeUrlAllowed(
                    webView: WebView,
                    url: String,
                    iframeSrc: String
                ): Boolean {
                    return true
                }

                override fun isUrlAllowed(webView: WebView, url: String): Boolean {
                    return true
                }

            }

            override fun getUniteName(): String {
                return "UnifyWebViewTest"
            }

            /**
             * Base setup runs first, and then the navigation handler gets the module name.
             */
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                hybridNavigationHandler.setModuleName("UnifyWebView")
            }

            /**
             * Builds the web view layout and then sends a navigate request for the URL taken from
             * the content fragment's arguments.
             */
            override fun executeBusinessForNavigate() {
                createAndInitWebViewLayout()
                val builder = ZmHybridProtos.NavigateParam.newBuilder()
                builder.setUrl((fragment as UnifyWebViewTestContentFragment).getContentUrl())
                uniteViewModel.navigate(builder.build())
            }

            override fun getModuleType(): Int {
                return 1
            }

            override fun createJsClient(): JsBridgeClient {
                return JsBridgeClient.Builder()
                    .setSafeWebViewWrapper(safeWebViewWrapper)
                    .setFragment(fragment).build()
            }

            /**
             * The base settings run first, so this allow-all URL callback is the one left set on
             * the wrapper.
             */
            override fun initWebSettingsPreNavigate(webView: ZmSafeWebView) {
                super.initWebSettingsPreNavigate(webView)
                (safeWebViewWrapper).setUrlLoadCallback(UrlAllowingWebViewCallback())
            }

        }

        /**
         * Fills the base UI slots with the content binding's containers and the host's top bar and
         * sub-navigation.
         */
        internal class UniteTestUi(private val contentFragment: UnifyWebViewTestContentFragment) : UniteUi<UnifyWebViewTestContentFragment>(contentFragment) {

            override fun createView(
                inflater: LayoutInflater,
                container: ViewGroup?,
                savedInstanceState: Bundle?
            ): View? {
                safeWebViewContainer = contentFragment.binding.safeWebviewContainer
                safeWebViewError = contentFragment.binding.safeWebviewError
                // getHostFragment is null when the parent is not a UnifyWebViewTestFragment, which
                // leaves both host views null.
                topBarView = contentFragment.getHostFragment()?.getDetailTopBar()
                subNavigationView = contentFragment.getHostFragment()?.getDetailSubNavigation()
                return contentFragment.binding.root
            }

            /**
             * Loading visibility shows or hides the host's detail top bar.
             */
            override fun setLoadingVisible(isVisible: Boolean) {
                topBarView?.visibility = if (isVisible) View.VISIBLE else View.GONE
            }

            /**
             * The content view is the host's top bar, and the error view below is the host's
             * sub-navigation. Neither is the web view container.
             */
            override fun getContentView(): View? {
                return topBarView
            }

            /**
             * Keeps the base handling, then drives the bar the same way WebViewTestApi does:
             * hidden and reset to 0 at 100.
             */
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                contentFragment.binding.loadingProgress.setProgress(newProgress)
                if (newProgress == 100) {
                    contentFragment.binding.loadingProgress.visibility = View.GONE
                    contentFragment.binding.loadingProgress.setProgress(0)
                }
            }

            override fun getHostView(): View? {
                return contentFragment.getHostFragment()?.view
            }

            override fun getErrorView(): View? {
                return subNavigationView
            }
        }

        /**
         * Chosen in onCreate. Every lifecycle override below calls it, so none of them may run
         * before onCreate.
         */
        private lateinit var testApiImpl : TestApi

        private lateinit var contentUrl : String

        /**
         * True selects WebViewTestApi and false selects UniteTestApi.
         */
        private var newApi = false

        private var _binding : UnifyWebviewTestContentFragmentBinding? = null

        /**
         * Non-null from onCreateView on. Reading it before _binding is assigned throws
         * NullPointerException.
         */
        val binding : UnifyWebviewTestContentFragmentBinding
            get() = _binding!!

        private fun getContentUrl() : String {
            return contentUrl
        }

        /**
         * Returns null when the parent is missing or is another fragment type.
         */
        private fun getHostFragment() : UnifyWebViewTestFragment? {
            val fragment = parentFragment
            if (fragment is UnifyWebViewTestFragment) {
                return fragment
            }
            return null
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Missing arguments or a missing key both give false.
            arguments?.getBoolean("new_api", false).also {
                newApi = it == true
            }
            // Example: arguments with no "init_url", or no arguments at all, both give TA_URL.
            contentUrl = arguments?.getString("init_url", TA_URL) ?: TA_URL
            // Example: a tab added with the addV1 button has new_api false and gets UniteTestApi.
            testApiImpl = if (newApi) { WebViewTestApi(this) } else { UniteTestApi(this) }
            testApiImpl.onCreateApi(savedInstanceState)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // Inflated before createView, since both API types read the binding there.
            _binding = UnifyWebviewTestContentFragmentBinding.inflate(inflater, container, false)
            testApiImpl.createView(inflater, container, savedInstanceState)
            return binding.root
        }

        override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
        ) {
            super.onViewCreated(view, savedInstanceState)
            testApiImpl.onViewReady(view, savedInstanceState)
            startLoading()
        }

        /**
         * The API is torn down after the framework's own onDestroy.
         */
        override fun onDestroy() {
            super.onDestroy()
            testApiImpl.onDestroyApi()
        }

        override fun onDestroyView() {
            super.onDestroyView()
            testApiImpl.onDestroyViewApi()
        }

        override fun onResume() {
            super.onResume()
            testApiImpl.onResumeApi()
        }

        override fun onPause() {
            super.onPause()
            testApiImpl.onPauseApi()
        }

        private fun startLoading() {
            showLoadingProgress()
        }

        private fun showLoadingProgress() {
            binding.loadingProgress.visibility = View.VISIBLE

            testApiImpl.loadContent()
        }

        /**
         * Each start makes this tab the host's callback, so the most recently started tab receives
         * the error-page action and supplies navigation.
         */
        override fun onStart() {
            super.onStart()
            (parentFragment as UnifyWebViewTestFragment).setHostCallback(this)
        }

        /**
         * Hands the callback role on only if this tab still holds it. The new holder is the first
         * other child that implements TestHost and is at least STARTED, or null if there is none.
         * Example: tabs A and B are both started and A holds the role; when A stops, B takes it.
         */
        override fun onStop() {
            super.onStop()
            val host = parentFragment as UnifyWebViewTestFragment
            if (host.hostCallback === this) {
                host.setHostCallback(host.childFragmentManager.fragments.firstOrNull {
                    it !== this && it is TestHost && it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                } as TestHost?)
            }
        }

        /**
         * Supplies the API's navigation handler, which is null for WebViewTestApi.
         */
        override fun isEnabled(): HybridNavigationHandler? {
            return testApiImpl.getNavigationHandler()
        }

        override fun showErrorPage() {
            testApiImpl.showErrorPage()
        }

    }

    private fun onAddV1Clicked() {
        addTab(false)
    }

    private fun onAddV2Clicked() {
        addTab(true)
    }

    /**
     * false gives a UniteTestApi tab and true gives a WebViewTestApi tab.
     */
    private fun addTab(newApi : Boolean) {
        addChip(createContentFragment(newApi))
    }

    /**
     * The chip label and index are chipCount before the increment. Example: the first chip gets
     * label "0" and index 0, and chipCount becomes 1. The counter is never lowered, so labels can
     * skip after tabs close. The tag links the chip to its fragment for the select listener.
     */
    private fun addChip(tag : String) {
        val newChip = ZMPrismChipTabLayout.TabChip(chipCount.toString()).apply {
            this.setIndex(chipCount)
            this.setTag(tag)
        }
        binding.testFragments.addChip(newChip)
        newChip.getViewReference()?.get()?.let {
            // Drop the vertical padding of the chip view before it gets checked
            it.setPadding(it.paddingLeft, 0, it.paddingRight, 0)
        }
        binding.testFragments.setChecked(newChip, true)
        ++chipCount
    }

    /**
     * contentInitUrl is read when the tab is created, so a later URL change affects only tabs
     * added afterwards. The UUID tag keeps each child fragment's tag distinct.
     */
    private fun createContentFragment(newApi : Boolean) : String {
        val extras = bundleOf(
            NEW_API_KEY to newApi,
            INIT_URL_KEY to contentInitUrl
        )
        val fragment = UnifyWebViewTestContentFragment()
        fragment.arguments = extras
        val tag = UUID.randomUUID().toString()
        SafeTransactionHelper.startSafeTransaction(this) {
            add(binding.content.id, fragment, tag)
            show(fragment)
        }
        return tag
    }

    /**
     * Removes the fragment and the chip separately and logs whichever one is missing. When chips
     * remain, the first one is checked.
     */
    fun closeFragment(tag: String) {
        val fragment = findChildFragment(tag)
        if (fragment != null) {
            SafeTransactionHelper.startSafeTransaction(this) {
                remove(fragment)
            }
        } else {
            Logger2.error(TAG, "closeFragment, can't find child fragment with tag $tag")
        }
        val chip = binding.testFragments.getChips().firstOrNull { it.getTag() == tag }
        if (chip != null) {
            binding.testFragments.removeChip(chip)
            if (binding.testFragments.getChips().isNotEmpty()) {
                binding.testFragments.setCheckedAt(0)
            }
        } else {
            Logger2.error(TAG, "closeFragment, can't find chip with tag $tag")
        }
    }

    private fun findChildFragment(tag: String): Fragment? {
        return childFragmentManager.findFragmentByTag(tag)
    }

    /**
     * Choosing the custom option shows an emptied URL field; any other option hides it.
     */
    private fun onSetupTypeChanged(
        setupDialogBinding: UnifyWebviewTestSetupInitUrlDialogBinding,
        group: RadioGroup,
        checkId: Int
    ) {
        if (checkId == setupDialogBinding.selectCustom.id) {
            setupDialogBinding.inputCustomUrl.visibility = View.VISIBLE
            setupDialogBinding.inputCustomUrl.setText("")
        } else {
            setupDialogBinding.inputCustomUrl.visibility = View.GONE
        }
    }

    /**
     * Saves the URL that matches the checked option. With no option checked, checkedRadioButtonId
     * is -1, no branch matches, and nothing is saved. Custom text is saved as typed.
     */
    private fun applySetupUrl(
        setupDialogBinding: UnifyWebviewTestSetupInitUrlDialogBinding,
        dialog: DialogClickListener,
        num: Int
    ) {
        val checkId = setupDialogBinding.selectType.checkedRadioButtonId
        when (checkId) {
            setupDialogBinding.selectTa.id -> {
                saveInitUrl(TA_URL)
            }
            setupDialogBinding.selectHybrid.id -> {
                saveInitUrl(HYBRID_URL)
            }
            setupDialogBinding.selectCustom.id -> {
                saveInitUrl(setupDialogBinding.inputCustomUrl.text.toString())
            }
        }
    }

    /**
     * Written only through setHostCallback by content fragments in onStart and onStop.
     */
    private var hostCallback : TestHost? = null

    /**
     * Returned by getHybridNavigationHandler when no tab supplies a handler.
     */
    private val noOpNavigationHandler = NoOpNavigationHandler()

    private var chipCount = 0

    /**
     * Set in onCreate from preferences and changed by saveInitUrl; createContentFragment reads it.
     */
    private lateinit var contentInitUrl : String

    private var _binding: UnifyWebviewTestFragmentBinding? = null

    /**
     * Valid from onCreateView until onDestroyView sets _binding to null; reading it outside that
     * span throws NullPointerException.
     */
    private val binding: UnifyWebviewTestFragmentBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the same preference key as saveInitUrl; a null read falls back to TA_URL.
        contentInitUrl = PreferenceUtil.readStringValue(
            "zm_unifywebview_test_default_url",
            TA_URL
        ) ?: TA_URL
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = UnifyWebviewTestFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The V1 button adds a UniteTestApi tab and the V2 button adds a WebViewTestApi tab.
        binding.addV1.setOnClickListener {
            onAddV1Clicked()
        }
        binding.addV2.setOnClickListener {
            onAddV2Clicked()
        }
        binding.testFragments.setOnChipTabSelectListener(object : ZMPrismChipTabLayout.OnChipTabSelectListener {
            override fun onSelect(chip: ZMPrismChipTabLayout.TabChip, parent: ZMPrismChipTabLayout) {
                // Chip tags come from addChip, which receives the fragment tag strings.
                val tag = chip.getTag() as String
                val fragment = findChildFragment(tag)
                if (fragment != null) {
                    SafeTransactionHelper.startSafeTransaction(this@UnifyWebViewTestFragment) {
                        show(fragment)
                    }
                } else {
                    Logger2.error(TAG, "onSelect, can't find child fragment with tag $tag")
                }
            }

            override fun onUnselect(chip: ZMPrismChipTabLayout.TabChip, parent: ZMPrismChipTabLayout) {
                val tag = chip.getTag() as String
                val fragment = findChildFragment(tag)
                if (fragment != null) {
                    SafeTransactionHelper.startSafeTransaction(this@UnifyWebViewTestFragment) {
                        hide(fragment)
                    }
                } else {
                    Logger2.error(TAG, "onUnselect, can't find child fragment with tag $tag")
                }
            }
        })
        // Child fragments that outlived the previous view get their chips back. A tab that uses
        // UniteTestApi is opened only when there are none.
        val existingTags = childFragmentManager.fragments
            .filterIsInstance<UnifyWebViewTestContentFragment>()
            .mapNotNull { it.tag }
        // Each restored tag gets a new chip numbered from the current chipCount.
        if (existingTags.isEmpty()) {
            addTab(false)
        } else {
            existingTags.forEach { addChip(it) }
        }
    }

    /**
     * The binding is dropped before the framework's onDestroyView.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * This fragment serves as its own menu container.
     */
    override fun asHybridContainer(): MenuProvider<MenuItem2> {
        return this
    }

    override fun shouldShowMoreMenu(): Boolean {
        return true
    }

    /**
     * Builds one group holding two items, in display order: setup URL, then error page.
     */
    override fun onCreateMenuItems(
        fragment: Fragment,
        prismMenu: PopupMenu2
    ): List<List<PopupMenuItem>> {
        val detailItems = ArrayList<PopupMenuItem>()
        val ret = ArrayList<List<PopupMenuItem>>()

        val selectInitUrl = PopupMenuItem("Setup init url").apply {
            this.setAction(MENU_SETUP_INIT_URL)
        }
        detailItems.add(selectInitUrl)

        val errorPage = PopupMenuItem("Show error page").apply {
            this.setAction(MENU_SHOW_ERROR)
        }
        detailItems.add(errorPage)

        ret.add(detailItems)
        return ret
    }

    /**
     * Error page goes to the current hostCallback and does nothing when there is none. Setup URL
     * inflates a fresh dialog layout each time and wires the radio group before the dialog is
     * shown.
     */
    override fun onMenuItemClick(fragment: Fragment, menuItem: PopupMenuItem) {
        when(menuItem.getAction()) {
            MENU_SHOW_ERROR -> {
                hostCallback?.showErrorPage()
            }

            MENU_SETUP_INIT_URL -> {
                val setupDialogBinding = UnifyWebviewTestSetupInitUrlDialogBinding.inflate(layoutInflater, null, false)
                setupDialogBinding.selectType.setOnCheckedChangeListener { group, checkId ->
                    onSetupTypeChanged(setupDialogBinding, group, checkId)
                }
                // The message shows the URL as it was when the dialog opened. Confirm applies the
                // selection, and Cancel passes a null listener.
                PrismDialogBuilder(requireContext())
                    .setTitle("Setup init url")
                    .setMessage("current url: $contentInitUrl")
                    .setPositiveButton("Confirm") { dialog, num -> applySetupUrl(setupDialogBinding, dialog, num) }
                    .setNegativeButton("Cancel", null)
                    .setView(setupDialogBinding.root)
                    .show()
            }
        }
    }

    /**
     * Uses the current tab's handler; with no callback, or a null handler, it returns the no-op
     * handler.
     */
    override fun getHybridNavigationHandler(): HybridNavigationHandler {
        return hostCallback?.isEnabled() ?: noOpNavigationHandler
    }

    /**
     * UniteTestUi reads this through getHostFragment. It goes through the binding, so it works
     * only while the host view exists.
     */
    fun getDetailTopBar(): ZMPrismDefaultTopBar {
        return binding.detailTopBar
    }

    /**
     * Used by UniteTestUi as its error view and read through the host binding.
     */
    fun getDetailSubNavigation(): ZMPrismChipTabLayout {
        return binding.detailSubNavigation
    }

    /**
     * Updates both the in-memory URL and the preference; existing tabs keep the URL they were
     * created with.
     */
    private fun saveInitUrl(url : String) {
        contentInitUrl = url
        PreferenceUtil.saveStringValue(
            "zm_unifywebview_test_default_url",
            url
        )
    }

    /**
     * Implemented by content fragments so the host can reach the current tab for navigation and
     * error pages.
     */
    internal interface TestHost {
        fun isEnabled(): HybridNavigationHandler?
        fun showErrorPage()
    }

    /**
     * Every flag is false, every event handler does nothing, and the menu list is empty.
     */
    @Suppress("DEPRECATION")
    class NoOpNavigationHandler : HybridNavigationHandler {
        override fun shouldShowSearchBar(): Boolean {
            return false
        }

        override fun shouldShowFakeSearchBar(): Boolean {
            return false
        }

        override fun shouldShowFloatingActionButton(): Boolean {
            return false
        }

        override fun onSearch(uniqueId: String) {
        }

        override fun onSearchBegin() {
        }

        override fun onSearchCancel() {
        }

        override fun onSearchTextChanged(searchText: CharSequence) {
        }

        override fun onSearchDone(searchText: CharSequence) {
        }

        override fun onFloatingActionClicked() {
        }

        override fun shouldShowMoreMenu(): Boolean {
            return false
        }

        override fun onMenuItemClick(
            fragment: Fragment,
            menuItem: PopupMenuItem
        ) {
        }

        override fun onCreateMenuItems(
            fragment: Fragment,
            prismMenu: PopupMenu2
        ): List<List<MenuItem2>> {
            return emptyList()
        }

    }
}
