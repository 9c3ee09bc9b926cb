package us.zoom.proguard

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.businessline.meeting.api.enums.IZmMeetingScene

/** The meeting's layout scene (speaker, gallery, share viewer) that the meeting screen shows. */
class SceneMgr {

    private val scene = MutableStateFlow<IZmMeetingScene>(IZmMeetingScene.Speaker)

    val sceneFlow: StateFlow<IZmMeetingScene> = scene

    fun currentScene(): IZmMeetingScene = scene.value

    /** byUser tells a scene the user picked from one the meeting switched to by itself. */
    fun switchScene(target: IZmMeetingScene, byUser: Boolean = false) {
        Logger2.info("SceneMgr", "switchScene $target, byUser=$byUser")
        scene.value = target
    }
}
