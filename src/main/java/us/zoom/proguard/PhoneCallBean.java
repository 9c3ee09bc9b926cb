package us.zoom.proguard;

/** A call the user asked to make: the number dialed. */
public class PhoneCallBean {
    private final String destinationNumber;

    public PhoneCallBean(String destinationNumber) {
        this.destinationNumber = destinationNumber;
    }

    public String getDestinationNumber() {
        return destinationNumber;
    }
}
