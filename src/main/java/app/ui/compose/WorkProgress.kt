package app.ui.compose

import androidx.work.WorkInfo

/**
 * The mean upload fraction (0..1) of the work that reports byte counts; null when none does yet.
 */
fun calculateAverageProgress(workInfos: List<WorkInfo>): Float? = workInfos.mapNotNull {
    val total = it.progress.getLong("progress_total_bytes", 0L)
    if (total > 0) it.progress.getLong("progress_current_bytes", 0L).toFloat() / total else null
}.takeIf { it.isNotEmpty() }?.average()?.toFloat()
