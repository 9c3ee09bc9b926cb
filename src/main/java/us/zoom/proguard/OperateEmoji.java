package us.zoom.proguard;

/** An operation the emoji panel asks of the text being typed (its own key, not an emoji). */
public class OperateEmoji {
}
