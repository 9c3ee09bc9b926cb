package us.zoom.proguard

import android.content.Context
import us.zoom.captions.ZmCaptionServiceImpl
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.component.features.captions.controller.CaptionUIMode
import us.zoom.component.features.captions.controller.ZmCaptionDetailController
import us.zoom.component.features.captions.controller.ZmCaptionPageController
import us.zoom.component.features.captions.controller.ZmFullTranscriptionController
import us.zoom.component.features.captions.controller.ZmHostSettingController
import us.zoom.component.features.captions.controller.ZmSetCaptionLanguageController
import us.zoom.libtools.ZmBaseApplication

/**
 * The caption page open now, if any, so that the toolbar's CC button can close it; the controllers of its
 * screens, made on first use and cleared with the page; and going back within it.
 */
class CaptionControllerHolder private constructor() {

    /** What the toolbar needs of an open caption page. */
    interface CaptionNavigator {
        fun close()
    }

    /** Going back within the caption page: from a sub-screen to its settings. */
    class Navigator {
        fun navigateBack() = CaptionControllerHolder.navigateBack()
        fun goBack() = navigateBack()
    }

    @get:JvmName("navigatorValue")
    val navigator = Navigator()

    fun getNavigator(): Navigator = navigator

    /** The holder itself, under the name some screens reach it by. */
    val controller: CaptionControllerHolder get() = this

    /** The controllers of the caption page's screens; each one made is cleared with the page. */
    class ControllerProvider {
        private val made = ArrayList<ZmAbsComposePageController>()
        private var detail: ZmCaptionDetailController? = null

        private fun appContext(): Context = ZmBaseApplication.getAppContext()!!

        private fun <T : ZmAbsComposePageController> prepared(ctrl: T): T {
            made += ctrl
            ctrl.onInit()
            ctrl.onPrepare()
            ctrl.onStart()
            return ctrl
        }

        fun getCaptionDetailController(): ZmCaptionDetailController = detail ?: prepared(
            ZmCaptionDetailController(getCaptionApi(), appContext(), getCaptionApi().dispatcher)).also { detail = it }

        fun getDetailController(): ZmCaptionDetailController = getCaptionDetailController()

        fun getSetCaptionLanguageController(): ZmSetCaptionLanguageController =
            prepared(ZmSetCaptionLanguageController(appContext(), getCaptionApi(), getCaptionApi().dispatcher))

        fun getFullTranscriptionController(): ZmFullTranscriptionController =
            prepared(ZmFullTranscriptionController(appContext(), getCaptionApi(), getCaptionApi().dispatcher))

        internal fun getHostSettingController(): ZmHostSettingController =
            prepared(ZmHostSettingController(appContext(), getCaptionApi(), getCaptionApi().dispatcher))

        fun getCaptionController(): CaptionController = CaptionController

        fun clear() {
            made.forEach { it.onClear() }
            made.clear()
            detail = null
        }
    }

    companion object {
        private var navigator: CaptionNavigator? = null
        private var pageController: ZmCaptionPageController? = null
        private var provider = ControllerProvider()

        @get:JvmName("instanceValue")
        val instance = CaptionControllerHolder()

        @JvmStatic
        fun getInstance(): CaptionControllerHolder = instance

        @JvmStatic
        fun captionNavigator(): CaptionNavigator? = navigator

        /** A caption page registers itself when it opens, and with null when it closes. */
        @JvmStatic
        fun setCaptionNavigator(navigator: CaptionNavigator?) {
            this.navigator = navigator
        }

        /** The caption page's own controller, while the page is open; its screens' controllers go with it. */
        @JvmStatic
        fun setPageController(controller: ZmCaptionPageController?) {
            if (controller == null) {
                provider.clear()
            }
            pageController = controller
        }

        @JvmStatic
        fun getCaptionApi(): CaptionApi = ZmCaptionServiceImpl.getInstance().captionDIContainer.captionApi

        @JvmStatic
        fun getControllerProvider(): ControllerProvider = provider

        @JvmStatic
        fun getControllers(): ControllerProvider = provider

        @JvmStatic
        fun getCaptionController(): CaptionController? = CaptionController

        /** Back within the open caption page: to its settings screen. */
        @JvmStatic
        fun navigateBack() {
            pageController?.switchToSettingsPage()
        }

        /** The open caption page shows its detail (the lines said since). */
        @JvmStatic
        fun openDetail() {
            pageController?.navigateTo(CaptionUIMode.DETAIL)
        }

        @JvmStatic
        fun navigateToSpeakingLanguage(host: PageHost, page: ZmAbsComposePage) {
            pageController?.navigateTo(CaptionUIMode.SPEAKING_LANGUAGE_SELECTOR)
        }

        @JvmStatic
        fun navigateToTranslationLanguage(host: PageHost, page: ZmAbsComposePage) {
            pageController?.navigateTo(CaptionUIMode.TRANSLATION_LANGUAGE_SELECTOR)
        }

        /** My caption language is the language captions are translated into. */
        @JvmStatic
        fun navigateToCaptionLanguage(host: PageHost, page: ZmAbsComposePage) {
            pageController?.navigateTo(CaptionUIMode.TRANSLATION_LANGUAGE_SELECTOR)
        }
    }
}
