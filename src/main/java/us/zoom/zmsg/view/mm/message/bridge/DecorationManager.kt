/*
 * Keeps a ConstraintLayout in step with weight and margin changes. Each mutator hands its change
 * to a ViewWeightHelper or ConstraintLayoutHelper, then calls updateLayout if updates are enabled.
 * updateLayout re-applies the layout and notifies registered listeners. The updatesEnabled flag
 * lets callers suspend re-application, and batchUpdates toggles it around a block. The batching
 * flag blocks re-entry while an update is running.
 */
package us.zoom.zmsg.view.mm.message.bridge

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.concurrent.CopyOnWriteArrayList
import us.zoom.proguard.ConstraintLayoutHelper
import us.zoom.proguard.ViewWeightHelper

class DecorationManager(private val layout: ConstraintLayout) {

    private val weightHelper: ViewWeightHelper = ViewWeightHelper(layout)
    /**
     * Copy-on-write, so the notify loops iterate a snapshot and a listener may add or remove
     * listeners from inside its callback without a ConcurrentModificationException.
     */
    private val layoutListeners = CopyOnWriteArrayList<LayoutListener>()

    private var updatesEnabled = true
    /**
     * True only while updateLayout is applying the layout and calling listeners; updateLayout,
     * onViewAdded and insertView all return early while it is set.
     */
    private var batching = false

    interface LayoutListener {
        fun onLayoutUpdated()
        fun onViewAdded(view: View)
        fun onViewRemoved(view: View)
    }

    fun setViewWeight(view: View, weight: Float, orientation: Int = LinearLayout.VERTICAL) {
        weightHelper.setViewWeight(view, weight, orientation)
        if (updatesEnabled) updateLayout()
    }

    fun addListener(listener: LayoutListener) {
        layoutListeners.add(listener)
    }

    fun removeListener(listener: LayoutListener) {
        layoutListeners.remove(listener)
    }

    fun updateLayout() {
        // A listener that calls updateLayout from onLayoutUpdated hits this check and returns
        // instead of recursing.
        if (!updatesEnabled || batching) return
        batching = true
        try {
            ConstraintLayoutHelper.applyLayout(layout)
            notifyListeners()
        } finally {
            batching = false
        }
    }

    fun onViewAdded(view: View) {
        // While updates are suspended, including inside batchUpdates, the view is neither attached
        // nor reported to listeners.
        if (!updatesEnabled || batching) return
        ConstraintLayoutHelper.attachView(layout, view)
        if (updatesEnabled) updateLayout()
        notifyViewAdded(view)
    }

    fun removeViewWeight(view: View, orientation: Int = LinearLayout.VERTICAL) {
        weightHelper.removeViewWeight(view, orientation)
        if (updatesEnabled) updateLayout()
    }

    fun insertView(view: View, index: Int = -1) {
        if (!updatesEnabled || batching) return
        ConstraintLayoutHelper.insertView(layout, view, index)
        updateLayout()
        notifyViewAdded(view)
    }

    fun getViewWeight(view: View): Float = weightHelper.getViewWeight(view)

    fun getViewWeightAt(orientation: Int): Float = weightHelper.getOrientationWeight(orientation)

    /**
     * Unlike the other mutators, this does not call updateLayout afterwards.
     */
    fun setMargins(left: Int, top: Int, right: Int, bottom: Int) {
        ConstraintLayoutHelper.setMargins(layout, left, top, right, bottom)
    }

    fun resetWeights() {
        weightHelper.resetWeights()
        if (updatesEnabled) updateLayout()
    }

    fun setUpdatesEnabled(enabled: Boolean) {
        updatesEnabled = enabled
    }

    // Runs the block with automatic updates suspended, then restores the previous state.
    fun batchUpdates(block: () -> Unit) {
        // Restoring the saved value rather than true lets calls nest: an inner batch saves false
        // and restores false, so only the outermost one triggers the single updateLayout, even if
        // the block threw.
        val previous = updatesEnabled
        updatesEnabled = false
        try {
            block()
        } finally {
            updatesEnabled = previous
            if (updatesEnabled) updateLayout()
        }
    }

    fun setViewMargins(
        view: View,
        left: Int = 0,
        top: Int = 0,
        right: Int = 0,
        bottom: Int = 0
    ) {
        ConstraintLayoutHelper.setViewMargins(layout, view, left, top, right, bottom)
        if (updatesEnabled) updateLayout()
    }

    fun clearAllWeights() {
        weightHelper.clearWeights()
        if (updatesEnabled) updateLayout()
    }

    private fun notifyListeners() {
        layoutListeners.forEach { it.onLayoutUpdated() }
    }

    private fun notifyViewAdded(view: View) {
        layoutListeners.forEach { it.onViewAdded(view) }
    }

    private fun notifyViewRemoved(view: View) {
        layoutListeners.forEach { it.onViewRemoved(view) }
    }
}
