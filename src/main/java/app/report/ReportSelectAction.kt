package app.report

/**
 * Passes the id of the report to [onSelected] when a report is present.
 * @param report The selected report, if any.
 * @param onSelected Receives the id of the report.
 */
class ReportSelectAction(
    private val report: PreviewUiState.Preview.ProductPreview?,
    private val onSelected: (String) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // With a null report this does nothing and onSelected is never called.
        report?.let { onSelected(it.productId) }
    }
}
