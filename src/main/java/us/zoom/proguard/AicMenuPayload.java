package us.zoom.proguard;

/** An AI Companion menu entry's payload, which the companion page receives. */
public class AicMenuPayload {
    private final String payload;

    public AicMenuPayload(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }
}
