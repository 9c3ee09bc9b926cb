package us.zoom.proguard

/**
 * A page that the AI chat companion works in, handed to IChatAicService.registerAicUIContext.
 * Subclasses name their scene or context; the service calls onContextReady once the page is up.
 */
abstract class AicUIContext {
    open fun getScene(): String = ""

    open fun contextName(): String = getScene()

    open fun onContextReady() {}
}
