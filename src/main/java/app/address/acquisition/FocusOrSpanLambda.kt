package app.address.acquisition

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import app.report4.DurationInlineLambda
import app.report4.NestedBlock
import app.report4.ReportSections
import ast.HtmlBuilder

/** Composable lambda: stores whether the field has focus into [state]. */
internal class FocusOrSpanLambda(
    private val state: MutableState<Boolean>
) : Function1<FocusState, Unit> {
    /**
     * Every focus change writes, so losing focus stores false.
     */
    override fun invoke(p1: FocusState) { state.value = p1.hasFocus }
}

/** Renders a "span" tag whose content is [lambdaRef]. */
internal class FocusOrSpanLambdaForSpan(
    private val report4: ReportSections,
    private val lambdaRef: DurationInlineLambda
) : Function1<HtmlBuilder, Unit> {
    override fun invoke(p1: HtmlBuilder) {
        // Passes no attributes; the tag body comes only from lambdaRef.
        report4.htmlBlock(p1, "span", emptyArray(), NestedBlock(lambdaRef))
    }
}
