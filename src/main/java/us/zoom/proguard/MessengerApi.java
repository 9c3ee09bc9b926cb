package us.zoom.proguard;

/** One of the messenger API types that ZmMessengerNative serves; its calls are declared in {@link IZmMessenger}. */
public interface MessengerApi {
}
