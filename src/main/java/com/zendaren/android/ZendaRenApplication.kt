package com.zendaren.android

import android.app.Activity
import android.os.Bundle
import app.monitoring.SentryInitializer
import app.navigation.ActivityFlowTracker
import app.navigation.AppImageLoaderFactory
import app.navigation.ApplicationComponent2
import app.navigation.BaseApplication
import app.navigation.CancelReenqueueCollector
import app.navigation.cloudSyncRequest
import app.download.InteractionSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.usage.WorkspaceUsageViewModel
import coil.ImageLoader
import coil.ImageLoaderFactory
import fenlelia.FlowHandler

/**
 * The application; BaseApplication builds its component. Its activity callbacks tell the flow
 * event log when the app goes to the background and comes back. Coil's images load through
 * AppImageLoaderFactory. With its first activity it starts Sentry (its reports carry the signed-in user),
 * the push token's registration with the backend (at each log in), under the device's own name, and the
 * analytics user: the signed-in user, the selected workspace's token and the counts (WorkspaceUsageViewModel);
 * while the user is opted in to cloud backup, the periodic cloud sync is scheduled (CancelReenqueueCollector).
 */
open class ZendaRenApplication : BaseApplication(), ImageLoaderFactory {

    private val component: ApplicationComponent2 get() = generatedComponent() as ApplicationComponent2

    val fenleLia: FlowHandler get() = component.fenleLiaProvider.get()

    val interactionSettings: InteractionSettings get() = component.interactionSettingsProvider.get()

    inner class ActivityCallbacks : ActivityFlowTracker() {
        val application: ZendaRenApplication get() = this@ZendaRenApplication
    }

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(ActivityCallbacks())
        registerActivityLifecycleCallbacks(AppStart())
    }

    /**
     * Starts the app's services with its first activity: they build the auth repository and the REST client, which
     * read the signed-in user and the backend's address as they are then (under Robolectric the application is
     * created before a test sets up its stand-ins).
     */
    inner class AppStart : ActivityLifecycleCallbacks {
        private var started = false

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            if (started) return
            started = true
            SentryInitializer(this@ZendaRenApplication, component.authRepositoryProvider.get()).start()
            component.signInServiceProvider.get().setDeviceNickname(null)
            WorkspaceUsageViewModel(component.chatServiceProvider.get(), component.creditsRepositoryProvider.get(),
                component.analyticsProvider.get(), component.authRepositoryProvider.get(), component.reportUploadDataProvider.get()).startTokenPolling()
            CoroutineScope(Dispatchers.Default).launch { CancelReenqueueCollector(this@ZendaRenApplication, cloudSyncRequest()).collect() }
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    override fun newImageLoader(): ImageLoader = AppImageLoaderFactory(this).newImageLoader()
}
