package app.colors

import android.net.Uri

// Number of SystemBars effects that are currently applied
internal var activeCount = 0

fun Uri.androidAssetPath(): String? {
    if (scheme != "file") return null
    if (pathSegments.firstOrNull() != "android_asset") return null
    return pathSegments.drop(1).joinToString(separator = "/")
}
