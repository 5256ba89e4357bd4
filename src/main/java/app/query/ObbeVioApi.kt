/*
 * Declares the app's HTTP endpoints as a Retrofit interface covering true-links, certifications,
 * workspaces, categories, the user account, credits, OTPs and file upload. Retrofit generates the
 * implementation: each @Path fills a URL segment, each @Query becomes a parameter, and each @Body
 * is encoded by the configured converter. Filter and sort objects reach the server through their
 * toString, which yields JSON or a signed field name. Most methods return HttpExchange, but some
 * return a bare body or a Response, so error handling has to be chosen per method. Every method
 * except uploadFile carries @TsApiKey.
 */
package app.query

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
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
import network.models.ApiFcmTokenAddRequest
import network.models.GenerateOtpRequest
import network.models.ApiOtp
import network.models.ApiEditorialItem
import network.models.ApiWorkspace
import okhttp3.RequestBody
import obbevio.SimpleObbeVio
import obbevio.ObbeVio

interface ObbeVioApi {
    @GET("true-link/{obbeVioToken}")
    @TsApiKey
    @Unauthenticated
    suspend fun getObbeVio(@Path("obbeVioToken") id: String): HttpExchange<ObbeVio>

    /**
     * Returns ApiOtp directly rather than an HttpExchange.
     */
    @POST("user/certifications/otps")
    @TsApiKey
    suspend fun createCertificationOtp(@Body body: GenerateOtpRequest): ApiOtp

    /**
     * Submits a certification request for one true-link. The body type is Unit, so the outcome can
     * only be read from the exchange itself.
     */
    @POST("true-links/{obbeVioToken}/certifications")
    @TsApiKey
    suspend fun createCertification(
        @Path("obbeVioToken") obbevioId: String,
        @Body body: ApiCertificationRequest,
    ): HttpExchange<Unit>

    /**
     * Reads a certification by report id. The same path with DELETE and PATCH serves
     * deleteCertification and updateCertification.
     */
    @GET("user/certifications/{reportId}")
    @TsApiKey
    suspend fun getCertification(@Path("reportId") reportId: String): HttpExchange<ApiCertification>

    /**
     * Pages with limit and offset; for example, limit 20 with offset 40 asks for the third page of
     * 20. CertifiedNameFilter adds the crt_certifications.id:is_null key to the filters JSON. A
     * null sort leaves the sort parameter out entirely.
     */
    @GET("user/workspaces/{workspaceToken}/true-links")
    @TsApiKey
    @Unauthenticated
    suspend fun getUserWorkspaceTrueLinks(
        @Path("workspaceToken") workspaceId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("filters") filter: CertifiedNameFilter,
        @Query("sort") sort: SortSpec?,
    ): HttpExchange<List<SimpleObbeVio>>

    /**
     * Takes no parameters and returns the workspaces as a list.
     */
    @GET("user/workspaces")
    @TsApiKey
    suspend fun listWorkspaces(): HttpExchange<List<ApiWorkspace>>

    /**
     * Same paging, filter and sort rules as the workspace listing above, keyed by a category slug
     * instead of a workspace token.
     */
    @GET("categories/{categorySlug}/true-links")
    @TsApiKey
    @Unauthenticated
    suspend fun getCategoryTrueLinks(
        @Path("categorySlug") slug: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("filters") filter: CertifiedNameFilter,
        @Query("sort") sort: SortSpec?,
    ): HttpExchange<List<SimpleObbeVio>>

    /**
     * Takes ObbeVioNameFilter, so the crt_certifications key is never sent here.
     */
    @GET("apps/{userAgent}/true-links")
    @TsApiKey
    suspend fun getAppTrueLinks(
        @Path("userAgent") userAgent: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("filters") filter: ObbeVioNameFilter,
        @Query("sort") sort: SortSpec?,
    ): HttpExchange<List<SimpleObbeVio>>

    /**
     * Uses FeedVisibilityFilter, so the filters JSON always has active true and carries home,
     * explore and legacy only when they are set.
     */
    @GET("categories")
    @TsApiKey
    @Unauthenticated
    suspend fun listCategories(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("filters") filter: FeedVisibilityFilter,
        @Query("sort") sort: SortSpec?,
    ): HttpExchange<List<ApiObbeVioCategory>>

