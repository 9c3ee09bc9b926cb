package com.belrozo.videobox.conference.viewmodel.livedata

/** The keys of the meeting screen's live data (BaseConfViewModel.getMutableLiveData) that no engine command carries. */
enum class ZmConfLiveDataType {
    CENTER_HIDE_RECORD_STATUS_VIEW,
    CHAT_MESSAGES_RECEIVED,
    MY_VIDEO_ROTATION_CHANGED,
    ON_CAPTION_STATUS_UPDATE,
    ON_CONF_VIEW_MODE_CHANGED,
    ON_POLLING_STATUS_CHANGED,
    ON_ROTATION_BTN_VISIBILITY_CHANGED,
}
