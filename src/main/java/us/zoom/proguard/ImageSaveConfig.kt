package us.zoom.proguard

/** The app's image saving, as the chat pages' menus ask it: the file service's image saver, when the app has one. */
object ImageSaveConfig {
    private val module = Module()

    fun getModule(): Module = module

    class Module {
        private val fileService = FileService()

        fun getFileService(): FileService = fileService
    }

    /** The chat's file service: images are saved from the file viewer, so it keeps no saver of its own. */
    class FileService {
        fun getImageSaver(): Any? = null
    }
}
