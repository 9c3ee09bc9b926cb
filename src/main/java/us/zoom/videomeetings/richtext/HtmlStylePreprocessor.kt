/*
 * Rewrites inline CSS styles in HTML into simple formatting tags such as b, i, u, font and big.
 * preprocessHtml first quotes bare attribute values. It then converts styled span elements pass
 * after pass until nothing changes, and finally converts styled p elements while keeping the p.
 * Background colors have no simple tag, so they go into a custom zmspan tag as a marker delimited
 * by zero-width spaces; decodeSpanTags renames that tag to span, and extractBackgroundColor reads
 * the marker back out of the tag's text. The object holds no mutable state.
 */
package us.zoom.videomeetings.richtext

import java.util.regex.Pattern
import us.zoom.proguard.Logger2

object HtmlStylePreprocessor {

    private const val TAG = "HtmlStylePreprocessor"
    private const val ZERO_WIDTH_SPACE = "\u200B"  // Marker to identify encoded background color
    /**
     * Holds the same character as ZERO_WIDTH_SPACE, so extractBackgroundColor finds markers
     * written with either constant.
     */
    private const val ZERO_WIDTH_SPACE_ALT = "\u200B"
    private const val ZERO_WIDTH_NON_JOINER = "\u200C"

    /**
     * The content group may not contain a span opening, so only innermost styled spans match;
     * outer ones match on later passes.
     */
    private val SPAN_STYLE_PATTERN: Pattern = Pattern.compile(
        "<span\\s+([^>]*style\\s*=\\s*[\"'][^\"']*[\"'][^>]*)>((?:(?!<span[\\s>]).)*?)</span>",
        Pattern.CASE_INSENSITIVE or Pattern.DOTALL
    )

    /**
     * The style attribute must be quoted, and the content ends at the first closing p after the
     * opening tag.
     */
    private val P_STYLE_PATTERN: Pattern = Pattern.compile(
        "<p\\s+([^>]*style\\s*=\\s*[\"'][^\"']*[\"'][^>]*)>(.*?)</p>",
        Pattern.CASE_INSENSITIVE or Pattern.DOTALL
    )

    private val STYLE_ATTRIBUTE_PATTERN: Pattern = Pattern.compile(
        "style\\s*=\\s*[\"']([^\"']*)[\"']",
        Pattern.CASE_INSENSITIVE
    )

    /**
     * Matches unquoted values followed by whitespace, > or />; the second lookahead needs a >
     * before any <, so only text inside a tag matches, e.g. <font size=3> becomes <font size="3">.
     */
    private val ATTRIBUTE_PATTERN: Pattern = Pattern.compile(
        "([a-zA-Z][a-zA-Z0-9_-]*)\\s*=\\s*([a-zA-Z0-9_-]+)(?=\\s|>|/>)(?=[^<>]*>)",
        Pattern.CASE_INSENSITIVE
    )

    private fun convertParagraphStyles(html: String): String {
        val matcher = P_STYLE_PATTERN.matcher(html)
        val result = StringBuilder()
        var lastEnd = 0
        var convertedCount = 0

        while (matcher.find()) {
            result.append(html, lastEnd, matcher.start())

            val attributes = matcher.group(1) ?: ""
            val content = matcher.group(2) ?: ""
            val styleMatcher = STYLE_ATTRIBUTE_PATTERN.matcher(attributes)

            if (styleMatcher.find()) {
                val styleValue = styleMatcher.group(1) ?: ""

                // Only the style is checked here; attributes other than style are dropped because
                // the tag is rebuilt as a bare <p>.
                if (hasConvertibleStyle(styleValue)) {
                    val convertedContent = wrapStyledContent(styleValue, content)
                    result.append("<p>")
                    result.append(convertedContent)
                    result.append("</p>")
                    convertedCount++
                    Logger2.log(TAG, "Converted p #$convertedCount: $styleValue")
                } else {
                    result.append(matcher.group(0))
                }
            } else {
                result.append(matcher.group(0))
            }

            lastEnd = matcher.end()
        }

        result.append(html.substring(lastEnd))

        if (convertedCount > 0) {
            Logger2.log(TAG, "Total converted: $convertedCount p tags")
        }

        return result.toString()
    }

