package us.zoom.zmsg.ptapp.mgr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The engine's message translation as a test sets it: the languages it translates into. */
@Implements(TranslationMgr.class)
public class ShadowTranslationMgr {
    public static String[] languages;

    @Implementation
    protected String[] getTranslationLanguagesImpl(long nativeHandle) {
        return languages;
    }
}
