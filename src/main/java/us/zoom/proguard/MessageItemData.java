package us.zoom.proguard;

/** What a message row hands on with one of its actions. */
public interface MessageItemData {
}
