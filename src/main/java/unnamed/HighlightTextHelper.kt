/*
 * Builds SpannableStrings with underline, relative-size and colour spans over whole texts or the
 * first occurrence of given substrings. Also holds three translated texts, and finds a MAC-style
 * address in a string. getLogType builds on that MAC search to classify log file names, so a
 * change to the pattern changes which names count as device logs.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.UnderlineSpan
import java.util.regex.Pattern

object HighlightTextHelper {

    /**
     * The three texts are translated once, when the object is first initialized; hintText joins
     * five translated pieces with single spaces.
     */
    val hintText = "${AppSettings.translate("DIAN_JI")} ${AppSettings.translate("SHANG_CHENG_CE_LIANG")} ${AppSettings.translate("HUO")}" +
            " ${AppSettings.translate("ZHI_JIE_SHANG_CHENG")} ${AppSettings.translate("JI_KE_CE_LIAGN")}"
    val shopMeasureText = "${AppSettings.translate("SHANG_CHENG_CE_LIANG")}";
    val directShopText = "${AppSettings.translate("ZHI_JIE_SHANG_CHENG")}";

    fun underlineSubstring(originalString: String, substring: String): SpannableString {
        // A substring that is absent gives indexOf -1, and setSpan with start -1 throws; the catch
        // then returns the text unstyled. Example: original "abc", substring "x" gives start -1,
        // so plain "abc" comes back.
        try {
            // 创建一个SpannableString，它允许添加样式信息
            val spannableString = SpannableString(originalString)

            // 找到子字符串在原始字符串中的起始索引
            val startIndex: Int = originalString.indexOf(substring)
            // 找到子字符串在原始字符串中的结束索引
            val endIndex: Int = startIndex + substring.length

            // 为子字符串添加下划线效果
            val underlineSpan = UnderlineSpan()
            // Only the first occurrence is underlined.
            spannableString.setSpan(underlineSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // 返回处理后的字符串
            return spannableString
        }catch (ignore: Exception){
            // 出错时返回不带样式的原始字符串
            return SpannableString(originalString)
        }
    }

    /**
     * 提取MAC地址的方法
     */
    fun extractMacAddress(input: String): String? {
        // 匹配被冒号或连字符分隔的6个两位十六进制数字
        val pattern = Pattern.compile("([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2})")
        // Returns the first match only. Each separator is matched on its own, so mixed colons and
        // hyphens also match. Example: "scale_AA:BB:CC:DD:EE:FF.log" yields "AA:BB:CC:DD:EE:FF".
        val matcher = pattern.matcher(input)
        return if (matcher.find()) matcher.group() else null
    }

    fun spanBigText(
        text: String,
        bigTextOne: String,
        bigTextTwo: String,
        smallTextRatio: Float = 1F,
        bigTextRatio: Float = 1.5F
    ): SpannableString {
        // Each of the two words is styled at its first occurrence only, and only when found (index
        // >= 0).
        val spannable = SpannableString(text)

        // 找到bigTextOne的起始和结束位置
        val bigTextOneStart = text.indexOf(bigTextOne)
        val bigTextOneEnd = bigTextOneStart + bigTextOne.length

        // 找到bigTextTwo的起始和结束位置
        val bigTextTwoStart = text.indexOf(bigTextTwo)
        val bigTextTwoEnd = bigTextTwoStart + bigTextTwo.length

        if (bigTextOneStart >= 0) {
            // 设置bigTextOne的样式（带下划线和较大字体）
            spannable.setSpan(UnderlineSpan(),
                bigTextOneStart,
                bigTextOneEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(RelativeSizeSpan(bigTextRatio),
                bigTextOneStart,
                bigTextOneEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        if (bigTextTwoStart >= 0) {
            // 设置bigTextTwo的样式（带下划线和较大字体）
            spannable.setSpan(UnderlineSpan(),
                bigTextTwoStart,
                bigTextTwoEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(RelativeSizeSpan(bigTextRatio),
                bigTextTwoStart,
                bigTextTwoEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // 将整个文本设置为较小字体
        spannable.setSpan(RelativeSizeSpan(smallTextRatio),
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The whole-text size span overlaps the word spans, and relative size spans multiply.
        // Example: smallTextRatio 0.8 and bigTextRatio 1.5 render the words at 1.2 times the base
        // size and the rest at 0.8.
        return spannable
    }

    /**
     * Underlines and colours the whole input; color is a packed colour value, as
     * ForegroundColorSpan takes, not a resource id.
     */
    fun colorUnderline(input: String, color: Int): SpannableString {
        // 创建一个 SpannableString 对象来应用样式
        val spannableString = SpannableString(input)

        // 添加下划线样式
        spannableString.setSpan(UnderlineSpan(), 0, input.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 设置文字颜色
        spannableString.setSpan(ForegroundColorSpan(color), 0, input.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableString
    }

    /** The helper itself, for callers that reach it as HighlightTextHelper.instance. */
    val instance: HighlightTextHelper
        get() = this

    /**
     * The log type that an upload of the log file [logName] is recorded under: a scale's log (its
     * name carries the scale's MAC address) or the app's own; null for a file that is no log.
     */
    fun getLogType(logName: String): String? = when {
        // The MAC test comes first, so "AA:BB:CC:DD:EE:FF.txt" is DEVICE_LOG while "app.txt" is
        // APP_LOG. The suffix test is case-sensitive, so "app.LOG" and "a.zip" both give null.
        extractMacAddress(logName) != null -> "DEVICE_LOG"
        logName.endsWith(".log") || logName.endsWith(".txt") -> "APP_LOG"
        else -> null
    }
}
