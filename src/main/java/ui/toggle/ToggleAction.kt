/*
 * A click action that always reports the opposite of the value captured when it was built.
 */
package ui.toggle

class ToggleAction(private  val onCheckedChange : (Boolean) -> Unit, private val value : Boolean) : ()->Unit {
    override fun invoke() {
        onCheckedChange(!value)
    }
}
