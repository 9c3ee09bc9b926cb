/*
 * Wraps a function as a LiveData Observer, calling it with each changed value.
 */
package us.zoom.captions.ui

import androidx.lifecycle.Observer

/**
 * 简单的函数式观察者适配器
 */
class FunctionObserver<T>(
    private val function: (T) -> Unit
) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }
}
