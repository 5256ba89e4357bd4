/*
 * Holds total and used byte counts and formats byte sizes with 1024-based units. formatBytes(1536)
 * gives 1.50 KB, and values under 1024 print as plain bytes.
 */
package app.storage

data class StorageInfo(
    val totalSpace: Long,
    val usedSpace: Long
) {
    companion object {
        @JvmStatic
        fun formatBytes(bytes: Long): String {
            val kb = 1024.0
            val mb = kb * 1024
            val gb = mb * 1024

            return when {
                bytes >= gb -> String.format("%.2f GB", bytes / gb)
                bytes >= mb -> String.format("%.2f MB", bytes / mb)
                bytes >= kb -> String.format("%.2f KB", bytes / kb)
                else -> "$bytes Bytes"
            }
        }
    }
}
