package us.zoom.proguard

/** Whether a page follows its chat's end-to-end encrypted members coming online: when my E2E option is on (2). */
class E2EOnlineFeature(private val messenger: () -> Messenger) {
    fun isEnabled(): Boolean = messenger().getZoomMessenger()?.e2eGetMyOption() == 2
}
