package us.zoom.zmsg.view.mm;

/** The actions of a message's menu. */
public enum MessageItemAction {
    COPY,
    QUOTE,
    /** A reply in the message's thread. */
    REPLY,
    TRANSLATE,
    /** A template message's link to its channel. */
    MessageItemTemplateJumpChannel,
    /** A tap on the message row. */
    MessageItemClick,
    /** A tap on one element (a file) of the message. */
    MessageItemClickSingleElement
}
