package us.zoom.proguard

/** The join-flow feature as other features reach it: the conference app's APIs once registered. */
object JoinFlowProvider {
    /** The registered API set (it holds the audio/video preview API), or null before the join flow starts. */
    fun getAvPreviewApiHolder(): JoinFlowApiSet? = JoinFlowManager.getApi()
}
