package deeplink

import app.account.destination.Destination as DeeplinkType
import app.navigation.Destination
import app.navigation.Route

/**
 * Maps the deep link that InitActivity parsed (extra "deeplink-type") to the main graph's route.
 * A null route leaves MainActivity on its start destination.
 */
class DeeplinkPathMapper {
    fun map(deeplink: DeeplinkType): String? = when (deeplink) {
        is DeeplinkType.Archive -> Route.Archive.toUrl(Destination.ArchiveDestination)
        is DeeplinkType.Profile -> Route.Profile.toUrl(Destination.ProfileDestination)
        is DeeplinkType.Affiliation -> Route.Affiliation.affiliationUrl(Destination.ProfileDestination, deeplink.code)
        is DeeplinkType.PromoCode ->
            Route.RedeemPromoCode.toUrl(Destination.ProfileDestination).replace("{promoCode}", deeplink.promo)
        is DeeplinkType.Purchase -> Route.Purchase.toUrl(Destination.ProfileDestination)
        is DeeplinkType.SendCredits ->
            Route.Transfer.toUrl(Destination.ProfileDestination).replace("{userId}", deeplink.userId)
        is DeeplinkType.CertificationsList -> Route.Certification.toUrl(Destination.CertificationDestination)
        is DeeplinkType.CyneVel ->
            Route.ObbeVioIntroduction.introductionUrl(Destination.CertificationDestination, deeplink.token, null)
        // SAML is handled by the init stage; shared files and unknown links open the start destination.
        is DeeplinkType.SAML, is DeeplinkType.ShareWith, is DeeplinkType.Unknown -> null
    }
}
