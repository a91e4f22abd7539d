/*
 * Colours the first occurrence of each keyword in a text by attaching a ForegroundColorSpan of the
 * given colour, and returns the result as a SpannableString.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

object KeywordHighlighter {
    fun highlightKeywords(text: String, keywords: List<String>, color: Int): SpannableString {
        val spannableString = SpannableString(text)
        for (keyword in keywords) {
            // indexOf finds only the first exact, case-sensitive match, so later repeats stay
            // uncoloured. A keyword that is not found gives -1 and is skipped.
            val startIndex = text.indexOf(keyword)
            val endIndex = startIndex + keyword.length
            if (startIndex >= 0) {
                spannableString.setSpan(
                    ForegroundColorSpan(color),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannableString
    }
}
