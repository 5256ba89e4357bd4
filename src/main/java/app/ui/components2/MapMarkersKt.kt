/*
 * Shows one point on a Google Map with a custom marker and a fixed camera. LatLngMarker sets up
 * the camera, the UI settings and an optional style, then draws MarkerIconFromDrawable inside the
 * map content.
 */
package app.ui.components2

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import app.colors.LocalLightBars
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState

@Composable
fun MarkerIconFromDrawable(position: LatLng) {
    val context = LocalContext.current
    // Renders the drawable into a bitmap to use it as the marker icon
    val icon = remember(2131231322) {
        // The !! throws if the resource cannot be loaded.
        val drawable = ContextCompat.getDrawable(context, 2131231322)!!
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        // Drawables paint within their bounds, so without this call nothing would be drawn. A
        // drawable with no intrinsic size reports -1, and createBitmap rejects that.
        drawable.setBounds(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.draw(Canvas(bitmap))
        BitmapDescriptorFactory.fromBitmap(bitmap)
    }
    Marker(
        state = MarkerState(position = position),
        icon = icon,
        onClick = { true }
    )
}

@Composable
fun LatLngMarker(
    modifier: Modifier,
    latitude: Double,
    longitude: Double,
    radius: Float = 15f
) {
    val latLng = LatLng(latitude, longitude)
    // The camera state is rebuilt only when the concatenated coordinate string changes. radius is
    // used as the zoom level.
    val cameraPositionState = rememberCameraPositionState(key = "$latitude$longitude") {
        position = CameraPosition.fromLatLngZoom(latLng, radius)
    }
    val uiSettings = remember {
        // Every one of the ten MapUiSettings flags is set to false.
        mutableStateOf(MapUiSettings(false, false, false, false, false, false, false, false, false, false))
    }
    val context = LocalContext.current
    val darkTheme = LocalLightBars.current
    val mapStyle = remember(darkTheme) {
        // The style is reloaded only when the flag changes. A null style leaves the map's default
        // look.
        if (darkTheme) MapStyleOptions.loadRawResourceStyle(context, 2131820548) else null
    }
    GoogleMap(
        modifier = modifier,
        cameraPositionState = cameraPositionState,
        properties = MapProperties(mapStyleOptions = mapStyle),
        uiSettings = uiSettings.value
    ) {
        MarkerIconFromDrawable(latLng)
    }
}
