/*
 * Shows a modal sheet with a logo, a title, explanatory text and a subscribe button that opens a
 * fixed status web address in a Custom Tab colored with the theme's surface color. StatusScreen
 * builds the click action from values read during composition and passes it to StatusButton, which
 * only lays out the sheet. The sheet content splits into a weighted upper column that scrolls and
 * takes the spare height, and an unweighted lower column holding the subscribe text and button.
 * This keeps the button at the bottom while long text scrolls above it.
 */
package de.dorraro

import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendaren.android.R
import app.ui.components2.ModalSheetType
import app.ui.components2.PrimaryButton
import app.ui.components2.SheetScaffold

@Composable
fun StatusScreen() {
    // Requests the StatusViewModel through Hilt for the current owner; the returned instance is
    // not kept.
    hiltViewModel<StatusViewModel>()
    // Theme colors are read here during composition, because MaterialTheme is not accessible
    // inside the non-composable onClick lambda.
    val toolbarColor = MaterialTheme.colorScheme.surface.toArgb()
    val navigationBarColor = MaterialTheme.colorScheme.surface.toArgb()
    // The context is captured during composition and used later, at click time, to launch the
    // Custom Tab.
    val context = LocalContext.current
    // StatusButton receives only the click action, so all intent building stays in this function.
    StatusButton(
        onClick = {
            // Opens the service status page in a Custom Tab themed with the app colors
            val customTabsIntent = CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(toolbarColor)
                        .setNavigationBarColor(navigationBarColor)
                        .build()
                )
                .build()
            customTabsIntent.launchUrl(context, Uri.parse("https://status.service.example"))
        }
    )
}

@Composable
fun StatusButton(onClick: () -> Unit) {
    // The scaffold supplies contentPadding; the outer column applies its background before that
    // padding, so the background also fills the padded area.
    SheetScaffold(
        sheetType = ModalSheetType.MODAL,
        title = stringResource(id = R.string.app_status_title),
        content = {contentPadding ->
            Column(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.surfaceVariant, shape = RectangleShape)
                    .padding(contentPadding)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // weight(1f) gives this column the height left over after the bottom column,
                // verticalScroll lets longer content scroll within that height, and
                // CenterVertically centers shorter content.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp)
                        .weight(1f),
                    verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The logo is decorative, so its contentDescription is null and accessibility
                    // services skip it.
                    Image(
                        painter = painterResource(id = R.drawable.ic_logo),
                        contentDescription = null,
                        modifier = Modifier
                            .size(168.dp)
                    )

                    Text(
                        text = stringResource(id = R.string.title_subtitle),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineSmall
                    )

                    Text(
                        text = stringResource(id = R.string.title_text),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }

                // Without a weight, this column takes only its measured height and stays below the
                // scrolling area; the 40dp bottom padding lifts the button off the sheet's bottom
                // edge.
                Column(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, bottom = 40.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(id = R.string.subscribe_text),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge,
                    )

                    // Forwards the caller's onClick unchanged; from StatusScreen, it opens the
                    // status page.
                    PrimaryButton(
                        modifier = Modifier
                            .fillMaxWidth(),
                        text = stringResource(id = R.string.subscribe_button),
                        icon = null,
                        onClick = onClick
                    )
                }
            }

        }
    )
}
