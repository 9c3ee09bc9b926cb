package us.zoom.zmsg.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * A step of loading a message list in pages: a request went out ([DataLoaded]), it failed ([Error]), a page
 * arrived ([Messages], its number in [Messages.position], 1 the first), a page was empty ([Empty]), the load
 * ended ([LoadFinished]) or was dropped ([LoadCancelled]).
 */
sealed class MessageListState<T> {
    class DataLoaded<T>(val requestId: String) : MessageListState<T>()
    class Error<T>(val code: Int, val message: String?, val error: Throwable?) : MessageListState<T>()
    class Messages<T>(val data: T?, val position: Int) : MessageListState<T>()
    class Empty<T> : MessageListState<T>()
    class LoadFinished<T> : MessageListState<T>()
    class LoadCancelled<T> : MessageListState<T>()
}

/** The handlers a page sets for the steps of a [MessageListState]; unset ones do nothing. */
class MessageListStateObserver<T> {
    private var dataLoaded: (String) -> Unit = {}
    private var error: (Int, String?, Throwable?) -> Unit = { _, _, _ -> }
    private var messages: (T?, Int) -> Unit = { _, _ -> }
    private var empty: () -> Unit = {}
    private var finished: () -> Unit = {}
    private var cancelled: () -> Unit = {}

    fun onDataLoaded(block: (String) -> Unit) {
        dataLoaded = block
    }

    fun onError(block: (Int, String?, Throwable?) -> Unit) {
        error = block
    }

    fun onMessages(block: (T?, Int) -> Unit) {
        messages = block
    }

    fun onEmpty(block: () -> Unit) {
        empty = block
    }

    fun onLoadFinished(block: () -> Unit) {
        finished = block
    }

    fun onLoadCancelled(block: () -> Unit) {
        cancelled = block
    }

    fun dispatch(state: MessageListState<T>) {
        when (state) {
            is MessageListState.DataLoaded -> dataLoaded(state.requestId)
            is MessageListState.Error -> error(state.code, state.message, state.error)
            is MessageListState.Messages -> messages(state.data, state.position)
            is MessageListState.Empty -> empty()
            is MessageListState.LoadFinished -> finished()
            is MessageListState.LoadCancelled -> cancelled()
        }
    }
}

/** Hands each step the live data delivers to the handler [listener] sets for it. */
fun <T> LiveData<MessageListState<T>>.observeState(owner: LifecycleOwner, listener: MessageListStateObserver<T>.() -> Unit) {
    val observer = MessageListStateObserver<T>().apply(listener)
    observe(owner) { state -> observer.dispatch(state) }
}
