/*
 * Draws a fixed 148 dp circular button whose clickability and disabled styling follow checked,
 * while enabled only chooses the color handed to the inner content.
 */
package app.ui.components2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.error.ErrorInfo
import app.ui.modifier.thenIf
import app.ui.resolution.LocalScreenResolution

@Composable fun ActionButton(
	modifier: Modifier = Modifier,
	enabled: Boolean,
	checked: Boolean,
	containerColor: Color = MaterialTheme.colorScheme.primary,
	contentColor: Color = LocalScreenResolution.current.accent,
	textStyle: ErrorInfo,
	onClick: () -> Unit
) {
	// When enabled is true the content gets contentColor; otherwise it gets containerColor, which
	// defaults to the theme primary.
	val color: Color = if (enabled) contentColor else containerColor
	// The Box fixes the size and the Button fills it through matchParentSize, so the whole 148 dp
	// circle is the tap area.
	Box(modifier = modifier.size(148.dp), contentAlignment = Alignment.Center) {
		Button(
			onClick = onClick,
			modifier = Modifier.matchParentSize().thenIf(!checked, DisabledButtonModifier),
			enabled = checked,
			shape = CircleShape,
			colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent, contentColor = LocalContentColor.current),
			contentPadding = PaddingValues(0.dp)
		) {
			// The content is built from enabled, the chosen color and textStyle, not from checked.
			ButtonContentLambda(enabled, color, textStyle).invoke()
		}
	}
}
