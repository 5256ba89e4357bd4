/*
 * Emits one key-value row for each autocomplete prediction currently held in predictions, with the
 * prediction's primary text as the first label and its secondary text as the second. Each row gets
 * its own SelectPredictionAction bound to that prediction and sharing scope, loading, onPlace and
 * fetcher, so tapping a row starts a place lookup.
 */
package app.address.acquisition

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.MutableState
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import kotlinx.coroutines.CoroutineScope
import location2.AddressState

/** Composable lambda: prediction list content (rows). */
internal class PredictionListContent(
    private val predictions: MutableState<List<AutocompletePrediction>>,
    private val scope: CoroutineScope,
    private val loading: MutableState<Boolean>,
    private val onPlace: (Place) -> Unit,
    private val fetcher: AddressState
) : Function3<ColumnScope, Q0.o_2, Int, Unit> {
    override fun invoke(p1: ColumnScope, p2: Q0.o_2, p3: Int) {
        // Rows are emitted unless the bits of p3 masked by 0x51 equal exactly 0x10 and p2.r()
        // returns true. For example, p3 = 0x10 with r() true takes the else branch, while p3 =
        // 0x11 always emits rows.
        if ((p3 and 0x51) != 0x10 || !p2.r()) {
            // An empty prediction list emits no rows.
            for (p in predictions.value) {
                // Passing null as the style to getPrimaryText and getSecondaryText gives unstyled
                // text, which is then flattened to a String.
                val main = p.getPrimaryText(null).toString()
                val secondary = p.getSecondaryText(null).toString()
                AddressFormScreens.ShowKeyValueRow(main, secondary, SelectPredictionAction(scope, loading, onPlace, fetcher, p), p2, 0)
            }
        } else {
            p2.x()
        }
    }
}
