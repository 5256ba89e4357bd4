package app.ui.components2

/** Rewrites the text a field receives, typed or autofilled, before its owner sees it. */
fun interface InputFilter {
    fun apply(text: String): String

    companion object {
        /** Passes the text through unchanged. */
        val None = InputFilter { it }
    }
}
