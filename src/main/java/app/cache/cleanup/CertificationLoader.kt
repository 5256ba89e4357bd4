package app.cache.cleanup

import app.draft.DraftRepository
import app.net.result.getOrThrow
import retry.retryWithBackoff

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Builds a draft from a certification's stored report, prefilled with the values the report holds.
 */
internal class CertificationLoader(
    private val mapper: CertificationMapper,
    private val certificateId: String,
) {
    /**
     * The steps run in a fixed order: resolve the certificate, disable its ObbeVio, create the
     * draft, then parse the report. A failure at the report step happens after the link is
     * disabled and the draft exists.
     */
    suspend fun load(): DraftRepository {
        val certification =
            retryWithBackoff {
                // getOrThrow turns a failed result into an exception, so retryWithBackoff can see
                // the failure and retry.
                mapper.certificationRepository
                    .resolveToken(
                        certificateId
                    ).getOrThrow()
            }
        // Only certifications created through a ObbeVio carry the token needed for the steps
        // below.
        val obbeVioToken = certification.obbeVioToken ?: throw IllegalArgumentException("Certification wasn't created through a ObbeVio")
        val obbeVioData = mapper.obbeVioDataSource.getByToken(obbeVioToken, false).getOrThrow()
        val draft = mapper.draftRepository.createDraft(obbeVioToken)
        // A certification without reportJson throws MissingDataException.
        val data = certification.reportJson ?: throw CertificationMapper.MissingDataException()
        val element =
            Json.parseToJsonElement(
                data
            )
        with(obbeVioData.flowTemplate.flow.form.acquisitionGroups) {
            // One clock reading is shared by every input saved in this load.
            val now = mapper.ntpClock.now()
            forEach { group ->
                element
                    .jsonObject["acquisitionsGroup"]
                    ?.let { CertificationMapper.toElementList(it) }
                    ?.firstOrNull {
                        // The first acquisitionsGroup entry with the group's id is used. A group
                        // with no matching entry is skipped.
                        it
                            .jsonObject["propertyID"]
                            ?.jsonPrimitive
                            ?.contentOrNull ==
                            group.id
                    }?.jsonObject
                    ?.let { json ->
                        // Only inputs flagged by isRequired() are prefilled from the report.
                        group.inputs
                            .filter { it.isRequired }
                            .forEach { input ->
                                CertificationMapper
                                    .findAcquisition(input.id, json)
                                    ?.let { mapper.mapInput(it, input, now) }
                                    ?.let {
                                        // Inputs whose acquisition is missing or fails to map are
                                        // not saved and keep the draft's own state.
                                        draft.saveFormInput(
                                            group.id,
                                            input.id,
                                            it
                                        )
                                    }
                            }
                    }
            }
        }
        return draft
    }
}
