package app.query

import Ii.D_2
import Ki.a_2
import Ki.b_2
import Ki.f_2
import Ki.n_2
import Ki.o_2
import Ki.p_2
import Ki.s_2
import Ki.t_2
import Ki.y_2
import app.net.result.HttpExchange
import app.network3.AppCheckRequired
import app.network3.TsApiKey
import app.network3.Unauthenticated
import kotlinx.serialization.json.JsonElement
import network.models.ApiAWSBucketCredentials
import network.models.ApiAffiliationCode
import network.models.ApiAiMedia
import network.models.ApiAiMediaUploadUrl
import network.models.ApiAiMediaUploadUrlRequest
import network.models.ApiAttachment
import network.models.ApiCertification
import network.models.ApiCertificationPrice
import network.models.ApiCertificationQuote
import network.models.ApiCertificationQuoteRequest
import network.models.ApiCertificationRequest
import network.models.ApiConsumePromoCodeRequest
import network.models.ApiContactSupportMessage
import network.models.ApiContactSupportResponse
import network.models.ApiCredits
import network.models.ApiPatchCertificationRequest
import network.models.ApiPatchUser
import network.models.ApiPromoCodeRedemptionResult
import network.models.ApiPurchaseCreditsRequest
import network.models.ApiSendCreditsTransaction
import network.models.ApiSubscriptionStatus
import network.models.ApiObbeVioCategory
import network.models.ApiUser
import network.models.ApiUserDataController
import network.models.ApiUserPolicy
import network.models.BackupEntry
import network.models.GenerateOtpRequest
import network.models.GenerateOtpResponse
import network.models.RecordingSession
import network.models.WorkspaceItem
import okhttp3.RequestBody
import obbevio.SimpleObbeVio
import obbevio.ObbeVio

interface ObbeVioApi {
    @f_2("true-link/{obbeVioToken}")
    @TsApiKey
    @Unauthenticated
    suspend fun getObbeVio(@s_2("obbeVioToken") id: String): HttpExchange<ObbeVio>

    /**
     * Returns GenerateOtpResponse directly rather than an HttpExchange.
     */
    @o_2("user/certifications/otps")
    @TsApiKey
    suspend fun createCertificationOtp(@a_2 body: GenerateOtpRequest): GenerateOtpResponse

    @o_2("true-links/{obbeVioToken}/certifications")
    @TsApiKey
    suspend fun createCertification(
        @s_2("obbeVioToken") obbevioId: String,
        @a_2 body: ApiCertificationRequest,
    ): HttpExchange<Unit>

    @f_2("user/certifications/{reportId}")
    @TsApiKey
    suspend fun getCertification(@s_2("reportId") reportId: String): HttpExchange<ApiCertification>

    /**
     * Pages with limit and offset. The filter and sort objects build their values in toString.
     */
    @f_2("user/workspaces/{workspaceToken}/true-links")
    @TsApiKey
    @Unauthenticated
    suspend fun getUserWorkspaceTrueLinks(
        @s_2("workspaceToken") workspaceId: String,
        @t_2("limit") limit: Int,
        @t_2("offset") offset: Int,
        @t_2("filters") filter: CertifiedNameFilter,
        @t_2("sort") sort: SortSpec?,
    ): HttpExchange<List<SimpleObbeVio>>

    @f_2("user/workspaces")
    @TsApiKey
    suspend fun listWorkspaces(): HttpExchange<List<WorkspaceItem>>

    /**
     * Uses the same paging and filter type as the workspace listing, keyed by category slug.
     */
    @f_2("categories/{categorySlug}/true-links")
    @TsApiKey
    @Unauthenticated
    suspend fun getCategoryTrueLinks(
        @s_2("categorySlug") slug: String,
        @t_2("limit") limit: Int,
        @t_2("offset") offset: Int,
        @t_2("filters") filter: CertifiedNameFilter,
        @t_2("sort") sort: SortSpec?,
    ): HttpExchange<List<SimpleObbeVio>>

    /**
     * Takes ObbeVioNameFilter, so the crt_certifications key is never sent here.
     */
    @f_2("apps/{userAgent}/true-links")
    @TsApiKey
    suspend fun getAppTrueLinks(
        @s_2("userAgent") userAgent: String,
        @t_2("limit") limit: Int,
        @t_2("offset") offset: Int,
        @t_2("filters") filter: ObbeVioNameFilter,
        @t_2("sort") sort: SortSpec?,
    ): HttpExchange<List<SimpleObbeVio>>

