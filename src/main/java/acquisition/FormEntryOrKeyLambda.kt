/*
 * Function object with two behaviours selected by kind. Kind 0 stores a FlowAction in the shared
 * value map under the FormItem's id. Any other kind handles key events: D-pad keys from a
 * qualifying device become focus moves, and the center key shows the soft keyboard. What target
 * and input hold depends on kind: a state and a FormItem for 0, a FocusController and a
 * TextInputState otherwise.
 */
package acquisition

import android.view.InputDevice
import android.view.KeyEvent
import focus.FocusController
import app.flows.item.FormItem
import app.keyinput.KeyEventWrapper
import app.keyinput.KeyEvents
import keys.KeyMatcher
import runtime.SnapshotState
import text.TextInputState

class FormEntryOrKeyLambda(
    val kind: Int,
    val target: Any,
    val input: Any,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Any? = when (kind) {
        0 -> {
            val resultEntry = it as FlowAction
            val state = target as SnapshotState<Map<String, FlowAction>>
            val value = state.value
            val id = (input as FormItem).id
            // Adding the pair replaces any earlier entry with the same id. Assigning a new map,
            // rather than mutating, makes the state hold a different value.
            state.value = value + Pair(id, resultEntry)
            Unit
        }

        else -> {
            val event = (it as KeyEventWrapper).keyEvent
            val keyboardDevice = event.device
            // Key-down events of a physical D-pad whose source is not a plain keyboard
            val isBarcodeEvent = keyboardDevice != null &&
                keyboardDevice.supportsSource(InputDevice.SOURCE_DPAD) &&
                !keyboardDevice.isVirtual &&
                KeyEvents.eventType(event) == 2 &&
                event.source != InputDevice.SOURCE_KEYBOARD

            // Events that fail any condition return false and are left for other handlers.
            if (!isBarcodeEvent) false
            else {
                val isUp = KeyMatcher.matches(KeyEvent.KEYCODE_DPAD_UP, event)
                val eventCollector = target as FocusController
                // Checks run in order and the first matching key wins. The when's value becomes
                // the result.
                when {
                    isUp -> eventCollector.moveFocus(5)
                    KeyMatcher.matches(KeyEvent.KEYCODE_DPAD_DOWN, event) -> eventCollector.moveFocus(6)
                    KeyMatcher.matches(KeyEvent.KEYCODE_DPAD_LEFT, event) -> eventCollector.moveFocus(3)
                    KeyMatcher.matches(KeyEvent.KEYCODE_DPAD_RIGHT, event) -> eventCollector.moveFocus(4)
                    // The keyboard is shown only if a controller exists, but the event counts as
                    // handled either way.
                    KeyMatcher.matches(KeyEvent.KEYCODE_DPAD_CENTER, event) -> {
                        (input as TextInputState).keyboardController?.show()
                        true
                    }
                    else -> false
                }
            }
        }
    }
}
