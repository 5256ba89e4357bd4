/*
 * Shows a map in a modal sheet with a pin drawn fixed at its centre. Confirming reads the camera's
 * current target and wraps it in a Location. It then reverse-geocodes that Location on the IO
 * dispatcher and passes any address found to onSelect.
 */
package app.address.acquisition

import android.location.Location
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.net.result.getOrNull
import app.ui.components2.ModalSheetDialog
import app.ui.components2.PrimaryButton
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.rememberCameraPositionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import location2.PlacesService
import location2.AddressData

/**
 * Picks the address on the map: the pin stays at the centre, and confirming reverse-geocodes the
 * map's centre. A point with no address keeps the picker open.
 */
@Composable
fun LocationPicker(onDismiss: () -> Unit, onSelect: (AddressData) -> Unit) {
    val context = LocalContext.current
    // remember keeps one PlacesService for the composition instead of creating one on every
    // recomposition.
    val geocoder = remember { PlacesService(context) }
    val camera = rememberCameraPositionState()
    val scope = rememberCoroutineScope()
    ModalSheetDialog(onDismiss = onDismiss, bottomBar = {
        PrimaryButton(Modifier.padding(16.dp), stringResource(R.string.address_pick_on_map_confirm)) {
            // The target is read at click time, so it reflects wherever the user last panned.
            val target = camera.position.target
            // The provider name "map" is only the label that Location's constructor requires; just
            // latitude and longitude are set.
            val location = Location("map").apply { latitude = target.latitude; longitude = target.longitude }
            // The coroutine belongs to the composition's scope, so a lookup still running when the
            // picker leaves composition is cancelled and onSelect is not called.
            scope.launch {
                withContext(Dispatchers.IO) { geocoder.reverseGeocode(context, location).getOrNull() }?.let(onSelect)
            }
        }
    }) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            GoogleMap(Modifier.fillMaxSize(), cameraPositionState = camera)
            Icon(Icons.Default.LocationOn, contentDescription = null, modifier = Modifier.align(Alignment.Center))
        }
    }
}
