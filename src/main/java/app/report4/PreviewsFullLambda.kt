/*
 * Wraps one image in a preview block; the path is read from the shared reference only on invoke,
 * so later assignments to it are seen.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import java.nio.file.Path
import kotlin.jvm.internal.Ref

class PreviewsFullLambda(val owner: LocationSection, val pathRef: Ref.ObjectRef<Path>) : (HtmlBuilder) -> Unit {
    override fun invoke(previews: HtmlBuilder) {
        ReportSections.previewBlock(previews) {
            ReportSections.imageWithoutClasses(owner, this, owner.absoluteUrl(pathRef.element.toString()))
        }
    }
}
