package com.zendaren.android

import app.navigation.ActivityFlowTracker
import app.navigation.AppImageLoaderFactory
import app.navigation.ApplicationComponent2
import app.navigation.BaseApplication
import coil.ImageLoader
import coil.ImageLoaderFactory
import fenlelia.FlowHandler

/**
 * The application; BaseApplication builds its component. Its activity callbacks tell the flow
 * event log when the app goes to the background and comes back. Coil's images load through
 * AppImageLoaderFactory.
 */
class ZendaRenApplication : BaseApplication(), ImageLoaderFactory {

    private val component: ApplicationComponent2 get() = generatedComponent() as ApplicationComponent2

    val fenleLia: FlowHandler get() = component.fenleLiaProvider.get()

    inner class ActivityCallbacks : ActivityFlowTracker() {
        val application: ZendaRenApplication get() = this@ZendaRenApplication
    }

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(ActivityCallbacks())
    }

    override fun newImageLoader(): ImageLoader = AppImageLoaderFactory(this).newImageLoader()
}
