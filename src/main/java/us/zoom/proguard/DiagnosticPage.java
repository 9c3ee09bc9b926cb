package us.zoom.proguard;

/** The diagnostics page as the native diagnostics engine sees it (through DiagnosticPageCallUi). */
public interface DiagnosticPage {
    /** Hands a collected diagnostics file to the page, which offers it for sending to a chat. */
    void sendFileToChat(String fullPath);
}
