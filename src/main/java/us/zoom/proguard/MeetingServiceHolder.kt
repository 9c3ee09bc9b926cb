package us.zoom.proguard

import android.app.Activity
import java.lang.ref.WeakReference
import us.zoom.premeeting.data.impl.ZmMeetingListRepositoryImpl

/**
 * Holds the pre-meeting page's service and data: the meeting service (none until a module
 * registers one), the meeting-list repository (over the engine's meeting manager) and the tab's
 * data source.
 */
object MeetingServiceHolder {
    private var meetingService: PreMeetingMenuHelper? = null
    private var repository: MeetingListRepository? = null
    private var dataSource: MeetingListDataSource? = null
    private var activity: WeakReference<Activity>? = null

    @JvmStatic
    fun getMeetingService(): PreMeetingMenuHelper? = meetingService

    val instance: MeetingServiceHolder
        get() = this

    /** The meeting service's menu side (the same service). */
    fun getMenuHelper(): PreMeetingMenuHelper? = meetingService

    @JvmStatic
    fun setMeetingService(service: PreMeetingMenuHelper?) {
        meetingService = service
    }

    /** The repository; [refresh] asks it to load the list again. */
    @JvmStatic
    @JvmOverloads
    fun getMeetingListRepository(refresh: Boolean = false): MeetingListRepository {
        val repo = repository ?: ZmMeetingListRepositoryImpl(AppContextHolder.getAppContext()).also { repository = it }
        if (refresh) {
            repo.i()
        }
        return repo
    }

    @JvmStatic
    fun get(): MeetingListRepository = getMeetingListRepository()

    @JvmStatic
    fun getMeetingListDataSource(): MeetingListDataSource =
        dataSource ?: MeetingListDataSource(getMeetingListRepository()).also { dataSource = it }

    /** The activity showing the page, which the service's dialogs open over. */
    @JvmStatic
    fun bindActivity(activity: Activity) {
        this.activity = WeakReference(activity)
    }
}
