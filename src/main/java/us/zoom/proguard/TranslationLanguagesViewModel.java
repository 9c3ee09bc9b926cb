package us.zoom.proguard;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A chat page's translation state: the language chosen, the requests sent (keyed by the page's tag and the
 * request id) with their session and message, and the comments waiting on a thread's request.
 * Translating asks the engine's translation manager; the messenger wrapper reaches none in this build, so no
 * request is made (null) and the messages keep their text.
 */
public class TranslationLanguagesViewModel extends ViewModel {
    @Nullable
    private final TranslationRepository repository;
    @Nullable
    private String selectedLanguage;
    private boolean translationEnabled;
    private boolean commentTranslationEnabled;
    private final Map<String, String[]> requests = new HashMap<>();
    private final Set<String> pendingRequests = new HashSet<>();
    private final Map<String, List<MessageItem>> relatedMessages = new HashMap<>();

    public TranslationLanguagesViewModel() {
        this(null);
    }

    public TranslationLanguagesViewModel(@Nullable TranslationRepository repository) {
        this.repository = repository;
    }

    /** The languages to choose from, by code (none without the module's languages). */
    public Map<String, TranslationLanguage> getLanguages() {
        return repository == null ? new HashMap<>() : repository.getLanguages();
    }

    @Nullable
    public String getSelectedLanguage() {
        return selectedLanguage;
    }

    public void setSelectedLanguage(@Nullable String language) {
        selectedLanguage = language;
    }

    public boolean isTranslationEnabled() {
        return translationEnabled;
    }

    public void setTranslationEnabled(boolean enabled) {
        translationEnabled = enabled;
    }

    public boolean isCommentTranslationEnabled() {
        return commentTranslationEnabled;
    }

    /** The translation received for the message in the selected language, or null. */
    @Nullable
    public CharSequence getTranslatedText(@Nullable String sessionId, @Nullable String messageId) {
        if (sessionId == null || messageId == null) {
            return null;
        }
        return MessageTranslationCache.getTranslation(sessionId, messageId, selectedLanguage);
    }

    /** Asks a translation into the selected language; the request id, or null when none was made. */
    @Nullable
    public String translate(String sessionId, String messageId) {
        return translateTo("", selectedLanguage, sessionId, messageId);
    }

    @Nullable
    public String translateTo(String from, @Nullable String to, String sessionId, String messageId) {
        if (!translationEnabled || StringUtils.isEmptyOrNull(to)) {
            return null;
        }
        Logger2.info("TranslationLanguagesViewModel", "no translation manager for " + sessionId + "/" + messageId);
        return null;
    }

    public void addRequest(String key, String sessionId, String messageId) {
        requests.put(key, new String[] {sessionId, messageId});
    }

    public void addPendingRequest(String key) {
        pendingRequests.add(key);
    }

    public void setRelatedMessages(String key, List<MessageItem> messages) {
        relatedMessages.put(key, new ArrayList<>(messages));
    }
}
