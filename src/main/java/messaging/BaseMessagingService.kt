package messaging

import com.google.firebase.messaging.FirebaseMessagingService
import com.zendaren.android.notifications.FirebaseMessagingServiceImpl
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Injecting base of FirebaseMessagingServiceImpl, as BaseAuthActivity is for InitActivity: the
 * service component injects it once, when the service is created.
 */
abstract class BaseMessagingService : FirebaseMessagingService(), GeneratedComponentManagerHolder {
    private val componentManager by lazy { ServiceComponentManager(this) }
    private var injected = false

    override fun componentManager(): ServiceComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        if (!injected) {
            injected = true
            (generatedComponent() as MessagingInjector)
                .injectFirebaseMessagingService(this as FirebaseMessagingServiceImpl)
        }
        super.onCreate()
    }
}
