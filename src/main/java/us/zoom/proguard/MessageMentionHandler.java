package us.zoom.proguard;

/** A chat page's text processor: puts a chosen @mention (contact key and name) into the page's input. */
public abstract class MessageMentionHandler {
    public void insertMention(String key, String name) {
        if (StringUtils.isEmptyOrNull(key)) {
            return;
        }
        onMentionInserted(key, name);
    }

    protected abstract void onMentionInserted(String key, String name);
}
