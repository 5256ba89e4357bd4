package app.memory

import coil.size.Size

/** Decides whether a request may use hardware-backed memory: [DiskCacheGuard] implements it. */
internal interface CachePolicy {
    fun isOversized(requestSizes: Size): Boolean

    fun hasCacheRoom(): Boolean
}
