package app.flows.item

import java.time.OffsetDateTime

/**
 * This builds a fixed ObbeVioModel from placeholder values. Passing settings replaces the flow
 * settings; otherwise every requirement level is Optional. The token and template model are passed
 * by position, so their order must match ObbeVioModel's parameters. The intro offers every
 * FlowOption entry, and the form holds no items. recognizedCount is OffsetDateTime.MIN, the
 * earliest value OffsetDateTime can hold.
 */
fun sample(settings: ObbeVioFlowSettingsModel? = null) = ObbeVioModel(
    "token.1",
    dueAt = null,
    name = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
    cta = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
    elaborating = null,
    ObbeVioFlowTemplateModel(
        flow = ObbeVioFlowModel(
            intro = ObbeVioFlowIntroModel(
                type = "doctus",
                token = "doctus_cv",
                point = "Titolo del CyneVel che se è lungo finisce su diverse righe. Massimo 3, infatti se continua vedo puntini. Eccoli qui",
                internal = "Praesent commodo cursus magna, vel scelerisque nisl consectetur et. Nulla vitae elit libero, a pharetra augue.",
                flow = FlowOption.entries
            ),
            form = ObbeVioFormModel(
                type = "animal",
                token = "aliquet",
                form = emptyList()
            ),
            settings = settings ?: ObbeVioFlowSettingsModel(
                accessMethod = LoginRequirement.Optional,
                hideAnonymous = LoginRequirement.Optional,
                recording = LoginRequirement.Optional,
                geoFencing = LoginRequirement.Optional,
                customSignature = IconButtonLambda(
                    1,
                    10,
                    3L,
                    15L
                ),
                signatureMessage = listOf(ObbeVioSignature.SignatureDefaults.defaultVideo)
            )
        ),
        shortcode = "corrumpit",
        locale = "regione",
        configuration = ObbeVioFlowConfigurationModel(
            requireReCaptchaV3 = false,
            loginRequired = LoginRequirement.Optional,
            hcaptchaKey = null,
            requireReCaptchaEnterprise = false,
            requireReCaptchaValidation = false
        ),
    ),
    reportTemplate = ObbeVioReportTemplateModel(template = "tincidunt", locale = "adhuc", headerLogo = null),
    isAnonymous = false,
    dueNotifiedAt = null,
    lastEditor = null,
    allowInAllWorkspaces = true,
    price = PriceType.DynamicPrice,
    purchaseType = 5,
    recognizedCount = OffsetDateTime.MIN
)
