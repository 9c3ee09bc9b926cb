/*
 * Declares four language selection modes as plain constants; their declaration order fixes each
 * constant's ordinal value.
 */
package us.zoom.component.features.captions.controller

enum class LanguageSelectionMode {
    SPEAKING,
    LID_SPEAKING,
    TRANSLATION,
    Caption
}
