// Part of the stand-ins for the app's backend and Firebase Auth: the Firebase Auth stand-in signs
// the ID tokens it issues here, and the backend stand-in verifies them here, as the real backend
// verifies Firebase's tokens. Token: base64url("uid|email|verified") + "." + base64url(HMAC-SHA256).
package backend

import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object IdTokens {
    data class Claims(val uid: String, val email: String?, val emailVerified: Boolean)

    private val key = SecretKeySpec("zendaren-stand-in-id-token".toByteArray(), "HmacSHA256")
    private val encoder = Base64.getUrlEncoder().withoutPadding()

    private fun mac(payload: String) = encoder.encodeToString(Mac.getInstance("HmacSHA256").apply { init(key) }.doFinal(payload.toByteArray()))

    fun sign(uid: String, email: String?, emailVerified: Boolean): String {
        val payload = encoder.encodeToString("$uid|${email.orEmpty()}|$emailVerified".toByteArray())
        return "$payload.${mac(payload)}"
    }

    /** The claims of a token signed by [sign], or null for any other text. */
    fun verify(token: String): Claims? {
        val payload = token.substringBefore('.')
        if (token != "$payload.${mac(payload)}") return null
        val (uid, email, verified) = String(Base64.getUrlDecoder().decode(payload)).split('|')
        return Claims(uid, email.ifEmpty { null }, verified.toBoolean())
    }
}