    @GET("user/me")
    @TsApiKey
    suspend fun getMe(): HttpExchange<ApiUser>

    @PATCH("user/me")
    @TsApiKey
    suspend fun updateMe(@Body body: ApiPatchUser): HttpExchange<ApiUser>

    /**
     * Reads a certification through a workspace token and a report id, both placed in the path.
     */
    @GET("user/workspaces/{workspaceToken}/certifications/{reportId}")
    @TsApiKey
    suspend fun getUserWorkspaceCertificationReport(
        @Path("workspaceToken") workspaceId: String,
        @Path("reportId") reportId: String,
    ): HttpExchange<ApiCertification>

    @DELETE("user/certifications/{reportId}")
    @TsApiKey
    suspend fun deleteCertification(@Path("reportId") reportId: String): HttpExchange<Unit>

    /**
     * Sends a partial update and returns the resulting certification.
     */
    @PATCH("user/certifications/{reportId}")
    @TsApiKey
    suspend fun updateCertification(
        @Path("reportId") reportId: String,
        @Body body: ApiPatchCertificationRequest,
    ): HttpExchange<ApiCertification>

    /**
     * A null purchaseId leaves the purchase_type parameter out of the URL.
     */
    @GET("user/subscription")
    @TsApiKey
    suspend fun getSubscription(@Query("purchase_type") purchaseId: String?): HttpExchange<ApiSubscriptionStatus>

    @GET("credits")
    @TsApiKey
    suspend fun getCredits(): HttpExchange<ApiCredits>

    /**
     * Both credit calls post a request body and return an ApiCredits wrapped in HttpExchange.
     */
    @POST("user/credits/send")
    @TsApiKey
    suspend fun sendCredits(@Body transaction: ApiSendCreditsTransaction): HttpExchange<ApiCredits>

    @POST("user/credits/purchase")
    @TsApiKey
    suspend fun purchaseCredits(@Body request: ApiPurchaseCreditsRequest): HttpExchange<ApiCredits>

    @POST("user/datacontroller/add")
    @TsApiKey
    suspend fun addDataController(@Body body: ApiUserDataController): HttpExchange<ApiUserDataController>

    @GET("user/policies")
    @TsApiKey
    suspend fun getPolicies(): HttpExchange<List<ApiUserPolicy>>

    /**
     * Returns the decoded response directly instead of an HttpExchange.
     */
    @POST("user/support")
    @TsApiKey
    suspend fun submitSupport(@Body msg: ApiContactSupportMessage): ApiContactSupportResponse

    /**
     * Values stay as raw JsonElement inside a two-level map, so callers decode each entry
     * themselves.
     */
    @GET("user/workspaces/{workspaceToken}/extra-data")
    @TsApiKey
    suspend fun getExtraData(
        @Path("workspaceToken") workspaceToken: String,
    ): HttpExchange<Map<String, Map<String, JsonElement>>>

    /**
     * Both token calls return Response rather than HttpExchange.
     */
    @POST("user/fcm/add")
    @TsApiKey
    suspend fun addFcmToken(@Body body: ApiFcmTokenAddRequest): Response<ApiFcmTokenAddRequest>

    @DELETE("user/fcm/remove/{token}")
    @TsApiKey
    suspend fun removeFcmToken(@Path("token") token: String): Response<Unit>

    @GET("bucket-credentials/{bucketBaseName}")
    @AppCheckRequired
    @TsApiKey
    suspend fun getBucketCredentials(@Path("bucketBaseName") bucketName: String): ApiAWSBucketCredentials

    @POST("certifications/quote")
    @TsApiKey
    suspend fun quoteCertification(@Body body: ApiCertificationQuoteRequest): ApiCertificationQuote

    @GET("prices")
    @TsApiKey
    suspend fun getPrices(): HttpExchange<List<ApiCertificationPrice>>

    /**
     * Returns the decoded attachment directly, while getAiMedia on the same path shape wraps its
     * result in HttpExchange.
     */
    @GET("true-links/{obbeVioToken}/attachments/{attachmentToken}")
    @TsApiKey
    suspend fun getAttachment(
        @Path("obbeVioToken") true_id: String,
        @Path("attachmentToken") id: String,
    ): ApiAttachment

