/*
 * Shows a hint line above a full-width primary button for the current acquisition step. On each
 * recomposition the hint depends on the current input's FormItem kind and the AcquisitionData
 * stored under its id. Counted kinds get a quantity hint from
 * AcquisitionFieldContent.quantityHint, and most other kinds get a resource string only when a
 * required input is missing and no value is stored. The button's enabled flag is a derivedStateOf
 * over RuleEvaluation, and clicks go to LookupAndLaunch with a composition-bound coroutine scope.
 */
package acquisition

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.address.acquisition.AddressAcquisitionData
import app.acquisition.text.TextAcquisitionData
import app.aianalysis.ImageAiAnalysisAcquisitionData
import app.audio.recorder.AudioAcquisitionData
import app.flows.item.FormItem
import app.form.DocumentDownloadAcquisitionData
import app.form2.NestedFormAcquisitionData
import app.formscreen.ImageAcquisitionData
import app.files3.FileAcquisitionData
import app.progress.VideoAcquisitionData
import app.screenrecord.ScreenRecordingAcquisitionData
import app.timepicker.TimeAcquisitionData
import app.ui.components2.DefaultPrimaryIconButton
import app.ui.datetime.DateTimeAcquisitionData
import app.ui.singlechoice.SingleChoiceAcquisitionData
import androidx.compose.runtime.State
import conditional.ConditionalAcquisitionData
import multichoice.MultiChoiceAcquisitionData
import ui.dateacquisition.DateAcquisitionData

