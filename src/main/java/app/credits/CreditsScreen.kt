/*
 * Builds a credits card that stacks a title, the balance, a content section and a footer, all
 * driven by one CreditsStatus. The status goes two ways. CreditsHeader turns it into a nullable
 * count, and CreditsContent receives it wrapped in a CreditsContract.State. The footer gets only
 * callbacks and flags from the caller.
 */
package app.credits

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.state2.CreditsStatus

@Composable
fun CreditsDialog(
    modifier: Modifier = Modifier,
    creditsStatus: CreditsStatus,
    canShow: Boolean = false,
    onActionClick: () -> Unit = {},
    isDontShowAgainChecked: Boolean = false,
    onDontShowAgainCheckedChange: NoOpAction = NoOpAction,
) {
    // Blending onSurface at 20% opacity over surface yields an opaque tint slightly off the
    // surface color, so the card stands out without being see-through.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)
                .compositeOver(MaterialTheme.colorScheme.surface),
            contentColor = contentColorFor(MaterialTheme.colorScheme.surface),
        )
    ) {
        Column(modifier = Modifier.padding(all = 16.dp)) {
            CreditsHeader(creditsStatus = creditsStatus)
            // The state is rebuilt from the status on every recomposition rather than held, so the
            // content always matches the latest status passed in.
            val state = CreditsContract.State(creditsStatus = creditsStatus)
            CreditsContent(state = state)
            // canShow decides whether the don't-show-again control appears; its checked value and
            // change handler come straight from the caller.
            CreditsFooter(
                onActionClick = onActionClick,
                isDontShowAgainVisible = canShow,
                onDontShowAgainCheckedChange = onDontShowAgainCheckedChange,
                isDontShowAgainChecked = isDontShowAgainChecked,
            )
        }
    }
}

@Composable
fun CreditsHeader(
    creditsStatus: CreditsStatus
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(id = R.string.main_info_credits),
            style = MaterialTheme.typography.titleSmall
        )
        Spacer(modifier = Modifier.height(4.dp))
        // A missing count shows a progress indicator instead of the number
        val count = when (creditsStatus) {
            is CreditsStatus.Loaded -> creditsStatus.count
            CreditsStatus.Loading -> null
        }
        // The trailing space keeps the number closer to the middle of the centered column despite
        // the icon on its left.
        CreditsCount(showDivider = true, count = count)
    }
}
