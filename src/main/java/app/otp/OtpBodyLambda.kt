/*
 * Lays out the sheet body as a scrolling, centered column: an icon, a title, an explanation, the
 * caller's text in bold, then a spam-folder hint, with 16 dp gaps. The colors field is the
 * ScrollState driving the scroll, and text is shown verbatim.
 */
package app.otp

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.components2.ColumnSpacer
import app.ui.components2.IconComponent
import app.ui.components2.IconCache
import app.ui.components2.TextComposable
import app.ui.components2.TypographyLocal
import app.ui.components2.ThemeLocals

internal class OtpBodyLambda internal constructor(var colors: ScrollState, var text: String) {
    @Composable
    operator fun invoke(contentPadding: PaddingValues) {
        // Padding is applied before verticalScroll, so the scaffold's contentPadding and the 16 dp
        // margin stay fixed around the scrolling area instead of scrolling away with the content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .padding(16.dp)
                .verticalScroll(colors),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // contentDescription is null, so accessibility services treat the icon as decorative.
            IconComponent(
                vectorId = IconCache.createTsSmsFailIcon(),
                contentDescription = null,
                tint = ThemeLocals.current.iconTint
            )
            ColumnSpacer(modifier = Modifier.height(16.dp))
            // Title and explanation are capped at three lines with an ellipsis; the bold text and
            // spam hint below have no line limit.
            TextComposable(
                text = stringResource(R.string.new_otp_missing_code),
                style = TypographyLocal.current.title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
            ColumnSpacer(modifier = Modifier.height(16.dp))
            TextComposable(
                text = stringResource(R.string.otp_still_missing_text),
                style = TypographyLocal.current.body,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
            // No spacer precedes this, so the bold text sits directly under the explanation.
            TextComposable(
                text = text,
                style = TypographyLocal.current.body,
                fontWeight = FontWeight.Bold
            )
            ColumnSpacer(modifier = Modifier.height(16.dp))
            TextComposable(
                text = stringResource(R.string.new_otp_look_spam_folder),
                style = TypographyLocal.current.body
            )
        }
    }
}
