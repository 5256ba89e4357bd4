/*
 * Shows a modal sheet where the user picks a personal or company account and, for a company, fills
 * in five required details before confirming. AccountTypeScreen connects a Hilt view model to
 * AccountTypeContent. It collects the view model's state and busy flag, starts a one-time effect
 * tied to navigation, and passes retry and accept handlers down. AccountTypeContent keeps the
 * selected type, the field texts and their error flags in saveable local state, seeded from the
 * data controller of a success state. Pressing the confirm button validates the form and then
 * hands a personal or company controller to onAccept.
 */
package account.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.account.model.UserDataModel
import app.account.model.UserDataModel.DataController.CompanyDataController
import app.account.model.UserDataModel.DataController.PersonalDataController
import app.ui.components2.LoadingOverlay
import app.ui.components2.ModalSheetDialog
import app.ui.components2.errorSection
import app.ui.components2.PrimaryButton

@Composable
fun AccountTypeScreen(
    isTablet: Boolean,
    onNavigateUp: () -> Unit,
    onNavigate: () -> Unit
) {

    // Obtained from the nearest ViewModelStoreOwner, so recomposition and configuration changes
    // reuse the same instance and its state.
    val userInfoViewModel: UserInfoViewModel = hiltViewModel()
    // The view model hands UiState.Success(null) to its store as the starting state, so the first
    // content drawn can be a success with no data controller.
    val state by userInfoViewModel.stateFlow.collectAsState()
    // Reads false until the loading flow first emits, so the form starts enabled.
    val isBusy by userInfoViewModel.isLoading().collectAsState(false)

    // Started once for this screen and kept across recompositions; a saved data controller
    // navigates on.
    LaunchedEffect(Unit) {
        // Invoked with the effect's coroutine scope, so anything it launches there is cancelled
        // when the screen leaves composition.
        CollectLambda(userInfoViewModel, onNavigate)(this)
    }

    // Retry asks the view model for a refresh with true, and each confirmed controller goes to the
    // handler that ActionHandler builds from the view model; isTablet is passed on as isValid.
    AccountTypeContent(
        isBusy = isBusy,
        state = state as UiState,
        isValid = isTablet,
        onDismiss = onNavigateUp,
        onRetry = { userInfoViewModel.requestRefresh(true) },
        onAccept = ActionHandler(userInfoViewModel)
    )

}

/**
 * Draws the sheet for one UiState and reports choices only through its callbacks, so it needs no
 * view model to be previewed or tested.
 */
