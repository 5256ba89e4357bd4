/*
 * Forwards map taps arriving over a binder to the owner's map callbacks. Code 1 reads the tapped
 * LatLng from the parcel, calls onMapClick and then writes a reply with no exception.
 */
package app.maps.callbacks

import mapstate.MapCallbacks
import mapbinders.MapClickBinder
import android.os.Parcel
import com.google.android.gms.internal.maps.zzb
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.maps.model.LatLng

abstract class MapClickCallbackStub(descriptor: String) : zzb(descriptor) {
    public final override fun zza(code: Int, data: Parcel, reply: Parcel, flags: Int): Boolean {
        return when (code) {
            1 -> {
                val latLng: LatLng = zzc.zza(data, LatLng.CREATOR) as LatLng
                zzc.zzd(data)
                // The subclass must be a MapClickBinder, or this cast throws ClassCastException.
                val notify: MapCallbacks = (this as MapClickBinder).owner.callbacks
                notify.state.onMapClick.value(latLng)
                reply.writeNoException()
                true
            }
            else -> false
        }
    }
}
