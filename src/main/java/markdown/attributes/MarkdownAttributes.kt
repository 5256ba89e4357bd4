/*
 * Wraps a flexmark link node as an inline link node whose characters begin one character before
 * the link's own start, and copies over the link's markers, text, url and references. The trimmed
 * link text is split into tokens by the shared attribute pattern. Each token is mapped to a key
 * and an optional value; these pairs then fill both the attribute map and the flag.
 */
package markdown.attributes

import com.vladsch.flexmark.util.sequence.BasedSequence
import kotlinx.serialization.json.JsonElement
import com.vladsch.flexmark.ast.InlineLinkNode as TextAttributesBase
import com.vladsch.flexmark.ast.Link as CustomBlock
import kotlin.text.MatchResult

class MarkdownAttributes(override val json : JsonElement, block: CustomBlock): TextAttributesBase(
    block.chars.baseSubSequence(block.chars.startOffset - 1, block.chars.endOffset)
), AttributeSource {
    companion object {
        object AttributeMatchMapper : (MatchResult) -> Pair<String, String?> {
            override fun invoke(matchResult: MatchResult): Pair<String, String?> {
                // The key is the text before the first "=". The value is the text after it, with
                // one pair of surrounding quotes removed, and an empty value becomes null. For
                // example, title="a b" gives ("title", "a b") and hidden gives ("hidden", null).
                // The length check keeps a lone quote from counting as both the opening and the
                // closing quote.
                val key = matchResult.value.substringBefore("=")
                val value =
                    matchResult.value.substringAfter("=", "").let {
                        if (it.startsWith("\"") && it.endsWith("\"") && it.length >= 2) {
                            it.substring(1, it.length - 1)
                        } else {
                            it
                        }
                    }.takeIf { it.isNotEmpty() }

                return key to value
            }
        }
    }

    /**
     * Property initializers and init blocks run in order of declaration, so this block must stay
     * above matches, which reads the text set here.
     */
    init {
        // Take over the block's parts; the opening marker starts one character before the block's chars.
        textOpeningMarker = block.chars.baseSubSequence(block.chars.startOffset - 1, block.textOpeningMarker.endOffset)
        text = block.text.trim()
        textClosingMarker = block.textClosingMarker
        linkOpeningMarker = block.linkOpeningMarker
        url = block.url
        pageRef = block.pageRef
        anchorMarker = block.anchorMarker
        anchorRef = block.anchorRef
        linkClosingMarker = block.linkClosingMarker
    }

    /**
     * This is a lazy Sequence, so attributeMap and flag each run the regex over the text again.
     */
    private val matches = text.toString().let {
        AttributePatterns.attributePattern.findAll(it).map(
            AttributeMatchMapper
        )
    }
    /**
     * If a key appears more than once, toMap keeps the pair that comes last.
     */
    val attributeMap = matches.toMap()
    /**
     * The flag is the key of the first token that has no value, for example "hidden".
     */
    override val flag = matches.firstOrNull { it.second == null }?.first
    override val attributes = attributeMap

    /**
     * The first and last characters become the markers and the trimmed middle becomes the text, so
     * the input needs at least two characters.
     */
    override fun setTextChars(textChars: BasedSequence) {
        val length = textChars.length
        this.textOpeningMarker = textChars.subSequence(0, 1)
        this.text = textChars.subSequence(1, length - 1).trim()
        this.textClosingMarker = textChars.subSequence(length - 1, length)
    }
}
