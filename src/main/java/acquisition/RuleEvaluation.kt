/*
 * Decides whether the current step of an acquisition flow may proceed, as a no-argument Boolean
 * function object. Each call reads the flow view state for the current input and looks up that
 * input's stored answer by id in the shared values map. It then checks the answer according to the
 * input's FormItem kind. This check only runs when the view state reports a required input as
 * missing; otherwise the answer counts as satisfied. The result is finally combined with the
 * enabled check in the shared EnabledCheckHolder, which other code, such as RuleSetupCoroutine,
 * can replace.
 */
package acquisition

import androidx.compose.runtime.State
import app.flows.item.FormItem
import app.address.acquisition.AddressAcquisitionData
import app.address.acquisition.isComplete
import app.aianalysis.ImageAiAnalysisAcquisitionData
import app.audio.recorder.AudioAcquisitionData
import app.files3.FileAcquisitionData
import app.form.DocumentDownloadAcquisitionData
import app.form2.NestedFormAcquisitionData
import app.formscreen.ImageAcquisitionData
import app.progress.VideoAcquisitionData
import app.screenrecord.ScreenRecordingAcquisitionData
import app.timepicker.TimeAcquisitionData
import app.ui.datetime.DateTimeAcquisitionData
import app.ui.singlechoice.SingleChoiceAcquisitionData
import app.acquisition.text.TextAcquisitionData
import multichoice.MultiChoiceAcquisitionData
import conditional.ConditionalAcquisitionData
import conditions.ConditionsAcknowledgeAcquisitionData
import ui.dateacquisition.DateAcquisitionData

/**
 * The values map is read through State on every call, so each evaluation sees the latest answers
 * rather than a copy taken at construction.
 */
class RuleEvaluation(
    private val rule: AcquisitionsFlowViewState,
    private val valuesProvider: State<Map<String, AcquisitionData>>,
    private val store: EnabledCheckHolder
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Without a current input there is nothing to evaluate, and the step is treated as not
        // passable.
        val currentInput = rule.currentInput
            ?: return false
        // A missing entry yields null, which isAnswered turns into false.
        val data = valuesProvider.value[currentInput.id]
        val isAnswered = if (rule.isRequiredInputMissing) {
            isAnswered(
                currentInput,
                data
            )
        } else {
            // Otherwise the rule is fulfilled without an answer.
            true
        }
        // Because && short-circuits, the enabled check is not invoked when the answer check fails.
        return isAnswered && store.enabledCheck()
    }

    /**
     * Tells if [data] holds an answer for [input].
     */
    @Suppress("CyclomaticComplexMethod")
    private fun isAnswered(
        input: FormItem,
        data: AcquisitionData?,
    ): Boolean {
        // Most branches below cast data to the type expected for the item kind with as, so a
        // mismatched entry throws ClassCastException; only DocumentItem checks the type and
        // returns false instead.
        if (data == null) return false
        return when (input) {
            is FormItem.ToggleItem -> (data as ConditionalAcquisitionData).selected != null
            is FormItem.RangeItem -> (data as ConditionsAcknowledgeAcquisitionData).accepted
            is FormItem.CodeItem -> (data as DateAcquisitionData).date != null
            is FormItem.MaskItem -> (data as DateTimeAcquisitionData).dateTime != null
            is FormItem.BoundedItem -> {
                val takenImages = (data as ImageAcquisitionData).images
                val allImagesAreAnalyzed = takenImages.all {
                    it.second is AnalysisState.Analyzed || it.second is AnalysisState.NoAnalysis
                }
                // An empty list fails even when min is null. For example, with min 2 and max 3,
                // three images that are all Analyzed or NoAnalysis pass, four fail on max, and
                // three with any other analysis state fail.
                takenImages.isNotEmpty() &&
                        (input.max == null || takenImages.size <= input.max) &&
                        (input.min == null || takenImages.size >= input.min) &&
                        allImagesAreAnalyzed
            }
            is FormItem.RatingItem -> (data as ImageAiAnalysisAcquisitionData).image != null
            is FormItem.MultiChoiceItem -> (data as MultiChoiceAcquisitionData)
                .selectedChoicesIndexes.isNotEmpty()
            is FormItem.SelectItem, is FormItem.ChoiceItem -> (data as SingleChoiceAcquisitionData).selectedChoiceIndex != null
            is FormItem.ValidatedItem -> (data as TextAcquisitionData).text.isNotEmpty()
            is FormItem.PatternItem -> (data as TextAcquisitionData).text.isNotEmpty()
            is FormItem.NoteItem -> (data as TimeAcquisitionData).time != null
            is FormItem.BoundedListItem -> {
                val takenFiles = (data as FileAcquisitionData).files
                val allFilesAreAnalyzed = takenFiles.all {
                    it.second is AnalysisState.Analyzed || it.second is AnalysisState.NoAnalysis
                }
                // Same rule as the image branch, using minItems and maxItems on the file list.
                takenFiles.isNotEmpty() &&
                        (input.maxItems == null || takenFiles.size <= input.maxItems) &&
                        (input.minItems == null || takenFiles.size >= input.minItems) &&
                        allFilesAreAnalyzed
            }
            is FormItem.DateItem -> (data as VideoAcquisitionData).video != null
            is FormItem.LinkItem -> (data as AudioAcquisitionData).audio != null
            is FormItem.ButtonItem -> (data as ScreenRecordingAcquisitionData).video != null
            is FormItem.ImageItem -> false
            is FormItem.DocumentItem -> {
                if (data !is DocumentDownloadAcquisitionData) return false
                // Every token must be a key of documents. With no tokens and no documents, both
                // all checks are vacuously true, so the item counts as answered.
                val areAllTokensPresent = data.tokens.all { it in data.documents }
                val interactions = data.documents.map { it.value }
                val areAllInteractionDone = interactions.all { interaction ->
                    interaction.opened && interaction.scrolledToEnd && interaction.confirmed &&
                            interaction.pageClauses.all {
                                it.confirmed && it.opened
                            }
                }
                (areAllTokensPresent && areAllInteractionDone)
            }
            is FormItem.GroupItem -> {
                // An empty nested list fails regardless of minRepeat; otherwise its size must lie
                // within the optional repeat bounds.
                val nestedFormData = (data as NestedFormAcquisitionData).nestedData
                nestedFormData.isNotEmpty() &&
                        (input.maxRepeat == null || nestedFormData.size <= input.maxRepeat) &&
                        (input.minRepeat == null || nestedFormData.size >= input.minRepeat)
            }
            is FormItem.PlainItem -> (data as AddressAcquisitionData).isComplete
        }
    }
}
