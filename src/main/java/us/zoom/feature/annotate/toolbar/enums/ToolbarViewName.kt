package us.zoom.feature.annotate.toolbar.enums

/** The buttons of the annotation toolbar. */
enum class ToolbarViewName {
    pickColorBtn,
    penBtn,
    eraserBtn,
    textBtn,
    stampBtn,
    selectBtn,
    spotLightBtn,
    deleBtn,
    undoBtn,
    redoBtn,
    saveBtn,
    divider,
    closeBtn,
}
