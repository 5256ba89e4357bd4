/*
 * Writes an image for the stored string with the limited-height class, through the builder's image
 * extension.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

class LimitedHeightPreview(
	owner: ReportSections,
	private val caption: String
) : (HtmlBuilder) -> Unit
{
	override fun invoke(html: HtmlBuilder)
	{
		html.image(
			caption,
			classes = arrayOf("limited-height")
		)
	}
}
