/*
 * Lists three caption font sizes, each with a fixed integer code from 0 to 2.
 */
package us.zoom.component.features.captions.data

enum class CaptionFontSize(val value: Int) {
    SMALL(0),
    MEDIUM(1),
    LARGE(2);
}
