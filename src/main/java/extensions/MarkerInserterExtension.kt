package extensions

import com.vladsch.flexmark.parser.Parser
import com.vladsch.flexmark.util.data.MutableDataHolder
import markdown.appendix.MarkerInserter

/** Repeats each block that holds array values once per index; left out of its own reparse. */
class MarkerInserterExtension : Parser.ParserExtension {
    override fun parserOptions(options: MutableDataHolder) {}

    override fun extend(parserBuilder: Parser.Builder) {
        parserBuilder.postProcessorFactory(MarkerInserter.Factory())
    }
}
