/*
 * Exports nested form data into this acquisition. First the group is stamped with the given time.
 * Each nested entry then gets one record carrying the root item's locale and identity, and every
 * input is passed to the exporter. Finally the query record gets the same identity.
 */
package app.report2

import app.environment.NestedAcquisition
import app.environment.applyGroupAction
import app.environment.applyIdAction
import app.environment.runQueryAction
import app.flows.item.FormItem
import app.flows.item.FormItem.GroupItem
import app.form2.NestedFormAcquisitionData
import acquisition.AcquisitionData
import ntp.NTPDateTime
import java.util.Locale

internal suspend fun NestedAcquisition.NestedFormSync(
    rootNode: FormItem,
    syncer: ReportExporter,
    formData: AcquisitionData,
    answers: NTPDateTime,
    targetLocale: Locale,
) {
    applyGroupAction {
        DateTimeMapper.copyTimestamp(it, answers)
    }
    // The cast throws if formData is not NestedFormAcquisitionData. Each entry splits into a value
    // lookup and a timestamp lookup, both keyed by item id.
    for ((data, formTime) in (formData as NestedFormAcquisitionData).nestedData) {
        applyIdAction {
            it.locale = targetLocale
            it.propertyId = rootNode.id
            it.name = rootNode.title
            it.description = rootNode.description
            // The cast throws if the root is not a GroupItem. Null items give no iterations.
            for (item in (rootNode as GroupItem).items?.sortedInputs.orEmpty()) {
                // An id missing from a lookup gives null here.
                val timestamp = formTime[item.id]
                val itResult = data[item.id]
                syncer.syncItem(it, item, timestamp, itResult, targetLocale)
            }
        }
    }
    runQueryAction {
        it.locale = targetLocale
        it.propertyId = rootNode.id
        it.name = rootNode.title
        it.description = rootNode.description
    }
}
