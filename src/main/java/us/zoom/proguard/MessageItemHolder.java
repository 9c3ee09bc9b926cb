package us.zoom.proguard;

/** A component of a chat page (found by its type through the page's findComponent). */
public interface MessageItemHolder {
}
