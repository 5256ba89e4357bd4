/*
 * Writes the isBlank result of input into flag, then returns the opposite value.
 */
package account.ui

import app.util.MutableState2
import app.util.StringUtils

class EmptyValidator(private val input: MutableState2<String>, private val flag: MutableState2<Boolean>) : Function0<Any?> {
    override fun invoke() = !StringUtils.isBlank(input.value).apply { flag.value = this }
}
