/*
 * Sets a MutableState to a fixed value each time it is called.
 */
package app.form2

import androidx.compose.runtime.MutableState

private class SetIntValueLambda(private val value: Int, private val state:
MutableState<Int>) : () -> Unit {
	override fun invoke() {
		state.value = value
	}
}
