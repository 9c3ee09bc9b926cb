package us.zoom.proguard;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** Settings pages of one activity share it: a dialog tells the page under it that the meeting reminder changed. */
public class SettingsViewModel extends ViewModel {
    private final MutableLiveData<Boolean> meetingReminderUpdated = new MutableLiveData<>();

    public MutableLiveData<Boolean> getMeetingReminderUpdated() {
        return meetingReminderUpdated;
    }
}
