package us.zoom.common.emoji

/**
 * The app's emoji pack: the emojis it holds, indexed by the first character of their unicode
 * sequence. Until a pack is installed the index is empty and emojis show in the system's font.
 */
class EmojiHelper private constructor() {
    private val emojiData = EmojiData()

    fun getEmojiData(): EmojiData = emojiData

    /** The panel's emojis whose short name holds the filter (all for ""). */
    fun searchEmojis(filter: String): MutableList<us.zoom.proguard.CommonEmoji> =
        us.zoom.zmsg.view.emoji.CommonIEmojiPanelView.COMMON_EMOJIS
            .filter { it.shortName.contains(filter, ignoreCase = true) }.toMutableList()

    companion object {
        private val instance = EmojiHelper()

        @JvmStatic
        fun getInstance(): EmojiHelper = instance
    }
}

/** The installed pack's emojis, grouped by the first character of their unicode sequence. */
class EmojiData {
    private val indexByFirstChar = HashMap<Char, EmojiIndex>()

    fun getIndexByFirstChar(): Map<Char, EmojiIndex> = indexByFirstChar

    fun isEmojiInstalled(): Boolean = indexByFirstChar.isNotEmpty()
}

/** The emojis whose unicode sequence starts with one character, by their whole sequence. */
class EmojiIndex {
    private val emojisByUnicode = HashMap<String, Emoji>()

    fun getEmojisByUnicode(): Map<String, Emoji> = emojisByUnicode
}

/** One emoji of the pack: its short name (":tada:") and the text it is drawn with. */
class Emoji(private val shortName: String, private val output: CharSequence) {
    fun getShortName(): String = shortName

    fun getOutput(): CharSequence = output
}
