package us.zoom.proguard;

import androidx.lifecycle.MutableLiveData;

/** The events the annotation views send one another: a request to save the annotations. */
public class AnnoLiveDataHub {

    private final MutableLiveData<Void> saveAnnotation = new MutableLiveData<>();

    /** Set (to null) to save the current annotations. */
    public MutableLiveData<Void> getSaveAnnotationLiveData() {
        return saveAnnotation;
    }
}
