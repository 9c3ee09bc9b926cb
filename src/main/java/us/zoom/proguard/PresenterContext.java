package us.zoom.proguard;

/** What a thread list's presenter is shown in (the page's host). */
public class PresenterContext {
}
