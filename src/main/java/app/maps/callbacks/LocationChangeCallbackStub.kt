/*
 * Receives location updates over a binder and forwards them to the owner's map callbacks. For code
 * 1, it reads a Location from the parcel, calls onLocationChanged with it, then writes a reply
 * with no exception.
 */
package app.maps.callbacks

import mapstate.MapCallbacks
import mapbinders.LocationChangeBinder
import android.location.Location
import android.os.Parcel
import com.google.android.gms.internal.maps.zzb
import com.google.android.gms.internal.maps.zzc

abstract class LocationChangeCallbackStub(descriptor: String) : zzb(descriptor) {
    public final override fun zza(code: Int, data: Parcel, reply: Parcel, flags: Int): Boolean {
        return when (code) {
            1 -> {
                val location: Location = zzc.zza(data, Location.CREATOR) as Location
                zzc.zzd(data)
                // This works only when the subclass is a LocationChangeBinder, and the cast throws
                // otherwise.
                val listener: MapCallbacks = (this as LocationChangeBinder).owner.callbacks
                listener.state.onLocationChanged.value(location)
                reply.writeNoException()
                true
            }
            else -> false
        }
    }
}
