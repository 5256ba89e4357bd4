package app.flows.item

/**
 * These are report settings carried with a ObbeVio; only the header logo may be absent.
 */
data class ObbeVioReportTemplateModel(
    /**
     * The template for the report.
     */
    val template: String,
    /**
     * The locale for the report.
     */
    val locale: String,
    /**
     * The header logo for the report.
     */
    val headerLogo: String?
)
