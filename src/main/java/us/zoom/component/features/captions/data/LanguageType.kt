/*
 * Enumerates four language categories; no constant carries a value, only its name and ordinal.
 */
package us.zoom.component.features.captions.data

enum class LanguageType {
    SPEAKING,
    LID_SPEAKING,
    TRANSLATION,
    CAPTION;
}
