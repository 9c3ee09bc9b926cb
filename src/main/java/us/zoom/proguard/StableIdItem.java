package us.zoom.proguard;

/** A list item whose hash code serves as its stable id in a RecyclerView. */
public interface StableIdItem {
}
