package markdown.appendix

import com.vladsch.flexmark.util.ast.f_2
import com.vladsch.flexmark.util.ast.n_2
import com.vladsch.flexmark.util.ast.r_2
import extensions.OptionsHolder
import factories.VisitorFactory
import io.zendaren.report.template.jmes.KotlinxSerializationRuntime
import kotlinx.serialization.json.JsonNull
import logging.Logger2
import markdown.attributes.MarkdownAttributes
import nodes.BaseAttributes
import nodes.CustomBlock
import nodes.Paragraph
import parser.PostProcessor
import text.CharacterClass
import visitors.NodeVisitor

class JmesPathInlineVisitor(options : n_2) : NodeVisitor()
{
    class Factory : VisitorFactory()
    {
        override fun apply(document: n_2): PostProcessor
        {
            return JmesPathInlineVisitor(document)
        }
    }

    /**
     * Read once per visitor, so every expression on this page is searched against the same data.
     */
    val root = OptionsHolder.JSON_DATA.get(options)
    val runtime = KotlinxSerializationRuntime()

    override fun visit(visitor: f_2, node: r_2) {
        if (node is CustomBlock
            && node.d is Paragraph) {
            val paragraph = node.d as Paragraph
            val chars = paragraph.f
            // Infix `and` binds tighter than `==`, so the value returned for the text before the
            // trailing "$" must be even.
            if (chars.m1("$")
                && chars.T(node.f)
                && chars.subSequence(0, chars.length - 1).I1(CharacterClass.SPECIAL_CHARS)
                and 0x1 == 0) {
                // Strips the trailing "$" before the attributes are built.
                paragraph.f = chars.subSequence(0, chars.length - 1)
                val block = node as CustomBlock
                    val expression = block.text.toString()
                    // an empty expression yields the whole root document
                    val json = if (expression.isNotEmpty()) runtime.compile(expression).let { compiled ->
                        try {
                            // Only the search is guarded: a failing search is logged and yields
                            // JsonNull so the node is still replaced. Errors from compile are not
                            // caught here.
                            compiled.search(root)
                        } catch (e: Exception) {
                            Logger2.LoggerHelpers.errorTagged(Logger2.TAG, e)
                            JsonNull
                        }
                    } else root
                    val attributes = MarkdownAttributes(
                        json,
                        block
                    )
                    attributes.X(node)
                    node.a0()
                    paragraph.I(attributes)
                    if (paragraph.f.length == 0) {
                        paragraph.a0()
                        visitor.b(paragraph)
                    }
                    visitor.b(node)
                    visitor.a(attributes)
                    // Only attributes with neither e nor d set, and whose a_5 is a BaseAttributes,
                    // take this path.
                    if (attributes.e == null
                        && attributes.d == null) {
                        val parent = attributes.a_5
                        if (parent is BaseAttributes) {
                            attributes.a0()
                            parent.I(attributes)
                            parent.a0()
                            visitor.b(parent)
                            visitor.a(attributes)
                        }
                    }
            }
        }
    }
}
