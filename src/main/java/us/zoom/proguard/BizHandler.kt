package us.zoom.proguard

/**
 * A piece of in-meeting business logic that the meeting host starts when the meeting UI comes up and
 * stops when it goes away. By default starting registers the handler's observers and stopping removes
 * them; handlers that listen to something else override start and stop.
 */
interface BizHandler {
    fun start() {
        addObserver()
    }

    fun stop() {
        removeObserver()
    }

    fun addObserver() {}

    fun removeObserver() {}
}
