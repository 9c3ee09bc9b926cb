/*
 * Declares four fixed states: DEFAULT plus three option-list variants.
 */
package us.zoom.ai.interpreter.data

enum class SETTINGS_UI_STATE {
    DEFAULT,
    VOICE_OPTIONS,
    LANGUAGE_OPTIONS,
    SPEAKING_LANGUAGE_OPTIONS
}
