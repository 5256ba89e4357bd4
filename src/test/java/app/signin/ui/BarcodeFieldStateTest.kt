/*
 * Checks that a barcode field built from a text input step validates its scanned value against
 * that step's pattern and length bounds, and keeps the pattern's message as its error state.
 */
package app.signin.ui

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.acquisition.text.ValidationResult
import app.flows.item.FormItem
import app.flows.item.toInputModel
import obbevio.FormInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BarcodeFieldStateTest {
    @Test
    fun scannedCodeIsCheckedAgainstTheScannerStepsPatternAndLengths() {
        // The step accepts digits only, four to six of them; toInputModel must turn it into a
        // pattern item, which is what the field state takes.
        val step = FormInput.TextInput("code", "codeScanner", "Code", defaultValue = null, regex = "^[0-9]+$",
            regexErrorMessage = "Digits only", minLength = 4, maxLength = 6).toInputModel() as FormItem.PatternItem
        val state = BarcodeFieldState(step, ApplicationProvider.getApplicationContext<Context>(), "12345")
        assertTrue(state.validate())
        // Three digits match the pattern but fall under the minimum of four, so validation fails
        // on length alone.
        state.barcode = "123"
        assertFalse(state.validate())
        state.barcode = "12a45"
        assertFalse(state.validate())
        // The last failure, a letter inside the code, leaves the step's regex message in the error
        // state.
        assertEquals("Digits only", (state.errorState.value as ValidationResult.Failure).errorMessage)
    }
}
