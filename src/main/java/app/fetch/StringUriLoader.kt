/*
 * Parses any string model into an Android Uri with Uri.parse, which does not validate it.
 */
package app.fetch

import android.net.Uri

import coil.map.Mapper
import coil.request.Options

internal class StringUriLoader : Mapper<String, Uri> {

    override fun map(model: String, options: Options): Uri {
        return Uri.parse(model)
    }
}
