/*
 * Supplies composable content for the AI analysis section and private composables that render
 * FormStep with fixed sample inputs. Each sample builds the same rating item, a remembered pair of
 * boolean flags and a RecordingSession (an alias of ImageAiAnalysisAcquisitionData), then passes
 * them with a no-op callback and a constant time supplier. The samples differ only in whether the
 * session carries a file.
 */
package app.aianalysis

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.aianalysis.ImageAiAnalysisAcquisitionData as RecordingSession
import app.files2.FileData
import app.flows.item.FormItem
import app.ui.components2.AnimationType
import app.ui.components2.AssetAnimations
import ntp.NTPDateTime
import java.time.OffsetDateTime

object SectionPreviews {
    
    /**
     * Draws the AI_LOADER animation at 24.dp, tinted with the theme's onBackground colour, inside
     * a row.
     */
    fun sectionInfoHeaderLambda(): @Composable RowScope.() -> Unit = {
        AssetAnimations.showAssetAnimation(
            Modifier,
            AnimationType.AI_LOADER,
            24.dp,
            false,
            MaterialTheme.colorScheme.onBackground
        )
    }
    
    /**
     * Shows the AI_LOADER animation, then an optional centred title and subtitle taken from string
     * resources.
     */
    fun scrollableColumnLambda(): @Composable ColumnScope.() -> Unit = {
        AssetAnimations.showAssetAnimation(
            animationType = AnimationType.AI_LOADER
        )
        val title = stringResource(R.string.ai_analysis_report_title).ifBlank { null }
        val subtitle = stringResource(R.string.ai_analysis_report_subtitle).ifBlank { null }
        
        if (title != null) Text(title, textAlign = TextAlign.Center, style = MaterialTheme.typography.headlineMedium)
        if (subtitle != null) Text(subtitle, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
    }
    
    @Composable
    private fun AiAnalysisPreviewNoData() {
        val item = FormItem.RatingItem(
            1,
            "test_form_id",
            "image_ai_analysis",
            "Test AI Analysis",
            null,
            "This is a test description for AI analysis.",
            "Analyze this image for AI insights.",
            false
        )
        
        // The flag pair starts as (false, false); remember keeps it across recompositions, so
        // changes made by FormStep persist.
        val section = remember { mutableStateOf(false to false) }
        // A null argument gives a session with no file attached.
        val session = RecordingSession(null)
        
        FormStep(
            item,
            section,
            session,
            {},
            { NTPDateTime(OffsetDateTime.MIN.toZonedDateTime(), null) }
        )
    }
    
    @Composable
    private fun AiAnalysisPreviewWithFiles() {
        val item = FormItem.RatingItem(
            1,
            "test_form_id",
            "image_ai_analysis",
            "Test AI Analysis",
            null,
            "This is a test description for AI analysis.",
            "Analyze this image for AI insights.",
            false
        )
        
        // This FileData under the Files root directory is what sets this variant apart from the
        // no-data one.
        val sampleFile = FileData("", FileData.RootDirectory.Files, "", null)
        
        val section = remember { mutableStateOf(false to false) }
        val session = RecordingSession(sampleFile)
        
        FormStep(
            item,
            section,
            session,
            {},
            { NTPDateTime(OffsetDateTime.MIN.toZonedDateTime(), null) }
        )
    }
    
    @Composable
    private fun AiAnalysisPreviewEmpty() {
        val item = FormItem.RatingItem(
            1,
            "test_form_id",
            "image_ai_analysis",
            "Test AI Analysis",
            null,
            "This is a test description for AI analysis.",
            "Analyze this image for AI insights.",
            false
        )
        
        // The inputs match AiAnalysisPreviewNoData; only the order of the session and state
        // declarations differs.
        val session = RecordingSession(null)
        val section = remember { mutableStateOf(false to false) }
        
        FormStep(
            item,
            section,
            session,
            {},
            { NTPDateTime(OffsetDateTime.MIN.toZonedDateTime(), null) }
        )
    }
}
