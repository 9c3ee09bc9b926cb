package us.zoom.meeting.inperson.data

/** What the in-person meeting's recording bar asks of the recording. */
enum class ZmRecordingActionType { Start, Pause, Resume, Stop }
