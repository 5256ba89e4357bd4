/*
 * Builds a pull-to-refresh container and its indicator on androidx.compose. PullRefreshBox gets a
 * p_2 pull state keyed on the threshold in pixels. It then attaches two coroutine blocks:
 * RefreshCompletion calls onRefresh while the state reports refreshing, and RefreshToggleSuspend
 * starts or ends the refresh to follow enabled. It emits one layout node that holds content and
 * then RefreshIndicator. Both functions end by storing a restart lambda in the scope from
 * composer2.X(), so a later run repeats the call with the saved arguments.
 */
package pullrefresh

import C1.O0_2
import N0.Y0_2
import N0.Z0_2
import O0.n_2
import O0.p_2
import O0.q_2
import O0.r_2
import Q0.S1_2
import Q0.b0_2
import Q0.o_2
import Qh.K_2
import androidx.compose.foundation.layout.g_2
import s0.i_2
import ui.shouldStartRefresh

/** Draws the refresh indicator at the top center of the surrounding box. */
fun RefreshIndicator(state: p_2, composer: o_2, changed: Int) {
    val boxScope = androidx.compose.foundation.layout.b_2.a
    val composer2 = composer.o(1497828639)
    // The 32 or 16 bit records the result of composer2.J(state). For example, PullRefreshBox
    // passes 6, so dirty is 22 or 38; 22 and 0x5b gives 18, the skip value, while 38 gives 2, so
    // the body runs.
    val dirty = (if (composer2.J(state)) 32 else 16) or changed
    // Skip when nothing changed and the composer may skip.
    if ((dirty and 0x5b) == 18 && composer2.r()) {
        composer2.x()
    } else {
        val modifier = boxScope.a(androidx.compose.ui.d_2.a_2.a, c1.b_2.a_2.b)
        val colorsLocal = Z0_2.a_5
        val contentColor = (composer2.z(colorsLocal) as Y0_2).b
        O0.o_2.a(state, modifier, null, null, (composer2.z(colorsLocal) as Y0_2).a, contentColor, composer2, dirty shr 3 and 0xe)
    }
    val scope = composer2.X()
    if (scope != null) {
        scope.d = RefreshIndicatorLambda(state, changed)
    }
}

