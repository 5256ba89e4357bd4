/*
 * Renders the form's content area for a given content padding. It registers trailing with
 * BackHandlers and emits one box node whose pointer input runs InputEventCollector, so taps can
 * clear focus on the consumed FocusController. Inside that box, and only when the source has both
 * a current input and an inputs list, it animates between inputs. The transition spec comes from
 * FormTransitionLambda kind 0, remembered per source, and each input's body comes from
 * FormInputTransition, which shares the validity state, value map and callbacks given here. The
 * node opened with startReusableNode must be closed by endNode after the content.
 */
package acquisition

import alignment.Alignment
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.c_2
import anim.CompositeKeys
import anim.Transitions
import back.BackHandlers
import focus.FocusController
import lambdas.ComposableLambdas
import layout.BoxLayout
import layout.InsetsModifiers
import layout.PaddingValues
import node.UiNode
import platform.CompositionLocals
import pointer.PointerInputModifiers
import app.util.Composer
import runtime.ComposerChecks
import app.util.MutableState
import runtime.SnapshotState
import runtime.Updater

class FormContentLambda(
    val trailing: () -> Unit,
    val viewModel: FormSource,
    val validityState: MutableState<Pair<Boolean, Boolean>>,
    val valueState: SnapshotState<Map<String, FlowAction>>,
    val onClear: () -> Unit,
    val dispatcher: ItemController,
    val onChange: (Any?) -> Unit,
) : (PaddingValues, Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(contentPadding: PaddingValues, composer: Composer, flags: Int) {
        // The changed bit for contentPadding is only computed when the caller left the low bits of
        // flags at zero: 4 if the padding changed, else 2. Example: flags 0 with unchanged padding
        // gives dirty 2.
        val dirty = if ((flags and 0xe) == 0) flags or (if (composer.changed(contentPadding)) 4 else 2) else flags
        // Skipping needs both the masked dirty bits to equal 18 and the composer to allow
        // skipping. Example: flags 16 with unchanged padding gives dirty 18, so 18 and 0x5b is 18
        // and the body is skipped.
        if ((dirty and 0x5b) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The same controller instance is handed to the tap collector below.
            val eventCollector = composer.consume(CompositionLocals.LocalCaptureOwner) as FocusController
            BackHandlers.backHandler(false, trailing, composer, 0, 1)
            val modifier = Modifier.Companion
            // The padding is applied to the box both as consumed insets and through the chained
            // calls. The pointer input is keyed on Unit, a constant key.
            val boxModifier = PointerInputModifiers.pointerInput(
                g_2.e(f_2.e(InsetsModifiers.consumeInsets(modifier, contentPadding), contentPadding), 1.0f),
                Unit,
                InputEventCollector(eventCollector),
            )
            val boxAlignment = Alignment.Companion.defaultAlignment
            val measurePolicy = BoxLayout.measurePolicy(boxAlignment, false)
            val keyHash = composer.currentKeyHash()
            val localMap = composer.currentLocalMap()
            val materialized = c_2.c(composer, boxModifier)
            val constructor = UiNode.Companion.constructor

            // Emits the box layout node
            if (composer.applier() == null) {
                // A node cannot be emitted without an applier, so the check runs and the call
                // fails instead of continuing.
                ComposerChecks.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // A new node is created only on first insertion; on recomposition the existing node is
            // reused.
            if (composer.isInserting()) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set(composer, measurePolicy, UiNode.Companion.setMeasurePolicy)
            Updater.set(composer, localMap, UiNode.Companion.setLocalMap)
            val setKeyHash = UiNode.Companion.setKeyHash
            // The key hash is written only on insertion or when the remembered value no longer
            // matches.
            if (composer.isInserting() || composer.rememberedValue() != keyHash) {
                CompositeKeys.update(keyHash, composer, keyHash, setKeyHash)
            }
            Updater.set(composer, materialized, UiNode.Companion.setModifier)

            val source = viewModel
            // Both values must be non-null; otherwise the box is emitted empty.
            if (source.currentInput != null && source.inputs != null) {
                val contentModifier = g_2.g(modifier, 1.0f)
                composer.startReplaceGroup(626906420)
                val changed = composer.changed(source)
                var transitionSpec = composer.rememberedValue()
                // The spec is rebuilt when the source instance changed or nothing has been
                // remembered yet, so a new source gets a spec that reads its own inputs list.
                if (changed || transitionSpec === Composer.Companion.empty) {
                    transitionSpec = FormTransitionLambda(source, 0)
                    composer.updateRememberedValue(transitionSpec)
                }
                composer.endReplaceGroup()
                val content = ComposableLambdas.rememberLambda(
                    -1790967826,
                    composer,
                    FormInputTransition(source, validityState, valueState, onClear, dispatcher, onChange),
                )
                // The content animates whenever currentInput changes, using the remembered spec
                // and the box's alignment.
                Transitions.animatedContent(
                    source.currentInput,
                    contentModifier,
                    transitionSpec as (Any?) -> Any?,
                    boxAlignment,
                    "formInput",
                    null,
                    content,
                    composer,
                    1600568,
                    32,
                )
            }
            // This runs whether or not content was emitted, balancing startReusableNode.
            composer.endNode()
        }
    }
}
