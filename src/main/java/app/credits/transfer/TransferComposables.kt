/*
 * Holds reusable composable lambdas for the transfer screen's icons and texts. They are created
 * once in a singleton, so every caller passes the same instance as a slot.
 */
package app.credits.transfer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.R

internal object TransferComposables {
    /**
     * The Remove and Add icons carry no content description, so accessibility services skip them.
     */
    val removeIconLambda = @Composable {
        Icon(imageVector = Icons.Filled.Remove, contentDescription = null)
    }

    val leadingIconLambda = @Composable {
        Icon(imageVector = Icons.Filled.Add, contentDescription = null)
    }

    /**
     * Used as the destination field's supporting text only while its ID is invalid.
     */
    val subtitleTextLambda = @Composable {
        Text(text = stringResource(R.string.credits_transfer_destination_id_invalid))
    }

    /**
     * Clipped to one line so a long instruction fits the field label.
     */
    val bodyTextLambda = @Composable {
        Text(
            text = stringResource(R.string.credits_transfer_instructions),
            overflow = TextOverflow.Clip,
            maxLines = 1
        )
    }

    val trailingIconLambda = @Composable {
        Icon(
            imageVector = Icons.Filled.Clear,
            contentDescription = stringResource(R.string.action_add)
        )
    }

    val headlineTextLambda = @Composable {
        Text(
            text = stringResource(R.string.credits_transfer_title),
            textAlign = TextAlign.Center
        )
    }
}
