package us.zoom.zmsg.ptapp;

/** Receives the chat deep-link events that the native engine reports through ZoomChatDeepLinkUI. */
public interface IChatDeepLinkUIHandler {
    void GetLocaleDisplayString(int stringType, String inputString, String outputString);

    void OnActionReceived(String funcName, String payLoad);

    void OnEventReceived(String eventName, String payLoad);
}
