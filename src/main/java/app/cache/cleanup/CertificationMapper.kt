/*
 * Turns report JSON acquisitions into typed acquisition values for form items, and holds the
 * repositories, clock and logger that CertificationLoader reaches through it. The loader picks an
 * acquisition for each required input with findAcquisition and hands it to mapInput, which reads
 * formData.value["@value"] and converts it according to the item kind. Group items recurse through
 * their child inputs. The companion helpers accept either a single element or an array wherever
 * the report may hold one or many.
 */
package app.cache.cleanup

import acquisition.AcquisitionData
import app.acquisition.text.TextAcquisitionData
import app.drafts3.DraftStore
import app.flows.item.FormItem
import app.form2.NestedDataEntry
import app.form2.NestedFormAcquisitionData
import app.reports.PageRepository
import app.timepicker.TimeAcquisitionData
import app.ui.datetime.DateTimeAcquisitionData
import app.ui.singlechoice.SingleChoiceAcquisitionData
import app.video.source.VideoSource
import conditional.ConditionalAcquisitionData
import logging.Logger2
import logging.warn
import multichoice.MultiChoiceAcquisitionData
import ntp.NTPDateTime
import ntp.TimeSource2
import ui.dateacquisition.DateAcquisitionData

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The constructor values are public so CertificationLoader can run its resolve, lookup and draft
 * steps through a single mapper instance.
 */
