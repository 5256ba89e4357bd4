package app.flows.item

import java.time.OffsetDateTime

data class ObbeVioModel(
    val token: String,
    val userAgent: String?,
    val name: String,
    val cta: String?,
    val iconUrl: String?,
    val flowTemplate: ObbeVioFlowTemplateModel,
    val reportTemplate: ObbeVioReportTemplateModel,
    val onetime: Boolean,
    val callbackUrl: String?,
    val workspaceToken: String?,
    val allowInAllWorkspaces: Boolean?,
    val purchaseType: PriceType,
    val price: Int?,
    val createdAt: OffsetDateTime,
) {
    /**
     * Read once at construction; as a body property it is not part of equals or copy.
     */
    val otpRequired: Boolean = flowTemplate.configuration.otpAuth

    /**
     * Returns an empty string when OTP is off, when no TextInput has this id, or when its default
     * value (held in pattern, as toInputModel fills it) is null.
     */
    fun getOtpPhoneNumber(): String {
        if (!otpRequired) return ""
        // Every group is searched, and the first matching input wins.
        return flowTemplate.flow.form.acquisitionGroups.flatMap {
            it.inputs
        }.filterIsInstance<FormItem.ValidatedItem.TextInput>()
            .find {
                it.id == "otp_phone_number"
            }?.pattern ?: ""
    }

    companion object
}
