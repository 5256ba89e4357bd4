/*
 * Replaces a paragraph consisting only of a run of equals signs with a DefaultAttributes node
 * built from the same characters.
 */
package markdown.appendix

import com.vladsch.flexmark.parser.block.NodePostProcessor as NodeVisitor
import com.vladsch.flexmark.parser.block.NodePostProcessorFactory
import com.vladsch.flexmark.util.ast.Document as n_2
import com.vladsch.flexmark.util.ast.Node as r_2
import com.vladsch.flexmark.util.ast.NodeTracker as f_2
import markdown.attributes.DefaultAttributes
import com.vladsch.flexmark.ast.Paragraph as BaseAttributes

class SetextUnderlineVisitor(options : n_2) : NodeVisitor() {
    class Factory : NodePostProcessorFactory(false) {
        init { addNodes(BaseAttributes::class.java) }

        override fun apply(document: n_2): NodeVisitor {
            return SetextUnderlineVisitor(document)
        }

    }

    override fun process(visitor: f_2, node: r_2) {
        // The paragraph must hold three or more equals signs and an optional final newline,
        // nothing else, so == or === followed by a space stay ordinary paragraphs.
        if (node is BaseAttributes
            && node.chars.matches(Regex("^===+\n?$"))
            ) {
            val replacement = node.chars.let {
                DefaultAttributes(it)
            }
            // The replacement keeps the same text and line indents.
            replacement.lineIndents = node.lineIndents
            // The new node takes the paragraph's place before the old one is unlinked, and the
            // tracker is told of both changes.
            node.insertAfter(replacement)
            node.unlink()

            visitor.nodeRemoved(node)
            visitor.nodeAdded(replacement)

        }
    }
}
