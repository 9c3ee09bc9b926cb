package us.zoom.proguard

/** Posted on the event bus when the voice recorder hides ([visible] true: the chat input shows again) or shows. */
class VisibilityEvent(val visible: Boolean)
