package us.zoom.proguard

import androidx.lifecycle.ViewModel

/** What a meeting screen's view model is made for: the conference instance it serves. */
class ConfViewModelParams(val confInstType: Int)

/** A UI command of the meeting (its instance and type) as a view model takes it, with its data. */
class ConfUICommand<T> @JvmOverloads constructor(private val commandInfo: ConfUICmd, private val data: T? = null) {
    fun getCommandInfo(): ConfUICmd = commandInfo

    fun getCmdInfo(): ConfUICmd = commandInfo

    fun getData(): T? = data

    override fun toString(): String = "ConfUICommand(${commandInfo.type})"
}

/**
 * A meeting screen's view model: it keeps one live data per key (a UI command type or a live-data
 * type) and takes the meeting's UI commands of its instance.
 */
abstract class BaseConfViewModel(protected val params: ConfViewModelParams) : ViewModel() {
    private val liveData = HashMap<Any, ObservableLiveData<*>>()

    protected abstract fun getTag(): String

    /** True when the command was handled; the base handles none. */
    open fun <T> handleUICommand(cmd: ConfUICommand<T>, data: T): Boolean = false

    /** The live data under [key], made on first use. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getMutableLiveData(key: Any): ObservableLiveData<T> =
        liveData.getOrPut(key) { ObservableLiveData<T>() } as ObservableLiveData<T>

}
