package us.zoom.proguard

import android.graphics.Rect
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.belrozo.annotate.protos.AnnotationProtos

/** The events an annotation session sends to its toolbar, and the whiteboard page number ("2/5"). */
class AnnoPageNumState {
    val entryPointVisible = AnnoEventLiveData<Boolean>()
    val entryPointLimitRect = AnnoEventLiveData<Rect>()
    val dismissDeletePopup = AnnoEventLiveData<Unit>()
    val moreBtnVisible = AnnoEventLiveData<Boolean>()
    val resetEvent = AnnoEventLiveData<Unit>()
    val releaseEvent = AnnoEventLiveData<Unit>()
    val annoEvent = AnnoEventLiveData<AnnotationProtos.AnnoEventInfo>()
    val updateWBPageNum = MutableLiveData<String>()

    /** Ties the state to [owner]: once the owner is destroyed the draw manager drops it. */
    fun attach(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                val manager = AnnoDrawManager.getInstance()
                if (manager.pageNumState === this@AnnoPageNumState) {
                    manager.pageNumState = null
                }
            }
        })
    }
}
