/*
 * Checks that HtmlStylePreprocessor.preprocessHtml turns a span's inline weight, decoration and
 * colour into nested b, u and font tags. Markup without any style, and the empty string, must come
 * back unchanged.
 */
package us.zoom.videomeetings.richtext

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Inline CSS of rich messages turns into the tags Android's Html renders. */
@RunWith(RobolectricTestRunner::class)
class HtmlStylePreprocessorTest {

    @Test
    fun boldUnderlinedColouredSpansBecomeTags() {
        val out = HtmlStylePreprocessor.preprocessHtml(
            """<span style="font-weight: bold; text-decoration: underline; color: #ff0000">Hi</span>"""
        )
        // Bold wraps underline, so the nesting order is fixed. The colour's exact value is not
        // checked, only that a font tag with a color attribute appears.
        assertTrue(out, out.contains("<b><u>Hi</u></b>"))
        assertTrue(out, out.contains("<font color="))
    }

    @Test
    fun textWithoutStylesStaysAsItIs() {
        assertEquals("<p>plain</p>", HtmlStylePreprocessor.preprocessHtml("<p>plain</p>"))
        assertEquals("", HtmlStylePreprocessor.preprocessHtml(""))
    }
}
