package us.zoom.proguard

/** A call-handling forward target (an extension or an external contact): its name, number and directory id. */
data class CallHandlingTargetInfo(
    var name: String?,
    var number: String?,
    var id: String?,
)
