/*
 * Collects a postal address for a form item through Compose screens backed by a places service.
 * ShowAddressForm holds the editor's open flag and the address being edited. With no complete
 * address it offers a current-location lookup or opens the editor; with one it shows a summary
 * card whose action reopens the editor on that address. ShowAddressEditor picks a layout from that
 * address: the search-and-predictions sheet with an optional map picker over it, or the
 * field-based search form. Every accepted address flows back through submit callbacks into the
 * form's analysis lambda as AddressAcquisitionData, and the form rebuilds its display from the new
 * data.
 */
package app.address.acquisition

import acquisition.SectionInfo
import acquisition.FormHeader as SectionTitle
import acquisition.StateAssignLambda
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.rounded.GpsFixed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.certification3.SubmitAction
import app.flows.item.FormItem
import app.ui.components2.ContentSurface as ActionCard
import app.ui.components2.ModalSheetDialog as AppSheet
import app.ui.components2.errorCard
import androidx.compose.ui.window.Dialog as FullScreenDialog
import app.ui.components2.DefaultSecondaryIconButton as IconActionButton
import app.ui.components2.LoadingOverlay
import app.ui.components2.PrimaryButton as PrimaryActionButton
import app.ui.components2.ModalSheetType as SheetMode
import app.ui.components2.TextActionButton
import app.ui.components2.rememberLocationPermissionState as rememberLocationPermissionRequester
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import kotlinx.coroutines.launch
import app.net.result.getOrNull
import app.net.result.getOrThrow
import location2.AddressData
import location2.FakePlacesService
import location2.PlacesService as GooglePlacesService
import location2.AddressState as PlacesService

/**
 * Entry composable for an address form item. The data passed in decides what is shown, and edits
 * never change it directly but go out through analysis, so the summary and button only change once
 * the caller feeds new data back in.
 */
@Composable
fun ShowAddressForm(formInput: FormItem.PlainItem, data: AddressAcquisitionData, state: MutableState<Pair<Boolean, Boolean>>, analysis: StateAssignLambda) {
    val appContext = LocalContext.current
    val inPreview = LocalInspectionMode.current
    // Previews get a fake service, the app talks to the Places SDK
    val currentLocationService: PlacesService = remember {
        // Created once per composition without keys, so the same service instance serves both the
        // current-location button and the editor dialog.
        if (inPreview) FakePlacesService() else GooglePlacesService(appContext)
    }
    // showEditor drives the full-screen editor. editingAddress stays null until the summary's
    // action stores the shown address, and the editor treats null as a request for an empty
    // search.
    val showEditor = remember { mutableStateOf(false) }
    val editingAddress = remember { mutableStateOf<AddressData?>(null) }
    // Rebuilt only when data changes: the fields are copied into an AddressData for display and
    // paired with data.isComplete, which chooses between the summary and the location button.
    val streetData = remember(data) { AddressData(
        data.googlePlaceId,
        data.googlePlusCode,
        data.address,
        data.route,
        data.streetNumber,
        data.postalCode,
        data.locality,
        data.administrativeAreaLevel1,
        data.administrativeAreaLevel2,
        data.administrativeAreaLevel3,
        data.country,
        data.latitude,
        data.longitude
    ) to data.isComplete }
    val streetAddress = streetData.first
    val hasAddress = streetData.second
    // Reruns whenever completeness or the editor flag changes, handing both mutable states to
    // ToggleStateUpdater.
    LaunchedEffect(hasAddress, showEditor.value) {
        ToggleStateUpdater(showEditor, state).update()
    }
    if (hasAddress) {
        ShowAddressSummary(
            formInput,
            streetAddress,
            { address ->
                editingAddress.value = address
                showEditor.value = true
            },
            { analysis(AddressAcquisitionData.EMPTY) }
        )
    } else {
        // A current-location result goes straight to analysis without opening the editor;
        // rejecting opens the editor with whatever editingAddress holds.
        ShowCurrentLocationButton(currentLocationService, formInput, { analysis(AddressAcquisitionData.fromAddressData(it)) }, { showEditor.value = true })
    }
    if (showEditor.value) {
        // The dialog's own dismiss request is an empty lambda, so it never closes itself; only the
        // editor's dismiss or submit callbacks clear showEditor.
        FullScreenDialog({}) {
            ShowAddressEditor(
                editingAddress.value,
                currentLocationService,
                { showEditor.value = false },
                { address ->
                    analysis(AddressAcquisitionData.fromAddressData(address))
                    // The editor's submit paths also call dismissAction right after this, which
                    // sets the same flag to false again with no further effect.
                    showEditor.value = false
                }
            )
        }
    }
}

