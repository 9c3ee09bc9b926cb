package us.zoom.proguard

/** What the call-in page (join the audio by dialling in) asks of the conference app. */
interface CallInApi {
    val avPreviewDataSource: AvPreviewDataSource
}
