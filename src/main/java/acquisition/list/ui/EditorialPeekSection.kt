/*
 * Returns a composable lambda for the editorial peek screen. It first works out target sizes from
 * whether editorial content, flows and a big button are present, and keeps an expanded flag and
 * integer states for scroll offset, big button height and item height. These states are shared by
 * an AppScaffold's header, action bar and body. The body works out a progress value from the
 * list's first item, runs PeekProgressEffect keyed on it, and collects the scroll offset through
 * MeasuringContainer and the item height through ReportIntValue. It then hands every state to
 * EditorialListContent inside AppLazyColumn.
 */
package acquisition.list.ui

import androidx.compose.ui.Modifier
import app.colors.pxToDp
import app.login2.nextRememberedValue
import app.navigation.Navigator
import app.ui.components2.AppLazyColumn
import app.ui.components2.AppScaffold
import app.wallet.ui.state.EditorialUiState
import layout.MeasuringContainer

internal fun EditorialPeekSection(
    data: EditorialUiState.Content,
    accentColor: Long,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    backgroundColor: Long,
    onLoadMore: () -> Unit,
    onItemClick: (String) -> Unit,
    navigator: Navigator,
    onRefresh: () -> Unit
): (Q0.o_2, Int) -> Unit = { composer, changed ->
    if ((changed and 11) == 2 && composer.r()) {
        composer.x()
    } else {
        val editorialData = data.editorial
        val bigButton = data.bigButton
        // the peek is hidden without editorial content and flows, and lower when the big button is shown
        val peekHeight = m0.g_2.a(
            if (editorialData == null && data.flows.isEmpty()) 0f else if (bigButton == null) 144f else 96f,
            m0.m_2.d(1000, 0, null, 6),
            "EditorialPeek",
            composer,
            432,
            8
        )

        composer.K(175335567)
        // A new false flag from Q0.C1_2.f is built and handed to D() only when f() returns the
        // sentinel Q0.o_2.a_2.a. HeaderContent and PeekProgressEffect receive this same object, so
        // they share one flag.
        var expanded = composer.f()
        if (expanded == Q0.o_2.a_2.a) {
            expanded = Q0.C1_2.f(false, Q0.Q1_2.a)
            composer.D(expanded)
        }
        @Suppress("UNCHECKED_CAST")
        val expandedState = expanded as Q0.z0_2<Boolean>
        composer.C()

        // Both states start at 0 through Q0.w1_2.a(0) and are built by the same Z0.e_2.c call with
        // an empty key array. Each is passed on to EditorialListContent, and scrollOffsetState is
        // also given to the effect and the offset setter.
        val scrollOffsetState =
            Z0.e_2.c(arrayOf<Any?>(), null, null, { Q0.w1_2.a(0) }, composer, 3080, 6) as Q0.w0_2
        val bigButtonHeightState =
            Z0.e_2.c(arrayOf<Any?>(), null, null, { Q0.w1_2.a(0) }, composer, 3080, 6) as Q0.w0_2

        // The target is 0f without a big button and 96f with one.
        val mainContentPadding = m0.g_2.a(
            if (bigButton == null) 0f else 96f,
            m0.m_2.d(1000, 0, null, 6),
            "MainContentPadding",
            composer,
            432,
            8
        )

        composer.K(175351728)
        // With no big button the target is 0 without reading the state. Otherwise the pixel count
        // in bigButtonHeightState is converted by pxToDp, so a stored 0 also yields 0 until the
        // state is updated.
        val bigButtonHeight = if (bigButton == null) 0f else pxToDp(composer, bigButtonHeightState.o())
        composer.C()

        val bigButtonPadding = m0.g_2.a(
            bigButtonHeight,
            m0.m_2.d(1000, 0, null, 6),
            "BigButtonPadding",
            composer,
            432,
            8
        )
        // accentColor goes to the scaffold through j1.H0_2, while backgroundColor is used only for
        // the list modifier further down.
        val color = j1.H0_2(accentColor)
        // The header gets the shared expanded flag and onBack, and the action bar gets data and
        // onRetry. onRetry goes nowhere else.
        val header = Y0.c_2.c(889711814, composer, HeaderContent(expandedState, onBack))
        val actionBar = Y0.c_2.c(-2129631605, composer, ActionBarContent(data, onRetry))

        AppScaffold(
            null,
            null,
            false,
            null,
            true,
            color,
            0L,
            0L,
            null,
            null,
            0L,
            false,
            null,
            null,
            false,
            false,
            header,
            null,
            actionBar,
            null,
            Y0.c_2.c(-638451025, composer, fun(padding: s0.q0_2, contentComposer: Q0.o_2, contentChanged: Int) {
                if ((contentChanged and 81) != 16 || !contentComposer.r()) {
                    // This same listState is read for progress, passed to the effect and given to
                    // AppLazyColumn, so progress always describes this column.
                    val listState = t0.N_2.a(0, contentComposer, 3)
                    // If no item with index 0 is in listState.i().k(), progress stays 0. Worked
                    // example: size 200 and a() of -50 give end 150 and progress 0.75, while a()
                    // of 30 gives end 230, capped at 200, and progress 1.
                    val firstItem = listState.i().k().firstOrNull { it.index == 0 }
                    var progress = 0f
                    if (firstItem != null) {
                        val size = firstItem.size.toFloat()
                        val end = firstItem.a() + size
                        // visible share of the first item
                        progress = ((if (end > size) size else end) / size).coerceIn(0f, 1f)
                    }

                    contentComposer.K(-1820073828)
                    // The Boolean or evaluates all three checks rather than stopping early. The
                    // effect is rebuilt when any of them is true or when f() returns the sentinel.
                    val effectKeysChanged = contentComposer.J(listState) or
                        contentComposer.J(scrollOffsetState) or
                        contentComposer.g(progress)
                    var progressEffect = contentComposer.f()
                    if (effectKeysChanged || progressEffect == Q0.o_2.a_2.a) {
                        progressEffect = PeekProgressEffect(listState, progress, scrollOffsetState, expandedState, null)
                        contentComposer.D(progressEffect)
                    }
                    contentComposer.C()
                    @Suppress("UNCHECKED_CAST")
                    Q0.b0_2.e(contentComposer, progress, progressEffect as suspend Qh.K_2.() -> Unit)

                    contentComposer.K(-1820064150)
                    // The offset setter is rebuilt only when J(scrollOffsetState) reports true or
                    // when nothing is stored yet.
                    val offsetStateChanged = contentComposer.J(scrollOffsetState)
                    var onScrollOffset = contentComposer.f()
                    if (offsetStateChanged || onScrollOffset == Q0.o_2.a_2.a) {
                        onScrollOffset = ScrollOffsetSetter(scrollOffsetState)
                        contentComposer.D(onScrollOffset)
                    }
                    contentComposer.C()
                    @Suppress("UNCHECKED_CAST")
                    MeasuringContainer(
                        null,
                        false,
                        onScrollOffset as (Int) -> Unit,
                        PreviewComposables.dividerPreview,
                        contentComposer,
                        3072,
                        3
                    )

                    contentComposer.K(-1820059091)
                    // itemHeightState starts at 0. Unlike the offset setter, the height setter has
                    // no key check; it is built only when the value read through
                    // nextRememberedValue is the sentinel.
                    var itemHeight = contentComposer.f()
                    if (itemHeight == Q0.o_2.a_2.a) {
                        itemHeight = Q0.w1_2.a(0)
                        contentComposer.D(itemHeight)
                    }
                    val itemHeightState = itemHeight as Q0.w0_2
                    var onItemHeight = nextRememberedValue(contentComposer, -1820056760)
                    if (onItemHeight == Q0.o_2.a_2.a) {
                        onItemHeight = ItemHeightSetter(itemHeightState)
                        contentComposer.D(onItemHeight)
                    }
                    contentComposer.C()
                    @Suppress("UNCHECKED_CAST")
                    ReportIntValue(onItemHeight as (Int) -> Unit, contentComposer, 6)

                    // Items are spaced by 16f. The modifier first applies g_2.e with 1.0f and then
                    // the background color through a_2.a.
                    val arrangement = s0.c_2.g(16f)
                    val modifier = androidx.compose.foundation.a_2.a(
                        androidx.compose.foundation.layout.g_2.e(Modifier, 1.0f),
                        j1.o1_2(backgroundColor)
                    )
                    // EditorialListContent receives thirteen values, including all three integer
                    // states and the three animated sizes, so any layout change that depends on
                    // them belongs there.
                    AppLazyColumn(
                        modifier,
                        listState,
                        null,
                        arrangement,
                        null,
                        false,
                        false,
                        EditorialListContent(
                            data,
                            accentColor,
                            onBack,
                            onLoadMore,
                            onItemClick,
                            navigator,
                            onRefresh,
                            scrollOffsetState,
                            mainContentPadding,
                            bigButtonPadding,
                            peekHeight,
                            bigButtonHeightState,
                            itemHeightState
                        ),
                        contentComposer,
                        3072,
                        116
                    )
                } else {
                    contentComposer.x()
                }
            }),
            composer,
            24576,
            807075840,
            48,
            1474511
        )
    }
}
