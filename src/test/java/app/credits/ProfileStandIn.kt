package app.credits

import android.os.Looper
import app.auth.FirebaseAuthRepository
import app.network3.UserAgentInterceptor
import backend.BackendStandIn
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import network.ObbeVioClient
import org.robolectric.Shadows.shadowOf

/** The backend and Firebase Auth stand-ins that the profile's view models are tested against. */
class ProfileStandIn {
    val backend = BackendStandIn()
    val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()
    val authRepository = FirebaseAuthRepository(firebaseAuth)
    val api = run {
        System.setProperty("zendaren.api.key", BackendStandIn.DEFAULT_API_KEY)
        val client = ObbeVioClient.okHttpClient(UserAgentInterceptor("ZendaRen", 1, "1.0", "test"), idToken = {
            firebaseAuth.currentUser?.getIdToken(false)?.await()?.token
        })
        ObbeVioClient.obbeVioApi(client, baseUrl = backend.start())
    }

    fun signIn(name: String) = runBlocking { firebaseAuth.signInWithEmailAndPassword("$name@example.com", "$name-secret").await() }

    fun stop() {
        firebaseAuth.signOut()
        backend.stop()
    }

    /** Runs the main looper, where the view models' coroutines run, until [value] gives non-null. */
    fun <T : Any> awaitMain(value: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}
