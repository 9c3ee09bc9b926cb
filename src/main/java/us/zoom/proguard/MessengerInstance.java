package us.zoom.proguard;

/** One messenger (chat) instance of the engine, handed to chat view models and sinks. */
public class MessengerInstance {
}
