package markdown.appendix

import blocks.Node
import com.vladsch.flexmark.util.ast.h_2
import com.vladsch.flexmark.util.ast.n_2
import com.vladsch.flexmark.util.ast.v_2
import extensions.MarkerInserterExtension
import factories.DocumentProcessorFactory
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonArray
import markdown.attributes.MarkdownAttributes
import options.MutableOptions
import parser.MarkdownParser
import parser.PostProcessor
import processing.DocumentProcessor

class MarkerInserter : DocumentProcessor()
{
    class Factory : DocumentProcessorFactory()
    {
        override fun apply(document: n_2): PostProcessor {
            return MarkerInserter()
        }
    }

    override fun process(document: n_2) : n_2 {
        val mapFactory = MutableOptions(document)
        // The reparse uses a copy of the options whose extension set has every
        // MarkerInserterExtension removed; all other extensions are kept.
        mapFactory.set(MarkdownParser.EXTENSIONS, MarkdownParser.EXTENSIONS.get(mapFactory).filterTo(HashSet()) {
            !arrayOf(MarkerInserterExtension::class.java).any{ aClass->
                aClass.isInstance(it)
            }
        })
        val parser = MarkdownParser(MarkdownParser.Builder(mapFactory))
        val blocks = document.s()
            .filterIsInstance<Node>()
            .filter { block ->
                val firstChild = block.b
                // A block with no first child has no children to scan.
                val children = if (firstChild != null) h_2(v_2(firstChild, block.c, true)) else v_2.d
                children.any {
                    it is MarkdownAttributes && it.json is JsonArray
                }
            }
        // Without array-valued attributes the document is returned unchanged and nothing is
        // reparsed.
        if (blocks.isEmpty()) {
            return document
        }
        return blocks
            .sortedWith{
                //sort in descending order, so that field replacement does not modify offsets of nodes yet to process
                a, b->
                compareValues(b.f.w0(), a.f.w0())
            }.fold(document.f){
                chars, block ->
                val arrays = block
                    .s()
                    .filterIsInstance<MarkdownAttributes>()
                    .filter {
                        it.json is JsonArray
                    }.toTypedArray()
                // one copy of the block per array index, each array expression suffixed with |[index]
                val rows = (0 until arrays.maxOf { it.json.jsonArray.size }).map {
                    index->
                    arrays.sortedBy { it.f.w0() }
                        .fold(
                            Pair(
                                0,
                                block.f
                            )
                        ) {
                            (modOffset, blockChars), attribute ->
                            val marker = "|[$index]"
                            Pair(
                                marker.length + modOffset,
                                blockChars.V0(attribute.f.w0() - block.f.w0() + attribute.f.R0(attribute.source) + modOffset, marker)
                            )
                        }.second
                }.joinToString("\n")
                // The block's original span is replaced by the rows joined with "\n".
                chars.delete(
                    block.f.w0(),
                    block.f.D()
                ).V0(block.f.w0(), rows)
            }.let {
                // The whole rewritten text is parsed again, so a new document is returned.
                parser.parse(it.toString())
            }
    }
}
