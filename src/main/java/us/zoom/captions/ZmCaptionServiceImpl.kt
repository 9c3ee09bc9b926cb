package us.zoom.captions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import us.zoom.captions.ui.ZmCaptionMultitaskViewModel
import us.zoom.proguard.CaptionApi
import us.zoom.proguard.CaptionDispatcher
import us.zoom.proguard.CaptionSnapshot

/** The captions module: one per process, holding the objects its pages share. */
class ZmCaptionServiceImpl private constructor() {
    val captionDIContainer: CaptionDIContainer = CaptionDIContainer()

    companion object {
        private val instance = ZmCaptionServiceImpl()

        @JvmStatic
        fun getInstance(): ZmCaptionServiceImpl = instance
    }
}

/** The captions module's shared objects. */
class CaptionDIContainer {
    val captionSettingsRepository: CaptionSettingsRepository = CaptionSettingsRepository()

    /** The lines said so far, who hears caption events, and the pages' view of captions. */
    val captionSnapshot: CaptionSnapshot = CaptionSnapshot()
    val captionDispatcher: CaptionDispatcher = CaptionDispatcher()
    val captionApi: CaptionApi = CaptionApi(captionSnapshot, captionDispatcher, captionSettingsRepository)

    /** Makes the captions sheet's view model over [captionApi]. */
    val viewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ZmCaptionMultitaskViewModel(captionApi) as T
    }
}

/** The user's caption settings in this meeting: whether captions are translated. */
class CaptionSettingsRepository {
    var isTranslationEnabled: Boolean = false
}
