/*
 * Gives CustomMeetingActivity an extension that builds a Runnable whose body is empty.
 */
package meeting.confcloud.cn.bizaudiosdk.activity

internal fun CustomMeetingActivity.runnableMonitorLiveSteam() = Runnable {
}
