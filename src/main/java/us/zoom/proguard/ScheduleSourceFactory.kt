package us.zoom.proguard

/** Makes the data sources the shared-space pages read, for a chat module's messenger. */
object ScheduleSourceFactory {
    @JvmStatic
    fun createRepository(messenger: Messenger): SharedSpaceRepository = SharedSpaceRepository(messenger)

    /** The drafts and scheduled messages of the messenger (the drafts page schedules through it). */
    @JvmStatic
    fun create(messenger: Messenger): DraftsRepository = us.zoom.zimmsg.draft.DraftModule.forMessenger(messenger).draftsRepository
}
