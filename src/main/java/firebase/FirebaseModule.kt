package firebase

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth

/**
 * Dagger module of the application component for Firebase; BaseApplication hands it to
 * ApplicationComponent2.
 */
class FirebaseModule {
    fun firebaseAuth(): FirebaseAuth = FirebaseAuth.getInstance()

    fun firebaseAnalytics(context: Context): FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
}
