package us.zoom.ktx

import android.view.View
import androidx.annotation.StringRes

/** The string [resId] in the view's context. */
fun View.getString(@StringRes resId: Int): String = context.getString(resId)

/** Whether this view and all its ancestors are visible. */
fun View.isViewVisible(): Boolean = isShown

/** Whether [view] is there and shown. */
@JvmName("isViewShown")
fun isViewVisible(view: View?): Boolean = view?.isShown == true

/** The string [resId] in the view's context. */
fun View.getResString(@StringRes resId: Int): String = context.getString(resId)

/** Whether this view is set visible (its parents aside). */
fun View.isDisplayed(): Boolean = visibility == View.VISIBLE

/** Whether the group (its views) is set visible. */
fun androidx.constraintlayout.widget.Group.isGroupVisible(): Boolean = visibility == View.VISIBLE
