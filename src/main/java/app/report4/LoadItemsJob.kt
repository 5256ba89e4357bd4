/*
 * Starts image downloads concurrently. loadItems launches one async task per index and returns the
 * Deferreds in index order without awaiting them.
 */
package app.report4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class LoadItemsJob {
    /**
     * Starts one download per entry of `images` in the given scope
     */
    companion object {
        fun loadItems(coroutineScope: CoroutineScope, images: ArrayList<String>, locationLookup: StaticMapFetcher) =
            buildList<Deferred<*>>(images.size) {
                for (i in 0 until images.size) {
                    // The URL is looked up before the task starts, so every lookup runs on the
                    // caller's thread.
                    val url = locationLookup.urlAt(images, i)
                    add(
                        coroutineScope.async {
                            LoadItemJob(locationLookup, url).loadItem()
                        }
                    )
                }
            }
    }

    class LoadItemJob(private val cache: StaticMapFetcher, private val url: String) {
        suspend fun loadItem() = cache.imageDownloader.downloadImage(url)
    }
}
