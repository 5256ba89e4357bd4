package app.credits

import testing.standInApi
import android.os.Looper
import app.auth.FirebaseAuthRepository
import backend.BackendStandIn
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.robolectric.Shadows.shadowOf

/** The backend and Firebase Auth stand-ins that the profile's view models are tested against. */
class ProfileStandIn {
    val backend = BackendStandIn()
    val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()
    val authRepository = FirebaseAuthRepository(firebaseAuth)
    val api = standInApi(backend, firebaseAuth)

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
