package app.fetch

import android.net.Uri

import app.request.LoaderContext

internal class StringUriLoader : ModelLoader<String, Uri> {

    /**
     * Uri.parse does not validate, so malformed strings still yield a Uri.
     */
    override fun load(model: String, options: LoaderContext): Uri {
        return Uri.parse(model)
    }
}
