/*
 * Builds a screen with a tab bar over a navigation host, inside a bottom-sheet scaffold that dims
 * the content while the sheet shows. InAppUpdateSheet reads login state from LoginViewModel and
 * reacts to install status and snackbar text in launched effects. It then hands the nav
 * controller, snackbar host, tab list and selected destination to UpdateSheetContent. That
 * composable owns the sheet state, puts SheetContent in the bottom bar and NavHostScreen in the
 * body, and hides the sheet on a tap on the scrim. OptionsList and OptionRow draw the tabs,
 * crossfading an icon when its tab becomes selected.
 */
package app.compose

import app.compose.NavScreenItem.ScreenItem
import app.compose.NavScreenItem.PlaceholderItem as VectorItem
import app.navigation.Destination
import app.navigation.NavHostScreen
import app.navigation.navigationBarVisibleState
import app.navigation.findStartDestination as toDestination
import app.obbeVio.PresetsScreen as BottomSheetActions
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.zendaren.android.AccountType
import com.zendaren.android.ClearStateAction
import com.zendaren.android.R
import kotlinx.coroutines.launch

/**
 * Four tabs used when hidesHome is false; each entry repeats one string resource twice and pairs a
 * black and a white drawable.
 */
private val options = listOf(
  ScreenItem(
    Destination.HomeDestination,
    R.string.home,
    R.string.home,
    R.drawable.ic_home_black_24dp,
    R.drawable.ic_home_white_24dp
  ),
  ScreenItem(
    Destination.ArchiveDestination,
    R.string.archive,
    R.string.archive,
    R.drawable.ic_archive_black_24dp,
    R.drawable.ic_archive_white_24dp
  ),
  ScreenItem(
    Destination.CertificationDestination,
    R.string.certification,
    R.string.certification,
    R.drawable.ic_assignment_black_24dp,
    R.drawable.ic_assignment_white_24dp
  ),
  ScreenItem(
    Destination.ProfileDestination,
    R.string.profile,
    R.string.profile,
    R.drawable.ic_person_black_24dp,
    R.drawable.ic_person_white_24dp
  )
)

/**
 * Three tabs used when hidesHome is true: the first shows the home label and disabled-home icons
 * but routes to ArchiveDestination, which matches the archive default chosen for selectedScreen.
 */
private val altOptions = listOf(
  ScreenItem(
    Destination.ArchiveDestination,
    R.string.home,
    R.string.home,
    R.drawable.ic_home_disabled_black_24dp,
    R.drawable.ic_home_disabled_white_24dp
  ),
  ScreenItem(
    Destination.CertificationDestination,
    R.string.certification,
    R.string.certification,
    R.drawable.ic_assignment_black_24dp,
    R.drawable.ic_assignment_white_24dp
  ),
  ScreenItem(
    Destination.ProfileDestination,
    R.string.profile,
    R.string.profile,
    R.drawable.ic_person_black_24dp,
    R.drawable.ic_person_white_24dp
  )
)

/**
 * A null dismiss is replaced by an empty lambda, and closeApp runs once the nav controller has
 * reported a destination while the user is neither logged in nor given snackbar text.
 */
