/*
 * Holds the fused location client that locationUpdates registers callbacks on.
 */
package location

import com.google.android.gms.location.FusedLocationProviderClient

class LocationClientHolder(
  val locationClient: FusedLocationProviderClient,
)
