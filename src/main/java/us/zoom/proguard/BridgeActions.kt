package us.zoom.proguard

/** The bridge actions each module service answers. */
object BridgeActions {
    @JvmField
    val SEARCH_APP_ACTIONS: List<String> = listOf("DLAct_ShareFile", "DLAct_SearchAppFinishLoad", "DLAct_CloseSearchApp")

    @JvmField
    val SMART_SUMMARY_ACTIONS: List<String> = listOf("DLAct_ShowMenuCard", "DLAct_OpenMessageTranslationOnChatSettings")
}
