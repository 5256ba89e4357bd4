/*
 * Converts an OkHttp HttpUrl model to its full URL string.
 */
package app.fetch

import coil.map.Mapper
import coil.request.Options

import okhttp3.HttpUrl

internal class HttpUrlLoader : Mapper<HttpUrl, String> {

    override fun map(model: HttpUrl, options: Options): String {
        return model.toString()
    }
}
