package app.ui.components2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/**
 * A phone number with its country: the prefix opens the list of countries, the number is typed
 * beside it, and [value] is shown as its error. [onChange] gets the country, the number and
 * whether the number is valid there; with no country chosen yet, the device's is used.
 */
@Composable
fun RegionField(
    focusManager: FocusManager,
    value: String?,
    pair: Pair<RegionPrefixData?, String>,
    onChange: (RegionPrefixData?, String, Boolean) -> Unit,
) {
    val region = pair.first ?: PhoneRegions.defaultCountry
    val picking = remember { mutableStateOf(false) }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = { picking.value = true }) { Text(region.formattedPrefix) }
        TextField(
            modifier = Modifier.weight(1f),
            focusManager = focusManager,
            value = pair.second,
            error = value,
            keyboardType = KeyboardType.Phone,
            autofillTypes = listOf(AutofillType.PhoneNumberNational),
            onNewValue = TextValueChangeLambda(region, onChange),
        )
    }
    if (picking.value) {
        ModalSheetDialog(onDismiss = { picking.value = false }) {
            LazyColumn(content = LazyListBuilder(ArrayList(PhoneRegions.countries), region, ResetAndNotifyLambda(region to pair.second, picking, onChange)))
        }
    }
}