@Composable
fun InAppUpdateSheet(
  snackBarText: String?,
  inAppUpdateState: AppUpdateState,
  dismiss: ClearStateAction?,
  closeApp: AccountType
) {
  // Remembered so the same controller survives recomposition and is shared by the listener, the
  // effects and the content below.
  val navController = rememberNavController()
  val snackbarHostState = remember { SnackbarHostState() }
  // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recomposition
  // does not create a new one.
  val authenticationViewModel: LoginViewModel = viewModel()
  val hidesHome by authenticationViewModel.hidesHomeState.collectAsState()
  val isUserLoggedIn by authenticationViewModel.isLoggedInState.collectAsState()
  val context = LocalContext.current
  // Null when there is no install state; the effect below is keyed on this value, so it cancels
  // its previous run and restarts each time the status changes, including to or from null.
  val installStatus = inAppUpdateState.installState?.installStatus()
  LaunchedEffect(installStatus) {
    dialogMessageCoroutine(installStatus, snackbarHostState, context)
  }
  // Restarts whenever snackBarText changes, for example from null to a message, cancelling any run
  // still in progress.
  LaunchedEffect(snackBarText) {
    navigateWithTextCoroutine(snackBarText, navController, dismiss ?: {})
  }
  // Reads hidesHome only at first composition. Later changes reach it only through the
  // reassignment below, after expanded is set.
  val selectedScreen = remember {
    mutableStateOf<Destination>(
      if (hidesHome) Destination.ArchiveDestination else Destination.HomeDestination
    )
  }
  // Recomputed on every composition, so the bar swaps lists as soon as hidesHome changes.
  val sheetItems = if (hidesHome) altOptions else options
  // Remembered without a key, so once true it never goes back to false while this composable stays
  // in the composition.
  val expanded = remember { mutableStateOf(false) }
  // Set once the nav controller has reported a destination
  DisposableEffect(navController) {
    val listener = NavController.OnDestinationChangedListener { _, _, _ -> expanded.value = true }
    // NavController calls a newly added listener at once if it already has a current destination,
    // so expanded can turn true right after registration.
    navController.addOnDestinationChangedListener(listener)
    // Also runs when navController changes, so a listener never outlives the controller it was
    // added to.
    onDispose { navController.removeOnDestinationChangedListener(listener) }
  }

  if (expanded.value) {
    // Example: with hidesHome true and isUserLoggedIn false, a non-null snackBarText still takes
    // this branch and selects archive; with null text instead, closeApp runs, and runs again on
    // every later composition in that state.
    if (isUserLoggedIn || snackBarText != null) {
      // After the first destination report, every composition resets the selection to archive when
      // the bar has no home and to home otherwise.
      selectedScreen.value =
        if (hidesHome) Destination.ArchiveDestination else Destination.HomeDestination
    } else {
      closeApp.invoke()
    }
  }

  // Expanded and the selected destination are passed as plain values, so the content recomposes
  // whenever either changes.
  UpdateSheetContent(
    expanded = expanded.value,
    navController = navController,
    snackbarHostState = snackbarHostState,
    items = sheetItems,
    selectedScreen = selectedScreen.value
  )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun UpdateSheetContent(
  expanded: Boolean,
  navController: NavHostController,
  snackbarHostState: SnackbarHostState,
  items: List<NavScreenItem>,
  selectedScreen: Destination
) {
  // Evaluated only on first composition; later changes to selectedScreen never reach it, and it
  // follows the nav controller through the effect below.
  val currentScreen = remember {
    mutableStateOf(navController.currentDestination?.toDestination() ?: selectedScreen)
  }
  // Destinations that map to no tab leave the highlighted tab unchanged, so the listener never
  // writes null.
  @Suppress("UNCHECKED_CAST")
  DisposableEffect(navController, effect = SelectedItemEffect(navController, currentScreen as MutableState<Destination?>))
  // remember keeps the same shared state object; BottomNavEffect writes it and SheetContent reads
  // it as expandedState.
  val navigationBarVisible = remember { navigationBarVisibleState }
  DisposableEffect(navController, effect = BottomNavEffect(navController, navigationBarVisible))
  // Starts hidden and, because skipHiddenState is false, can be hidden again; with a peek height
  // of 0 the sheet takes no space until it is shown.
  val scaffoldState = rememberBottomSheetScaffoldState(
    bottomSheetState = rememberStandardBottomSheetState(
      initialValue = SheetValue.Hidden,
      skipHiddenState = false
    ),
    snackbarHostState = snackbarHostState
  )
  // True while the sheet is open or opening, false while it is being hidden
  val sheetVisible = remember {
    // derivedStateOf makes readers recompose only when the boolean flips. Example: current Hidden
    // with target Expanded gives true, current Expanded with target Hidden gives false, and
    // PartiallyExpanded on both sides gives false.
    derivedStateOf {
      val current = scaffoldState.bottomSheetState.currentValue
      val target = scaffoldState.bottomSheetState.targetValue
      (current == SheetValue.Expanded || target == SheetValue.Expanded) && target != SheetValue.Hidden
    }
  }
  // Coroutines launched from the sheet callbacks and the scrim run in this scope and are cancelled
  // when the composable leaves the composition.
  val scope = rememberCoroutineScope()
  Box(Modifier.fillMaxSize()) {
    BottomSheetScaffold(
      sheetContent = {
        BottomSheetActions(
          Modifier.fillMaxWidth().wrapContentHeight().navigationBarsPadding(),
          SubmitLambda(scope, navController, scaffoldState),
          NavigateOnClickLambda(scope, navController, scaffoldState)
        )
      },
      scaffoldState = scaffoldState,
      sheetPeekHeight = 0.dp,
      sheetShape = MaterialTheme.shapes.extraSmall,
      sheetContainerColor = MaterialTheme.colorScheme.background,
      sheetTonalElevation = 0.dp,
      sheetDragHandle = null,
      snackbarHost = {
        SnackbarHost(
          hostState = snackbarHostState,
          modifier = Modifier.fillMaxWidth()
        ) { data -> Snackbar(data) }
      },
      containerColor = MaterialTheme.colorScheme.background
    ) {
      // Zero content insets stop this Scaffold from adding padding for system bars, so the padding
      // applied to NavHostScreen only makes room for the bottom bar.
      Scaffold(
        bottomBar = {
          SheetContent(expanded, items, navigationBarVisible, currentScreen, navController)
        },
        contentWindowInsets = WindowInsets(0.dp, 0.dp, 0.dp, 0.dp)
      ) {
        // NavHostScreen gets the caller's selectedScreen, not currentScreen, which only drives the
        // highlighted tab.
        NavHostScreen(Modifier.padding(it), scope, scaffoldState, snackbarHostState, selectedScreen, navController)
      }
      // Declared after the Scaffold so it draws on top of it: it dims the screen, and a tap
      // anywhere outside the sheet hides the sheet.
      AnimatedVisibility(visible = sheetVisible.value, enter = fadeIn(), exit = fadeOut()) {
        // pointerInput keyed on Unit keeps one tap detector for the scrim's whole lifetime; hide()
        // is a suspending animation, so each tap launches it in scope.
        Box(
          Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .pointerInput(Unit) { detectTapGestures { scope.launch { scaffoldState.bottomSheetState.hide() } } }
        )
      }
    }
  }
}

/**
 * NavigationBarContent returns a content lambda, which is invoked here with the bar's RowScope as
 * receiver.
 */
@Composable
internal fun OptionsList(
  modifier: Modifier = Modifier,
  options: List<NavScreenItem>,
  selectedScreen: Destination,
  alter: (Destination) -> Unit
) =
  NavigationBar(modifier = modifier, tonalElevation = 0.dp) {
    NavigationBarContent(options, selectedScreen, alter)(this)
  }

@Composable
internal fun OptionRow(item: NavScreenItem, selected: Boolean) =
  item.let { i ->
    val icon = when (i) {
      is ScreenItem -> painterResource(i.icon)
      is VectorItem -> rememberVectorPainter(i.imageVector)
    }
    // The when covers both item kinds; every ScreenItem gets a badge painter, so only a VectorItem
    // reaches the plain-icon branch.
    val badgeOrNull = when (i) {
      is ScreenItem -> painterResource(i.badgeIcon!!)
      is VectorItem -> null
    }
    if (badgeOrNull != null) {
      // Swaps between the regular icon and the badge with a fade each time selected flips; the
      // label resource supplies the content description.
      Crossfade(targetState = selected) { isSelected ->
        Icon(
          painter = if (isSelected) badgeOrNull else icon,
          contentDescription = stringResource(item.labelRes)
        )
      }
    } else {
      // This branch sets no content description.
      Icon(
        painter = icon,
        contentDescription = null
      )
    }
  }
