/*
 * Holds two fixed composable lambdas that draw icons: a text icon with a localized content
 * description, and a delete icon tinted from appColors(). Because they are vals on an object,
 * callers reuse the same lambda instances rather than building new ones.
 */
package app.form2

import app.ui.resolution.appColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Abc
import androidx.compose.material.icons.twotone.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object ComposableSingletons {
    /**
     * Text icon
     */
    val textContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Abc,
            contentDescription = stringResource(R.string.appwide_acquisition_type_text),
        )
    }

    /**
     * Delete icon
     */
    val deleteIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.TwoTone.Delete,
            contentDescription = stringResource(R.string.appwide_acquisition_delete),
            tint = appColors().iconTint,
        )
    }
}
