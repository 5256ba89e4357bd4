/*
 * Receives camera-change calls over a binder and passes them on to the owner's map callbacks.
 * Transaction code 1 reads a MapCameraPosition from the parcel, gives it to onCameraChanged and
 * writes a reply with no exception.
 */
package app.maps.callbacks

import mapstate.MapCallbacks
import mapbinders.CameraChangeBinder
import mapmodel.MapCameraPosition
import android.os.Parcel
import com.google.android.gms.internal.maps.zzb
import com.google.android.gms.internal.maps.zzc

abstract class CameraCallbackStub(descriptor: String) : zzb(descriptor) {
    public final override fun zza(code: Int, data: Parcel, reply: Parcel, flags: Int): Boolean {
        return when (code) {
            1 -> {
                val position: MapCameraPosition = zzc.zza(data, MapCameraPosition.CREATOR) as MapCameraPosition
                zzc.zzd(data)
                // The cast requires the concrete subclass to be a CameraChangeBinder, and any
                // other subclass throws ClassCastException here.
                val target: MapCallbacks = (this as CameraChangeBinder).owner.callbacks
                target.state.onCameraChanged.value(position)
                reply.writeNoException()
                true
            }
            else -> false
        }
    }
}