// 2) Summary Card
@Composable
internal fun ShowAddressSummary(formInput: FormItem.PlainItem, address: AddressData, onSelect: (AddressData) -> Unit, onCancel: () -> Unit) {
  // Shows the stored address read-only, with a map only when both coordinates exist. The text
  // action passes this same address back so the editor opens prefilled with it.
  SectionInfo {
    SectionTitle(formInput)
    // Static map snapshot
    if (address.latitude != null && address.longitude != null) DrawLocationMap(lat = address.latitude, lng = address.longitude)

    // listOfNotNull drops missing parts before joining, so route "Main St" with no street number
    // gives "Main St" without a trailing separator, and postal code "1000", locality "Town" and
    // country "BE" give "1000, Town, BE".
    ShowTextButton(
      listOfNotNull(address.route, address.streetNumber).joinToString(", "),
      listOfNotNull(
        address.postalCode,
        address.locality,
        address.administrativeAreaLevel1,
        address.administrativeAreaLevel2,
        address.country
      ).joinToString(", "),
      false,
      onCancel
    )
    // Action button
    TextActionButton(
      text = stringResource(2131887621), modifier = Modifier,
      enabled = true,
      onClick = { onSelect(address) }
    )
  }
}

// 1) Search Widget
@Composable
internal fun ShowAddressSearch(
  field: AddressData? = null,
  state: SearchFormState = hiltViewModel(),
  dismissAction: () -> Unit,
  submitAction: (AddressData) -> Unit
) {
  // Field-by-field search form backed by a SearchFormState view model. A given address is loaded
  // into that state and the sheet opens as a modal; without one it opens as a full page.
  val focusManager = LocalFocusManager.current
  val address = remember { mutableStateOf("") }
  val touchedAddress = remember { mutableStateOf(false) }

  // Keyed on field, so the view model is refilled when a different address is passed in and left
  // untouched when field is null.
  LaunchedEffect(field) {
    if (field != null) state.updateFromResult(field)
  }

  DisposableEffect(address.value) {
    if (address.value.isNotEmpty()) touchedAddress.value = true

    onDispose {
      touchedAddress.value = false
    }
  }

  BackHandler { dismissAction() }

  // The bottom bar clears focus, then builds a SubmitAddressLambda from the focus manager, view
  // model and submit callback and invokes it at once on each click.
  AppSheet(
    focusManager = focusManager,
    bottomBar = {
      PrimaryActionButton(
        text = stringResource(2131887626),
        modifier = Modifier.padding(16.dp),
        enabled = true,
        onClick = {
          focusManager.clearFocus()
          SubmitAddressLambda(focusManager, state, submitAction)()
        }
      )
    },
    sheetType = if (field != null) SheetMode.MODAL else SheetMode.PAGE,
    containerColor = MaterialTheme.colorScheme.surfaceVariant,
    onDismiss = dismissAction
  ) { padding ->
    Column(
      Modifier.padding(padding).padding(PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)),
      verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically)
    ) {
      AddressFormContent(state)
    }
  }
}

