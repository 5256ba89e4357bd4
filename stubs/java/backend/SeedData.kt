// Part of the backend stand-in (see BackendStandIn.kt): the seed data it starts from, read from the
// resource backend/seed.json (stubs/resources). The Firebase Auth stand-in takes its accounts from
// the same users.
package backend

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import network.models.ApiPromoCodeRedemptionResult
import network.models.ApiWorkspace

@Serializable
data class SeedData(
    val users: List<SeedUser>,
    val workspaces: List<SeedWorkspace>,
    val categories: List<JsonObject>,
    @SerialName("true_links") val trueLinks: List<JsonObject>,
    val prices: List<JsonObject>,
    @SerialName("affiliation_codes") val affiliationCodes: List<JsonObject>,
    val news: List<JsonObject>,
    @SerialName("promo_codes") val promoCodes: List<ApiPromoCodeRedemptionResult>,
) {
    @Serializable
    data class SeedUser(
        val uid: String,
        val email: String,
        val password: String,
        @SerialName("first_name") val firstName: String,
        @SerialName("last_name") val lastName: String,
        val country: String,
        val language: String,
        @SerialName("email_verified") val emailVerified: Boolean = true,
        @SerialName("mfa_phone") val mfaPhone: String? = null,
        /** The sign-in provider of the account: email and password unless another is named. */
        val provider: String = "password",
        val workspaces: List<String> = emptyList(),
    )

    @Serializable
    data class SeedWorkspace(
        val workspace: ApiWorkspace,
        @SerialName("extra_data") val extraData: JsonObject = JsonObject(emptyMap()),
    )

    companion object {
        fun load(): SeedData = Json.decodeFromString(
            serializer(), SeedData::class.java.getResource("/backend/seed.json")!!.readText()
        )
    }
}
