package app.mapping

import app.flows.item.FlowOption
import app.flows.item.PriceType
import app.flows.item.ReportTemplateModel
import app.flows.item.SignatureLimits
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
import obbevio.ObbeVioFormInput

/**
 * Maps the fetched ObbeVio into ObbeVioModel and returns a Failure unchanged. Without
 * signatureSettings, the limits default to 0 to 10 items and 3 to 15 seconds.
 */
suspend fun ObbeVioRepository.fetchRecord(publicId: String) = when (val result = api.getObbeVio(
    publicId = publicId
)) {
    is HttpExchange.Failure -> result
    is HttpExchange.Success -> {
        val data = result.data
        HttpExchange.Success(
            ObbeVioModel(
                token = data.token,
                workspaceName = data.userAgent,
                name = data.name,
                cta = data.cta,
                iconUrl = data.iconUrl,
                template = ObbeVioFlowTemplateModel(
                    flow = data.flowTemplate.flow.let { flow ->
                        ObbeVioFlowModel(
                            intro = flow.introConfiguration.let { intro ->
                                ObbeVioFlowIntroModel(
                                    logo = intro.logo,
                                    cover = intro.cover,
                                    title = intro.title,
                                    body = intro.body,
                                    options = buildList<FlowOption> {
                                        // A null options branch counts as disabled, because only
                                        // an explicit true adds the option. Acquisition is always
                                        // listed before Authenticity.
                                        if (intro.options?.acquisition?.app == true) add(
                                            FlowOption.Acquisition
                                        )
                                        if (intro.options?.authenticity?.app == true) add(
                                            FlowOption.Authenticity
                                        )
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
                                            inputs = group.inputs.map(ObbeVioFormInput::toInputModel),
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
                                    signatureLimits = SignatureLimits(
                                        minItems = settings.signatureSettings?.minCount ?: 0,
                                        maxItems = settings.signatureSettings?.maxCount ?: 10,
                                        minSeconds = settings.signatureSettings?.minDuration ?: 3L,
                                        maxSeconds = settings.signatureSettings?.maxDuration ?: 15L,
                                    ),
                                    signatures = settings.signatureSettings?.types?.takeIf {
                                        // An empty or missing types list becomes a single
                                        // VideoDefault. Otherwise, "fea_otp" becomes an OTP
                                        // signature, and any other type becomes a video signature
                                        // whose content is that type string.
                                        it.isNotEmpty()
                                    }?.map { type ->
                                        when (type) {
                                            "fea_otp" -> ObbeVioSignature.OtpSignature(
                                                phone = settings.signatureSettings?.feaOtp?.phoneNumber
                                            )

                                            else -> ObbeVioSignature.VideoSignature(
                                                terms = settings.signatureSettings?.terms?.let {
                                                    // Missing terms become SignatureTermsModel.EMPTY.
                                                    // The read format prefers
                                                    // signatureSettings.textReadFormat and falls back to
                                                    // settings.signatureTextFormat.
                                                    SignatureTermsModel(
                                                        title = it.title,
                                                        text = it.text,
                                                        cta = it.cta
                                                    )
                                                } ?: SignatureTermsModel.Companion.EMPTY,
                                                format = settings.signatureSettings?.textReadFormat
                                                    ?: settings.signatureTextFormat,
                                                content = type
                                            )
                                        }
                                    } ?: listOf(ObbeVioSignature.VideoDefault)
                                )
                            }
                        )
                    },
                    locale = data.flowTemplate.locale,
                    version = data.flowTemplate.version,
                    configuration = data.flowTemplate.configuration.let { config ->
                        ObbeVioFlowConfigurationModel(
                            login = config.login.toLoginMode(),
                            autoLogout = config.otpAuth,
                            upload = config.uploadFiles?.toLoginMode(),
                            duplicate = config.duplicable,
                            previewHidden = config.hidePreview
                        )
                    }
                ),
                reportTemplate = ReportTemplateModel(
                    template = data.reportTemplate.template,
                    locale = data.reportTemplate.locale,
                    logo = data.reportTemplate.headerLogo,
                ),
                onetime = data.onetime,
                webhookUrl = data.callbackUrl,
                workspaceToken = data.workspaceToken,
                allowAllWorkspaces = data.allowInAllWorkspaces,
                priceType = when (data.purchaseType) {
                    // This when has no else branch and must cover every PurchaseType, so a new
                    // purchase type will not compile until it is mapped here.
                    PurchaseType.PaidByThirdParty -> PriceType.PaidByThirdParty
                    PurchaseType.DynamicPrice -> PriceType.DynamicPrice
                    PurchaseType.FixedPrice -> PriceType.FixedPrice
                    // Workspace purchase types map onto the existing price types
                    PurchaseType.CreditsWorkspace -> PriceType.DynamicPrice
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
