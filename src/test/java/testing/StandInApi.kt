package testing

import app.network3.UserAgentInterceptor
import app.query.ObbeVioApi
import backend.BackendStandIn
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.tasks.await
import network.ObbeVioClient

/** The app's REST client against the backend stand-in (started here), sending the signed-in user's ID token. */
fun standInApi(backend: BackendStandIn, firebaseAuth: FirebaseAuth): ObbeVioApi {
    System.setProperty("zendaren.api.key", BackendStandIn.DEFAULT_API_KEY)
    val client = ObbeVioClient.okHttpClient(UserAgentInterceptor("ZendaRen", 1, "1.0", "test"), idToken = {
        firebaseAuth.currentUser?.getIdToken(false)?.await()?.token
    })
    return ObbeVioClient.obbeVioApi(client, baseUrl = backend.start())
}
