/*
 * Wraps a function as a LiveData Observer whose equality and hash come from that function, so
 * wrappers holding equal functions compare equal.
 */
package com.belrozo.videobox.fragment.profile

import androidx.lifecycle.Observer

class LiveDataFunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun equals(other: Any?): Boolean {
        return (other is LiveDataFunctionObserver<*>) && (this.function == other.function)
    }

    override fun hashCode(): Int {
        return this.function.hashCode()
    }

    override fun onChanged(value: T) {
        function(value)
    }
}
