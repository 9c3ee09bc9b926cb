package us.zoom.proguard;

/** The app's sign-in state as pages ask it. */
public interface ILoginApp {
    /** True while signed in through the web sign-in service. */
    boolean isWebSignedOn();
}
