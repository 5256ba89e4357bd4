/*
 * Requests one ObbeVio by public id and, on success, rebuilds it as an ObbeVioModel, while a
 * MessageExchange is returned as is. The mapping runs top-down through the flow template. Intro
 * options become a list of FlowOption flags, and form acquisition groups have their inputs
 * converted with toInputModel. Setting modes go through toLoginMode, and signature types become
 * ObbeVioSignature variants. The purchase type then goes into the app's PriceType. The new
 * DataExchange carries the original request and response, so callers keep the raw exchange next to
 * the model.
 */
package app.mapping

import app.flows.item.FlowOption
import app.flows.item.PriceType
import app.flows.item.ObbeVioReportTemplateModel
import app.flows.item.SignatureLimitsModel
import app.flows.item.SignatureTermsModel
import app.flows.item.ObbeVioFlowConfigurationModel
import app.flows.item.ObbeVioFlowIntroModel
import app.flows.item.ObbeVioFlowModel
import app.flows.item.ObbeVioFlowSettingsModel
import app.flows.item.ObbeVioFlowTemplateModel
import app.flows.item.ObbeVioFormAcquisitionGroupModel
import app.flows.item.ObbeVioFormModel
import app.flows.item.ObbeVioModel
import app.flows.item.ObbeVioSignature
import app.net.result.HttpExchange
import app.flows.item.toInputModel
import app.flows.item.toLoginMode
import obbevio.PurchaseType
import obbevio.FormInput

/**
 * Maps the fetched ObbeVio into ObbeVioModel and returns a MessageExchange unchanged. Without
 * signatureSettings, the limits default to 0 to 10 items and 3 to 15 seconds.
 */
