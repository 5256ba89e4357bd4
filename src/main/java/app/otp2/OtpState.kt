package app.otp2

import androidx.annotation.StringRes
import app.flows.item.ObbeVioSignature
import app.R
import app.mvi.UiState
import app.ui.components2.RegionPrefixData

sealed interface OtpState : UiState {

    data object LoadingState : OtpState

    data class ScreenData(
        val screen: Screen,
        val signature: ObbeVioSignature.OTPSignature,
        val data: UserData,
        val isFirstNameError: Boolean = false,
        val isLastNameError: Boolean = false,
        val failedOtp: List<String> = emptyList(),
    ) : OtpState {
        // The signature's number wins; otherwise the region prefix is joined with the typed number
        val phone = signature.phoneNumber
            ?: data.regionData?.let { "${it.prefix}${data.phone}" }
            ?: ""

        /**
         * Keeps the first 3 and last 4 characters and stars the rest, e.g. "+48123456789" (12
         * chars) becomes "+48*****6789". Under 7 characters the number is shown unmasked.
         */
        val maskedPhone = phone.takeIf { phone.length >= 7 }
            ?.run { take(3) + "*".repeat(length - 7) + subSequence(length - 4, length) }
            ?: phone

        /**
         * The order of these checks matters. A blank code with spaces hits the non-digit check
         * first. A code already rejected by the server is reported as wrong before its length is
         * checked. Null means the code is usable.
         */
        @StringRes
        val errorResId = when {
            data.challengeCode.any { !it.isDigit() } -> R.string.login_otp_slider_wrong_number
            data.challengeCode in failedOtp -> R.string.login_otp_slider_wrong_number
            data.challengeCode.isBlank() -> R.string.login_otp_slider_empty_number
            data.challengeCode.length != 6 -> R.string.login_otp_slider_invalid_number
            else -> null
        }

        enum class Screen {
            FILL_DATA,
            VERIFY_OTP,
            REQUEST_OTP
        }

        /**
         * Hand-written equals and hashCode cover all five fields, so ScreenData equality compares user
         * input by content.
         */
        data class UserData(
            val challengeCode: String,
            val firstName: String,
            val lastName: String,
            val regionData: RegionPrefixData?,
            val phone: String
        ) {

            override fun toString(): String {
                return "OtpData(challengeCode=$challengeCode, firstName=$firstName, lastName=$lastName, regionData=$regionData, phone=$phone)"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is UserData) return false

                if (challengeCode != other.challengeCode) return false
                if (firstName != other.firstName) return false
                if (lastName != other.lastName) return false
                if (regionData != other.regionData) return false
                if (phone != other.phone) return false

                return true
            }

            override fun hashCode(): Int {
                var result = challengeCode.hashCode()
                result = 31 * result + firstName.hashCode()
                result = 31 * result + lastName.hashCode()
                result = 31 * result + (regionData?.hashCode() ?: 0)
                result = 31 * result + phone.hashCode()
                return result
            }
        }
    }

    data class ErrorState(val throwable: Throwable) : OtpState
}
