package us.zoom.proguard;

/** The text processor a chat page with an input makes: its mentions go to the input. */
public abstract class TextProcessorBase extends MessageMentionHandler {
}
