package app.certification3

import androidx.compose.runtime.MutableState
import com.vladsch.flexmark.html.HtmlWriter as HtmlTag

// Kind 0 stores the entered text, kind 1 resets a flag, any other kind fills an HTML tag.
class StateSetter(
    private val kind: Int,
    private val target: Any?
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The generic casts are unchecked; a non-String value throws ClassCastException
                // here.
                val text = value as String
                (target as MutableState<String>).value = text
            }
            // Kind 1 ignores the value argument.
            1 -> {
                (target as MutableState<Boolean>).value = false
            }
            else -> {
                // For other kinds, target must be a TagBuilder.
                val tag = value as HtmlTag
                (target as (HtmlTag) -> Unit).invoke(tag)
            }
        }
    }
}
