package messaging

import com.zendaren.android.notifications.FirebaseMessagingServiceImpl

/**
 * The service component's entry that fills FirebaseMessagingServiceImpl's injected fields.
 */
interface MessagingInjector {
    fun injectFirebaseMessagingService(firebaseMessagingServiceImpl: FirebaseMessagingServiceImpl)
}
