/*
 * Shows a marker at the given latitude and longitude in a full-width panel that is 2.5 times as
 * wide as it is tall, with 4 percent rounded corners and the screen's panel background.
 */
package app.address.acquisition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import app.ui.components2.LatLngMarker
import app.ui.resolution.LocalScreenResolution

@Composable
fun DrawLocationMap(modifier: Modifier = Modifier, lat: Double, lng: Double) {
  val backgroundColor = LocalScreenResolution.current.panelBg
  // clip comes before background, so the fill is cut to the rounded corners. A 360 dp width gives
  // a 144 dp height.
  LatLngMarker(
    modifier =
      modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(4))
        .aspectRatio(2.5f)
        .background(color = backgroundColor, shape = RectangleShape),
    latitude = lat,
    longitude = lng,
    0f,
  )
}
