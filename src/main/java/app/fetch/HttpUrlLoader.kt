package app.fetch

import app.request.LoaderContext

import okhttp3.HttpUrl

internal class HttpUrlLoader : ModelLoader<HttpUrl, String> {

    /**
     * Yields the URL as a string, including any query.
     */
    override fun load(model: HttpUrl, options: LoaderContext): String {
        return model.toString()
    }
}
