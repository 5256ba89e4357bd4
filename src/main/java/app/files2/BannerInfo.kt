/*
 * Describes a PromoCode or Info banner; every text and link field is optional.
 */
package app.files2

data class BannerInfo(
    val type: BannerType,
    val title: String?,
    val body: String?,
    val ctaText: String?,
    val deepLink: String?,
    val iconUrl: String?
) {
    enum class BannerType { PromoCode, Info }
}
