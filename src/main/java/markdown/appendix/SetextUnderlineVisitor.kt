package markdown.appendix

import com.vladsch.flexmark.util.ast.f_2
import com.vladsch.flexmark.util.ast.n_2
import com.vladsch.flexmark.util.ast.r_2
import factories.VisitorFactory
import markdown.attributes.DefaultAttributes
import nodes.BaseAttributes
import parser.PostProcessor
import visitors.NodeVisitor

class SetextUnderlineVisitor(options : n_2) : NodeVisitor() {
    class Factory : VisitorFactory() {
        override fun apply(document: n_2): PostProcessor {
            return SetextUnderlineVisitor(document)
        }

    }

    override fun visit(visitor: f_2, node: r_2) {
        // matches() needs the whole text to be three or more "=" with at most one trailing
        // newline: "===\n" matches, "==" does not.
        if (node is BaseAttributes
            && node.f.matches(Regex("^===+\n?$"))
            ) {
            val replacement = node.f.let {
                DefaultAttributes(it)
            }
            // The replacement gets DEFAULT_KIND and keeps the same text.
            replacement.kind = BaseAttributes.DEFAULT_KIND
            node.I(replacement)
            node.a0()

            visitor.b(node)
            visitor.a(replacement)

        }
    }
}
