/*
 * Turns the inline form $[text](expression) into an attribute node carrying a query result from
 * the document's JSON data. It acts when a link directly follows text ending in an unescaped
 * dollar sign. The dollar is cut from the text, the link URL is evaluated, and a
 * MarkdownAttributes node takes the link's place and children. A paragraph left holding only that
 * node is replaced by it.
 */
package markdown.appendix

import com.vladsch.flexmark.ast.Link as CustomBlock
import com.vladsch.flexmark.ast.Paragraph as BaseAttributes
import com.vladsch.flexmark.ast.Text as Paragraph
import com.vladsch.flexmark.parser.block.NodePostProcessor as NodeVisitor
import com.vladsch.flexmark.parser.block.NodePostProcessorFactory
import com.vladsch.flexmark.util.ast.Document as n_2
import com.vladsch.flexmark.util.ast.Node as r_2
import com.vladsch.flexmark.util.ast.NodeTracker as f_2
import com.vladsch.flexmark.util.misc.CharPredicate
import extensions.OptionsHolder
import io.zendaren.report.template.jmes.KotlinxSerializationRuntime
import kotlinx.serialization.json.JsonNull
import logging.Logger2
import markdown.attributes.MarkdownAttributes

class JmesPathInlineVisitor(options : n_2) : NodeVisitor()
{
    class Factory : NodePostProcessorFactory(false)
    {
        init { addNodes(CustomBlock::class.java) }

        override fun apply(document: n_2): NodeVisitor
        {
            return JmesPathInlineVisitor(document)
        }
    }

    /**
     * Read once per visitor, so every expression in the document is searched against this same
     * JSON data.
     */
    val root = OptionsHolder.JSON_DATA.get(options)
    val runtime = KotlinxSerializationRuntime()

    override fun process(visitor: f_2, node: r_2) {
        if (node is CustomBlock
            && node.previous is Paragraph) {
            val paragraph = node.previous as Paragraph
            val chars = paragraph.chars
            // The link must start exactly where the text ends, and the dollar must follow an even
            // number of backslashes. With one backslash before it the dollar is escaped and the
            // link is left alone; with two it is processed.
            if (chars.endsWith("$")
                && chars.isContinuedBy(node.chars)
                && chars.subSequence(0, chars.length - 1).countTrailing(CharPredicate.BACKSLASH)
                and 0x1 == 0) {
                paragraph.chars = chars.subSequence(0, chars.length - 1)
                val block = node as CustomBlock
                    val expression = block.url.toString()
                    // an empty expression yields the whole root document
                    val json = if (expression.isNotEmpty()) runtime.compile(expression).let { compiled ->
                        try {
                            // A failing search is logged and gives JsonNull, so one bad expression
                            // does not stop the rest of the document.
                            compiled.search(root)
                        } catch (e: Exception) {
                            Logger2.errorTag(Logger2.tag(), e)
                            JsonNull
                        }
                    } else root
                    val attributes = MarkdownAttributes(
                        json,
                        block
                    )
                    attributes.takeChildren(node)
                    node.unlink()
                    paragraph.insertAfter(attributes)
                    // Text that held nothing but the dollar sign is now empty and is removed as
                    // well.
                    if (paragraph.chars.length == 0) {
                        paragraph.unlink()
                        visitor.nodeRemoved(paragraph)
                    }
                    // The tracker is told of each removal and addition so later node processing
                    // sees the current tree.
                    visitor.nodeRemoved(node)
                    visitor.nodeAddedWithChildren(attributes)
                    // For a paragraph whose whole content was $[x](y), the attribute node is
                    // promoted to block level in the paragraph's place.
                    if (attributes.next == null
                        && attributes.previous == null) {
                        val parent = attributes.parent
                        if (parent is BaseAttributes) {
                            attributes.unlink()
                            parent.insertAfter(attributes)
                            parent.unlink()
                            visitor.nodeRemoved(parent)
                            visitor.nodeAdded(attributes)
                        }
                    }
            }
        }
    }
}
