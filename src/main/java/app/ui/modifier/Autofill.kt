package app.ui.modifier

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree

/** Offers the system's autofill for [autofillTypes] while the field has focus; a chosen value goes to [onFill]. */
fun Modifier.autofill(autofillTypes: List<AutofillType>, onFill: (String) -> Unit): Modifier = composed {
    val node = remember(autofillTypes, onFill) { AutofillNode(autofillTypes = autofillTypes, onFill = onFill) }
    val autofill = LocalAutofill.current
    val tree = LocalAutofillTree.current
    // One node stands in the tree for the field: it leaves when the field or its callback goes.
    DisposableEffect(tree, node) {
        tree += node
        onDispose { tree.children.remove(node.id) }
    }
    onGloballyPositioned { node.boundingBox = it.boundsInWindow() }.onFocusChanged {
        // A field focused before its first layout has no bounds yet, which autofill refuses.
        if (!it.isFocused) autofill?.cancelAutofillForNode(node) else if (node.boundingBox != null) autofill?.requestAutofillForNode(node)
    }
}
