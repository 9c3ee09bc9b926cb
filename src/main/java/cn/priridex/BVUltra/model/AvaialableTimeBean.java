package cn.priridex.BVUltra.model;

/** One half-hour slot of the free-time grid: its time and whether it is free (0) or busy (1). */
public class AvaialableTimeBean extends BaseModel {
    private String timeData;
    private int state;

    public AvaialableTimeBean(String timeData, int state) {
        this.timeData = timeData;
        this.state = state;
    }

    public AvaialableTimeBean(String timeData) {
        this(timeData, 0);
    }

    public String getTimeData() {
        return timeData;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return timeData;
    }
}