class CertificationMapper(
    val draftRepository: DraftStore,
    val certificationRepository: PageRepository,
    val ntpClock: TimeSource2,
    val obbeVioDataSource: VideoSource,
    val logger: Logger2,
) {
    // Failures are logged and turned into null so a single bad value does not abort the whole mapping.
    fun mapInput(
        obj: JsonObject,
        input: FormItem,
        now: NTPDateTime
    ): AcquisitionData? = runCatching {
        // Built as a lambda so formData.value is read only by branches that need it, and the group
        // branch never calls it, so a group acquisition without formData still maps. A missing
        // formData or value key makes !! throw, and the result is null.
        val formValue = {
            obj
                .jsonObject["formData"]!!
                .jsonObject["value"]!!
        }

        // Each supported kind reads the "@value" primitive. Any kind that throws here, including
        // the unsupported ones, comes back as null after the warning below.
        when (input) {
            is FormItem.PlainItem -> TODO()
            is FormItem.ButtonItem -> throw IllegalArgumentException("Unsupported input mapping type")
            is FormItem.ToggleItem ->
                ConditionalAcquisitionData(
                    formValue()
                        .jsonObject["@value"]
                        ?.jsonPrimitive
                        ?.boolean
                )

            is FormItem.DateItem -> throw IllegalArgumentException("Unsupported input mapping type")
            is FormItem.RangeItem -> throw IllegalArgumentException("Unsupported input mapping type")
            is FormItem.BoundedItem -> throw IllegalArgumentException("Unsupported input mapping type")
            is FormItem.BoundedListItem -> throw IllegalArgumentException("Unsupported input mapping type")
            is FormItem.LinkItem -> throw IllegalArgumentException("Unsupported input mapping type")
            is FormItem.DocumentItem -> throw IllegalArgumentException("Unsupported input mapping type")
            is FormItem.ImageItem -> throw IllegalArgumentException("Unsupported input mapping type")
            is FormItem.MultiChoiceItem ->
                MultiChoiceAcquisitionData(
                    formValue()
                        .jsonArray
                        .mapNotNull {
                            // A non-primitive entry makes jsonPrimitive throw, which fails the
                            // whole multi-choice value. A JSON null gives null and is dropped.
                            it
                                .jsonObject["@value"]
                                ?.jsonPrimitive
                                ?.contentOrNull
                        }.mapNotNull {
                            // Labels become positions in input.choices, and unknown labels are
                            // dropped. With choices [A, B, C] and values [C, X, C], the result is
                            // {2}. indexOf returns the first position, so duplicate choice labels
                            // resolve to the earliest one.
                            input.choices
                                .indexOf(it)
                                .takeUnless { it == -1 }
                        }.toSet()
                )

            is FormItem.ChoiceItem ->
                SingleChoiceAcquisitionData(
                    input.choices
                        .indexOf(
                            formValue()
                                .jsonObject["@value"]
                                ?.jsonPrimitive
                                ?.contentOrNull
                        ).takeUnless { it == -1 }
                )

            is FormItem.SelectItem ->
                SingleChoiceAcquisitionData(
                    input.choices
                        .indexOf(
                            formValue()
                                .jsonObject["@value"]
                                ?.jsonPrimitive
                                ?.contentOrNull
                        ).takeUnless { it == -1 }
                )

            is FormItem.MaskItem ->
                DateTimeAcquisitionData(
                    LocalDateTime.parse(
                        formValue()
                            .jsonObject["@value"]
                            ?.jsonPrimitive
                            ?.contentOrNull!!
                    )
                )

            is FormItem.ValidatedItem -> TextAcquisitionData(
                formValue()
                    .jsonObject["@value"]
                    ?.jsonPrimitive
                    ?.contentOrNull!!
            )
            is FormItem.CodeItem -> DateAcquisitionData(
                LocalDate.parse(
                    formValue()
                        .jsonObject["@value"]
                        ?.jsonPrimitive
                        ?.contentOrNull!!
                )
            )

            is FormItem.NoteItem -> TimeAcquisitionData(
                LocalTime.parse(
                    formValue()
                        .jsonObject["@value"]
                        ?.jsonPrimitive
                        ?.contentOrNull!!
                )
            )

            is FormItem.GroupItem ->
                NestedFormAcquisitionData(
                    toElementList(
                        obj
                            .jsonObject["acquisitionsGroup"]!!
                    ).filter {
                        // The nested acquisitionsGroup may hold a single object or an array. Only
                        // entries whose propertyID equals this group's id become rows, and each
                        // row becomes one NestedDataEntry.
                        it
                            .jsonObject["propertyID"]
                            ?.jsonPrimitive
                            ?.contentOrNull ==
                            input.id
                    }.map {
                        it.jsonObject
                    }.map { item ->
                        val attributes =
                            input.items!!.inputs
                                .mapNotNull { child ->
                                    findAcquisition(
                                        child.id,
                                        item
                                    )?.let {
                                        // Children are mapped recursively with the same clock
                                        // value, so nested groups nest further. A child with no
                                        // acquisition, or whose mapping fails, is left out of data
                                        // rather than stored as null.
                                        mapInput(
                                            it,
                                            child,
                                            now
                                        )
                                    }?.let { child.id to it }
                                }.toMap()
                        // The unnamed second argument pairs every child id with now, including
                        // children left out of data. entryTimestamp is that same instant.
                        NestedDataEntry(
                            data = attributes,
                            mapOf(*input.items.inputs.map { it.id to now }.toTypedArray()),
                            entryTimestamp = now
                        )
                    }
                )

            is FormItem.PatternItem -> TextAcquisitionData(
                formValue()
                    .jsonObject["@value"]
                    ?.jsonPrimitive
                    ?.contentOrNull!!
            )
            is FormItem.RatingItem -> throw IllegalArgumentException("Unsupported input mapping type")
        }
    }.onFailure {
        // The warning goes through the injected logger, and getOrNull then turns every caught
        // failure into null.
        logger.warn(
            it
        )
    }.getOrNull()

    /**
     * CertificationLoader throws this when a certification carries no report JSON.
     */
    class MissingDataException : Exception()

    /**
     * These are stateless JSON lookups shared by CertificationLoader and mapInput.
     */
    companion object {
        // Finds the acquisition whose form data carries the given property id.
        fun findAcquisition(
            s: String,
            obj: JsonObject
        ): JsonObject? =
            obj["acquisition"]
                ?.let { toElementList(it) }
                ?.let {
                    // Returns the first entry whose formData is an object with a matching
                    // propertyID, and skips entries whose formData is missing or not an object.
                    // For id "a" and acquisitions [{formData:{propertyID:"b"}},
                    // {formData:{propertyID:"a"}}], the second entry is returned.
                    it.firstOrNull { item ->
                        (item.jsonObject["formData"] as? JsonObject)
                            ?.get("propertyID")
                            ?.let {
                                it.jsonPrimitive
                                    .contentOrNull
                            } ==
                            s
                    }
                }?.jsonObject

        // A single element is treated as a one-item list, null as an empty one.
        fun toElementList(element: JsonElement): List<JsonElement> =
            when (element) {
                is JsonObject -> listOf(element)
                is JsonArray -> element.toList()
                is JsonNull -> listOf()
                else -> listOf(element)
            }
    }
}
