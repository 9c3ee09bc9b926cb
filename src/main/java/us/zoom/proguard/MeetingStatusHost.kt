package us.zoom.proguard

/** What the meeting status use case gets from its controller: the scope it runs in (null while released). */
interface MeetingStatusHost {
    val lifecycleScope: LifecycleScope?
}
