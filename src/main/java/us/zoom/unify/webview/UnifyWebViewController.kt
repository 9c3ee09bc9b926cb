package us.zoom.unify.webview

import androidx.lifecycle.LifecycleOwner
import com.belrozo.cmmlib.MemLogEx
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.AutoErrorUseCase
import us.zoom.proguard.ControllerListener
import us.zoom.proguard.HeartbeatMonitor
import us.zoom.proguard.LifecycleBinder
import us.zoom.proguard.ListenerSet
import us.zoom.proguard.Logger2
import us.zoom.proguard.StateListener
import us.zoom.proguard.UnifyCallback
import us.zoom.proguard.UseCase
import us.zoom.proguard.UseCaseSet
import us.zoom.proguard.WebViewListener
import us.zoom.proguard.WebViewManager
import us.zoom.proguard.WebViewSession

/**
 * Controller class for Unified WebView management.
 */
class UnifyWebViewController {

    private var instName: String = ""
    private var fromFirstPage = false

    // --- Domain components ---

    /**
     * Session: manages config, error page, theme and heartbeat.
     */
    private val session: WebViewSession = WebViewSession(this)

    /**
     * WebViewManager: attach/detach WebView.
     */
    private val webViewManager: WebViewManager = WebViewManager(this)

    /**
     * 状态监听器
     */
    private val stateListeners = ListenerSet<StateListener>()

    /**
     * 视图监听器
     */
    private val viewListeners = ListenerSet<WebViewListener>()

    /**
     * 控制器监听器
     */
    private val controllerListeners = ListenerSet<ControllerListener>()

    /**
     * 生命周期绑定器
     */
    private val lifecycleBinder = LifecycleBinder(this)

    /**
     * 回调
     */
    private val callbacks = mutableListOf<UnifyCallback>()

    /**
     * 心跳监视器
     */
    private val monitor = HeartbeatMonitor(this)

    /**
     * 用例列表
     */
    private val useCases = mutableListOf<UseCase>()

    // --- Default use case ---
    private val useCaseSet = UseCaseSet(session, webViewManager, monitor)

    /**
     * The default use case is registered at construction. ensureUseCaseRegistered only adds it
     * back after unregisterDefaultUseCase or destroy has removed it.
     */
    init {
        addUseCase(useCaseSet)
    }

    companion object {
        private const val TAG = "UnifyWebViewController"
    }

    // region UseCase management

    /**
     * 添加用例
     * @param useCase 用例
     */
    fun addUseCase(useCase: UseCase) {
        // No duplicate check is done. Adding the same instance twice lists it twice and calls
        // onAdded twice.
        useCases.add(useCase)
        useCase.onAdded()
    }

    /**
     * 移除用例
     * @param useCase 用例
     */
    fun removeUseCase(useCase: UseCase) {
        // onRemoved runs even when the use case was not in the list, because the result of remove
        // is ignored.
        useCases.remove(useCase)
        useCase.onRemoved()
    }

    /**
     * 解绑默认用例
     */
    fun unregisterDefaultUseCase() {
        removeUseCase(useCaseSet)
    }

    /**
     * 重新注册自动错误页用例
     */
    fun enableAutoErrorBelowOs9() {
        Logger2.info(TAG, "enableAutoErrorBelowOs9")
        // Removing first keeps the shared instance listed only once. On the first call, onRemoved
        // runs before any onAdded.
        removeUseCase(AutoErrorUseCase.getInstance())
        addUseCase(AutoErrorUseCase.getInstance())
    }

    // endregion

    // region Core lifecycle

    /**
     * 添加回调
     * @param callback 回调
     */
    fun addCallback(callback: UnifyCallback) {
        // Duplicates are kept, so a callback added twice appears twice in getCallbacksOf.
        callbacks.add(callback)
    }

    /**
     * 移除回调
     * @param callback 回调
     */
    fun removeCallback(callback: UnifyCallback) {
        callbacks.remove(callback)
    }

