/*
 * Writes one table row as four cells in a fixed order: label, value, unit and description. The
 * unit may be null and is wrapped in NullableDataCell. The row runs inside table.run so that
 * LogView's tableCell is in scope.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

class TableRowLambda(
    val table: LogView,
    val label: String,
    val value: String,
    val unit: String?,
    val description: String,
) : (HtmlBuilder) -> Unit {
    override fun invoke(builder: HtmlBuilder) {
        val rowAction: HtmlBuilder.() -> Unit = {
            table.run {
                tableCell(builder, DataCellText(label))
                tableCell(builder, TextDataCell(value))
                tableCell(builder, NullableDataCell(unit))
                tableCell(builder, ValueDataCell(description))
            }
        }
        builder.rowAction()
    }
}
