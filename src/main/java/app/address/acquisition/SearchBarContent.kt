/*
 * Builds the search sheet body: an outer box holding a padded column with a header, a text field
 * bound to text, a scrollable prediction list and an optional close button, followed by a loading
 * overlay. Focus changes on the field write into showResults, which decides whether the list gets
 * a weight of 1. Edits write into text through a remembered TextChangeLambda. The flag state is
 * handed to PredictionListContent as its loading state, so a tapped prediction shows the overlay
 * until its fetch ends. The separate loading state only decides whether the close button appears.
 */
package app.address.acquisition

import acquisition.FormHeaderContent
import actions.ClearFocusAction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import components.AppTextField
import components.LoadingOverlay
import components.ScrollableColumn
import kotlinx.coroutines.CoroutineScope
import location2.AddressState
import modifiers.thenIf

/** Composable lambda: header, search field, prediction list and loading overlay. */
internal class SearchBarContent(
    private val text: MutableState<String>,
    private val sheet: h1.l_2,
    private val predictions: MutableState<List<AutocompletePrediction>>,
    private val loading: MutableState<Boolean>,
    private val showResults: MutableState<Boolean>,
    private val onDismiss: LaunchLocationFetch,
    private val scope: CoroutineScope,
    private val flag: MutableState<Boolean>,
    private val onPlace: (Place) -> Unit,
    private val fetcher: AddressState,
    private val onClose: () -> Unit
) : Function3<s0.q0_2, Q0.o_2, Int, Unit> {
    /**
     * The suppression covers the two casts of values returned by p2.f() to function types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: s0.q0_2, p2: Q0.o_2, p3: Int) {
        // This uses the same early-exit test as the other lambdas: masked bits 0x51 equal 0x10 and
        // p2.r() true means nothing below is emitted.
        if ((p3 and 0x51) == 0x10 && p2.r()) {
            p2.x()
            return
        }

        // Outer box node
        val boxPolicy = s0.i_2.e(c1.b_2.a_2.a, false)
        val boxKeyHash = p2.E()
        val boxLocals = p2.A()
        val boxModifier = androidx.compose.ui.c_2.c(p2, Modifier)
        val constructor = B1.g_2.a_2.b_5
        // When p2.s() returns null, Q0.l_2.b() runs and a NullPointerException is thrown, so no
        // node is set up.
        if (p2.s() == null) {
            Q0.l_2.b()
            throw NullPointerException()
        }
        p2.q()
        if (p2.l()) {
            p2.u(constructor)
        } else {
            p2.B()
        }
        val setMeasurePolicy = B1.g_2.a_2.f
        Q0.S1_2.a(p2, boxPolicy, setMeasurePolicy)
        val setLocals = B1.g_2.a_2.e_4
        Q0.S1_2.a(p2, boxLocals, setLocals)
        val setKeyHash = B1.g_2.a_2.g
        // The key hash setter runs only when p2.l() is true or p2.f() returns a value different
        // from boxKeyHash.
        if (p2.l() || p2.f() != boxKeyHash) {
            l0.d0_2.a(boxKeyHash, p2, boxKeyHash, setKeyHash)
        }
        val setModifier = B1.g_2.a_2.d_4
        Q0.S1_2.a(p2, boxModifier, setModifier)

        // Inner column node
        val filled = androidx.compose.animation.b_2.a(androidx.compose.foundation.layout.g_2.e(Modifier, 1.0f))
        val outer = 16f
        val spacing = 8f
        // outer (16) is passed three times and spacing (8) once, and spacing also feeds the column
        // policy below, so changing spacing affects both calls.
        val columnModifier = androidx.compose.foundation.layout.f_2.i(filled, outer, spacing, outer, outer)
        val columnPolicy = s0.q_2.a(s0.c_2.i(spacing, c1.b_2.a_2.k), c1.b_2.a_2.m, p2, 6)
        val columnKeyHash = p2.E()
        val columnLocals = p2.A()
        val materializedColumn = androidx.compose.ui.c_2.c(p2, columnModifier)
        if (p2.s() == null) {
            Q0.l_2.b()
            throw NullPointerException()
        }
        p2.q()
        if (p2.l()) {
            p2.u(constructor)
        } else {
            p2.B()
        }
        Q0.S1_2.a(p2, columnPolicy, setMeasurePolicy)
        Q0.S1_2.a(p2, columnLocals, setLocals)
        if (p2.l() || p2.f() != columnKeyHash) {
            l0.d0_2.a(columnKeyHash, p2, columnKeyHash, setKeyHash)
        }
        Q0.S1_2.a(p2, materializedColumn, setModifier)

        val searchDesc = G1.e_2.b(p2, 2131887643)
        FormHeaderContent(null, searchDesc, null, null, null, p2, 0, 29)

        // A FocusOrSpanLambda writing into showResults is built only when p2.f() returns
        // Q0.o_2.a_2.a, and it is then passed to p2.D. Otherwise the stored instance is reused.
        p2.K(-2068620048)
        var rememberedFocus = p2.f()
        if (rememberedFocus == Q0.o_2.a_2.a) {
            rememberedFocus = FocusOrSpanLambda(showResults)
            p2.D(rememberedFocus)
        }
        val onFocusChange = rememberedFocus as (FocusState) -> Unit
        p2.C()
        val fieldModifier = androidx.compose.ui.focus.a_2.a(Modifier, onFocusChange)

        val value = text.value
        val hint = G1.e_2.b(p2, 2131887633)
        // The field's icon content wraps SheetContentLambda, so its click calls sheet.n(false) and
        // then onDismiss.
        val iconContent = Y0.c_2.c(604413573, p2, SheetContentLambda(sheet, onDismiss))
        // Unlike the focus callback, the text callback is also rebuilt when p2.J(text) returns
        // true.
        p2.K(-2068610255)
        val textChanged = p2.J(text)
        var rememberedChange = p2.f()
        if (textChanged || rememberedChange == Q0.o_2.a_2.a) {
            rememberedChange = TextChangeLambda(text)
            p2.D(rememberedChange)
        }
        val onValueChange = rememberedChange as (String) -> Unit
        p2.C()
        AppTextField(
            fieldModifier, sheet, value, false, hint, 0, 0, null, null, 0, iconContent, null, 0, 0, 0,
            null, null, null, onValueChange, p2, 64, 384, 0, 4190184
        )

        // When the prediction list is empty, ScrollableColumn receives false here.
        val hasPredictions = !predictions.value.isEmpty()
        // WeightModifierLambda is applied only while showResults.value is true, which is set from
        // the field's focus state.
        val listModifier = thenIf(
            androidx.compose.animation.b_2.a(Modifier), showResults.value, WeightModifierLambda(), p2, 0
        )
        // flag, not loading, is passed as the row actions' loading state, so a tapped prediction
        // sets flag to true until its coroutine completes.
        val listContent = PredictionListContent(predictions, scope, flag, onPlace, fetcher)
        ScrollableColumn(
            listModifier, null, false, null, null, null, null, false, hasPredictions,
            Y0.c_2.c(-465682908, p2, listContent), p2, 805306752, 250
        )
        // A ClearFocusAction over sheet and onClose is shown only while loading.value is true.
        if (loading.value) {
            AddressFormScreens.CloseButton(ClearFocusAction(1, sheet, onClose), p2, 0)
        }
        p2.I()
        // The overlay is emitted between the two p2.I() calls, after the column's content, and it
        // is shown according to flag.value.
        LoadingOverlay(null, flag.value, p2, 0, 1)
        p2.I()
    }
}
