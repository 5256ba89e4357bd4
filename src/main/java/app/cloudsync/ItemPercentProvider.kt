/*
 * Turns progress into a rounded percent, so 0.456 becomes 45.6 and then 46; null progress yields
 * null.
 */
package app.cloudsync

import kotlin.math.roundToInt

class ItemPercentProvider(private val item: CloudSyncItemUploadStatus) : () -> Int? {
    override fun invoke(): Int? {
        val percent = item.progress ?: return null
        val percent2 = percent * 100
        return percent2.roundToInt()
    }
}
