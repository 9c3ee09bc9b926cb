package us.zoom.component.businessline.meeting.feature.sharescreen.view

/** The floating bar's states: all buttons, folded to its toggle, mostly off screen, or drawing. */
enum class FuncBarState {
    Normal,
    Folded,
    Hide,
    Draw,
}