class SettingStatusContent(
	private val item: AcquisitionsFlowViewState,
	private val itemsState: State<Map<String, AcquisitionData>>,
	private val viewModel: EnabledCheckHolder,
	private val onAction: (AcquisitionData) -> Unit
) {

	@Composable
	fun Content() {
		val context = LocalContext.current
		val currentInput = item.currentInput
		// Drives each missing-value hint below and raises counted minimums; when false, only
		// counted kinds, ImageItem and RatingItem can yield a hint.
		val notInteractive = item.isRequiredInputMissing
		// When a required input is missing, bounded counts are raised to at least one, so min 0
		// becomes 1 while min 3 stays 3.
		val minCount = if (notInteractive) 1 else 0
		// Keyed on the input and the missing flag, so a new derived state is built when either
		// changes; in between, derivedStateOf recomputes only when state it reads changes.
		val isEnabled = remember(currentInput, notInteractive) {
			derivedStateOf(
				RuleEvaluation(
					rule = item,
					valuesProvider = itemsState,
					store = viewModel
				)
			)
		}
		val subtitle: String? = if (currentInput != null) {
			// An absent entry or a value of another type makes the casts below yield null, so
			// counts fall back to 0 and value checks see a missing value.
			val state = itemsState.value[currentInput.id]
			when (currentInput) {
				is FormItem.BoundedItem -> {
					// A null min stays null. Otherwise it is clamped up to minCount.
					val bound = currentInput.min?.let { if (it < minCount) minCount else it }
					// Example: min 0, required input missing, two images stored: the bound becomes
					// 1 and the hint is built for count 2.
					val items = (state as? ImageAcquisitionData)?.images?.size ?: 0
					AcquisitionFieldContent.quantityHint(context, bound, currentInput.max, items, 2131755043, 2131755041, 2131755042)
				}
				is FormItem.BoundedListItem -> {
					val bound = currentInput.minItems?.let { if (it < minCount) minCount else it }
					val files = (state as? FileAcquisitionData)?.files?.size ?: 0
					AcquisitionFieldContent.quantityHint(context, bound, currentInput.maxItems, files, 2131755040, 2131755038, 2131755039)
				}
				is FormItem.GroupItem -> {
					val bound = currentInput.minRepeat?.let { if (it < minCount) minCount else it }
					val items = (state as? NestedFormAcquisitionData)?.nestedData?.size ?: 0
					AcquisitionFieldContent.quantityHint(context, bound, currentInput.maxRepeat, items, 2131755049, 2131755047, 2131755048)
				}
				is FormItem.MultiChoiceItem -> {
					val items = (state as? MultiChoiceAcquisitionData)?.selectedChoicesIndexes?.size ?: 0
					// No upper bound is passed; the lower bound is minCount itself, 1 when a
					// required input is missing, else 0.
					AcquisitionFieldContent.quantityHint(context, minCount, null, items, 2131755046, 2131755044, 2131755045)
				}
				is FormItem.ChoiceItem, is FormItem.SelectItem -> {
					val value = (state as? SingleChoiceAcquisitionData)?.selectedChoiceIndex
					// Only a null index counts as unanswered, so a selection at index 0 clears the
					// hint.
					val subtitle = if (notInteractive && value == null) {
						context.resources.getString(2131887672)
					} else {
						null
					}
					subtitle
				}
				is FormItem.ToggleItem -> {
					val value = (state as? ConditionalAcquisitionData)?.selected
					val subtitle = if (notInteractive && value == null) {
						context.resources.getString(2131887648)
					} else {
						null
					}
					subtitle
				}
				is FormItem.DocumentItem -> {
					val acknowledges = state as? DocumentDownloadAcquisitionData
					val subtitle = if (notInteractive) {
						when {
							acknowledges == null -> context.resources.getString(2131887656)
							// Clears the hint only if every token has a document entry and every
							// document is scrolled to end, opened and confirmed, with all page
							// clauses opened and confirmed; empty collections pass.
							acknowledges.tokens.all { acknowledges.documents.containsKey(it) } &&
							acknowledges.documents.values.all { it.scrolledToEnd && it.opened && it.confirmed && it.pageClauses.all { it.opened && it.confirmed } } -> null
							else -> context.resources.getString(2131887656)
						}
					} else {
						null
					}
					subtitle
				}
				is FormItem.ImageItem -> ""
				is FormItem.ButtonItem -> {
					// Only ScreenRecordingAcquisitionData with a non-null video counts as
					// provided; any other stored type shows the hint.
					if (notInteractive && (state as? ScreenRecordingAcquisitionData)?.video == null) {
						context.resources.getString(2131887653)
					} else {
						null
					}
				}
				is FormItem.RangeItem -> {
					null
				}
				is FormItem.PlainItem -> {
					if (notInteractive && (state as? AddressAcquisitionData)?.address == null) {
						context.resources.getString(2131887655)
					} else {
						null
					}
				}
				is FormItem.CodeItem -> {
					if (notInteractive && (state as? DateAcquisitionData)?.date == null) {
						context.resources.getString(2131887654)
					} else {
						null
					}
				}
				is FormItem.DateItem -> {
					if (notInteractive && (state as? VideoAcquisitionData)?.video == null) {
						context.resources.getString(2131887683)
					} else {
						null
					}
				}
				is FormItem.MaskItem -> {
					if (notInteractive && (state as? DateTimeAcquisitionData)?.dateTime == null) {
						context.resources.getString(2131887704)
					} else {
						null
					}
				}
				is FormItem.NoteItem -> {
					if (notInteractive && (state as? TimeAcquisitionData)?.time == null) {
						context.resources.getString(2131887638)
					} else {
						null
					}
				}
				is FormItem.LinkItem -> {
					if (notInteractive && (state as? AudioAcquisitionData)?.audio == null) {
						context.resources.getString(2131887670)
					} else {
						null
					}
				}
				is FormItem.ValidatedItem -> {
					// isNullOrEmpty treats a missing value and an empty text alike, so both show
					// the hint.
					if (notInteractive && (state as? TextAcquisitionData)?.text.isNullOrEmpty()) {
						context.resources.getString(2131887682)
					} else {
						null
					}
				}
				is FormItem.PatternItem -> {
					if (notInteractive && (state as? TextAcquisitionData)?.text.isNullOrEmpty()) {
						context.resources.getString(2131887650)
					} else {
						null
					}
				}
				is FormItem.RatingItem -> {
					val analysis = state as? ImageAiAnalysisAcquisitionData
					// Unlike the other kinds this ignores notInteractive: the hint shows whenever
					// analysis data exists without an image, and no stored data gives null.
					if (analysis != null && analysis.image == null) {
						// maxRating serves as the lower bound, raised to minCount when smaller;
						// e.g. maxRating 0 with a required input missing becomes 1, with upper
						// bound 1 and count 0.
						AcquisitionFieldContent.quantityHint(context, currentInput.maxRating.takeIf { it >= minCount } ?: minCount, 1, 0, 2131755043, 2131755041, 2131755042)
					} else {
						null
					}
				}
			}
		} else {
			null
		}
		Column(
			modifier = Modifier
		) {
			// ImageItem yields a non-null empty string, so the area is shown with blank text; the
			// elvis default applies only when subtitle is null, as during the exit animation.
			AnimatedVisibility(
				visible = subtitle != null,
				modifier = Modifier.align(Alignment.CenterHorizontally)
			) {
				SubtitleContent(subtitle ?: "")(this)
			}
			// The scope is cancelled when this composable leaves composition, which also cancels
			// any coroutines launched in it on click.
			val coroutineScope = rememberCoroutineScope()
			DefaultPrimaryIconButton(
				text = stringResource(2131887599),
				modifier = Modifier.padding(
					start = 16.dp,
					top = if (subtitle != null) 8.dp else 16.dp,
					end = 16.dp,
					bottom = 16.dp
				),
				fillWidth = true,
				enabled = isEnabled.value,
				onClick = LookupAndLaunch(
					store = item,
					states = itemsState,
					scope = coroutineScope,
					controller = viewModel,
					callback = onAction
				)
			)
		}
	}

}
