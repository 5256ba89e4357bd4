package app.location

import U7.d_2
import U7.x_2
import W7.m_2
import android.location.Location
import android.os.RemoteException

class LocationUpdateListener : d_2 {

    private var session: x_2? = null
    /**
     * Kept after deactivate so the next session gets the last fix at once.
     */
    private var location: Location? = null

    /**
     * Replays the stored location right away so a new session does not wait for the next update.
     */
    override fun a(session: x_2) {
        this.session = session
        location?.also {
            try {
                session.a.zzd(it)
            } catch (e: RemoteException) {
                throw m_2(e)
            }
        }
    }

    override fun deactivate() {
        // Updates keep being stored while no session is active.
        session = null
    }

    // Stores the latest location and forwards it to the active session, if any.
    fun updateLocation(location: Location) {
        this.location = location
        session?.also {
            try {
                it.a.zzd(location)
            } catch (e: RemoteException) {
                throw m_2(e)
            }
        }
    }

}
