package app.account.destination

import android.os.Parcelable
import app.imports.ImportSource
import kotlinx.parcelize.Parcelize

/**
 * Enumeration of destinations and their arguments. Implements [Parcelable].
 *
 * @property [isSensitive] Flag marking the destination as sensitive
 *
 */
sealed class Destination(
    val isSensitive: Boolean,
) : Parcelable {

    @Parcelize
    data object Archive : Destination(isSensitive = true)

    @Parcelize
    data object Profile : Destination(isSensitive = true)

    @Parcelize
    data class Affiliation(val code: String) : Destination(isSensitive = true)

    @Parcelize
    data class PromoCode(val promo: String) : Destination(isSensitive = true)

    @Parcelize
    data object Purchase : Destination(isSensitive = true)

    /**
     * SAML and CyneVel are the only destinations not flagged sensitive; every other case,
     * including Unknown, is.
     */
    @Parcelize
    data class SAML(val token: String) : Destination(isSensitive = false)

    @Parcelize
    data object CertificationsList : Destination(isSensitive = true)

    @Parcelize
    data class Unknown(val url: String) : Destination(isSensitive = true)

    @Parcelize
    data class SendCredits(val userId: String) : Destination(isSensitive = true)

    /**
     * Parcelize needs ImportSource to be a type it can write into a Parcel, or this class will not
     * compile.
     */
    @Parcelize
    data class ShareWith(val data: ImportSource) : Destination(isSensitive = true)

    @Parcelize
    data class CyneVel(val token: String) : Destination(isSensitive = false)
}
