package us.zoom.proguard;

/** The chat options of a meeting chat page. */
public class ChatOptionHelper {
}