// 3) Search sheet with current location & pin adjustment
@Composable
fun ShowLocationDialog(
  state: PlacesService,
  tag: MutableState<String>,
  dismissAction: () -> Unit,
  onContinueAction: (AddressData) -> Unit,
  onEditRequest: () -> Unit
) {
  // Search sheet over a caller-owned query state: tag holds the text, and every change to it,
  // whether typed or filled from the current location, triggers a new autocomplete lookup.
  val context = LocalContext.current
  val focusManager = LocalFocusManager.current
  val scope = rememberCoroutineScope()
  val loading = remember { mutableStateOf(false) }
  val showPredictions = remember { mutableStateOf(false) }
  val fieldFocused = remember { mutableStateOf(false) }
  val error = remember { mutableStateOf<Throwable?>(null) }
  val permissionRequester = rememberLocationPermissionRequester()

  // Fills the query with the address of the device's current place
  val useCurrentLocation: () -> Unit = {
    scope.launch {
      loading.value = true
      try {
        // On success the place's address replaces the query, or an empty string when it has none.
        // Exceptions that escape the fetch land in error, and finally clears loading in every
        // outcome.
        LocationFetchCoroutine2({ tag.value = it.address.orEmpty() }, error, permissionRequester, state, context).fetch()
      } catch (e: Exception) {
        error.value = e
      } finally {
        loading.value = false
      }
    }
  }

  // produceState restarts its producer whenever tag.value changes, cancelling a lookup still
  // running for older text; a null result becomes an empty list.
  val predictions by produceState(initialValue = emptyList<AutocompletePrediction>(), tag.value) {
    value = state.findAutocomplete(tag.value, 0).getOrNull().orEmpty()
  }

  // Predictions only appear for non-blank text, so clearing the field or typing only spaces hides
  // the list.
  LaunchedEffect(tag.value) {
    showPredictions.value = tag.value.isNotBlank()
  }

  BackHandler { dismissAction() }

  AppSheet(sheetType = SheetMode.MODAL, onDismiss = dismissAction) { padding ->
    Column(
      modifier = Modifier
        .padding(padding)
        .padding(16.dp),
      verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
      acquisition.FormHeaderContent(title = stringResource(com.zendaren.android.R.string.address_search_another))
      OutlinedTextField(
        value = tag.value,
        onValueChange = { tag.value = it },
        modifier = Modifier
          .fillMaxWidth()
          .onFocusChanged { fieldFocused.value = it.isFocused },
        singleLine = true,
        trailingIcon = {
          if (loading.value) {
            // The spinner replaces the GPS button, so no second location lookup can start from
            // this field while one is running.
            CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
          } else {
            IconButton(onClick = useCurrentLocation) { Icon(Icons.Rounded.GpsFixed, contentDescription = null) }
          }
        }
      )

      // Both flags are needed: losing focus, including the clearFocus on selection, hides the list
      // even while text remains.
      if (showPredictions.value && fieldFocused.value) {
        predictions.forEach { prediction ->
          ShowKeyValueRow(
            prediction.getPrimaryText(null).toString(),
            prediction.getSecondaryText(null).toString()
          ) {
            focusManager.clearFocus()
            scope.launch {
              loading.value = true
              // Only a successful fetch converts the Place with fromPlace and continues.
              // runCatching keeps any exception inside, so loading is cleared afterwards either
              // way.
              runCatching { state.fetchPlace(prediction.placeId).getOrThrow() }
                .onSuccess { place -> onContinueAction(fromPlace(place)) }
              loading.value = false
            }
          }
        }
      }

      // While the current place is looked up, a close button leaves the sheet.
      if (loading.value) {
        IconButton(onClick = { focusManager.clearFocus(); dismissAction() }) {
          Icon(Icons.Filled.Close, stringResource(com.zendaren.android.R.string.close))
        }
      }

      // Pick the location on the map instead
      IconButton(onClick = onEditRequest) { Icon(Icons.Default.LocationOn, contentDescription = null) }
    }
  }

  // Retry clears the error before running the lookup again, so the card closes and a fresh failure
  // can show it anew.
  if (error.value != null) {
    errorCard(
      error = error.value,
      onRetry = {
        error.value = null
        useCurrentLocation()
      },
      onDismiss = { error.value = null }
    )
  }
}

// 4) Inline “Use Current Location” Button
@Composable
internal fun ShowCurrentLocationButton(state: PlacesService, address: FormItem.PlainItem, onAddressSelected: (AddressData) -> Unit, onReject: () -> Unit) {
  // Inline alternative to the search. One button resolves the device location through
  // LocationFetchCoroutine2 and hands the result to onAddressSelected; the other calls onReject.
  val context = LocalContext.current
  val scope = rememberCoroutineScope()
  val loading = remember { mutableStateOf(false) }
  val error = remember { mutableStateOf<Throwable?>(null) }
  val permissionRequester = rememberLocationPermissionRequester()

  // loading is set before the launch and cleared in invokeOnCompletion, so it goes false on
  // success, failure and cancellation alike. A failed lookup ends in the error dialog.
  val useCurrentLocation = {
    loading.value = true
    scope.launch {
      LocationFetchCoroutine2(onAddressSelected, error, permissionRequester, state, context).fetch()
    }.invokeOnCompletion { loading.value = false }
  }

  Box {
    SectionInfo {
      SectionTitle(address)
      IconActionButton(
        stringResource(2131887642),
        enabled = true,
        icon = rememberVectorPainter(Icons.Rounded.GpsFixed),
        onClick = { useCurrentLocation() }
      )
      TextActionButton(
        text = stringResource(2131887643), modifier = Modifier,
        enabled = true,
        onClick = onReject
      )
    }
    // Drawn after the section inside the Box, so it stacks on top of it while a lookup runs.
    LoadingOverlay(Modifier.fillMaxSize(), loading.value)
  }

  if (error.value != null) {
    errorCard(
      error = error.value,
      onRetry = {
        error.value = null
        useCurrentLocation()
      },
      onDismiss = { error.value = null }
    )
  }
}

