package app.navigation

import acquisition.ui.TrueFlowsKey
import app.files2.FileData.RootDirectory

sealed class Route(val path: String) {
    /**
     * Joins the destination route and this path with one slash, e.g. root route "home" and Account
     * give "home/account". Placeholders such as {userId} stay literal, so the result is the
     * pattern to register, not a filled URL.
     */
    fun toUrl(root: Destination): String {
        return "${root.route}/$path"
    }

    /** The route's own name (a data object's, e.g. "Archive"), which deep link patterns carry as navRoute. */
    val name: String get() = toString()

    data object Account : Route("account")
    data object Contact : Route("contact")
    data object Share : Route("share")
    data object Wallet : Route("wallet")
    data object Transfer : Route("transfer?userId={userId}")

    //region ObbeVio
    data object Affiliation : Route("affiliation") {
        /**
         * The code is appended without escaping, so it must already be safe to use in a query
         * string.
         */
        fun affiliationUrl(root: Destination, code: String) = "${root.route}/affiliation" +
                "?affiliationCode=${code}"
    }

    data object Archive : Route("archive")

    data object ReportPreview : Route("report-preview/{encodedRelativeFilePath}")

    /**
     * The builder always sets source to RootDirectory.Files. The path value is inserted unchanged,
     * so any slash in it must already be encoded, or it would not fit the single
     * {encodedRelativeFilePath} segment.
     */
    data object FilePreview : Route("preview/{encodedRelativeFilePath}?source={source}") {
        /**
         * @param root the archive destination the preview is opened from
         * @param encodedRelativeFilePath the relative path (within the archive) of the preview file
         */
        fun previewUrl(root: Destination.ArchiveDestination, encodedRelativeFilePath: String) = "${root.route}/preview/$encodedRelativeFilePath" +
                "?source=${RootDirectory.Files}"
    }

    /**
     * Path parameter obbeVioId: the ID of the obbeVio
     */
    data object ObbeVioIntroduction : Route("obbevio/{obbeVioId}?draftId={draftId}") {
        /**
         * @param obbeVioId: the ID of the obbeVio
         */
        fun introductionUrl(root: Destination, obbeVioId: String, draftId: String?) = "${root.route}/obbevio/${obbeVioId}" +
                "${if (draftId == null) "" else "?draftId=${draftId}"}"
    }

    /**
     * The ObbeVio builders drop the whole "?draftId=" part when draftId is null, so the optional
     * argument is absent rather than the text "null". This route has no builder, so toUrl gives
     * only its pattern.
     */
    data object ObbeVioAcquisitionsGroups : Route("obbevio/{obbeVioId}/groups?draftId={draftId}")

    /**
     * Path parameters obbeVioId: the ID of the obbeVio; obbeVioGroupId: the ID of the requirement group
     */
    data object ObbeVioAcquisitionsFlow : Route("obbevio/{obbeVioId}/groups/{obbeVioGroupId}?draftId={draftId}") {
        /**
         * @param obbeVioId: the ID of the obbeVio
         * @param obbeVioGroupId: the ID of the requirement group
         */
        fun acquisitionsFlowUrl(root: Destination, obbeVioId: String, obbeVioGroupId: String, draftId: String?) = "${root.route}/obbevio/${obbeVioId}" +
                "/groups/${obbeVioGroupId}" + "${if (draftId == null) "" else "?draftId=${draftId}"}"
    }

    /**
     * Path parameters obbeVioId: the ID of the obbeVio; obbeVioGroupId: the ID of the requirement group
     */
    data object ObbeVioNestedAcquisitionsFlow : Route("obbevio/{obbeVioId}/groups/{obbeVioGroupId}/{nestedFormId}?draftId={draftId}") {
        /**
         * @param obbeVioId: the ID of the obbeVio
         * @param obbeVioGroupId: the ID of the requirement group
         * @param nestedFormId: the ID of the record with which the nested flow is associated.
         */
        fun nestedAcquisitionsFlowUrl(root: Destination.CertificationDestination, obbeVioId: String, obbeVioGroupId: String, nestedFormId: String, draftId: String?) = "${root.route}/obbevio/${obbeVioId}" +
                "/groups/${obbeVioGroupId}/${nestedFormId}" + "${if (draftId == null) "" else "?draftId=${draftId}"}"
    }

