/*
 * Registers three post-processor factories with a flexmark parser (JMESPath inline blocks, setext
 * underlines, appended PDFs) and changes none of the parser's options.
 */
package render

import com.vladsch.flexmark.parser.Parser
import com.vladsch.flexmark.util.data.MutableDataHolder
import markdown.appendix.AppendedPdfProcessor
import markdown.appendix.JmesPathInlineVisitor
import markdown.appendix.SetextUnderlineVisitor

/** The template's own syntax: $[section attributes](JMESPath) blocks, "===" breaks, appended PDFs. */
class ReportMarkdownExtension : Parser.ParserExtension {
    /**
     * Nothing is set here, so the parser keeps whatever options its builder already holds.
     */
    override fun parserOptions(options: MutableDataHolder) {}

    /**
     * The factories are added to the builder that is passed in, so they apply only to parsers that
     * builder creates.
     */
    override fun extend(parserBuilder: Parser.Builder) {
        parserBuilder.postProcessorFactory(JmesPathInlineVisitor.Factory())
        parserBuilder.postProcessorFactory(SetextUnderlineVisitor.Factory())
        parserBuilder.postProcessorFactory(AppendedPdfProcessor.Factory())
    }
}
