/*
 * Gives the two text directions, left-to-right and right-to-left, as plain constants.
 */
package us.zoom.component.features.captions.data

enum class WritingDirection {
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT
}
