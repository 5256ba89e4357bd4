package app.form

import a1.w_2
import app.query.BackendApi
import app.schema.metadata.DirectoryResolver
import app.storage2.PathResolver
import app.highlight.FileDataWithTextHighlight
import j3.s_2
import ntp.TimeSource2

/**
 * Shared state for DownloadTokenAction runs, which record progress and results keyed by attachment
 * token.
 */
class DocumentDownloader(
    val token: String,
    val backendApi: BackendApi,
    val relativePathGenerator: DirectoryResolver,
    val pathsResolver: PathResolver,
    val ntpClock: TimeSource2,
): s_2() {
    val progressByToken = w_2<String, Float>()
    val resultsByToken = w_2<String, FileDataWithTextHighlight?>()
}