    /**
     * 绑定生命周期
     * @param lifecycleOwner 生命周期所有者
     */
    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleBinder.bind(lifecycleOwner)
    }

    /**
     * 解绑生命周期
     */
    fun unbindLifecycle() {
        lifecycleBinder.unbind()
    }

    /**
     * 附加WebView
     * @param unifyWebView WebView
     */
    fun attachWebView(unifyWebView: UnifyWebView) {
        webViewManager.attachWebView(unifyWebView)
        viewListeners.forEachListener { it.onWebViewAttached(unifyWebView) }
    }

    /**
     * 解绑WebView
     * @param unifyWebView WebView
     */
    fun detachWebView(unifyWebView: UnifyWebView) {
        webViewManager.detachWebView()
        viewListeners.forEachListener { it.onWebViewDetached(unifyWebView) }
    }

    /**
     * 获取生命周期所有者
     */
    fun getLifecycleOwner(): LifecycleOwner? {
        return lifecycleBinder.getLifecycleOwner()
    }

    // endregion

    // region App lifecycle (delegated to UseCase)

    /**
     * 设置App类型
     * @param appType App类型
     * @param instName 实例
     */
    fun setupApp(appType: Int, instName: String) {
        Logger2.info(TAG, "setup call, inst=$instName, type=$appType")
        session.setup(
            UnifyWebViewData.InitConfig(appType, instName)
        )

        // This runs after session.setup, so getWebViewId reads the session as it was just set up.
        MemLogEx.memlog(
            "2Mhkz8r90mY",
            1001,
            2,
            "UnifyWebView v2 controller setup appType=",
            appType,
            ", instName=",
            instName,
            ", webViewId=",
            getWebViewId()
        )
        // getInstName keeps returning the previous name until this assignment.
        this.instName = instName
        ensureUseCaseRegistered()
    }

    /**
     * 确保用例已注册
     */
    fun ensureUseCaseRegistered() {
        if (!useCases.contains(useCaseSet)) {
            addUseCase(useCaseSet)
        }
    }

    /**
     * 设置配置
     * @param initConfig 配置
     */
    fun setupWithConfig(initConfig: UnifyWebViewData.InitConfig) {
        // This mirrors setupApp but writes no memlog entry.
        Logger2.info(TAG, "setup call, inst=${initConfig.instName}, type=${initConfig.appType}")
        session.setup(initConfig)
        instName = initConfig.instName
        ensureUseCaseRegistered()
    }

    /** Sets the controller up for a page: it follows the page's lifecycle. */
    fun setupWithConfig(lifecycleOwner: LifecycleOwner) {
        bindLifecycle(lifecycleOwner)
    }

    /**
     * 获取配置
     */
    fun getConfig(): UnifyWebViewData.InitConfig {
        return session.getInitConfig()
    }

    fun getInstName(): String {
        return instName
    }

    /**
     * 获取快照会话
     */
    fun getSnapshotSession(): WebViewSession {
        return session
    }

    /**
     * 获取快照WebView管理器
     */
    fun getSnapshotWebViewManager(): WebViewManager {
        return webViewManager
    }

    /**
     * 获取监视器
     */
    fun getMonitor(): HeartbeatMonitor {
        return monitor
    }

    /**
     * 获取状态监听器
     */
    fun getStateListeners(): ListenerSet<StateListener> {
        return stateListeners
    }

    /**
     * 获取视图监听器
     */
    fun getViewListeners(): ListenerSet<WebViewListener> {
        return viewListeners
    }

    /**
     * 获取控制器监听器
     */
    fun getControllerListeners(): ListenerSet<ControllerListener> {
        return controllerListeners
    }

    /**
     * 获取WebView ID
     */
    fun getWebViewId(): String {
        return session.getWebViewId()
    }

    // endregion

    // region Business operations (delegated)

    /**
     * 取消请求
     * @param requestId 请求ID
     */
    fun cancelRequest(requestId: String?) {
        session.cancelRequest(requestId)
    }

    /**
     * 设置Zmdf文件夹映射
     * @param domain 域
     * @param rootFolder 根文件夹
     * @param constraintFileTypes 约束文件类型
     */
    fun setZmdfFolderMap(domain: String, rootFolder: String, constraintFileTypes: String) {
        // Only the length of rootFolder is logged, not the path itself.
        Logger2.debug(TAG, "setZmdfFolderMap, domain=$domain, rootFolder.length=${rootFolder.length}, constraintFileTypes=$constraintFileTypes")
        session.setZmdfFolderMap(domain, rootFolder, constraintFileTypes)
    }

    /**
     * 通知主题变化
     * @param newTheme 主题
     */
    fun notifyThemeChanged(newTheme: String) {
        // Only the exact lowercase strings "light" and "dark" are accepted. Anything else,
        // including "Dark", is logged and never reaches the session.
        if (newTheme != "light" && newTheme != "dark") {
            Logger2.warn(TAG, "notifyThemeChanged, newTheme=$newTheme, illegal!!")
            return
        }
        session.notifyThemeChanged(newTheme)
    }

    /**
     * 应用系统主题
     * 根据系统当前主题切换 WebView 的主题
     */
    fun applySystemTheme() {
        // The mode is read from the application context, not from an attached view or activity.
        val isDark = UnifyWebViewUtil.isDarkThemeMode(AppContextHolder.getAppContext())
        if (isDark) {
            notifyThemeChanged("dark")
        } else {
            notifyThemeChanged("light")
        }
    }

    // endregion

    // region Errors

    /**
     * 显示错误页面
     * @param title 标题
     * @param errorInfo 错误信息
     * @param errorCode 错误码
     */
    fun showErrorPage(title: String?, errorInfo: String?, errorCode: Int?) {
        Logger2.debug(TAG, "biz showErrorPage, title=$title, errorInfo=$errorInfo, errorCode=$errorCode")
        // errorMsg stays null when errorCode is null or no error code listener is set. The
        // listener is asked only for non-null codes.
        val errorMsg = errorCode?.let {
            session.getErrorCodeListener()?.onGetErrorCodeMessage(errorCode)
        }
        session.showErrorPage(
            UnifyWebViewData.ErrorPageParam(
                title,
                errorInfo,
                errorCode,
                errorMsg
            )
        )
    }

    fun showErrorPage(errorPageParam: UnifyWebViewData.ErrorPageParam) {
        Logger2.debug(TAG, "biz showErrorPage, param=$errorPageParam")
        session.showErrorPage(errorPageParam)
    }

    /**
     * 隐藏错误页面
     */
    fun hideErrorPage() {
        Logger2.debug(TAG, "hideErrorPage")
        session.hideErrorPage()
    }

    // endregion

    // region Navigation flags

    /**
     * 是否来自第一页
     */
    fun isFromFirstPage(): Boolean {
        return fromFirstPage
    }

    /**
     * 设置是否来自第一页
     * @param isFromFirstPage 是否来自第一页
     */
    fun setFirstPage(isFromFirstPage: Boolean) {
        // setFirstPage and setFromFirstPage write the same flag.
        fromFirstPage = isFromFirstPage
    }

    /**
     * 设置是否来自第一页
     * @param fromFirst 是否来自第一页
     */
    fun setFromFirstPage(fromFirst: Boolean) {
        fromFirstPage = fromFirst
    }

    /**
     * 设置实例名称
     */
    fun setInstName(inst: String) {
        instName = inst
    }

    // endregion

    // region Hybrid callbacks registration

    /**
     * 按类型获取回调
     * @param cls 回调类型
     */
    fun <T : UnifyCallback> getCallbacksOf(cls: Class<T>): List<T> {
        // filterIsInstance builds a new list in registration order. Later add or remove calls do
        // not change the returned list.
        return callbacks.filterIsInstance(cls)
    }

    /**
     * 清空回调
     */
    fun clearCallbacks() {
        callbacks.clear()
    }

    // endregion

    // region Heartbeat (delegated to session)

    /**
     * 开始心跳
     * @param heartbeatInterval 心跳间隔
     * @param timeout 超时时间
     * @param maxRetryTimes 最大重试次数
     */
    fun startHeartbeatMonitoring(
        heartbeatInterval: Int,
        timeout: Int,
        maxRetryTimes: Int
    ) {
        Logger2.info(
            TAG,
            "startHeartbeatMonitoring heartbeatInterval=$heartbeatInterval, timeout=$timeout, maxRetryTimes=$maxRetryTimes"
        )
        session.startHeartbeatMonitoring(
            heartbeatInterval,
            timeout,
            maxRetryTimes
        )
    }

    /**
     * 停止心跳
     */
    fun stopHeartbeat() {
        Logger2.info(TAG, "stopHeartbeatMonitoring")
        session.stopHeartbeatMonitoring()
    }

    /**
     * 设置是否在会议中
     * @param inMeetingState 会议状态
     */
    fun setInMeetingState(inMeetingState: Int) {
        session.setInMeetingState(inMeetingState)
    }

    // endregion

    // region Destroy

    /**
     * 销毁
     */
    fun destroy() {
        Logger2.debug(TAG, "destroy controller")
        // This is logged before session.destroy so that getWebViewId still reads a live session.
        MemLogEx.memlog(
            "2Mhkz8r90mZ",
            1001,
            2,
            "UnifyWebView v2 controller destroy instName=",
            instName,
            ", webViewId=",
            getWebViewId()
        )
        // Use cases added through addUseCase are not removed here; only the default set is. A
        // later setupApp or setupWithConfig registers the default set again.
        session.destroy()
        removeUseCase(useCaseSet)
        clearCallbacks()
    }

    // endregion
}
