package us.zoom.zmsg.fragment.textmenu

/** What a tap in the chat input's menu bar asks the input to do. */
enum class TextMenuAction {
    ShowVoice,
    SendMessage,
    OnLongClickSend,
    CancelEdit,
    ConfirmEdit,
    CancelScheduleMessage,
    ConfirmScheduleMessage,
    /** Open the format toolbar. */
    ShowFormat,
    /** Close the format toolbar. */
    CancelFormat,
}
