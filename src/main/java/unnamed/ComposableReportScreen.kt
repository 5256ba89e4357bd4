package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.IconButton
import androidx.compose.ui.res.stringResource
import app.R
import app.navigation.Route
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.archive.ui.InvokeWhenTrueCoroutine
import app.archive.ui.IsLastItemPredicate
import app.archive.ui.ItemTextMapper
import app.archive.ui.SelectedTextExtractor
import app.archive.ui.SyncViewModel
import app.navigation.Destination

/**
 * The archive route: a search field over the signed-in user's certifications (its settings icon opens
 * the report settings); a row opens the certification, and reaching the list's end loads the next page.
 */
@Composable
fun ComposableReportScreen(
    screen: Destination,
    navController: NavController,
    viewModel: SyncViewModel = hiltViewModel()
) {
    val state by viewModel.state.collectAsState()
    val listState = rememberLazyListState()
    val atEnd = remember { derivedStateOf(IsLastItemPredicate(listState)) }
    LaunchedEffect(atEnd.value) { InvokeWhenTrueCoroutine(viewModel::loadMore, atEnd)(this) }
    Column {
        OutlinedTextField(
            value = state.searchText,
            onValueChange = viewModel::search,
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            trailingIcon = {
                IconButton(onClick = { navController.navigate(Route.CertificationSettings.toUrl(screen)) }) {
                    Icon(Icons.Default.Settings, contentDescription = stringResource(R.string.certification_settings_title))
                }
            },
            modifier = Modifier.fillMaxWidth()
        )
        LazyColumn(state = listState) {
            val certifications = state.certifications
            items(certifications.size, key = ItemTextMapper(SelectedTextExtractor, certifications)) { index ->
                val certification = certifications[index]
                ListItem(
                    headlineContent = { Text(certification.certificationName ?: certification.reportId) },
                    supportingContent = { Text(certification.formattedDate) },
                    modifier = Modifier.clickable {
                        navController.navigate("${screen.route}/${certification.reportId}?source=${screen.route}")
                    }
                )
            }
        }
    }
}
