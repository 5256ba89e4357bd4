/*
 * Gives the recorder service its Hilt component and injects the service from onCreate, before the
 * platform Service.onCreate runs. The component manager is built lazily on first use.
 */
package app.audio

import android.app.Service
import com.zendaren.feature.acquisition.audio.service.AudioRecorderService
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Injecting base of AudioRecorderService: the service component injects it once, when the service
 * is created.
 */
abstract class BaseRecorderService : Service(), GeneratedComponentManagerHolder {
    private val componentManager by lazy { ServiceComponentManager(this) }
    private var injected = false

    override fun componentManager(): ServiceComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        // The flag keeps injection to at most once per instance, even if onCreate ran again.
        if (!injected) {
            injected = true
            (generatedComponent() as RecorderInjector).injectAudioRecorderService(this as AudioRecorderService)
        }
        super.onCreate()
    }
}
