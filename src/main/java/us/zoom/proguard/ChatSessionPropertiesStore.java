package us.zoom.proguard;

/** The properties a chat page keeps of its session, handed to the views that show its messages. */
public class ChatSessionPropertiesStore {
}
