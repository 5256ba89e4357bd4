/*
 * Forwards long presses on the map, which arrive over a binder, to the owner's map callbacks. Code
 * 1 reads the pressed LatLng from the parcel, calls onMapLongClick and writes a reply with no
 * exception.
 */
package app.maps.callbacks

import mapstate.MapCallbacks
import mapbinders.MapLongClickBinder
import android.os.Parcel
import com.google.android.gms.internal.maps.zzb
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.maps.model.LatLng

abstract class MapLongClickCallbackStub(descriptor: String) : zzb(descriptor) {
    public final override fun zza(code: Int, data: Parcel, reply: Parcel, flags: Int): Boolean {
        return when (code) {
            1 -> {
                val latLng: LatLng = zzc.zza(data, LatLng.CREATOR) as LatLng
                zzc.zzd(data)
                // The cast only succeeds for a MapLongClickBinder subclass.
                val notify: MapCallbacks = (this as MapLongClickBinder).owner.callbacks
                notify.state.onMapLongClick.value(latLng)
                reply.writeNoException()
                true
            }
            else -> false
        }
    }
}
