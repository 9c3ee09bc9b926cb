package us.zoom.proguard;

/** What the user did to a message in a list (a tap on it, or on its reply count). */
public class MessageActionEvent {
}
