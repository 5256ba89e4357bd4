/*
 * Serializable record that pairs each acquired file's data with its analysis state as acquisition
 * data.
 */
package app.files3

import acquisition.AcquisitionData
import acquisition.AnalysisState
import app.files2.FileData
import kotlin.Pair
import kotlinx.serialization.Serializable

@Serializable
data class FileAcquisitionData(
	val files: List<Pair<FileData, AnalysisState>>
) : AcquisitionData
