// Stand-in for firebase-messaging's FirebaseMessaging. The AAR is served and its RemoteMessage and
// FirebaseMessagingService are used as they are, but its registration token needs a FirebaseApp set up by
// Firebase's init provider, Google Play services and FCM's servers, none of which run here. This class, in
// the build's own classes, comes before the AAR's on the class path: it gives this install one opaque
// token, as FCM does, and only the member that the app calls.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    private val installToken = "fcm." + UUID.randomUUID()

    val token: Task<String> get() = Tasks.forResult(installToken)

    companion object {
        private val instance = FirebaseMessaging()
        @JvmStatic fun getInstance() = instance
    }
}
