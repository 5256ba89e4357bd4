package app.fetch

import android.content.res.Resources
import android.net.Uri

import app.request.LoaderContext

internal class ResourceIdLoader : ModelLoader<Int, Uri?> {

    override fun load(model: Int, options: LoaderContext): Uri? {

        val context = options.context

        val resourceId = model

        try {
            // Only map ids that resolve to an existing resource entry.
            if (context.resources.getResourceEntryName(resourceId) == null) return null

            return Uri.parse("android.resource://${context.packageName}/$resourceId")
        } catch (e: Resources.NotFoundException) {
            return null
        }
    }
}
