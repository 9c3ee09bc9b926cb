package us.zoom.proguard

import android.content.Context
import us.zoom.feature.annotate.toolbar.enums.ToolbarViewName

/** The annotation session that the toolbar (and the text box) drives: tools, colour, thickness, undo/redo, clear, save. */
interface ToolbarHostCallback : AnnoTextboxCallback {
    fun isLargeScreen(): Boolean
    fun isPresenter(): Boolean
    fun isMultiDeleteEnabled(): Boolean
    fun isToolVisible(name: ToolbarViewName): Boolean
    fun onClickPoint()
    fun onClickClose()
    fun onBarShown()
    fun onClickSave(context: Context)
    fun setToolType(toolType: Int, byUser: Boolean)
    fun getLastToolType(): Int
    fun setDrawColor(color: Int)
    fun updateColor(color: Int)
    fun getCurrentColor(): Int
    fun setThickness(thickness: Int)
    fun getThickness(): Int
    fun deleteAnnotations(type: Int)
    fun undo()
    fun redo()
}
