package us.zoom.proguard

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The caption UI's shared state that the engine's caption events change: the translation host and the request dialog. */
object CaptionUi {
    private val translationHost = TranslationHost()
    private val requestDialog = RequestDialog()

    fun translationHost(): TranslationHost = translationHost

    fun requestDialog(): RequestDialog = requestDialog

    /** Who (by user id) provides the meeting's translation; 0 when nobody. */
    class TranslationHost {
        private val controller = Controller()

        fun controller(): Controller = controller

        class Controller {
            private val state = MutableStateFlow(0L)
            val hostId: StateFlow<Long> = state

            fun update(userId: Long) {
                state.value = userId
            }
        }
    }

    /** The caption request dialog: the request it shows, or null when none shows. */
    class RequestDialog {
        private val controller = Controller()

        fun controller(): Controller = controller

        class Controller {
            private val state = MutableStateFlow<Pair<ConfInstInfo, CaptionRequestDialogData>?>(null)
            val request: StateFlow<Pair<ConfInstInfo, CaptionRequestDialogData>?> = state

            fun show(confInstInfo: ConfInstInfo, data: CaptionRequestDialogData) {
                state.value = confInstInfo to data
            }

            fun dismiss() {
                state.value = null
            }
        }
    }
}
