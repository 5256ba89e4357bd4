package app.report4

import app.schema.metadata.DirectoryResolver
import app.storage2.PathResolver
import com.google.common.hash.Hashing
import java.net.URL
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * The map images of a report's locations (the location section's MarkerSource): the report directory
 * that names them, the storage that places them and the downloader that fetches them
 * (DownloadMapImageJob, LoadItemsJob), from the static map service that the system property
 * `zendaren.maps.url` gives. Without it no map is drawn.
 */
class StaticMapFetcher(
    val requestFactory: PathResolver,
    val httpClient: DirectoryResolver,
    val imageDownloader: ImageFetcher,
) : MarkerSource {
    /** The address of the image at [index] of [images]. */
    fun urlAt(images: List<String>, index: Int): String = images[index]

    /** The service's image of [markers], [size] pixels wide and high; null with no service set. */
    private fun mapUrl(markers: List<MarkerSource.Marker>, size: String) = System.getProperty("zendaren.maps.url")?.let { base ->
        "$base?size=$size&markers=" + markers.joinToString("|") { "${it.latitude},${it.longitude},${it.type.name}" }
    }

    /** One image of all the markers. */
    override suspend fun loadMarkers(attributes: List<MarkerSource.Marker>): Path? {
        val url = mapUrl(attributes, "600x300") ?: return null
        val mapId = Hashing.sha256().hashString(url, Charsets.UTF_8)
        return withContext(Dispatchers.IO) { DownloadMapImageJob(this@StaticMapFetcher, mapId, URL(url)).downloadMapImage() }
    }

    /** A small image of each marker, in their order. */
    override suspend fun loadAddresses(attributes: List<MarkerSource.Marker>): List<Path?> {
        val urls = attributes.map { mapUrl(listOf(it), "48x48") ?: return emptyList() }
        return coroutineScope { LoadItemsJob.loadItems(this, ArrayList(urls), this@StaticMapFetcher).awaitAll() }.map { it as Path? }
    }
}
