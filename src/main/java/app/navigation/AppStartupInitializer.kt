/*
 * Runs startup work when invoked. It first stores the application's assets in Fc.a_2.a when
 * Fc.a_2.b() returns false. Then, only if acquisition events are enabled, it touches the session
 * singletons and records an AppStart event.
 */
package app.navigation

import acquisition.AcquisitionEvents
import com.zendaren.android.ZendaRenApplication
import events.TrackingEvent
import session.SessionStore
import session.SessionTracker
import tracking.EventTracker

internal class AppStartupInitializer(
    private val application: ZendaRenApplication
) {

    suspend operator fun invoke() {

        if (!Fc.a_2.b()) {
            Fc.a_2.a = application.applicationContext.assets
        }

        if (AcquisitionEvents.isEnabled()) {
            // Referencing these objects makes sure they are initialised.
            SessionTracker
            SessionStore
            EventTracker.track(TrackingEvent.AppStart)
        }

    }

}