@Composable
fun AccountTypeContent(
    isBusy: Boolean,
    state: UiState,
    isValid: Boolean,
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
    onAccept: (UserDataModel.DataController) -> Unit
){
    // The sheet is cancelable only when isValid is false; states other than Error and Success
    // leave its body empty.
    ModalSheetDialog(
        isCancelable = !isValid,
        topBarContent = { Text(stringResource(2131886584)) },
        onDismiss = onDismiss
    ) { contentPadding ->
        when (state) {
            is UiState.Error -> errorSection(
                modifier = Modifier.fillMaxWidth(),
                error = state.error,
                onClick = onRetry
            )
            is UiState.Success -> {

                // Scrolls vertically so the company fields and the button stay reachable on short
                // screens.
                Column(
                    modifier = Modifier
                        .padding(contentPadding)
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // Fades in a thin progress bar above the form while isBusy is true.
                    AnimatedVisibility(isBusy, enter = fadeIn(), exit = fadeOut()) {
                        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    }

                    // May be null, because the view model starts from a success state with no
                    // controller.
                    val data = state.dataController
                    // Keyed on data, so a newly loaded controller resets the choice, while the
                    // saved value survives rotation. A CompanyDataController preselects Company; a
                    // personal or null controller preselects Personal.
                    var accountType: AccountType by rememberSaveable(data) {
                        mutableStateOf(if (data is CompanyDataController) AccountType.Company else AccountType.Personal)
                    }

                    // selectableGroup marks the rows as one radio group for accessibility
                    // services.
                    Column(
                        modifier = Modifier
                            .selectableGroup()
                            .fillMaxWidth()
                    ) {
                        // Rows follow the declaration order of AccountType, and the whole 56dp row
                        // is the click target with the radio button role.
                        AccountType.entries.forEach { value ->
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(56.dp)
                                    .selectable(
                                        selected = value == accountType,
                                        role = Role.RadioButton,
                                        onClick = { accountType = value }
                                    )
                                    .padding(horizontal = 16.dp)
                            ) {
                                // onClick is null so each tap is handled once, by the row's
                                // selectable modifier.
                                RadioButton(
                                    selected = value == accountType,
                                    onClick = null
                                )
                                // With no else branch this when must cover every AccountType
                                // entry, so adding an entry needs a label here.
                                Text(
                                    when (value) {
                                        AccountType.Personal -> stringResource(2131886597)
                                        AccountType.Company -> stringResource(2131886600)
                                    },
                                    modifier = Modifier.padding(start = 16.dp),
                                    style = MaterialTheme.typography.bodyLarge
                                )
                            }
                        }
                    }

                    // Null for a personal or missing controller, which leaves every company field
                    // empty.
                    val company = data as? CompanyDataController
                    // Field texts are keyed on data like the selection, so a new controller
                    // reseeds them. The registration number field starts from the controller's
                    // vat.
                    var companyName by rememberSaveable(data) { mutableStateOf(company?.companyName.orEmpty()) }
                    var address by rememberSaveable(data) { mutableStateOf(company?.address.orEmpty()) }
                    var email by rememberSaveable(data) { mutableStateOf(company?.email.orEmpty()) }
                    var phone by rememberSaveable(data) { mutableStateOf(company?.phoneNumber.orEmpty()) }
                    var registrationNumber by rememberSaveable(data) { mutableStateOf(company?.vat.orEmpty()) }

                    // Error flags are not keyed and start false. They change only when a validator
                    // runs, so a field stays marked as an error while the user types until it is
                    // validated again.
                    var companyNameError by rememberSaveable { mutableStateOf(false) }
                    var addressError by rememberSaveable { mutableStateOf(false) }
                    var emailError by rememberSaveable { mutableStateOf(false) }
                    var registrationNumberError by rememberSaveable { mutableStateOf(false) }
                    var phoneError by rememberSaveable { mutableStateOf(false) }

                    // Each validator stores whether its field is blank and returns the opposite,
                    // so one call both updates the error display and says whether the field
                    // passes. Only blankness is checked, so any non-blank email or phone passes.
                    val validateCompanyName: () -> Boolean = {
                        companyNameError = companyName.isBlank()
                        !companyNameError
                    }
                    val validateAddress: () -> Boolean = {
                        addressError = address.isBlank()
                        !addressError
                    }
                    val validateRegistrationNumber: () -> Boolean = {
                        registrationNumberError = registrationNumber.isBlank()
                        !registrationNumberError
                    }
                    val validateEmail: () -> Boolean = {
                        emailError = email.isBlank()
                        !emailError
                    }
                    val validatePhone: () -> Boolean = {
                        phoneError = phone.isBlank()
                        !phoneError
                    }

                    // Used by the keyboard actions to move focus down the form or to drop it.
                    val focusManager = LocalFocusManager.current

                    // Hiding the company fields keeps their text and error flags, since that state
                    // lives outside this block, so switching back to Company shows what was typed.
                    AnimatedVisibility(accountType == AccountType.Company) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp)
                        ) {
                            // Next validates only this field and moves on when it passes; a blank
                            // field keeps focus and is shown as an error. The fields run name,
                            // registration number, address, email, phone, which is the order that
                            // Down focus follows.
                            OutlinedTextField(
                                value = companyName,
                                onValueChange = { companyName = it },
                                label = ComposableSingletons.contentLambda2,
                                modifier = Modifier.fillMaxWidth(),
                                isError = companyNameError,
                                singleLine = true,
                                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                                keyboardActions = KeyboardActions(onNext = {
                                    if (validateCompanyName()) focusManager.moveFocus(FocusDirection.Down)
                                })
                            )
                            OutlinedTextField(
                                value = registrationNumber,
                                onValueChange = { registrationNumber = it },
                                label = ComposableSingletons.contentLambda3,
                                placeholder = ComposableSingletons.contentLambda4,
                                modifier = Modifier.fillMaxWidth(),
                                isError = registrationNumberError,
                                singleLine = true,
                                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                                keyboardActions = KeyboardActions(onNext = {
                                    if (validateRegistrationNumber()) focusManager.moveFocus(FocusDirection.Down)
                                })
                            )
                            OutlinedTextField(
                                value = address,
                                onValueChange = { address = it },
                                label = ComposableSingletons.contentLambda11,
                                modifier = Modifier.fillMaxWidth(),
                                isError = addressError,
                                singleLine = true,
                                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                                keyboardActions = KeyboardActions(onNext = {
                                    if (validateAddress()) focusManager.moveFocus(FocusDirection.Down)
                                })
                            )
                            OutlinedTextField(
                                value = email,
                                onValueChange = { email = it },
                                label = ComposableSingletons.contentLambda9,
                                placeholder = ComposableSingletons.contentLambda10,
                                modifier = Modifier.fillMaxWidth(),
                                isError = emailError,
                                singleLine = true,
                                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                                keyboardActions = KeyboardActions(onNext = {
                                    if (validateEmail()) focusManager.moveFocus(FocusDirection.Down)
                                })
                            )
                            // The last field uses Done, and when the phone passes it clears focus
                            // instead of moving on.
                            OutlinedTextField(
                                value = phone,
                                onValueChange = { phone = it },
                                label = ComposableSingletons.contentLambda12,
                                modifier = Modifier.fillMaxWidth(),
                                isError = phoneError,
                                singleLine = true,
                                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                                keyboardActions = KeyboardActions(onDone = {
                                    if (validatePhone()) focusManager.clearFocus()
                                })
                            )
                        }
                    }

                    // Pushes the button to the bottom of the column
                    Spacer(Modifier.weight(1f))

                    // Disabled while busy, so a second confirmation cannot start during loading.
                    PrimaryButton(
                        modifier = Modifier.padding(32.dp),
                        text = stringResource(2131886590),
                        enabled = !isBusy,
                        icon = rememberVectorPainter(Icons.Filled.Check),
                        onClick = {
                            // Every validator runs so that all field errors are shown at once
                            val isComplete = accountType == AccountType.Personal || listOf(
                                validateCompanyName(),
                                validateEmail(),
                                validateAddress(),
                                validatePhone(),
                                validateRegistrationNumber()
                            ).all { it }
                            if (isComplete) {
                                // Example: with Company selected and email blank, emailError is
                                // set, the list holds one false, and onAccept is not called. With
                                // Personal selected the validators are skipped and any hidden
                                // company errors stay as they were. The company arguments are
                                // passed by position as name, address, email, phone, registration
                                // number.
                                onAccept(
                                    if (accountType == AccountType.Company) {
                                        CompanyDataController(companyName, address, email, phone, registrationNumber)
                                    } else {
                                        // The personal choice sends PersonalDataController itself
                                        // and ignores any company text.
                                        PersonalDataController
                                    }
                                )
                            }
                        }
                    )
                }

                // Driven by the same isBusy flag as the progress bar and the button's enabled
                // state.
                LoadingOverlay(isLoading = isBusy)
            }
            else -> {}
        }
    }
}
