/*
 * The isBlank result for input goes into flag, and invoke returns its negation, so the two always
 * disagree.
 */
package account.ui

import app.util.MutableState2
import app.util.StringUtils

class NotBlankValidator(private val input: MutableState2<String>, private val flag: MutableState2<Boolean>) : Function0<Any?> {
    override fun invoke() = !StringUtils.isBlank(input.value).apply { flag.value = this }
}
