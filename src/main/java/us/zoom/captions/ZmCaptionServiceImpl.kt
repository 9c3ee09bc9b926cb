package us.zoom.captions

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
}

/** The user's caption settings in this meeting: whether captions are translated. */
class CaptionSettingsRepository {
    var isTranslationEnabled: Boolean = false
}
