package us.zoom.zmsg.view.mm;

/** The actions of a message's menu. */
public enum MessageItemAction {
    COPY,
    QUOTE,
    TRANSLATE,
    /** A template message's link to its channel. */
    MessageItemTemplateJumpChannel
}
