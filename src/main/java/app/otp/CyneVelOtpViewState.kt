package app.otp

/**
 * State for OTP screen
 */
data class CyneVelOtpViewState(
    val maskedNumber: String = "",
    val error: String? = null,
    val otpLength: Int = 6,
    val notReceived: Boolean = false
)
