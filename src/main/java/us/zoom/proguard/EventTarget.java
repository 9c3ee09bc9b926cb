package us.zoom.proguard;

/** A screen (activity or fragment) that EventTasks run against; its EventTaskManager holds them until it is active. */
public interface EventTarget {
}
