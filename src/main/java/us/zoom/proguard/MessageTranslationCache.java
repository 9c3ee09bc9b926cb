/*
 * Holds translation state in three process-wide collections guarded by the class lock, so every
 * read and write is serialized. A message's key joins its session id and message id with "/".
 * Translations and the showing flag add the language as a third part, so one message can hold one
 * translation per language. Translations are never removed here.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Per message (session id + message id): the language chosen for its translation, the translations received
 * (by language) and which language's translation is showing.
 */
public final class MessageTranslationCache {
    private static final Map<String, String> languages = new HashMap<>();
    private static final Map<String, String> translations = new HashMap<>();
    private static final Set<String> showing = new HashSet<>();

    private MessageTranslationCache() {
    }

    /**
     * For example, session "s1" and message "m2" give the key "s1/m2".
     */
    private static String key(String sessionId, String messageId) {
        return sessionId + "/" + messageId;
    }

    /**
     * A null language becomes an empty part ("s1/m2/"), so null and the empty string share one
     * entry.
     */
    private static String key(String sessionId, String messageId, @Nullable String language) {
        return key(sessionId, messageId) + "/" + (language == null ? "" : language);
    }

    @Nullable
    public static synchronized String getLanguage(String sessionId, String messageId) {
        return languages.get(key(sessionId, messageId));
    }

    /**
     * Passing null forgets the chosen language rather than storing null.
     */
    public static synchronized void setLanguage(String sessionId, String messageId, @Nullable String language) {
        if (language == null) {
            languages.remove(key(sessionId, messageId));
        } else {
            languages.put(key(sessionId, messageId), language);
        }
    }

    public static synchronized boolean hasTranslation(String sessionId, String messageId, @Nullable String language) {
        return translations.containsKey(key(sessionId, messageId, language));
    }

    @Nullable
    public static synchronized String getTranslation(String sessionId, String messageId, @Nullable String language) {
        return translations.get(key(sessionId, messageId, language));
    }

    public static synchronized void putTranslation(String sessionId, String messageId, @Nullable String language, String text) {
        translations.put(key(sessionId, messageId, language), text);
    }

    public static synchronized boolean isShowingTranslation(String sessionId, String messageId, @Nullable String language) {
        return showing.contains(key(sessionId, messageId, language));
    }

    /**
     * The key's presence in the set is the flag: hiding removes it, and removing a key that is
     * absent changes nothing.
     */
    public static synchronized void setShowingTranslation(String sessionId, String messageId, boolean show, @Nullable String language) {
        if (show) {
            showing.add(key(sessionId, messageId, language));
        } else {
            showing.remove(key(sessionId, messageId, language));
        }
    }
}
