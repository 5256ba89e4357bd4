/*
 * Builds the bottom panel as a composable lambda that reads its inputs when it runs, not when
 * AttachmentContent is called. Nothing is drawn unless viewModel.withConfirm is true. Otherwise a
 * divider sits above a padded column that holds an optional prompt or checkbox and the continue
 * button. The button is enabled by flagState for AllPages or by a local checkbox state for
 * SinglePage. Pressing it runs dismissAction and then onRetry.
 */
package app.ui.pathpicker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.build.Flavor
import app.pdf.ui.PageRange2
import app.ui.components2.Checkbox
import app.ui.components2.PrimaryButton
import com.zendaren.android.R

/** Bottom panel with the page confirmation and the continue button. */
fun AttachmentContent(
    viewModel: PageRange2,
    dismissAction: () -> Unit,
    onRetry: () -> Unit,
    flagState: MutableState<Boolean>,
): @Composable () -> Unit {
  return {
    if (viewModel.withConfirm) {
      Column {
        HorizontalDivider()
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)) {
          // Checkbox state 'confirm'
          val checkedState = remember { mutableStateOf(false) }
          // This when is an expression with no else branch, so PageRange2 must be sealed with
          // exactly these two subtypes. Adding a subtype stops this from compiling until a branch
          // is added here.
          val enableContinueButton =
              when (viewModel) {
                is PageRange2.AllPages -> flagState.value
                is PageRange2.SinglePage -> checkedState.value
              }
          if (viewModel is PageRange2.AllPages) {
            // The prompt shows only while flagState is false, and it disappears once code outside
            // this panel sets that state to true.
            if (!enableContinueButton) {
              Text(
                  stringResource(R.string.pdf_selection_confirm_prompt),
                  modifier = Modifier.fillMaxWidth().padding(8.dp),
                  textAlign = TextAlign.Center,
                  style = MaterialTheme.typography.bodyMedium)
            }
          } else if (viewModel is PageRange2.SinglePage) {
            // Single page, checkbox to confirm.
            Checkbox(
                checked = checkedState.value,
                text = stringResource(R.string.pdf_confirmation_single_page, viewModel.page),
                onChange = { checkedState.value = it })
          }

          val flavor = Flavor.current
          val primaryButtonText =
              when (flavor) {
                Flavor.ZURICH -> stringResource(R.string.continue_button_text)
                else -> stringResource(R.string.continue_no_underscore)
              }

          // The action is remembered keyed on both lambdas, so recompositions reuse one
          // ChainedAction until either lambda changes.
          PrimaryButton(
              Modifier.fillMaxWidth(),
              primaryButtonText,
              enableContinueButton,
              null,
              remember(dismissAction, onRetry) { ChainedAction(dismissAction, onRetry) })
        }
      }
    }
  }
}
