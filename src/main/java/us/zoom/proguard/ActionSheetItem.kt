package us.zoom.proguard

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

/**
 * One row of an action sheet: its title, an optional icon, the action id the caller reacts to, and
 * whether it is enabled, destructive (shown in red) or the cancel row.
 */
open class ActionSheetItem(private val title: CharSequence?) {

    /** An icon given as a drawable resource, resolved against the sheet's context. */
    class Icon(@DrawableRes private val resId: Int) {
        fun getDrawable(context: Context): Drawable? = AppCompatResources.getDrawable(context, resId)
    }

    private var action = 0
    private var icon: Icon? = null
    private var enabled = true
    private var destructive = false
    private var cancelAction = false
    private var tag: Any? = null

    fun getTitle(): CharSequence? = title

    fun getAction(): Int = action

    fun getActionId(): Int = action

    fun setAction(action: Int) {
        this.action = action
    }

    fun getIcon(): Icon? = icon

    fun setIcon(@DrawableRes resId: Int) {
        icon = if (resId == 0) null else Icon(resId)
    }

    fun isEnabled(): Boolean = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isDestructive(): Boolean = destructive

    fun setDestructive(destructive: Boolean) {
        this.destructive = destructive
    }

    fun isCancelAction(): Boolean = cancelAction

    fun setCancelAction(cancelAction: Boolean) {
        this.cancelAction = cancelAction
    }

    fun getTag(): Any? = tag

    fun setTag(tag: Any?) {
        this.tag = tag
    }
}
