/*
 * Distinguishes three message kinds: transcription, translation and manual caption.
 */
package us.zoom.component.features.captions.data

enum class MessageType {
    TRANSCRIPTION,
    TRANSLATION,
    MANUAL_CAPTION;
}
