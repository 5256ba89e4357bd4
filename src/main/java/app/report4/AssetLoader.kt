package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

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
