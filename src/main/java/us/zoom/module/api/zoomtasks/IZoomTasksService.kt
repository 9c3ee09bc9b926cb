package us.zoom.module.api.zoomtasks

/** The tasks module's service to the other modules (found through ServiceLocator3); null without a tasks module. */
interface IZoomTasksService {
    /** Whether tasks are enabled for this user. */
    val isZoomTaskEnabled: Boolean

    /** Opens the tasks page that the link names. */
    fun directShowZoomTasksFromLink(url: String)
}
