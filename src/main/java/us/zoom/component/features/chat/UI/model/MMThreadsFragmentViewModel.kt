/*
 * Keeps view state for a threads screen in a ViewModel: a plain opened flag, a stream of
 * LiveEvent-wrapped text and a boolean ObservableValue that starts at false. Only opened has a
 * setter here, while the two holders are created once and handed out through getters.
 */
package us.zoom.component.features.chat.UI.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import us.zoom.proguard.INavigator
import us.zoom.proguard.LiveEvent
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.ObservableValue

class MMThreadsFragmentViewModel(
    private val inst: MessengerInstance,
    private val iNav: INavigator
) : ViewModel() {

    companion object {
        private const val TAG = "MMThreadsFragmentViewModel"
        const val ENV_RESTRICT_PRIMARY = 1
        const val ENV_RESTRICT_SECONDARY = 2

        @Retention(AnnotationRetention.SOURCE)
        annotation class EnvRestrict
    }

    private var opened: Boolean = false
    /**
     * Seeded at construction, so an observer that attaches before any update still receives a
     * non-null event.
     */
    private val textData: MutableLiveData<LiveEvent<String>> =
        MutableLiveData<LiveEvent<String>>().apply { value = LiveEvent("") }
    private val flagState: ObservableValue<Boolean> = ObservableValue(false)

    /**
     * 基础字段的 getter/setter
     * - 只读 getter
     * - 业务代码可以修改的字段提供 setter
     */
    fun isOpened(): Boolean = opened

    /**
     * Upcast to LiveData so callers cannot post values, and only this class can emit new text
     * events.
     */
    fun getTextData(): LiveData<LiveEvent<String>> = textData // 只读

    fun getFlagState(): ObservableValue<Boolean> = flagState // 只读

    fun setOpened(opened: Boolean) {
        this.opened = opened
    }

}