    @GET("true-links/{obbeVioToken}/ai-media/{mediaToken}")
    @TsApiKey
    suspend fun getAiMedia(
        @Path("obbeVioToken") true_id: String,
        @Path("mediaToken") id: String,
    ): HttpExchange<ApiAiMedia>

    /**
     * Posts an ApiAiMediaUploadUrlRequest for a true-link and returns an ApiAiMediaUploadUrl.
     */
    @POST("true-links/{obbeVioToken}/ai-media")
    @TsApiKey
    suspend fun createAiMedia(
        @Path("obbeVioToken") true_id: String,
        @Body body: ApiAiMediaUploadUrlRequest,
    ): HttpExchange<ApiAiMediaUploadUrl>

    /**
     * Both values are raw strings rather than SortSpec or a filter object.
     */
    @GET("news")
    @TsApiKey
    suspend fun getNews(@Query("sort") sort: String, @Query("filters") filters: String): HttpExchange<List<ApiEditorialItem>>

    @POST("user/promo-codes/consume")
    @TsApiKey
    suspend fun consumePromoCode(@Body body: ApiConsumePromoCodeRequest): HttpExchange<ApiPromoCodeRedemptionResult>

    @GET("affiliation-codes/codes/{codeId}")
    @TsApiKey
    suspend fun getAffiliationCode(@Path("codeId") id: String): HttpExchange<ApiAffiliationCode>

    @GET("user/workspaces/{workspaceToken}")
    @TsApiKey
    suspend fun getWorkspace(@Path("workspaceToken") workspaceId: String): HttpExchange<ApiWorkspace>

    @POST("true-links/{obbeVioToken}/workspaces/{workspaceToken}/certifications")
    @TsApiKey
    suspend fun createWorkspaceCertification(
        @Path("workspaceToken") workspaceToken: String,
        @Path("obbeVioToken") obbeVioToken: String,
        @Body body: ApiCertificationRequest,
    ): HttpExchange<Unit>

    /**
     * name holds the workspace token, not a display name. This listing takes ObbeVioNameFilter.
     */
    @GET("workspaces/{workspaceToken}/true-links")
    @TsApiKey
    @Unauthenticated
    suspend fun getWorkspaceTrueLinks(
        @Path("workspaceToken") name: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("filters") filter: ObbeVioNameFilter,
        @Query("sort") sort: SortSpec?,
    ): HttpExchange<List<SimpleObbeVio>>

    /**
     * Same name-based binding as above, with a third path value for the report id.
     */
    @GET("true-links/{obbeVioToken}/workspaces/{workspaceToken}/certifications/{reportId}")
    @TsApiKey
    suspend fun getWorkspaceCertification(
        @Path("workspaceToken") workspaceToken: String,
        @Path("obbeVioToken") obbeVioToken: String,
        @Path("reportId") reportId: String,
    ): HttpExchange<ApiCertification>

    @GET("true-links/{obbeVioToken}/certifications/{reportId}")
    @TsApiKey
    suspend fun getObbeVioCertification(
        @Path("obbeVioToken") obbeVioToken: String,
        @Path("reportId") reportId: String,
    ): HttpExchange<ApiCertification>

    /**
     * The body is a free-form string map, so its keys are not checked at compile time. The same
     * holds for validateOtps.
     */
    @POST("true-links/{obbeVioToken}/otps")
    @TsApiKey
    @Unauthenticated
    suspend fun sendOtps(
        @Path("obbeVioToken") obbeVioToken: String,
        @Body body: Map<String, String>,
    ): HttpExchange<Unit>

    @POST("true-links/{obbeVioToken}/otps/validate")
    @TsApiKey
    @Unauthenticated
    suspend fun validateOtps(
        @Path("obbeVioToken") obbeVioToken: String,
        @Body body: Map<String, String>,
    ): HttpExchange<Unit>

    @PUT
    suspend fun uploadFile(@Url fileUrl: String, @Body body: RequestBody): HttpExchange<Unit>
}