    /**
     * Categories are filtered by feed visibility instead of by name.
     */
    @f_2("categories")
    @TsApiKey
    @Unauthenticated
    suspend fun listCategories(
        @t_2("limit") limit: Int,
        @t_2("offset") offset: Int,
        @t_2("filters") filter: FeedVisibilityFilter,
        @t_2("sort") sort: SortSpec?,
    ): HttpExchange<List<ApiObbeVioCategory>>

    @f_2("user/me")
    @TsApiKey
    suspend fun getMe(): HttpExchange<ApiUser>

    @n_2("user/me")
    @TsApiKey
    suspend fun updateMe(@a_2 body: ApiPatchUser): HttpExchange<ApiUser>

    @f_2("user/workspaces/{workspaceToken}/certifications/{reportId}")
    @TsApiKey
    suspend fun getUserWorkspaceCertificationReport(
        @s_2("workspaceToken") workspaceId: String,
        @s_2("reportId") reportId: String,
    ): HttpExchange<ApiCertification>

    @b_2("user/certifications/{reportId}")
    @TsApiKey
    suspend fun deleteCertification(@s_2("reportId") reportId: String): HttpExchange<Unit>

    @n_2("user/certifications/{reportId}")
    @TsApiKey
    suspend fun updateCertification(
        @s_2("reportId") reportId: String,
        @a_2 body: ApiPatchCertificationRequest,
    ): HttpExchange<ApiCertification>

    /**
     * purchaseId is sent under the purchase_type name.
     */
    @f_2("user/subscription")
    @TsApiKey
    suspend fun getSubscription(@t_2("purchase_type") purchaseId: String): HttpExchange<ApiSubscriptionStatus>

    @f_2("credits")
    @TsApiKey
    suspend fun getCredits(): HttpExchange<ApiCredits>

    @o_2("user/credits/send")
    @TsApiKey
    suspend fun sendCredits(@a_2 transaction: ApiSendCreditsTransaction): HttpExchange<ApiCredits>

    @o_2("user/credits/purchase")
    @TsApiKey
    suspend fun purchaseCredits(@a_2 request: ApiPurchaseCreditsRequest): HttpExchange<ApiCredits>

    @o_2("user/datacontroller/add")
    @TsApiKey
    suspend fun addDataController(@a_2 body: ApiUserDataController): HttpExchange<ApiUserDataController>

    @f_2("user/policies")
    @TsApiKey
    suspend fun getPolicies(): HttpExchange<List<ApiUserPolicy>>

    /**
     * Returns the response model directly rather than wrapped.
     */
    @o_2("user/support")
    @TsApiKey
    suspend fun submitSupport(@a_2 msg: ApiContactSupportMessage): ApiContactSupportResponse

    @f_2("user/workspaces/{workspaceToken}/extra-data")
    @TsApiKey
    suspend fun getExtraData(
        @s_2("workspaceToken") workspaceToken: String,
    ): HttpExchange<Map<String, Map<String, JsonElement>>>

    /**
     * Both token calls return D_2 rather than HttpExchange.
     */
    @o_2("user/fcm/add")
    @TsApiKey
    suspend fun addFcmToken(@a_2 body: BackupEntry): D_2<BackupEntry>

    @b_2("user/fcm/remove/{token}")
    @TsApiKey
    suspend fun removeFcmToken(@s_2("token") token: String): D_2<Unit>

    @f_2("bucket-credentials/{bucketBaseName}")
    @AppCheckRequired
    @TsApiKey
    suspend fun getBucketCredentials(@s_2("bucketBaseName") bucketName: String): ApiAWSBucketCredentials

    /**
     * Returns the quote directly rather than wrapped.
     */
    @o_2("certifications/quote")
    @TsApiKey
    suspend fun quoteCertification(@a_2 body: ApiCertificationQuoteRequest): ApiCertificationQuote

    @f_2("prices")
    @TsApiKey
    suspend fun getPrices(): HttpExchange<List<ApiCertificationPrice>>

