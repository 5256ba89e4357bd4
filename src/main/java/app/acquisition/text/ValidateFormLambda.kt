/*
 * Stores the arguments of the form input composable so it can be called again as a two-argument
 * function that takes a Composer and an Int.
 */
package app.acquisition.text

import Q0.X0_2
import acquisition.SelectionStateUpdater
import android.content.Context
import androidx.compose.runtime.Composer
import app.flows.item.FormItem

class ValidateFormLambda(
    private val allowEmpty: Boolean,
    private val formInput: FormItem.ValidatedItem,
    private val acquisition: AcquisitionData,
    private val state: SelectionStateUpdater,
    context: Context,
    private val validator: FormFieldValidator,
    changed: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Only the Composer argument is passed through; the last argument comes from X0_2.a instead of
     * p2.
     */
    override fun invoke(p1: Composer, p2: Int) {
        // Re-runs the form input composable with updated change flags
        FormInputComponent.FormInputComponent(
            allowEmpty,
            formInput,
            acquisition,
            state,
            validator,
            p1,
            X0_2.a(196673)
        )
    }
}
