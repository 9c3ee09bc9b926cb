package us.zoom.proguard

/** Makes the data sources the shared-space pages read, for a chat module's messenger. */
object ScheduleSourceFactory {
    @JvmStatic
    fun createRepository(messenger: Messenger): SharedSpaceRepository = SharedSpaceRepository(messenger)
}