    /**
     * Wraps from the inside out: underline, strike, italic, bold, color, size, then background.
     * For example, "font-weight:bold;color:red" around "hi" gives <font
     * color="red"><b>hi</b></font>.
     */
    private fun wrapStyledContent(style: String, content: String): String {
        val styleMap = parseStyleMap(style)
        var result = content

        styleMap["text-decoration"]?.let {
            if (it.contains("underline")) {
                result = "<u>$result</u>"
            }
        }

        styleMap["text-decoration"]?.let {
            if (it.contains("line-through")) {
                result = "<strike>$result</strike>"
            }
        }

        val fontStyle = styleMap["font-style"]
        if (fontStyle == "italic" || fontStyle == "oblique") {
            result = "<i>$result</i>"
        }

        val fontWeight = styleMap["font-weight"]
        // Any weight of 700 or more counts as bold; keywords other than "bold" are ignored.
        if (fontWeight == "bold" || fontWeight == "700" || 
            (fontWeight?.toIntOrNull()?.let { it >= 700 } == true)) {
            result = "<b>$result</b>"
        }

        styleMap["color"]?.let { color ->
            if (color != "transparent" && color.isNotEmpty()) {
                val normalizedColor = normalizeColor(color)
                result = "<font color=\"$normalizedColor\">$result</font>"
            }
        }

        styleMap["font-size"]?.let { fontSize ->
            when (parseFontSize(fontSize)) {
                FontSize.LARGE -> result = "<big>$result</big>"
                FontSize.SMALL -> result = "<small>$result</small>"
                else -> { }
            }
        }

        // Background color is encoded as a zero-width-delimited marker inside a custom tag
        styleMap["background-color"]?.let { bgColor ->
            if (bgColor != "transparent" && bgColor.isNotEmpty()) {
                val normalizedColor = normalizeColor(bgColor)
                // The marker sits at the very start of the tag's content, which is where
                // extractBackgroundColor looks for it.
                result = "<zmspan>${ZERO_WIDTH_SPACE_ALT}bgc:${normalizedColor}${ZERO_WIDTH_SPACE_ALT}${result}</zmspan>"
                Logger2.log(TAG, "Encoded background color: $normalizedColor")
            }
        }

        return result
    }

    private fun convertSpanStyles(html: String): String {
        val matcher = SPAN_STYLE_PATTERN.matcher(html)
        val result = StringBuilder()
        var lastEnd = 0
        var convertedCount = 0

        while (matcher.find()) {
            result.append(html, lastEnd, matcher.start())
            
            val attributes = matcher.group(1) ?: ""
            val content = matcher.group(2) ?: ""
            val styleMatcher = STYLE_ATTRIBUTE_PATTERN.matcher(attributes)
            
            if (styleMatcher.find()) {
                val styleValue = styleMatcher.group(1) ?: ""
                // The span is replaced by its wrapped content, so a span whose style has no
                // recognised property is simply removed.
                val convertedContent = wrapStyledContent(styleValue, content)
                result.append(convertedContent)
                convertedCount++
                Logger2.log(TAG, "Converted span #$convertedCount: $styleValue")
            } else {
                result.append(matcher.group(0))
            }
            
            lastEnd = matcher.end()
        }

        result.append(html.substring(lastEnd))

        if (convertedCount > 0) {
            Logger2.log(TAG, "Total converted: $convertedCount span tags")
        }

        return result.toString()
    }

    private fun hasConvertibleStyle(style: String): Boolean {
        val lowerStyle = style.lowercase()
        // Plain substring checks on the lowercased style, so "background-color:" also satisfies
        // the "color:" test.
        return lowerStyle.contains("color:") ||
               lowerStyle.contains("font-size:") ||
               lowerStyle.contains("background-color:") ||
               lowerStyle.contains("font-weight:") ||
               lowerStyle.contains("font-style:") ||
               lowerStyle.contains("text-decoration:")
    }

    private fun normalizeColor(color: String): String {
        if (color.startsWith("#")) {
            // A three-digit hex color doubles each digit without changing case, so "#abc" becomes
            // "#aabbcc"; other hex values are uppercased.
            return if (color.length == 4) {
                "#${color[1]}${color[1]}${color[2]}${color[2]}${color[3]}${color[3]}"
            } else {
                color.uppercase()
            }
        }
        
        if (color.startsWith("rgb(")) {
            try {
                // For "rgb(255, 0, 0)" this gives "#FF0000". A bad number or fewer than three
                // parts throws, and the input is returned unchanged.
                val rgb = color.substring(4, color.length - 1)
                val parts = rgb.split(",").map { it.trim().toInt() }
                return String.format("#%02X%02X%02X", parts[0], parts[1], parts[2])
            } catch (e: Exception) {
                return color
            }
        }
        
        return color
    }