/**
 * Card that only runs the given action on click; its content is empty.
 */
@Composable
internal fun ShowIconAction(action: SubmitAction) {
  ActionCard(onClick = action, contentPadding = PaddingValues(12.dp)) {
  }
}

/**
 * Wraps one key-value row in a card. The card itself has no click handler, and the row forwards
 * clicks only when enabled is true.
 */
@Composable
internal fun ShowTextButton(title: String, message: String, enabled: Boolean, onClick: () -> Unit) {
  ActionCard(contentPadding = PaddingValues(start = 12.dp, top = 8.dp, end = 8.dp, bottom = 8.dp)) {
    ShowKeyValueRow(title, message) { if (enabled) onClick() }
  }
}

// 1) Orchestration
@Composable
fun ShowAddressEditor(state: AddressData? = null, field: PlacesService, dismissAction: () -> Unit, submitAction: (AddressData) -> Unit) {
  // Keyed on the edited address, so handing in a different address hides the map picker again.
  val addressVisible = remember(state) { mutableStateOf(false) }

  // With coordinates, the prefilled search sheet is shown and the map picker appears on request.
  // Without them, the field form is used. With no address at all, an empty search sheet is shown.
  if (state != null) {
    BackHandler { dismissAction() }
    if (state.latitude != null && state.longitude != null) {
      Box(modifier = Modifier.fillMaxSize()) {
        // Falls back to toShortAddress() when no full address was stored.
        val query = remember(state) { mutableStateOf(state.address ?: state.toShortAddress()) }
        // Submit comes before dismiss, so the caller receives the address before the editor is
        // told to close.
        ShowLocationDialog(
          field,
          query,
          dismissAction,
          { address ->
            submitAction(address)
            dismissAction()
          },
          { addressVisible.value = true }
        )
        // Composed after the sheet in the same Box, so the picker fades in over it rather than
        // replacing it.
        AnimatedVisibility(visible = addressVisible.value, enter = fadeIn(), exit = fadeOut()) {
          LocationPicker(
            onDismiss = { addressVisible.value = false },
            onSelect = { address ->
              submitAction(address)
              dismissAction()
            }
          )
        }
      }
    } else {
      // Passing the address as field makes the search form load it and open as a modal sheet.
      ShowAddressSearch(
        state,
        dismissAction = dismissAction,
        submitAction = { address ->
          submitAction(address)
          dismissAction()
        }
      )
    }
  } else {
    // Back closes the map picker first, then the editor
    val dismiss = {
      if (addressVisible.value) addressVisible.value = false else dismissAction()
    }
    // ShowLocationDialog, composed later, registers its own BackHandler, which Compose calls
    // first. It is given dismiss as well, so back behaves the same either way.
    BackHandler { dismiss() }
    Box(modifier = Modifier.fillMaxSize()) {
      // state is always null in this branch, so the key never changes and the query starts empty
      // each time the editor opens.
      val query = remember(state) { mutableStateOf("") }
      ShowLocationDialog(
        field,
        query,
        dismiss,
        { address ->
          submitAction(address)
          dismissAction()
        },
        { addressVisible.value = true }
      )
      AnimatedVisibility(visible = addressVisible.value, enter = fadeIn(), exit = fadeOut()) {
        LocationPicker(
          onDismiss = dismiss,
          onSelect = { address ->
            submitAction(address)
            dismissAction()
          }
        )
      }
    }
  }
}


/**
 * Clickable row with a location icon and two stacked text lines, used for prediction results and
 * for the summary card.
 */
@Composable
fun ShowKeyValueRow(
  title: String,
  subtitle: String,
  onClick: () -> Unit
  ) {
  // Clip comes before clickable so the press ripple follows the small shape. Padding comes after
  // it so the padded area stays clickable.
  Row(
    modifier = Modifier
      .clip(MaterialTheme.shapes.small)
      .clickable(onClick = onClick)
      .padding(vertical = 12.dp),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(8.dp)
  ) {
    Icon(
      Icons.Default.LocationOn,
      contentDescription = null,
      modifier = Modifier.size(24.dp),
      tint = MaterialTheme.colorScheme.primary
    )
    // The weight lets the texts take all the width left after the icon and spacing.
    Column(modifier = Modifier.weight(1f)) {
      Text(
        text = title,
        style = MaterialTheme.typography.labelLarge
      )
      Text(
        text = subtitle,
        style = MaterialTheme.typography.bodyMedium
      )
    }

  }
}
