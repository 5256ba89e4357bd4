package app.address.acquisition

import androidx.compose.runtime.MutableState
import ast.HtmlBuilder

/** Composable lambda: stores the new text into [state]. */
internal class TextChangeLambda(
    private val state: MutableState<String>
) : Function1<String, Unit> {
    /**
     * Stores every value as given, including the empty string.
     */
    override fun invoke(p1: String) { state.value = p1 }
}

/** Forwards the builder to [lambda]. */
internal class SpanLambda(
    private val lambda: Function1<HtmlBuilder, Unit>
) : Function1<HtmlBuilder, Unit> {
    /**
     * Pure pass-through to lambda.
     */
    override fun invoke(p1: HtmlBuilder) { lambda.invoke(p1) }
}
