/*
 * Re-enters AddressFormScreens.ShowLocationDialog with the stored fetcher, text and callbacks,
 * passing along p1 and an int derived from flags.
 */
package app.address.acquisition

import androidx.compose.runtime.MutableState
import com.google.android.libraries.places.api.model.Place
import location2.AddressState

/** Composable lambda: re-invokes [AddressFormScreens.ShowLocationDialog] with the same state and callbacks. */
internal class SearchScreenContent(
    private val fetcher: AddressState,
    private val text: MutableState<String>,
    private val onClear: () -> Unit,
    private val onPlace: (Place) -> Unit,
    private val onDone: () -> Unit,
    private val flags: Int
) : (Q0.o_2, Int) -> Unit {
    override fun invoke(p1: Q0.o_2, p2: Int) {
        // The low bit is always set before the Q0.X0_2.a call; for example, flags 6 becomes 7. The
        // p2 argument is ignored.
        val p = Q0.X0_2.a(flags or 1)
        AddressFormScreens.ShowLocationDialog(fetcher, text, onClear, onPlace, onDone, p1, p)
    }
}
