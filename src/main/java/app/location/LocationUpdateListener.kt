/*
 * Map location source that keeps the newest location so a listener activated later gets it at
 * once. The map calls activate and deactivate, while updateLocation is fed from outside and pushes
 * to whichever listener is active, and after deactivate locations are only stored.
 */
package app.location

import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.model.RuntimeRemoteException
import android.location.Location
import android.os.RemoteException

class LocationUpdateListener : LocationSource {

    private var session: LocationSource.OnLocationChangedListener? = null
    private var location: Location? = null

    override fun activate(session: LocationSource.OnLocationChangedListener) {
        this.session = session
        location?.also {
            try {
                session.onLocationChanged(it)
            } catch (e: RemoteException) {
                // A RemoteException from the listener is rethrown as RuntimeRemoteException.
                throw RuntimeRemoteException(e)
            }
        }
    }

    override fun deactivate() {
        session = null
    }

    // Stores the latest location and forwards it to the active session, if any.
    fun updateLocation(location: Location) {
        this.location = location
        session?.also {
            try {
                it.onLocationChanged(location)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
    }

}
