/*
 * A flexmark Paragraph subclass with no state of its own, built either empty or over a based
 * character sequence.
 */
package markdown.attributes

import com.vladsch.flexmark.util.sequence.BasedSequence
import com.vladsch.flexmark.ast.Paragraph as BaseAttributes

class DefaultAttributes : BaseAttributes {
    constructor() : super()
    constructor(charSequence: BasedSequence) : super(charSequence)
}
