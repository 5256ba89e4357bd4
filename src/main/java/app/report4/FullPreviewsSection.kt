/*
 * Fills a preview block on the given builder with a limited-height image for the stored preview
 * path.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import app.report4.ReportSections.Companion.previewBlock

class FullPreviewsSection(
	private val owner: ReportSections,
	private val previewPath: String
) : (HtmlBuilder) -> Unit
{
	override fun invoke(html: HtmlBuilder)
	{
		html.previewBlock(LimitedHeightPreview(owner, previewPath))
	}
}
