package app.report4

import app.schema.metadata.DirectoryResolver
import app.storage2.PathResolver

/**
 * The map images of a report's locations: the report directory that names them, the storage that
 * places them and the downloader that fetches them (DownloadMapImageJob, LoadItemsJob).
 */
class StaticMapFetcher(
    val requestFactory: PathResolver,
    val httpClient: DirectoryResolver,
    val imageDownloader: ImageFetcher,
) {
    /** The address of the image at [index] of [images]. */
    fun urlAt(images: List<String>, index: Int): String = images[index]
}
