/*
 * Enumerates six caption UI modes as plain constants, with no properties or behavior of their own.
 */
package us.zoom.component.features.captions.controller

enum class CaptionUIMode {
    SETTINGS, DETAIL, SPEAKING_LANGUAGE_SELECTOR, TRANSLATION_LANGUAGE_SELECTOR, FULL_TRANSCRIPTION,
    HOST_SETTING
}
