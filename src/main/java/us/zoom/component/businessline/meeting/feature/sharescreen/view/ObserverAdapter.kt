/*
 * Wraps a Kotlin function as a LiveData Observer whose equals and hashCode follow the wrapped
 * function rather than the wrapper instance.
 */
package us.zoom.component.businessline.meeting.feature.sharescreen.view

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

// Observer that compares equal to any other adapter wrapping the same function.
internal class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) { function(t) }
    override fun getFunctionDelegate(): Function<*> = function
    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter can match, not only this class; only the
        // wrapped functions are compared.
        if (other is Observer<*> && other is FunctionAdapter)
            return functionDelegate == other.functionDelegate
        return false
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
