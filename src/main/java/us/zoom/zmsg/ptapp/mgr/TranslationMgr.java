package us.zoom.zmsg.ptapp.mgr;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The engine's message translation (by its handle). */
public class TranslationMgr {
    private final long nativeHandle;

    public TranslationMgr(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /** The languages messages can be translated into (language codes such as "en"), in the engine's order. */
    @NonNull
    public List<String> getTranslationLanguages() {
        String[] languages = getTranslationLanguagesImpl(nativeHandle);
        return languages == null ? Collections.emptyList() : Arrays.asList(languages);
    }

    private native String[] getTranslationLanguagesImpl(long nativeHandle);
}
