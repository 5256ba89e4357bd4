/*
 * Holds one saved form entry: its field data, per-field timestamps and the time it was stored,
 * serializable under a fixed serial name.
 */
package app.form2

import acquisition.AcquisitionData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ntp.NTPDateTime

@Serializable
@SerialName("com.example.feature.acquisition.obbevio.flow.nested_form.NestedDataEntry")
data class NestedDataEntry(
	val data: Map<String, AcquisitionData>,
	val timestamps: Map<String, NTPDateTime>,
	val entryTimestamp: NTPDateTime
)
