/*
 * Represents one analysis run as idle, running, failed or done; non-idle states keep the file.
 */
package app.aianalysis

import app.files2.FileData

sealed interface AnalysisState {
    object Idle : AnalysisState
    data class Analyzing(val file: FileData) : AnalysisState
    data class Error(val error: Throwable, val file: FileData) : AnalysisState
    data class Success(val file: FileData) : AnalysisState
}
