package app.navigation

import androidx.compose.material3.BottomSheetScaffoldState as A0_2
import androidx.compose.material3.SnackbarHostState as k4_2
import kotlinx.coroutines.CoroutineScope as f_2
import app.navigation.DeepLinkRoutes.buildDeepLinkUrisWithDefaults
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import androidx.navigation.navigation
import androidx.navigation.NavHostController as V_2
import app.certification3.CertificationNotesScreen
import unnamed.CertificationRouteScreen
import app.certification2.PageRoute as CertificationSettingsScreen
import unnamed.ComposableReportScreen

/**
 * Builds the nested navigation graphs for the home, true link, archive and profile sections.
 */
internal class NavGraphLambda(
    private val navController: V_2,
    private val actions: f_2,
    private val scaffoldSheetState: A0_2,
    private val snackbarHostState: k4_2,
) : (NavGraphBuilder) -> Unit {
    /**
     * Adds the four nested graphs to graph. Each one is entered through its Destination's route
     * and opens at its startDestination, which must equal the route of a composable registered
     * inside that same block.
     */
    override fun invoke(graph: NavGraphBuilder) {
        // The home graph holds a single destination, so its start and its only route come from the
        // same toUrl call and always match.
        graph.navigation(
            startDestination = Route.Home.toUrl(Destination.HomeDestination),
            route = Destination.HomeDestination.route
        ) {
            composable(
                route = Route.Home.toUrl(Destination.HomeDestination)
            ) {
                // The screen object is built and then called with the content lambda's receiver
                // scope and the back stack entry. The coroutine scope and sheet state held by this
                // class are passed only here.
                NavHostRouteLambda(
                    scope = actions,
                    sheetState = scaffoldSheetState,
                    navController = navController
                )(this, it)
            }
        }
        // Every route in this graph is built from Destination.CertificationDestination, and screens that take
        // a destination receive the same one.
        graph.navigation(
            startDestination = Route.Certification.toUrl(Destination.CertificationDestination),
            route = Destination.CertificationDestination.route
        ) {
            // This is the start destination of the certification graph, and it uses the same toUrl
            // expression as startDestination above.
            composable(
                route = Route.Certification.toUrl(Destination.CertificationDestination)
            ) {
                CyneVelComposable(
                    rootConfig = Destination.CertificationDestination,
                    navController = navController
                )(this, it)
            }
            // The list and filtered list routes declare no navArguments, so these screens get
            // nothing typed from the url beyond what the back stack entry carries.
            composable(
                route = Route.CyneVelList.toUrl(Destination.CertificationDestination)
            ) {
                ComposableScreenContent(
                    root = Destination.CertificationDestination,
                    navController = navController
                )(this, it)
            }
            composable(
                route = Route.CyneVelFilteredList.toUrl(Destination.CertificationDestination)
            ) {
                NavigationComposableHost(
                    navController = navController,
                    route = Destination.CertificationDestination
                )(this, it)
            }
            // obbeVioId is non-nullable with no default, so navigating here without it fails the
            // argument check. The name has to match the {obbeVioId} placeholder in the url from
            // toUrl for the value to reach the screen.
            composable(
                route = Route.PricesTable.toUrl(Destination.CertificationDestination),
                arguments = listOf(
                    navArgument("obbeVioId") {
                        type = NavType.StringType
                    }
                )
            ) {
                // Only navController is passed in. obbeVioId reaches this screen through the back
                // stack entry given as it.
                ObbeVioDetailComposable(
                    navController = navController
                )(this, it)
            }

            // obbeVioId is required, while draftId is nullable and reads as null when the url
            // leaves it out.
            composable(
                route = Route.ObbeVioIntroduction.toUrl(Destination.CertificationDestination),
                arguments = listOf(
                    navArgument("obbeVioId") {
                        type = NavType.StringType
                    },
                    navArgument("draftId") {
                        type = NavType.StringType
                        // Marking draftId nullable makes it optional, so a navigation that
                        // supplies only obbeVioId still matches this route.
                        nullable = true
                    }
                )
            ) {
                // getString(...)!! throws a NullPointerException if arguments is null or has no
                // obbeVioId. The required, non-nullable declaration above is what keeps the value
                // present.
                ObbeVioGroupsComposable(
                    rootConfig = Destination.CertificationDestination,
                    obbeVioId = it.arguments?.getString("obbeVioId")!!,
                    navController = navController
                )(this, it)
            }
            // This route adds a Boolean optional flag to the obbeVioId and draftId pair used by
            // the neighbouring routes.
            composable(
                route = Route.ObbeVioAOTLocationPermission.toUrl(Destination.CertificationDestination),
                arguments = listOf(
                    navArgument("obbeVioId") {
                        type = NavType.StringType
                    },
                    navArgument("draftId") {
                        type = NavType.StringType
                        nullable = true
                    },
                    navArgument("optional") {
                        type = NavType.BoolType
                        // When the navigated url carries no optional value, the argument reads
                        // false. When it carries optional=true, it reads true.
                        defaultValue = false
                    }
                )
            ) {
                // route receives the route template itself, placeholders included, not the filled
                // url that was navigated to.
                OptionalFlagComposable(
                    destination = Destination.CertificationDestination,
                    route = Route.ObbeVioAOTLocationPermission.toUrl(Destination.CertificationDestination),
                    navController = navController
                )(this, it)
            }
            composable(
                route = Route.ObbeVioAcquisitionsGroups.toUrl(Destination.CertificationDestination),
                arguments = listOf(
                    navArgument("obbeVioId") {
                        type = NavType.StringType
                    },
                    navArgument("draftId") {
                        type = NavType.StringType
                        nullable = true
                    }
                )
            ) {
                // Compose takes the back stack entry first and the scope second. This is the
                // reverse of the invoke form, which takes scope then entry, so keep the order when
                // swapping a screen between the two styles.
                NavigateUpRoute(
                    routeArgs = Destination.CertificationDestination,
                    navController = navController
                ).Compose(it, this)
            }
            // Needs obbeVioGroupId as well as obbeVioId. Neither is nullable, so both must be in
            // the url.
            composable(
                route = Route.ObbeVioAcquisitionsFlow.toUrl(Destination.CertificationDestination),
                arguments = listOf(
                    navArgument("obbeVioId") {
                        type = NavType.StringType
                    },
                    navArgument("obbeVioGroupId") {
                        type = NavType.StringType
                    }
                )
            ) {
                // The flow screen gets both required ids from the entry; obbeVioGroupId must be
                // filled in as well as obbeVioId.
                ObbeVioRoute(
                    route = Destination.CertificationDestination,
                    navigator = navController
                ).Compose(it, this)
            }
            // The nested flow needs three required strings, obbeVioId, obbeVioGroupId and
            // nestedFormId. A navigation has to supply all of them for this route to match.
            composable(
                route = Route.ObbeVioNestedAcquisitionsFlow.toUrl(Destination.CertificationDestination),
                arguments = listOf(
                    navArgument("obbeVioId") {
                        type = NavType.StringType
                    },
                    navArgument("obbeVioGroupId") {
                        type = NavType.StringType
                    },
                    navArgument("nestedFormId") {
                        type = NavType.StringType
                    }
                )
            ) {
                // Only navController is passed in, so all three ids are read from the back stack
                // entry.
                NestedFormScreenContent(
                    navController = navController
                ).Compose(it, this)
            }
            // The summary takes the same two required ids as the acquisitions flow, but no
            // nestedFormId.
            composable(
                route = Route.ObbeVioAcquisitionsSummary.toUrl(Destination.CertificationDestination),
                arguments = listOf(
                    navArgument("obbeVioId") {
                        type = NavType.StringType
                    },
                    navArgument("obbeVioGroupId") {
                        type = NavType.StringType
                    }
                )
            ) {
                ObbeVioScreenComposable(
                    navController = navController,
                    root = Destination.CertificationDestination
                ).Compose(it, this)
            }
            // The settings route and the three signature routes below all declare the same pair: a
            // required obbeVioId and a nullable draftId. A change to one argument list usually
            // belongs in all four.
            composable(
                route = Route.ObbeVioSettings.toUrl(Destination.CertificationDestination),
                arguments = listOf(
                    navArgument("obbeVioId") {
                        type = NavType.StringType
                    },
                    navArgument("draftId") {
                        type = NavType.StringType
                        nullable = true
                    }
                )
            ) {
                ObbeVioDraftRoute(
                    route = Destination.CertificationDestination,
                    navigator = navController
                ).Compose(it, this)
            }
            // The report route declares the same obbeVioId and nullable draftId pair as the
            // settings routes.
            composable(
                route = Route.ObbeVioReport.toUrl(Destination.CertificationDestination),
                arguments = listOf(
                    navArgument("obbeVioId") {
                        type = NavType.StringType
                    },
                    navArgument("draftId") {
                        type = NavType.StringType
                        nullable = true
                    }
                )
            ) {
                // Receives this@navigation, the nested ObbeVioRoot graph builder, not the outer
                // graph passed to invoke.
                CertificationComposable(
                    navController = navController,
                    launchSource = this@navigation,
                    destination = Destination.CertificationDestination
                )(this, it)
            }
            // The extra parentheses around the destination do not change the url that toUrl
            // builds.
            composable(
                route = Route.ObbeVioSettingsAddSignature.toUrl((Destination.CertificationDestination)),
                arguments = listOf(
                    navArgument("obbeVioId") {
                        type = NavType.StringType
                    },
                    navArgument("draftId") {
                        type = NavType.StringType
                        nullable = true
                    }
                )
            ) {
                ObbeVioDraftRoute2(
                    routeArgs = Destination.CertificationDestination,
                    navController = navController
                ).Compose(it, this)
            }
            // Both the OTP and the video signature routes pass CertificationDestination as root.
            composable(
                route = Route.ObbeVioSettingsOtpSignature.toUrl(Destination.CertificationDestination),
                arguments = listOf(
                    navArgument("obbeVioId") {
                        type = NavType.StringType
                    },
                    navArgument("draftId") {
                        type = NavType.StringType
                        nullable = true
                    }
                )
            ) {
                ObbeVioComposable(
                    root = Destination.CertificationDestination,
                    navController = navController
                ).Compose(it, this)
            }
            composable(
                route = Route.ObbeVioSettingsVideoSignature.toUrl(Destination.CertificationDestination),
                arguments = listOf(
                    navArgument("obbeVioId") {
                        type = NavType.StringType
                    },
                    navArgument("draftId") {
                        type = NavType.StringType
                        nullable = true
                    }
                )
            ) {
                // ObbeVioComposable above is used through Compose(entry, scope), while this class
                // is called as a function with scope then entry.
                ObbeVioComposable2(
                    root = Destination.CertificationDestination,
                    navController = navController
                )(this, it)
            }
            // Adds to `this`, the nested graph, so the file edit and view routes sit under
            // ObbeVioRoot. The archive graph makes the same two calls with its own destination.
            DeepLinkRoutes.addFileEditRoute(
                navGraphBuilder = this,
                navController = navController,
                root = Destination.CertificationDestination,
                snackbarHostState = snackbarHostState
            )
            // Both file routes need only navController and snackbarHostState from this class,
            // besides the builder and root.
            DeepLinkRoutes.addFileViewRoute(
                navGraphBuilder = this,
                navController = navController,
                root = Destination.CertificationDestination,
                snackbarHostState = snackbarHostState
            )
            // WorkspaceSelection is registered here with ObbeVioRoot and again at the end of the
            // profile graph with LinkConfig.
            composable(
                route = Route.WorkspaceSelection.toUrl(Destination.CertificationDestination),
            ) { NavUpComposable(navController = navController)(this, it) }
        }
        // The archive graph opens at the archive list. Its detail, notes, name and settings routes
        // follow, and the shared file routes come last.
        graph.navigation(
            startDestination = Route.Archive.toUrl(Destination.ArchiveDestination),
            route = Destination.ArchiveDestination.route,
        ) {
            // Adds one deep link for each uri from buildDeepLinkUrisWithDefaults for "archive",
            // each extended with isZendaRen and the name of Route.Archive as navRoute. One more
            // pattern, built from the archive route url itself, also carries destinationId.
            composable(
                route = Route.Archive.toUrl(Destination.ArchiveDestination),
                deepLinks = buildDeepLinkUrisWithDefaults(screen = "archive")
                    .map {
                        // Each uri from the list becomes one NavDeepLink. navRoute is written as
                        // fixed text, not as a {placeholder}, so only isZendaRen is a variable in
                        // this pattern.
                        navDeepLink {
                            // Navigation treats query parameters in a uriPattern as optional, and
                            // isZendaRen is not declared as an argument, so a link with only the
                            // base uri still matches.
                            uriPattern = "$it?isZendaRen={isZendaRen}&navRoute=${Route.Archive.name}"
                        }
                    }
                    .let {
                        // Adding with + returns the mapped list with one more deep link at its
                        // end.
                        it + navDeepLink {
                            // The push notifications' archive link (app://app.example/archive/archive) lands here.
                            // destinationId appears only in this pattern and has no navArgument,
                            // so when present it reaches the screen's arguments as a string.
                            uriPattern = "app://app.example/${Route.Archive.toUrl(Destination.ArchiveDestination)}?isZendaRen={isZendaRen}&navRoute=${Route.Archive.name}&destinationId={destinationId}"
                        }
                    }
            ) {
                // The archive screen is called directly as a composable function. It gets neither
                // the scope nor the back stack entry, unlike the class-based screens elsewhere.
                ComposableReportScreen(
                    screen = Destination.ArchiveDestination,
                    navController = navController
                )
            }
            // certificationId and source are both required strings, so a navigation has to fill in
            // both for this route to match.
            composable(
                route = Route.CertificationDetail.toUrl(Destination.ArchiveDestination),
                arguments = listOf(
                    navArgument("certificationId") {
                        type = NavType.StringType
                    },
                    navArgument("source") {
                        type = NavType.StringType
                    }
                )
            ) {
                // The back stack entry is passed by name here, and it carries certificationId and
                // source.
                CertificationRouteScreen(
                    screen = Destination.ArchiveDestination,
                    navController = navController,
                    snackbarHostState = snackbarHostState,
                    backStackEntry = it
                )
            }
            // The notes screen can be reached by route or by the deep link below. Either way,
            // certificationId must be supplied.
            composable(
                route = Route.CertificationNotes.toUrl(Destination.ArchiveDestination),
                deepLinks = listOf(
                    navDeepLink {
                        uriPattern = "${Route.CertificationNotes.toUrl(Destination.ArchiveDestination)}?isZendaRen={isZendaRen}&navRoute=${Route.Archive.name}"
                    }
                ),
                arguments = listOf(
                    navArgument("certificationId") {
                        type = NavType.StringType
                    }
                )
            ) {
                // navController::navigateUp is a bound reference, so when the screen fires its
                // action it leaves this entry. The !! relies on the required certificationId
                // declared above.
                CertificationNotesScreen(
                    query = it.arguments?.getString("certificationId")!!, action = navController::navigateUp
                )
            }
            composable(
                route = Route.CertificationName.toUrl(Destination.ArchiveDestination),
                arguments = listOf(
                    navArgument("certificationId") {
                        type = NavType.StringType
                    }
                )
            ) {
                // CertificationSettingsScreen is the import alias for
                // app.certification2.PageRoute. It receives certificationId as aliasText and
                // navigateUp as onClick.
                CertificationSettingsScreen(
                    aliasText = it.arguments?.getString("certificationId")!!, onClick = navController::navigateUp,
                )
            }
            // The report settings, opened from the archive list: a literal path, so it wins over the
            // detail's {certificationId}.
            composable(
                route = Route.CertificationSettings.toUrl(Destination.ArchiveDestination),
            ) { NavigateUpComposable(navController = navController).Compose(it, this) }
            // Because these calls sit inside the archive block, the file edit and view routes are
            // added under ArchiveDestination.
            DeepLinkRoutes.addFileEditRoute(
                navGraphBuilder = this,
                navController = navController,
                root = Destination.ArchiveDestination,
                snackbarHostState = snackbarHostState
            )
            DeepLinkRoutes.addFileViewRoute(
                navGraphBuilder = this,
                navController = navController,
                root = Destination.ArchiveDestination,
                snackbarHostState = snackbarHostState
            )
        }
        // All profile section routes are built from Destination.ProfileDestination, including the start
        // route from Route.Profile.
        graph.navigation(
            startDestination = Route.Profile.toUrl(Destination.ProfileDestination),
            route = Destination.ProfileDestination.route,
        ) {
            composable(
                route = Route.Profile.toUrl(Destination.ProfileDestination),
                // The push notifications' profile link (app://app.example/profile/profile) lands here.
                deepLinks = listOf(navDeepLink { uriPattern = "app://app.example/${Route.Profile.toUrl(Destination.ProfileDestination)}" })
            ) {
                // ProfileScreenRoute is called directly, without the scope or the back stack
                // entry.
                ProfileScreenRoute(
                    destination = Destination.ProfileDestination,
                    navController = navController
                )
            }
            // The query part is appended to the route string here rather than inside toUrl. The
            // Boolean therefore has to be optional, which the default below provides.
            composable(
                route = "${Route.ProfileDataController.toUrl(Destination.ProfileDestination)}?showBackButton={showBackButton}",
                arguments = listOf(
                    navArgument("showBackButton") {
                        type = NavType.BoolType
                        // A navigation to the bare data controller url gives showBackButton false.
                        // Appending ?showBackButton=true gives true.
                        defaultValue = false
                    }
                )
            ) {
                BackButtonComposable(
                    navController = navController
                )(this, it)
            }
            // One deep link is made for each uri returned for "purchase", and DeepLinkUriSetter2
            // sets the pattern each one uses.
            composable(
                route = Route.Purchase.toUrl(Destination.ProfileDestination),
                deepLinks = buildDeepLinkUrisWithDefaults(screen = "purchase")
                    .map { navDeepLink(DeepLinkUriSetter2(it)) }
            ) {
                ShareComposable(
                    linkConfig = Destination.ProfileDestination,
                    navController = navController
                )(this, it)
            }
            // source is a nullable query argument, so navigating to the bare subscribe url gives a
            // null source.
            composable(
                route = "${Route.Subscribe.toUrl(Destination.ProfileDestination)}?source={source}",
                arguments = listOf(
                    navArgument("source") {
                        type = NavType.StringType
                        nullable = true
                    }
                )
            ) {
                // ComposableRouteScreen is called with the back stack entry alone.
                // snackbarHostState goes in as its repository parameter.
                ComposableRouteScreen(
                    navigator = navController,
                    repository = snackbarHostState
                )(it)
            }
            // The wallet route declares no arguments and passes snackbarHostState under the name
            // repository.
            composable(
                route = Route.Wallet.toUrl(Destination.ProfileDestination)
            ) {
                SettingsComposable(
                    navController = navController,
                    routeArgs = Destination.ProfileDestination,
                    repository = snackbarHostState
                ).Compose(it, this)
            }
            // NavDeepLinkSetter(it) sets uriPattern to the uri unchanged. Each settings link is
            // therefore the bare uri from buildDeepLinkUrisWithDefaults, with no isZendaRen or
            // navRoute query such as the archive links carry.
            composable(
                route = Route.Settings.toUrl(Destination.ProfileDestination),
                deepLinks = buildDeepLinkUrisWithDefaults(screen = "settings")
                    .map { navDeepLink(NavDeepLinkSetter(it)) }
            ) {
                NavigationComposableScreen(
                    screen = Destination.ProfileDestination,
                    navController = navController
                )(this, it)
            }
            // The account deep links are built by DeepLinkOrJsonLambda from each uri for
            // "account", with 0 as its second argument.
            composable(
                route = Route.Account.toUrl(Destination.ProfileDestination),
                deepLinks = buildDeepLinkUrisWithDefaults(screen = "account")
                    .map {
                        navDeepLink(DeepLinkOrJsonLambda(it, 0))
                    }
            ) {
                ShareRoute(
                    navigator = navController,
                    snackbarHostState = snackbarHostState
                )(this, it)
            }
            // The contact screen answers the generated "support" links and one more pattern, which
            // is appended below.
            composable(
                route = Route.Contact.toUrl(Destination.ProfileDestination),
                deepLinks = buildDeepLinkUrisWithDefaults(screen = "support")
                    .map { navDeepLink(DeepLinkUriSetter(uri = it)) }
                    .let {
                        it + navDeepLink {
                            // The pattern has no scheme, and navRoute here is filled from
                            // Route.Profile.path, while the archive patterns use
                            // Route.Archive.name.
                            uriPattern = "${
                                Route.Contact.toUrl(
                                    Destination.ProfileDestination
                                )
                            }?isZendaRen={isZendaRen}&navRoute=${Route.Profile.path}"
                        }
                    }
            ) {
                ScopedSnackbarComposable(
                    navController = navController,
                    snackbarHostState = snackbarHostState
                )(this, it)
            }
            // The plain share url takes no arguments and goes to NavigateUpComposable.
            composable(
                route = Route.Share.toUrl(Destination.ProfileDestination),
            ) {
                NavigateUpComposable(
                    navController = navController,
                ).Compose(it, this)
            }
            // userId is an optional query parameter here too: the wallet opens the transfer without one.
            composable(
                route = Route.Transfer.toUrl(Destination.ProfileDestination),
                arguments = listOf(
                    navArgument("userId") {
                        type = NavType.StringType
                        nullable = true
                    },
                )
            ) {
                // UserRoute reads the nullable userId from the entry it is given, so it has to
                // handle null.
                UserRoute(
                    navigator = navController,
                )(this, it)
            }
            // promoCode is nullable, so the redeem screen can open with no code in the url.
            composable(
                route = Route.RedeemPromoCode.toUrl(Destination.ProfileDestination),
                arguments = listOf(
                    navArgument("promoCode") {
                        type = NavType.StringType
                        nullable = true
                    },
                )
            ) {
                PromoCodeScreenContent(
                    navController = navController,
                    repository = snackbarHostState
                )(this, it)
            }
            // code is given the placeholder text {affiliationCode} rather than a real code. The
            // route is therefore a template, and affiliationCode is bound from the matching part
            // of the navigated url.
            composable(
                route = Route.Affiliation.affiliationUrl(
                    root = Destination.ProfileDestination,
                    code = "{affiliationCode}"
                ),
                arguments = listOf(
                    navArgument("affiliationCode") {
                        type = NavType.StringType
                        nullable = true
                    }
                )
            ) {
                AffiliationCodeComposable(
                    navController = navController,
                    repository = snackbarHostState
                ).Compose(it, this)
            }
            // This route is the share url with ?userId={userId} appended, and it leads to a
            // different screen than the plain share route above. userId is nullable.
            composable(
                route = "${
                    Route.Share.toUrl(Destination.ProfileDestination)
                }?userId={userId}",
                arguments = listOf(
                    navArgument("userId") {
                        type = NavType.StringType
                        nullable = true
                    }
                )
            ) {
                // SendCreditsComposable receives only navController; userId comes to it through
                // the back stack entry.
                SendCreditsComposable(
                    navController = navController,
                )(this, it)
            }
            // Same Route value as at the end of the ObbeVioRoot graph, built here with
            // LinkConfig.
            composable(
                route = Route.WorkspaceSelection.toUrl(
                    Destination.ProfileDestination
                )
            ) { ComposableNavigateUpRoute(navController = navController)(this, it) }
        }
    }
}
