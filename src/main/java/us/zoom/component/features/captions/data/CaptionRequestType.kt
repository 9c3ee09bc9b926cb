/*
 * Enumerates three caption request kinds; no constant carries any data.
 */
package us.zoom.component.features.captions.data

enum class CaptionRequestType {
    START_CAPTION,
    APPROVE_CAPTION,
    ENABLE_TRANSLATION
}
