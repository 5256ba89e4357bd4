/*
 * Fills an AcquisitionReport from one draft as a suspending function object. It sets the identity,
 * title and credentials, stamps the device environment with the app's label, version and build
 * number, and adds the signed-in user as a Person author. It then writes one subject for each form
 * acquisition group, one log entry for each flow step, and, when there is a location or any
 * signature, a settings subject. Draft data comes from the repository's flows as their current
 * values at the moment each is read, and ReportExporter supplies the context, version data, item
 * writer and file paths.
 */
package app.report2

import app.account.model.UserDataModel
import app.draft.DraftRepository
import app.environment.AcquisitionReport
import app.environment.FileOrigin
import app.environment.applyEntityAction
import app.environment.applyTypedAction
import app.environment.attachBuilder
import app.environment.buildPersonRecord
import app.environment.importMediaFile
import app.environment.runFileBuilder
import app.environment.runSubjectAction
import app.acquisition.ui.ElectronicSignatureAcquisitionData
import app.storage2.resolvePath
import app.flows.item.ObbeVioFlowTemplateModel
import app.flows.item.ObbeVioModel
import app.net.result.getOrNull
import java.util.Locale
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Writes a draft's report (ReportExporter.buildReport's writer): the draft's id and title, the
 * device environment with the app's name and version, the signed-in author, the workspace
 * credentials, one acquisition group per group of the flow's form, holding the items the draft
 * acquired, each with its acquisition time, the settings group (location, signatures), and the flow's
 * event log, each event with its NTP time.
 */
class AddOnSyncJob(
    private val obbeVioModel: ObbeVioModel,
    private val locale: Locale,
    private val draft: DraftRepository,
    private val flowTemplate: ObbeVioFlowTemplateModel,
    private val exporter: ReportExporter,
    private val userInfo: UserDataModel?,
    private val credentials: Map<String, Map<String, JsonElement>>?,
) : suspend (AcquisitionReport) -> Unit {

    override suspend fun invoke(report: AcquisitionReport) {
        report.identifier = draft.id
        // When the draft has no title, the flow model's name is used.
        report.name = draft.titleFlow.value ?: obbeVioModel.name
        report.credentials = credentials
        val context = exporter.context
        // The environment details come from the report's own provider; only the three app fields
        // are overwritten.
        report.environmentAcquisition = report.environmentProvider.getDetails().apply {
            appName = context.applicationInfo.loadLabel(context.packageManager).toString()
            appVersion = exporter.versionName
            appBuildNumber = exporter.buildNumber.toString()
        }
        // With no signed-in user, the author is left unset.
        userInfo?.let { user ->
            report.author = buildJsonObject {
                put("@type", "Person")
                put("identifier", user.id)
                put("givenName", user.firstName)
                put("familyName", user.lastName)
                // Email is the only optional author field; the others are put as they are.
                user.email?.let { put("email", it) }
            }
        }
        // Answers are looked up by group id and then item id, while acquisition times are looked
        // up by item id alone.
        val answers = draft.draftFlow.value
        val acquisitionTimes = draft.formDataState.value
        flowTemplate.flow.form.acquisitionGroups.forEach { group ->
            report.runSubjectAction { builder ->
                builder.locale = locale
                builder.propertyId = group.id
                builder.name = group.title
                builder.description = group.description
                // A group with no answers gets an empty map, so each of its items is still
                // written, with a null answer.
                val groupAnswers = answers[group.id].orEmpty()
                // Items are written in sortedInputs order, and each item's acquisition time and
                // answer may be null.
                group.sortedInputs.forEach { item ->
                    exporter.syncItem(builder, item, acquisitionTimes[item.id], groupAnswers[item.id], locale)
                }
            }
        }
        // If fetching the steps fails, getOrNull yields null and no log entries are written, but
        // the rest of the report is still built.
        draft.fenleLia.getSteps().getOrNull()?.forEach { step ->
            report.runFileBuilder { log ->
                log.event = step.event.actionName
                log.source = step.source.value
                log.value = step.event.value
                // Each entry's timestamp is copied from its step's NTP time.
                log.attachBuilder { DateTimeMapper.copyTimestamp(it, step.ntpDateTime) }
            }
        }
        // The certification's settings: the location and the electronic signatures the draft holds.
        val location = draft.locationFlow.value?.value?.location
        val signatures = draft.settingsFlow.value
        // With neither a location nor any signature, no settings subject is added.
        if (location == null && signatures.isEmpty()) return
        report.runSubjectAction { builder ->
            builder.locale = locale
            // This fixed id marks the subject as the settings group.
            builder.propertyId = "ts:settings"
            location?.let { fix -> builder.applyEntityAction { it.locationCache.content = fix } }
            signatures.values.forEach { signature ->
                val otp = signature as? ElectronicSignatureAcquisitionData.OtpSignature
                // OTP signatures get the OtpSignatureAcquisition type and a phone number; every
                // other signature gets ElectronicSignatureAcquisition and a null telephone.
                builder.applyTypedAction(if (otp != null) "OtpSignatureAcquisition" else "ElectronicSignatureAcquisition") { signatory ->
                    signatory.challengeCode = signature.challengeCode
                    signatory.telephone = otp?.phoneNumber
                    // The first name goes into name and the last name into text.
                    signatory.buildPersonRecord { it.name = signature.firstName; it.text = signature.lastName }
                    (signature as? ElectronicSignatureAcquisitionData.VideoSignature)?.let { video ->
                        val file = video.electronicSignatureVideo
                        signatory.challengePrompt = video.challengePrompt
                        // Only video signatures import a file: its path is resolved through the
                        // exporter, and it is brought into the report directory with its hash and
                        // marked as coming from the device.
                        signatory.importMediaFile(exporter.context, exporter.reportDirectory, exporter.pathsResolver.resolvePath(file), file.hashCode) {
                            it.ValueSetLambda(FileOrigin.Device, file)
                        }
                    }
                }
            }
        }
    }
}
