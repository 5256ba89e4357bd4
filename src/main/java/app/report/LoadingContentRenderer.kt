/*
 * Draws a delayed timeout banner inside a column scope. A Boolean MutableState built with
 * DefaultFalseStateFactory keeps the banner hidden at first. A suspend lambda that waits 20000 ms
 * and then sets that state true is passed with the key Unit to Q0.b0_2.e. Once the state is true,
 * the next composition takes the banner branch, which calls N0.C4_2.a with a padded modifier, a
 * shape from 4 and two theme colors, and a row holding the timeout text and a TextFieldRow wired
 * to onRetry.
 */
package app.report

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.components2.TextFieldRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Loading content that, after 20 seconds, shows a banner with a message and a retry button.
 * @param onRetry Called when the retry button is pressed.
 */
class LoadingContentRenderer(private val onRetry: () -> Unit) : Function3<s0.k_2, Composer, Int, Unit> {
    /**
     * Only composer.x() runs when flags masked with 0x51 equals 16 and composer.r() returns true;
     * otherwise the body below runs.
     */
    override fun invoke(columnScope: s0.k_2, composer: Composer, flags: Int) {
        if ((flags and 0x51) == 16 && composer.r()) {
            composer.x()
        } else {
            @Suppress("UNCHECKED_CAST")
            val showBannerState = Z0.e_2.c(arrayOf<Any>(), null, null, DefaultFalseStateFactory, composer, 3080, 6) as MutableState<Boolean>
            // Between composer.K(1859363462) and composer.C(), the value from composer.f() is
            // reused unless composer.J(showBannerState) is true or that value is
            // Composer.Companion.a; in those cases a new lambda is built and passed to composer.D.
            composer.K(1859363462)
            val stateChanged = composer.J(showBannerState)
            var lambdaContent = composer.f()
            if (stateChanged || lambdaContent == Composer.Companion.a) {
                val showAfterTimeout: suspend CoroutineScope.() -> Unit = {
                    delay(20000L)
                    showBannerState.value = true
                }
                lambdaContent = showAfterTimeout
                composer.D(lambdaContent)
            }
            // composer.f() returns an untyped value, so it is cast back to the suspend lambda
            // type.
            @Suppress("UNCHECKED_CAST")
            val effect = lambdaContent as suspend CoroutineScope.() -> Unit
            composer.C()
            Q0.b0_2.e(composer, Unit, effect)
            // showAfterTimeout holds the only write in this class, so the banner stays off until
            // its 20-second delay completes.
            if (showBannerState.value) {
                val bannerModifier = n0.H0_2.b(androidx.compose.foundation.layout.f_2.f(Modifier, 16f), n0.H0_2.a(composer))
                val colorSchemeLocal = N0.Z0_2.a_5
                val themeBackgroundC = (composer.z(colorSchemeLocal) as N0.Y0_2).r
                val themeBorderC = (composer.z(colorSchemeLocal) as N0.Y0_2).q
                val shapeValue = y0.f_2.a(4)
                N0.C4_2.a(bannerModifier, shapeValue, themeBackgroundC, themeBorderC, 0.0f, 0.0f, null, Y0.c_2.c(-1628935252, composer) { cComposer: Composer, cFlags: Int ->
                    if ((cFlags and 0xb) == 2 && cComposer.r()) {
                        cComposer.x()
                    } else {
                        // Row with 16dp padding and spacing, vertically centered
                        val rowModifier = androidx.compose.foundation.layout.f_2.f(Modifier, 16f)
                        val measurePolicy = s0.q_2.a(s0.c_2.g(16f), c1.b_2.a_2.n, cComposer, 54)
                        val keyHash = cComposer.E()
                        val localMap = cComposer.A()
                        val materializedModifier = androidx.compose.ui.c_2.c(cComposer, rowModifier)
                        val nodeFactory = B1.g_2.a_2.b_5
                        // When cComposer.s() is null, Q0.l_2.b() runs and a NullPointerException
                        // is thrown before any of the calls below.
                        if (cComposer.s() == null) {
                            Q0.l_2.b()
                            throw NullPointerException()
                        }
                        cComposer.q()
                        if (cComposer.l()) {
                            cComposer.u(nodeFactory)
                        } else {
                            cComposer.B()
                        }
                        Q0.S1_2.a(cComposer, measurePolicy, B1.g_2.a_2.f)
                        Q0.S1_2.a(cComposer, localMap, B1.g_2.a_2.e_4)
                        val setKeyHash = B1.g_2.a_2.g
                        // keyHash reaches l0.d0_2.a only when cComposer.l() is true or
                        // cComposer.f() differs from keyHash.
                        if (cComposer.l() || cComposer.f() != keyHash) {
                            l0.d0_2.a(keyHash, cComposer, keyHash, setKeyHash)
                        }
                        Q0.S1_2.a(cComposer, materializedModifier, B1.g_2.a_2.d_4)
                        // The text comes from R.string.global_timeout_desc; the TextFieldRow label
                        // comes from R.string.global_reconnect_action, and onRetry is passed to
                        // it.
                        N0.D5_2.b(G1.e_2.b(cComposer, R.string.global_timeout_desc), null, 0L, 0L, null, null, 0L, V1.h_2(3), 0L, 0, false, 0, 0, null, null, cComposer, 0, 0, 130558)
                        TextFieldRow(null, G1.e_2.b(cComposer, R.string.global_reconnect_action), false, null, null, onRetry, cComposer, 3072, 21)
                        cComposer.I()
                    }
                }, composer, 12582912, 112)
            }
        }
    }
}
