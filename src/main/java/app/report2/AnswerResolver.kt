/*
 * Turns one form item's acquired data into a typed answer and records it on a form acquisition.
 * The session time is stamped on first, then a value is picked by the item's subtype, then the
 * item's id, title, description, locale and value are recorded. Each branch casts the data to the
 * type that subtype expects, so data and item must match.
 */
package app.report2

import acquisition.AcquisitionData
import app.address.acquisition.AddressAcquisitionData
import app.environment.DecimalParser
import app.environment.FormAcquisition
import app.environment.NumberParser
import app.environment.applyOwnerAction
import app.environment.applyRecordAction
import app.flows.item.FormItem
import app.acquisition.text.TextAcquisitionData
import app.timepicker.TimeAcquisitionData
import app.ui.datetime.DateTimeAcquisitionData
import app.ui.singlechoice.SingleChoiceAcquisitionData
import conditional.ConditionalAcquisitionData
import conditions.ConditionsAcknowledgeAcquisitionData
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import multichoice.MultiChoiceAcquisitionData
import ntp.NTPDateTime
import ui.dateacquisition.DateAcquisitionData

/**
 * Resolves the answer value of a form item from its acquisition data and records the item,
 * together with that value, on the form acquisition.
 */
internal class AnswerResolver(
    private val step: FormItem,
    private val data: AcquisitionData,
    private val owner: ReportExporter,
    private val session: NTPDateTime,
    private val locale: Locale,
) {

    /**
     * If the data does not match the item's kind, the cast throws ClassCastException after the
     * timestamp is applied but before anything is recorded.
     */
    suspend fun resolve(form: FormAcquisition) {
        // Apply the session time to the form acquisition before the answer is recorded.
        form.applyOwnerAction { DateTimeMapper.copyTimestamp(it, session) }

        // Derive the typed answer value from the item's own acquired data.
        // Items that carry no answer value resolve to null.
        val answer: Any? = when (step) {
            is FormItem.ToggleItem -> (data as ConditionalAcquisitionData).selected
            is FormItem.RangeItem -> (data as ConditionsAcknowledgeAcquisitionData).accepted
            is FormItem.CodeItem -> (data as DateAcquisitionData).date
            is FormItem.MaskItem -> (data as DateTimeAcquisitionData).dateTime
            is FormItem.MultiChoiceItem -> {
                val selectedIndexes = (data as MultiChoiceAcquisitionData).selectedChoicesIndexes
                // Results follow the order of choices, not the order of selection, and each choice
                // appears at most once. For example, choices [A, B, C] with selected indexes [2,
                // 0, 2] give [A, C].
                step.choices.filterIndexed { index, _ -> selectedIndexes.contains(index) }
            }
            is FormItem.SelectItem -> {
                val choiceIndex = (data as SingleChoiceAcquisitionData).selectedChoiceIndex
                // With no selection the answer is null. An index outside choices throws instead of
                // yielding null.
                choiceIndex?.let { step.choices[it] }
            }
            is FormItem.ChoiceItem -> {
                val choiceIndex = (data as SingleChoiceAcquisitionData).selectedChoiceIndex
                // This branch is handled exactly like SelectItem: it resolves the single selected
                // choice by its index.
                choiceIndex?.let { step.choices[it] }
            }
            is FormItem.ValidatedItem -> {
                val raw = (data as TextAcquisitionData).text
                // Numeric types fall back to the raw text when it cannot be parsed.
                when {
                    // The answer may be a parsed number or the original String, so consumers of
                    // value must accept both types.
                    step.type == "number" -> DecimalParser.parseOrNull(raw) ?: raw
                    step.type == "integer" -> NumberParser.parseOrNull(raw) ?: raw
                    else -> raw
                }
            }
            is FormItem.PatternItem -> (data as TextAcquisitionData).text
            is FormItem.NoteItem -> (data as TimeAcquisitionData).time
            is FormItem.PlainItem -> {
                val address = data as AddressAcquisitionData
                // Each optional field is added only when it is present, so missing parts are left
                // out of the object rather than written as JSON null.
                val placeJson: JsonObject = buildJsonObject {
                    put("@type", "Place")
                    if (address.googlePlusCode != null)
                        // The plus code is URL-encoded as UTF-8, so a "+" becomes "%2B" and a
                        // space becomes "+" inside the link.
                        put("@id", "https://www.google.com/maps/place/" + URLEncoder.encode(address.googlePlusCode, StandardCharsets.UTF_8.toString()) + "/")
                    if (address.latitude != null)
                        // The !! is needed because the null check above does not smart-cast this
                        // property.
                        put("latitude", address.latitude!!.toDouble())
                    if (address.longitude != null)
                        put("longitude", address.longitude!!.toDouble())
                    if (address.address != null)
                        put("address", address.address)
                    if (address.googlePlaceId != null)
                        put("googlePlaceId", address.googlePlaceId)
                    if (address.googlePlusCode != null)
                        put("googlePlusCode", address.googlePlusCode)
                    // addressComponents is always written, even when every optional field above is
                    // absent.
                    putJsonObject("addressComponents", AddressJsonBuilder(address))
                }
                placeJson
            }
            is FormItem.BoundedItem,
            is FormItem.RatingItem,
            is FormItem.BoundedListItem,
            is FormItem.DateItem,
            is FormItem.LinkItem,
            is FormItem.ButtonItem,
            is FormItem.DocumentItem,
            is FormItem.ImageItem,
            is FormItem.GroupItem -> null
        }

        // Record the item and its answer on the form acquisition.
        form.applyRecordAction {
            // The qualified this is required because the receiver has its own locale property,
            // which would otherwise shadow this class's field.
            this.locale = this@AnswerResolver.locale
            propertyId = step.id
            name = step.title
            description = step.description
            value = answer
        }
    }
}
