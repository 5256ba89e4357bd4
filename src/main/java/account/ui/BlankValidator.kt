/*
 * Stores the isBlank result for input in flag, then returns its negation from invoke.
 */
package account.ui

import app.util.MutableState2
import app.util.StringUtils

class BlankValidator(private val input: MutableState2<String>, private val flag: MutableState2<Boolean>) : Function0<Any?> {
    override fun invoke() = !StringUtils.isBlank(input.value).apply { flag.value = this }
}
