/*
 * Names the buttons of a drawing toolbar, one enum constant per button.
 */
package us.zoom.feature.annotate.sharescreendrawbar.drawbar

enum class DrawbarName {
    spolightBtn,
    penBtn,
    highlightBtn,
    lineBtn,
    rectangleBtn,
    ovalBtn,
    undoBtn,
    redoBtn,
    clearBtn,
    colorBtn;
}