    /**
     * Path parameters obbeVioId: the ID of the obbeVio; obbeVioGroupId: the ID of the requirement group
     */
    data object ObbeVioAcquisitionsSummary : Route("obbevio/{obbeVioId}/groups/{obbeVioGroupId}/summary?draftId={draftId}")

    /**
     * Path parameter obbeVioId: the ID of the obbeVio
     */
    data object ObbeVioSettings : Route("obbevio/{obbeVioId}/settings?draftId={draftId}") {
        /**
         * @param obbeVioId: the ID of the obbeVio
         */
        fun settingsUrl(root: Destination, obbeVioId: String, draftId: String?) = "${root.route}/obbevio/${obbeVioId}/settings" +
                "${if (draftId == null) "" else "?draftId=${draftId}"}"
    }

    /**
     * Path parameter obbeVioId: the ID of the obbeVio
     */
    data object ObbeVioSettingsVideoSignature : Route("obbevio/{obbeVioId}/settings/videoSignature?draftId={draftId}") {
        /**
         * @param obbeVioId: the ID of the obbeVio
         */
        fun videoSignatureUrl(root: Destination, obbeVioId: String, draftId: String?) = "${root.route}/obbevio/${obbeVioId}/settings/videoSignature" +
                "${if (draftId == null) "" else "?draftId=${draftId}"}"
    }

    /**
     * Path parameter obbeVioId: the ID of the obbeVio
     */
    data object ObbeVioSettingsOtpSignature : Route("obbevio/{obbeVioId}/settings/otpSignature?draftId={draftId}") {
        /**
         * @param obbeVioId: the ID of the obbeVio
         */
        fun otpSignatureUrl(root: Destination, obbeVioId: String, draftId: String?) = "${root.route}/obbevio/${obbeVioId}/settings/otpSignature" +
                "${if (draftId == null) "" else "?draftId=${draftId}"}"
    }

    /**
     * Path parameter obbeVioId: the ID of the obbeVio
     */
    data object ObbeVioSettingsAddSignature : Route("obbevio/{obbeVioId}/settings/addNewSignature?draftId={draftId}")

    data object ObbeVioReport : Route("obbevio/{obbeVioId}/report?draftId={draftId}")

    /**
     * Path parameter obbeVioId: the ID of the obbeVio
     */
    data object ObbeVioAOTLocationPermission : Route("obbevio/{obbeVioId}/location-permission?draftId={draftId}&optional={optional}&groupId={groupId}&navigationType={navigationType}")

    data object CyneVelFilteredList : Route("type-select/{cynevelFilter}") {
        /**
         * Fills the placeholder with cyneVelFilter.value. The argument key stays "cynevelFilter"
         * with a lower-case f.
         */
        fun marketplaceFilterUrl(root : Destination.CertificationDestination, cyneVelFilter : TrueFlowsKey) = "${root.route}/type-select/${cyneVelFilter.value}"
    }

    data object CyneVelList : Route("type-select")
    //endregion

    //region Profile
    data object Profile : Route("profile")

    data object ProfileDataController : Route("data-controller")

    data object Certification : Route("certification")

    data object Settings : Route("settings")

    data object Home : Route("home")

    data object Purchase : Route("purchase")

    /**
     * obbeVioId is a required path segment here. Unlike the ObbeVio routes, there is no draftId
     * query.
     */
    data object PricesTable : Route("prices/{obbeVioId}")

    data object Subscribe : Route("subscribe") {
        /**
         * Each slug equals the path of the route with the same name, e.g. Wallet is "wallet".
         */
        enum class SubscribeSection(val slug : String) {
            Archive("archive"),
            Wallet("wallet"),
            Profile("profile")
        }
    }

    data object RedeemPromoCode : Route("redeem?promoCode={promoCode}")

    data object WorkspaceSelection : Route("workspace")
    //endregion

    data object CertificationName: Route("{certificationId}/name")
    data object CertificationNotes: Route("{certificationId}/notes")
    data object CertificationSettings: Route("certification-settings")
    /**
     * Under a shared root, this single-placeholder path matches any one segment, including the
     * literal "certification-settings" path above.
     */
    data object CertificationDetail: Route("{certificationId}?source={source}")
}
