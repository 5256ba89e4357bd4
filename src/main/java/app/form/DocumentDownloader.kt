/*
 * ViewModel bundling the API, path resolvers and clock that DownloadTokenAction reads, plus
 * snapshot maps that it fills in per attachment token.
 */
package app.form

import androidx.compose.runtime.snapshots.SnapshotStateMap as w_2
import androidx.lifecycle.ViewModel
import app.query.ObbeVioApi
import app.schema.metadata.DirectoryResolver
import app.storage2.PathResolver
import app.highlight.FileDataWithTextHighlight
import ntp.TimeSource2

class DocumentDownloader(
    val token: String,
    val backendApi: ObbeVioApi,
    val relativePathGenerator: DirectoryResolver,
    val pathsResolver: PathResolver,
    val ntpClock: TimeSource2,
): ViewModel() {
    val progressByToken = w_2<String, Float>()
    /**
     * DownloadTokenAction sets an entry here only after the SHA-256 check passes.
     */
    val resultsByToken = w_2<String, FileDataWithTextHighlight?>()
}