suspend fun ObbeVioRepository.fetchRecord(publicId: String) = when (val result = api.getObbeVio(
    id = publicId
)) {
    is HttpExchange.MessageExchange -> result
    is HttpExchange.DataExchange -> {
        // Only intro.options, signatureSettings and its parts, and configuration.uploadFiles are
        // read through safe calls here. flowTemplate, flow, intro, form, settings, configuration
        // and reportTemplate are read directly.
        val data = result.data
        // The request and response of the original result are passed on unchanged beside the
        // mapped model.
        HttpExchange.DataExchange(
            ObbeVioModel(
                token = data.token,
                userAgent = data.userAgent,
                name = data.name,
                cta = data.cta,
                iconUrl = data.iconUrl,
                flowTemplate = ObbeVioFlowTemplateModel(
                    flow = data.flowTemplate.flow.let { flow ->
                        ObbeVioFlowModel(
                            intro = flow.introConfiguration.let { intro ->
                                ObbeVioFlowIntroModel(
                                    logo = intro.logo,
                                    cover = intro.cover,
                                    title = intro.title,
                                    body = intro.body,
                                    options = buildList<FlowOption> {
                                        // An option is added only when its app flag is exactly
                                        // true. A null options object, a null acquisition entry or
                                        // an app flag that is false or null all leave it out. For
                                        // example, acquisition.app = true with authenticity.app =
                                        // null yields [Acquisition].
                                        if (intro.options?.acquisition?.app == true) add(
                                            FlowOption.Acquisition
                                        )
                                        // Acquisition is checked first, so when both flags are
                                        // true the list is ordered Acquisition, then Authenticity.
                                        if (intro.options?.authenticity?.app == true) add(
                                            FlowOption.Authenticity
                                        )
                                        // buildList ignores the value of its builder lambda, so
                                        // this line only ends the block with Unit after the
                                        // conditional adds.
                                        Unit
                                    }
                                )
                            },
                            form = flow.form.let { form ->
                                ObbeVioFormModel(
                                    title = form.title,
                                    type = form.type,
                                    acquisitionGroups = form.acquisitionGroups.map { group ->
                                        ObbeVioFormAcquisitionGroupModel(
                                            id = group.id,
                                            title = group.title,
                                            description = group.description,
                                            inputs = group.inputs.mapTo(ArrayList(), FormInput::toInputModel),
                                            order = group.order,
                                            required = group.required
                                        )
                                    }
                                )
                            },
                            settings = flow.settings.let { settings ->
                                ObbeVioFlowSettingsModel(
                                    location = settings.location.toLoginMode(),
                                    signature = settings.signature.toLoginMode(),
                                    title = settings.title.toLoginMode(),
                                    notes = settings.notes.toLoginMode(),
                                    signatureLimits = SignatureLimitsModel(
                                        min = settings.signatureSettings?.min ?: 0,
                                        max = settings.signatureSettings?.max ?: 10,
                                        minDuration = settings.signatureSettings?.minDuration ?: 3L,
                                        maxDuration = settings.signatureSettings?.maxDuration ?: 15L,
                                    ),
                                    signatures = settings.signatureSettings?.signatureTypes?.takeIf {
                                        // An empty or missing types list becomes the single
                                        // defaultVideo. Otherwise, "fea_otp" becomes an OTP
                                        // signature, and any other type becomes a video signature
                                        // whose content is that type string.
                                        it.isNotEmpty()
                                    }?.map { type ->
                                        when (type) {
                                            "fea_otp" -> ObbeVioSignature.OTPSignature(
                                                phoneNumber = settings.signatureSettings?.feaOtp?.phoneNumber?.takeIf { it.isNotBlank() }
                                            )

                                            else -> ObbeVioSignature.VideoSignature(
                                                type = type,
                                                terms = settings.signatureSettings?.terms?.let {
                                                    // Every video signature in the list gets a
                                                    // SignatureTermsModel built from the same
                                                    // signatureSettings.terms, and EMPTY is used when
                                                    // terms or signatureSettings is null. textReadFormat
                                                    // likewise prefers signatureSettings.textReadFormat
                                                    // and falls back to settings.signatureTextFormat.
                                                    // Example: types ["video", "fea_otp"] with no terms
                                                    // and a phone number of "  " give a VideoSignature
                                                    // with type "video" and EMPTY terms. They also give
                                                    // an OTPSignature whose phoneNumber is null, because
                                                    // a blank number is dropped by takeIf.
                                                    SignatureTermsModel(
                                                        title = it.title,
                                                        text = it.text,
                                                        cta = it.cta
                                                    )
                                                } ?: SignatureTermsModel.Companion.EMPTY,
                                                textReadFormat = settings.signatureSettings?.textReadFormat
                                                    ?: settings.signatureTextFormat
                                            )
                                        }
                                    } ?: listOf(ObbeVioSignature.defaultVideo)
                                )
                            }
                        )
                    },
                    locale = data.flowTemplate.locale,
                    version = data.flowTemplate.version,
                    configuration = data.flowTemplate.configuration.let { config ->
                        ObbeVioFlowConfigurationModel(
                            login = config.login.toLoginMode(),
                            otpAuth = config.otpAuth,
                            uploadFiles = config.uploadFiles?.toLoginMode(),
                            duplicable = config.duplicable,
                            hidePreview = config.hidePreview
                        )
                    }
                ),
                reportTemplate = ObbeVioReportTemplateModel(
                    template = data.reportTemplate.template,
                    locale = data.reportTemplate.locale,
                    headerLogo = data.reportTemplate.headerLogo,
                ),
                onetime = data.onetime,
                callbackUrl = data.callbackUrl,
                workspaceToken = data.workspaceToken,
                allowInAllWorkspaces = data.allowInAllWorkspaces,
                purchaseType = when (data.purchaseType) {
                    // The when is used as an expression with no else branch, so it must cover
                    // every PurchaseType value to compile. The first three values map to the
                    // PriceType of the same name.
                    PurchaseType.PaidByThirdParty -> PriceType.PaidByThirdParty
                    PurchaseType.DynamicPrice -> PriceType.DynamicPrice
                    PurchaseType.FixedPrice -> PriceType.FixedPrice
                    // Workspace purchase types map onto the existing price types
                    PurchaseType.CreditsWorkspace -> PriceType.DynamicPrice
                    // After this mapping, a CreditsWorkspace record can't be told apart from
                    // DynamicPrice downstream, and an ObbeVioPriceWorkspace record can't be told
                    // apart from PaidByThirdParty.
                    PurchaseType.ObbeVioPriceWorkspace -> PriceType.PaidByThirdParty
                },
                price = data.price,
                createdAt = data.createdAt,
            ),
            result.request,
            result.response
        )
    }
}
