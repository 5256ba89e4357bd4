/*
 * Maps an integer resource id to an android.resource Uri in the app's own package, or to null when
 * no resource entry matches the id.
 */
package app.fetch

import android.content.res.Resources
import android.net.Uri

import coil.map.Mapper
import coil.request.Options

internal class ResourceIdLoader : Mapper<Int, Uri> {

    override fun map(model: Int, options: Options): Uri? {

        val context = options.context

        val resourceId = model

        try {
            // Only map ids that resolve to an existing resource entry.
            if (context.resources.getResourceEntryName(resourceId) == null) return null

            return Uri.parse("android.resource://${context.packageName}/$resourceId")
        } catch (e: Resources.NotFoundException) {
            // An unknown id throws here instead of giving null, so this catch is the usual way an
            // id is rejected.
            return null
        }
    }
}
