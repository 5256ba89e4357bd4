/*
 * Serializable model of a named configuration with its flow and report templates, where snake_case
 * JSON keys map to camelCase properties and createdAt is read through a custom OffsetDateTime
 * serializer.
 */
package obbevio

import java.time.OffsetDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.OffsetDateTimeSerializer

/**
 * Under default decoding, allow_all has no default, so it must be present even though it may be
 * null; a missing purchase_type falls back to PaidByThirdParty.
 */
@Serializable

data class ObbeVio(
    val token: String,
    @SerialName("user_agent") val userAgent: String? = null,
    val name: String,
    val cta: String? = null,
    @SerialName("flow_template") val flowTemplate: ObbeVioFlowTemplate,
    @SerialName("report_template") val reportTemplate: ObbeVioReportTemplate,
    val onetime: Boolean,
    @SerialName("callback_url") val callbackUrl: String? = null,
    @SerialName("workspace_token") val workspaceToken: String? = null,
    @SerialName("allow_all") val allowInAllWorkspaces: Boolean?,
    @SerialName("purchase_type") val purchaseType: PurchaseType = PurchaseType.PaidByThirdParty,
    val price: Int? = null,
    @Serializable(with = OffsetDateTimeSerializer::class)
    @SerialName("created_at") val createdAt: OffsetDateTime,
    @SerialName("icon") val iconUrl: String? = null
)