    private fun normalizeAttributes(html: String): String {
        val matcher = ATTRIBUTE_PATTERN.matcher(html)
        val result = StringBuffer()

        while (matcher.find()) {
            val attrName = matcher.group(1) ?: ""
            val attrValue = matcher.group(2) ?: ""
            val replacement = "$attrName=\"$attrValue\""
            // The replacement holds only letters, digits, _ and -, so no $ or backslash reaches
            // appendReplacement.
            matcher.appendReplacement(result, replacement)
            Logger2.log(TAG, "Normalized attribute: $attrName=$attrValue -> $replacement")
        }
        matcher.appendTail(result)

        return result.toString()
    }

    private fun parseStyleMap(style: String): Map<String, String> {
        val map = mutableMapOf<String, String>()
        style.split(";").forEach { declaration ->
            val parts = declaration.split(":", limit = 2)
            if (parts.size == 2) {
                val key = parts[0].trim().lowercase()
                val value = parts[1].trim()
                map[key] = value
            }
        }
        return map
    }

    /**
     * Because the span pattern rejects content that contains a span opening, running this before
     * preprocessHtml's span loop would leave any styled span that encloses these tags unconverted.
     */
    fun decodeSpanTags(html: String): String {
        if (html.isEmpty()) return html
        
        var result = html
        result = result.replace("<zmspan>", "<span>")
        result = result.replace("</zmspan>", "</span>")
        
        return result
    }

    fun preprocessHtml(html: String): String {
        if (html.isEmpty()) return html

        Logger2.log(TAG, "============ preprocessHtml START ============")
        Logger2.log(TAG, "Input HTML length: ${html.length}")

        var processed = html
        processed = normalizeAttributes(processed)
        var previous: String
        // Each pass converts the current innermost styled spans, and no pass adds a span, so the
        // loop ends. Example: a red span that encloses a bold span takes two converting passes and
        // one final pass with no change.
        do {
            previous = processed
            processed = convertSpanStyles(processed)
        } while (processed != previous)
        processed = convertParagraphStyles(processed)

        Logger2.log(TAG, "Output HTML length: ${processed.length}")
        Logger2.log(TAG, "============ preprocessHtml END ============")
        return processed
    }

    private fun parseFontSize(size: String): FontSize {
        return try {
            // Sizes are brought to points: px times 0.75, em times 11, and a unitless number is
            // taken as points. An unparsable number falls back to 11pt, which is MEDIUM. For
            // example, 20px gives 15 (LARGE), 12px gives 9 (SMALL), and 1.5em gives 16.5 (LARGE).
            val value = when {
                size.endsWith("pt") -> size.dropLast(2).toFloatOrNull() ?: 11f
                size.endsWith("px") -> (size.dropLast(2).toFloatOrNull() ?: 14.67f) * 0.75f
                size.endsWith("em") -> (size.dropLast(2).toFloatOrNull() ?: 1f) * 11f
                else -> size.toFloatOrNull() ?: 11f
            }

            when {
                value >= 14f -> FontSize.LARGE
                value <= 9f -> FontSize.SMALL
                else -> FontSize.MEDIUM
            }
        } catch (e: Exception) {
            FontSize.MEDIUM
        }
    }

    private enum class FontSize {
        SMALL, MEDIUM, LARGE
    }

    fun extractBackgroundColor(text: CharSequence): Pair<String?, CharSequence> {
        val str = text.toString()
        if (!str.startsWith(ZERO_WIDTH_SPACE)) {
            return Pair(null, text)
        }

        val endIndex = str.indexOf(ZERO_WIDTH_SPACE, 1)
        if (endIndex < 0) {
            return Pair(null, text)
        }

        val marker = str.substring(1, endIndex)
        if (!marker.startsWith("bgc:")) {
            return Pair(null, text)
        }

        val bgColor = marker.substring(4)
        val actualText = str.substring(endIndex + 1)

        Logger2.log(TAG, "Extracted background color: $bgColor from encoded text")
        return Pair(bgColor, actualText)
    }
}
