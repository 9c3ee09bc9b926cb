package com.belrozo.videobox.conference.viewmodel.livedata

/** The keys of the meeting screen's annotation live data. */
enum class ZmAnnotationLiveDataType {
    SHARE_ANNOTATION_SUPPORT_CHANGED,
    SHAREVIEW_ANNOTATIONENABLE,
    SHAREVIEW_ANNOTATE_STATUS_CHANGED,
    ANNOTATE_STATUS_CHANGED,
    CLOSE_ANNOTATION_VIEW,
    SHAREVIEW_HANDLE_REQUESTPERMISSIONRESULT,
    SHAREVIEW_ONWBPAGECHANGED,
}
