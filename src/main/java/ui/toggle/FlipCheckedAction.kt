/*
 * Calls the owner's current onCheckedChange with the opposite of its current checked value.
 */
package ui.toggle

class FlipCheckedAction(private val owner: CheckedToggleState): ()->Unit {
    override fun invoke() {
        owner.onCheckedChange(!owner.checked)
    }
}