/** A box that supports pull to refresh and shows the indicator above [content]. */
fun PullRefreshBox(
    modifier: androidx.compose.ui.d_2,
    state: AlwaysTrueLambda,
    enabled: Boolean,
    onRefresh: Function0<Unit>,
    content: Y0.a_2,
    composer: o_2,
    changed: Int,
    changed1: Int
) {
    val composer2 = composer.o(664843070)
    // Bit 0 of changed1 marks modifier as defaulted; its slot is then treated as settled (or 6),
    // and modifier is replaced with d_2.a_2.a further down.
    val modifierDefault = changed1 and 1
    val changed2: Int
    var modifier2: androidx.compose.ui.d_2
    if (modifierDefault != 0) {
        changed2 = changed or 6
        modifier2 = modifier
    } else if ((changed and 0xe) == 0) {
        modifier2 = modifier
        changed2 = changed or (if (composer2.J(modifier)) 4 else 2)
    } else {
        modifier2 = modifier
        changed2 = changed
    }
    // Example: defaulted modifier, changed 0, both checks false, so dirty is 6+48+128+1024 = 1206.
    // Masked with 0xb6db it gives 1170, not 9362, so the body runs.
    val dirty = changed2 or 0x30 or (if (composer2.c(enabled)) 256 else 128) or (if (composer2.k(onRefresh)) 2048 else 1024)
    val state2: AlwaysTrueLambda
    if ((0xb6db and dirty) == 9362 && composer2.r()) {
        composer2.x()
        state2 = state
    } else {
        if (modifierDefault != 0) {
            modifier2 = androidx.compose.ui.d_2.a_2.a
        }
        val keys = arrayOfNulls<Any>(2)
        state2 = AlwaysTrueLambda.INSTANCE
        val indicatorDefault = O0.o_2.a
        composer2.e(1935213334)
        val threshold = O0.e_2.c
        val thresholdPx = (composer2.z(O0_2.f_3) as W1.e_2).I0(threshold)
        keys[0] = thresholdPx
        keys[1] = state2
        // The keys, the restore function and the factory all take thresholdPx and state2. The
        // factory is rebuilt only when composer2.g(thresholdPx) is true or the stored value is the
        // empty marker.
        val restore = r_2(thresholdPx, state2)
        val defaultSaver = Z0.r_2.a_5
        val saver = Z0.s_2(q_2.a, restore)
        composer2.e(804873447)
        val thresholdChanged = composer2.g(thresholdPx)
        var factory = composer2.f()
        val empty = o_2.a_2.a
        if (thresholdChanged || factory === empty) {
            factory = n_2(thresholdPx, state2)
            composer2.D(factory)
        }
        val init = factory as Function0<Any?>
        composer2.V(false)
        val pullState = Z0.e_2.c(keys, saver, null, init, composer2, 0, 4) as p_2
        composer2.V(false)
        if (shouldStartRefresh(composer2)) {
            pullState.f()
        }
        val isRefreshing: Boolean = pullState.g()
        composer2.K(1532658855)
        // RefreshCompletion captures pullState and onRefresh, so it is rebuilt when pullState
        // differs or when the onRefresh slot of dirty reads 2048.
        val completionChanged = composer2.J(pullState) or ((dirty and 0x1c00) == 2048)
        var completion = composer2.f()
        if (completionChanged || completion === empty) {
            completion = RefreshCompletion(pullState, onRefresh)
            composer2.D(completion)
        }
        val onRefreshing = completion as suspend K_2.() -> Unit
        composer2.V(false)
        b0_2.e(composer2, isRefreshing, onRefreshing)
        composer2.K(1532662288)
        // RefreshToggleSuspend captures enabled, so it is replaced when that slot reads 256
        // (composer2.c(enabled) true) or when pullState differs.
        val toggleChanged = ((dirty and 0x380) == 256) or composer2.J(pullState)
        var toggle = composer2.f()
        if (toggleChanged || toggle === empty) {
            toggle = RefreshToggleSuspend(enabled, pullState)
            composer2.D(toggle)
        }
        val onToggle = toggle as suspend K_2.() -> Unit
        composer2.V(false)
        b0_2.e(composer2, enabled, onToggle)
        val scrollModifier = androidx.compose.ui.input.nestedscroll.a_2.a(g_2.e(modifier2, 1.0f), pullState.b(), null)
        val measurePolicy = i_2.e(c1.b_2.a_2.a, false)
        val compositeKeyHash = composer2.P
        val localMap = composer2.R()
        val materialized = androidx.compose.ui.c_2.c(composer2, scrollModifier)
        val constructor = B1.g_2.a_2.b_5
        composer2.q()
        // Create the layout node when inserting, otherwise reuse the existing one.
        if (composer2.O) {
            composer2.u(constructor)
        } else {
            composer2.B()
        }
        S1_2.a(composer2, measurePolicy, B1.g_2.a_2.f)
        S1_2.a(composer2, localMap, B1.g_2.a_2.e_4)
        val setKeyHash = B1.g_2.a_2.g
        if (composer2.O || composer2.f() != compositeKeyHash) {
            l0.d_2.a(compositeKeyHash, composer2, compositeKeyHash, setKeyHash)
        }
        S1_2.a(composer2, materialized, B1.g_2.a_2.d_4)
        // content is emitted before RefreshIndicator, so the indicator is the later child of the
        // same node.
        content.invoke(androidx.compose.foundation.layout.b_2.a, composer2, 54)
        RefreshIndicator(pullState, composer2, 6)
        composer2.V(true)
    }
    val scope = composer2.X()
    if (scope != null) {
        // The restart gets modifier2, which is d_2.a_2.a when bit 0 of changed1 was set, plus the
        // original changed and changed1.
        scope.d = PullRefreshLambda(modifier2, state2, enabled, onRefresh, content, changed, changed1)
    }
}
