package app.report4

import ast.HtmlBuilder

interface AssetLoader {
    /**
     * Suspends while loading. The writer receives a builder and returns one.
     */
    suspend fun loadAsset(
        path: String,
        mimeType: String,
        writer: (HtmlBuilder) -> HtmlBuilder,
    )
}
