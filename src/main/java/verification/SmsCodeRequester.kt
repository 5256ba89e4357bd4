package verification

import app.net.result.Outcome

/**
 * Contract for registering the messaging token via the backend API.
 */
interface SmsCodeRequester {
    /** Sends the given token together with the device nickname to the backend. */
    suspend fun requestCode(nr: String): Outcome<Unit>

    /** Stores the device nickname; when null, one is built from the device manufacturer and model. */
    fun setDeviceNickname(name: String?)
}
