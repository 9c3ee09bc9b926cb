package us.zoom.feature.annotate.toolbar.textbox

/** A text box's paragraph alignment; the engine takes its ordinal. */
enum class AnnoParagraphAlignment {
    ANNO_PARAGRAPH_ALIGNMENT_LEFT,
    ANNO_PARAGRAPH_ALIGNMENT_CENTER,
    ANNO_PARAGRAPH_ALIGNMENT_RIGHT
}
