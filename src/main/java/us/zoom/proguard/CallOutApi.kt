package us.zoom.proguard

/** What the call-out page (the meeting calls my phone) asks of the conference app. */
interface CallOutApi {
    val avPreviewDataSource: AvPreviewDataSource
}
