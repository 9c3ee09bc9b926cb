package us.zoom.zmsg.fragment.textmenu

/** Which menu the chat input's menu bar shows: the input's menus, the format toolbar, or the edit buttons. */
enum class TextMenuType {
    TextMenus,
    RichText,
    EditMessage,
    EditScheduleMessage,
}