    /**
     * Returns the attachment directly rather than wrapped.
     */
    @f_2("true-links/{obbeVioToken}/attachments/{attachmentToken}")
    @TsApiKey
    suspend fun getAttachment(
        @s_2("obbeVioToken") true_id: String,
        @s_2("attachmentToken") id: String,
    ): ApiAttachment

    @f_2("true-links/{obbeVioToken}/ai-media/{mediaToken}")
    @TsApiKey
    suspend fun getAiMedia(
        @s_2("obbeVioToken") true_id: String,
        @s_2("mediaToken") id: String,
    ): HttpExchange<ApiAiMedia>

    @o_2("true-links/{obbeVioToken}/ai-media")
    @TsApiKey
    suspend fun createAiMedia(
        @s_2("obbeVioToken") true_id: String,
        @a_2 body: ApiAiMediaUploadUrlRequest,
    ): HttpExchange<ApiAiMediaUploadUrl>

    /**
     * Both values are raw strings rather than SortSpec or a filter object. The parameter named url
     * is sent as sort.
     */
    @f_2("news")
    @TsApiKey
    suspend fun getNews(@t_2("sort") url: String, @t_2("filters") filters: String): HttpExchange<List<RecordingSession>>

    @o_2("user/promo-codes/consume")
    @TsApiKey
    suspend fun consumePromoCode(@a_2 body: ApiConsumePromoCodeRequest): HttpExchange<ApiPromoCodeRedemptionResult>

    @f_2("affiliation-codes/codes/{codeId}")
    @TsApiKey
    suspend fun getAffiliationCode(@s_2("codeId") id: String): HttpExchange<ApiAffiliationCode>

    @f_2("user/workspaces/{workspaceToken}")
    @TsApiKey
    suspend fun getWorkspace(@s_2("workspaceToken") workspaceId: String): HttpExchange<WorkspaceItem>

    /**
     * Arguments run workspace then true link, the reverse of the path order. Each value goes into
     * the placeholder named in its annotation, so swapping two arguments changes the request.
     */
    @o_2("true-links/{obbeVioToken}/workspaces/{workspaceToken}/certifications")
    @TsApiKey
    suspend fun createWorkspaceCertification(
        @s_2("workspaceToken") workspaceToken: String,
        @s_2("obbeVioToken") obbeVioToken: String,
        @a_2 body: ApiCertificationRequest,
    ): HttpExchange<Unit>

    /**
     * name holds the workspace token, not a display name. This listing takes ObbeVioNameFilter.
     */
    @f_2("workspaces/{workspaceToken}/true-links")
    @TsApiKey
    @Unauthenticated
    suspend fun getWorkspaceTrueLinks(
        @s_2("workspaceToken") name: String,
        @t_2("limit") limit: Int,
        @t_2("offset") offset: Int,
        @t_2("filters") filter: ObbeVioNameFilter,
        @t_2("sort") sort: SortSpec?,
    ): HttpExchange<List<SimpleObbeVio>>

    /**
     * Argument order again differs from the path order.
     */
    @f_2("true-links/{obbeVioToken}/workspaces/{workspaceToken}/certifications/{reportId}")
    @TsApiKey
    suspend fun getWorkspaceCertification(
        @s_2("workspaceToken") workspaceToken: String,
        @s_2("obbeVioToken") obbeVioToken: String,
        @s_2("reportId") reportId: String,
    ): HttpExchange<ApiCertification>

    @f_2("true-links/{obbeVioToken}/certifications/{reportId}")
    @TsApiKey
    suspend fun getObbeVioCertification(
        @s_2("obbeVioToken") obbeVioToken: String,
        @s_2("reportId") reportId: String,
    ): HttpExchange<ApiCertification>

    @o_2("true-links/{obbeVioToken}/otps")
    @TsApiKey
    @Unauthenticated
    suspend fun sendOtps(
        @s_2("obbeVioToken") obbeVioToken: String,
        @a_2 body: Map<String, String>,
    ): HttpExchange<Unit>

    @o_2("true-links/{obbeVioToken}/otps/validate")
    @TsApiKey
    @Unauthenticated
    suspend fun validateOtps(
        @s_2("obbeVioToken") obbeVioToken: String,
        @a_2 body: Map<String, String>,
    ): HttpExchange<Unit>

    @p_2
    suspend fun uploadFile(@y_2 fileUrl: String, @a_2 body: RequestBody): HttpExchange<Unit>
}
