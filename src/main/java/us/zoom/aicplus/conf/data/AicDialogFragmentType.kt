package us.zoom.aicplus.conf.data

/** The AI companion dialogs, one of each kind shown at a time (see AicDialogManager). */
enum class AicDialogFragmentType {
    ZmAicPracticeSessionStartDialogFragment,
    ZmAicReceiveAccessQueryRequestDialogFragment,
    ZmAicReceiveEnableDialogFragment,
    ZmAicReceiveEnableFreeSummaryDialogFragment,
    ZmAicReceiveEnableSummaryDialogFragment,
    ZmAicReceiveRequestToStartQueryDialogFragment,
    ZmAicReceiveRequestToStartSummaryMsgDialogFragment,
    ZmAicSelfClickTurnOffDialogFragment,
    ZmAicTurnOnAiInRegulatedDialogFragment
}
