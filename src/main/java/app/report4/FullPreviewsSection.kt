package app.report4

import ast.HtmlBuilder

class FullPreviewsSection(
	private val owner: ReportSections,
	private val previewPath: String
) : (HtmlBuilder) -> Unit
{
	override fun invoke(html: HtmlBuilder)
	{
		// previewPath is the absolute URL already resolved by ImageReportBuilder.
		html.previewBlock(LimitedHeightPreview(owner, previewPath))
	}
}
