/*
 * Expands blocks that contain array-valued attribute nodes into one block per array element, then
 * reparses the rewritten source. It edits the document's text rather than its tree. Each affected
 * block's source range is replaced by repeated copies carrying index markers. The whole result is
 * then parsed again with a parser built from the same options.
 */
package markdown.appendix

import com.vladsch.flexmark.parser.Parser as MarkdownParser
import com.vladsch.flexmark.parser.block.DocumentPostProcessor as DocumentProcessor
import com.vladsch.flexmark.parser.block.DocumentPostProcessorFactory as DocumentProcessorFactory
import com.vladsch.flexmark.util.ast.Block as Node
import com.vladsch.flexmark.util.ast.Document as n_2
import com.vladsch.flexmark.util.data.MutableDataSet as MutableOptions
import extensions.MarkerInserterExtension
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonArray
import markdown.attributes.MarkdownAttributes

class MarkerInserter : DocumentProcessor()
{
    class Factory : DocumentProcessorFactory()
    {
        override fun apply(document: n_2): DocumentProcessor {
            return MarkerInserter()
        }
    }

    override fun processDocument(document: n_2) : n_2 {
        val mapFactory = MutableOptions(document)
        // Removing MarkerInserterExtension keeps the reparse below from running this processor
        // again on its own output.
        mapFactory.set(MarkdownParser.EXTENSIONS, MarkdownParser.EXTENSIONS.get(mapFactory).filterTo(HashSet()) {
            !arrayOf(MarkerInserterExtension::class.java).any{ aClass->
                aClass.isInstance(it)
            }
        })
        val parser = MarkdownParser.builder(mapFactory).build()
        // Only blocks with a direct attribute child holding an array are expanded, which
        // guarantees the arrays list below is never empty.
        val blocks = document.descendants
            .filterIsInstance<Node>()
            .filter { block ->
                block.children.any {
                    it is MarkdownAttributes && it.json is JsonArray
                }
            }
        if (blocks.isEmpty()) {
            return document
        }
        return blocks
            .sortedWith{
                //sort in descending order, so that field replacement does not modify offsets of nodes yet to process
                a, b->
                compareValues(b.chars.startOffset, a.chars.startOffset)
            }.fold(document.chars){
                // Each fold step receives the text produced so far and returns it with one more
                // block replaced.
                chars, block ->
                val arrays = block
                    .descendants
                    .filterIsInstance<MarkdownAttributes>()
                    .filter {
                        it.json is JsonArray
                    }.toTypedArray()
                // one copy of the block per array index, each array expression suffixed with |[index]
                val rows = (0 until arrays.maxOf { it.json.jsonArray.size }).map {
                    index->
                    arrays.sortedBy { it.chars.startOffset }
                        .fold(
                            Pair(
                                0,
                                block.chars
                            )
                        ) {
                            (modOffset, blockChars), attribute ->
                            val marker = "|[$index]"
                            // modOffset counts the marker characters already inserted into this
                            // copy, and attributes are taken in source order, so later insert
                            // positions shift by that count. With arrays of sizes 2 and 3, three
                            // rows are made, and row 1 gets |[1] after each array's url.
                            Pair(
                                marker.length + modOffset,
                                blockChars.insert(attribute.url.endOffset - block.chars.startOffset + modOffset, marker)
                            )
                        }.second
                }.joinToString("\n")
                // An empty array yields no rows, so the block's text is simply deleted.
                chars.delete(
                    block.chars.startOffset,
                    block.chars.endOffset
                ).insert(block.chars.startOffset, rows)
            }.let {
                parser.parse(it.toString())
            }
    }
}
