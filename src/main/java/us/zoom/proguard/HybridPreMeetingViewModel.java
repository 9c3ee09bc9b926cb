package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

/**
 * The hybrid pre-meeting page's two channels: scripts for the web page (jsMessageData) and the
 * page's actions ("create", "destroy", "configInMeetingParams" ...) for the page's host (jsActionData).
 */
public class HybridPreMeetingViewModel extends ViewModel {

    /** Live data whose observers are added for good and removed through their wrapper. */
    public static class JsData extends MutableLiveData<String> {
        @NonNull
        public ObserverWrapper<String> addObserver(@NonNull Observer<String> observer) {
            ObserverWrapper<String> wrapper = new ObserverWrapper<>(observer);
            observeForever(wrapper);
            return wrapper;
        }
    }

    private final JsData jsMessageData = new JsData();
    private final JsData jsActionData = new JsData();

    @NonNull
    public JsData getJsMessageData() {
        return jsMessageData;
    }

    @NonNull
    public JsData getJsActionData() {
        return jsActionData;
    }
}
