package app.report4

import java.nio.file.Path

interface AssetLoader {
    /**
     * Suspends while loading. The selector picks pages from the document's page range.
     */
    suspend fun loadAsset(
        path: String,
        filePrefix: String,
        pageSelector: IntRange.() -> IntRange,
    ): List<Path?>
}
