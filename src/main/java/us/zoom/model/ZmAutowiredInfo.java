package us.zoom.model;

/** An autowired field: the extra's key it is filled from, or the resource id it is filled from. */
public class ZmAutowiredInfo {
    private final String name;
    private final int resId;

    public ZmAutowiredInfo(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }
}
