package markdown.attributes

/**
 * Alternatives in order: key="quoted value", unquoted key=value, bare word; a quoted value cannot
 * contain '='.
 */
internal object AttributePatterns {
    // Regex for matching a attribute(s).
    val attributePattern = "(\\S+=\"[^=]*\"|[^\"\\s]+=[^\"=\\s]+|[^\\s\"=]+)".toRegex()
}
