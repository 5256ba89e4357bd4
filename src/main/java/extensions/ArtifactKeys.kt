package extensions

import attachments.AppendedFiles
import com.vladsch.flexmark.util.data.DataKey

/** What the parse leaves on the document for the steps after rendering. */
object ArtifactKeys {
    @JvmField
    val APPENDED_FILES = DataKey<List<AppendedFiles>>("APPENDED_FILES", emptyList())
}
