package app.report4

import com.vladsch.flexmark.html.HtmlWriter
import app.report4.ReportSections.Companion.tableCell
import app.report4.ReportSections.Companion.tableHeader

// The logs section's table (LogView, TableRowLambda): its header row and its cells.

/** The title, then the table that [body] fills. */
fun AfterLastAttachment(title: (HtmlWriter) -> Unit, section: ReportSections, withHeader: Boolean, body: (HtmlWriter) -> Unit) =
    SectionWrapLambda2(title, section, withHeader, body)

/** The header row's cells: time, event, value and source, as a log row writes them. */
class TableRowBuilder(private val section: ReportSections) : (HtmlWriter) -> Unit {
    override fun invoke(html: HtmlWriter) =
        listOf(TimeHeaderCell, EventHeaderCell, TableHeaderCellLambda("Value"), TableHeaderCellLambda("Source"))
            .forEach { cell -> html.tableHeader { cell(this) } }
}

/** A row's block, as htmlBlock takes it. */
fun FlagResetCallback(row: (HtmlWriter) -> Unit): (HtmlWriter) -> Unit = row

typealias DataCellText = TableHeaderCellLambda
typealias TextDataCell = TableHeaderCellLambda
typealias ValueDataCell = TableHeaderCellLambda

/** An empty cell for an absent value. */
fun NullableDataCell(text: String?) = TableHeaderCellLambda(text.orEmpty())

fun ReportSections.tableCell(html: HtmlWriter, cell: (HtmlWriter) -> Unit) = html.tableCell { cell(this) }
