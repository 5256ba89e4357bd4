/*
 * Rewrites a name-based android.resource Uri into the id-based form. Its authority is the package
 * and its two path segments are the type and then the name, which are looked up in that package's
 * resources. Any other Uri maps to null.
 */
package app.fetch

import android.content.res.Resources
import android.net.Uri

import coil.map.Mapper
import coil.request.Options

internal class ResourceUriLoader : Mapper<Uri, Uri> {

    override fun map(model: Uri, options: Options): Uri? {

        if (model.scheme == "android.resource" && !model.authority.isNullOrBlank() && model.pathSegments.size == 2) {

            val packageName = model.authority ?: ""

            val packageResources: Resources =
                options.context.packageManager.getResourcesForApplication(packageName)

            val id: Int =
                packageResources.getIdentifier(model.pathSegments[1], model.pathSegments[0], packageName)

            // Zero means the package has no such resource, and this throws instead of returning
            // null.
            check(id != 0) { "Invalid android.resource URI: $model" }

            return Uri.parse("android.resource://$packageName/$id")
        }

        return null
    }
}
