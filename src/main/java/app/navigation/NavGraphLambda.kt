package app.navigation

import N0.A0_2
import N0.k4_2
import Vh.f_2
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import androidx.navigation.navigation
import r3.V_2
import unnamed.CertificationNotesScreen
import unnamed.CertificationRouteScreen
import unnamed.CertificationSettingsScreen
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
     * Implements the NavGraphBuilder function type, so an instance can be passed wherever a graph
     * builder lambda is expected. Each of the four nested graphs below names a startDestination
     * that must also be registered inside that graph, or Navigation throws when it resolves the
     * start destination.
     */
    override fun invoke(graph: NavGraphBuilder) {
        // The nested graph is registered under Destination.HomeDestination.route, and its only
        // screen is the url built from Route.Home, which is also its start.
        graph.navigation(
            startDestination = Route.Home.toUrl(Destination.HomeDestination),
            route = Destination.HomeDestination.route
        ) {
            composable(
                route = Route.Home.toUrl(Destination.HomeDestination)
            ) {
                NavHostRouteLambda(
                    actions = actions,
                    scaffoldSheetState = scaffoldSheetState,
                    navController = navController
                )
            }
        }
        // Every route in this graph is built from Destination.ObbeVioRoot, and screens that take
        // a destination receive the same one.
        graph.navigation(
            startDestination = Route.ObbeVioRoot.toUrl(Destination.ObbeVioRoot),
            route = Destination.ObbeVioRoot.route
        ) {
            composable(
                route = Route.ObbeVioRoot.toUrl(Destination.ObbeVioRoot)
            ) {
                CyneVelComposable(
                    destination = Destination.ObbeVioRoot,
                    navController = navController
                )
            }
            composable(
                route = Route.CyneVelList.toUrl(Destination.ObbeVioRoot)
            ) {
                ComposableScreenContent(
                    destination = Destination.ObbeVioRoot,
                    navController = navController
                )
            }
            composable(
                route = Route.CyneVelFilteredList.toUrl(Destination.ObbeVioRoot)
            ) {
                NavigationComposableHost(
                    navController = navController,
                    destination = Destination.ObbeVioRoot
                )
            }
            // obbeVioId is non-nullable with no default, so navigating here without it fails the
            // argument check. The name has to match the {obbeVioId} placeholder in the url from
            // toUrl for the value to reach the screen.
            composable(
                route = Route.PricesTable.toUrl(Destination.ObbeVioRoot),
                arguments = listOf(
                    navArgument("obbeVioId") {
                        type = NavType.StringType
                    }
                )
            ) {
                ObbeVioDetailComposable(
                    navController = navController
                )
            }

            composable(
                route = Route.ObbeVioIntroduction.toUrl(Destination.ObbeVioRoot),
                arguments = listOf(
                    navArgument("obbeVioId") {
                        type = NavType.StringType
                    },
                    navArgument("draftId") {
                        type = NavType.StringType
                        // Nullable with no default, so draftId may be missing from the url and the
                        // screen then reads null.
                        nullable = true
                    }
                )
            ) {
                // The screen gets the same url string that this destination is registered under.
                ObbeVioGroupsComposable(
                    destination = Destination.ObbeVioRoot,
                    route = Route.ObbeVioIntroduction.toUrl(Destination.ObbeVioRoot),
                    navController = navController
                )
            }
            composable(
                route = Route.ObbeVioAOTLocationPermission.toUrl(Destination.ObbeVioRoot),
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
                        // When the url leaves out optional, the screen reads false instead of
                        // failing.
                        defaultValue = false
                    }
                )
            ) {
                OptionalFlagComposable(
                    destination = Destination.ObbeVioRoot,
                    route = Route.ObbeVioAOTLocationPermission.toUrl(Destination.ObbeVioRoot),
                    navController = navController
                )
            }
            composable(
                route = Route.ObbeVioNestedAcquisitionsFlow.toUrl(Destination.ObbeVioRoot),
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
                NavigateUpRoute(
                    screen = Destination.ObbeVioRoot,
                    navController = navController
                )
            }
            // Needs obbeVioGroupId as well as obbeVioId. Neither is nullable, so both must be in
            // the url.
            composable(
                route = Route.ObbeVioAcquisitionsFlow.toUrl(Destination.ObbeVioRoot),
                arguments = listOf(
                    navArgument("obbeVioId") {
                        type = NavType.StringType
                    },
                    navArgument("obbeVioGroupId") {
                        type = NavType.StringType
                    }
                )
            ) {
                ObbeVioRoute(
                    screen = Destination.ObbeVioRoot,
                    navController = navController
                )
            }
            // Adds nestedFormId to the two ids of the acquisitions flow, and all three are
            // required.
            composable(
                route = Route.ObbeVioAcquisitionsGroups.toUrl(Destination.ObbeVioRoot),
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
                ObbeVioDraftRoute2(
                    navController = navController
                )
            }
            composable(
                route = Route.ObbeVioAcquisitionsSummary.toUrl(Destination.ObbeVioRoot),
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
                    destination = Destination.ObbeVioRoot
                )
            }
            composable(
                route = Route.ObbeVioSettings.toUrl(Destination.ObbeVioRoot),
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
                    screen = Destination.ObbeVioRoot,
                    navController = navController
                )
            }
            composable(
                route = Route.ObbeVioReport.toUrl(Destination.ObbeVioRoot),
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
                ObbeVioComposable(
                    navController = navController,
                    navGraphBuilder = this@navigation,
                    route = Destination.ObbeVioRoot
                )
            }
            composable(
                route = Route.ObbeVioSettingsAddSignature.toUrl((Destination.ObbeVioRoot)),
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
                // Add signature and OTP signature both open ObbeVioComposable2 with the same
                // arguments. Video signature below opens ObbeVioComposable.
                ObbeVioComposable2(
                    route = Destination.ObbeVioRoot,
                    navController = navController
                )
            }
            composable(
                route = Route.ObbeVioSettingsOtpSignature.toUrl(Destination.ObbeVioRoot),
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
                ObbeVioComposable2(
                    route = Destination.ObbeVioRoot,
                    navController = navController
                )
            }
            composable(
                route = Route.ObbeVioSettingsVideoSignature.toUrl(Destination.ObbeVioRoot),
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
                    route = Destination.ObbeVioRoot,
                    navController = navController
                )
            }
            // Adds to `this`, the nested graph, so the file edit and view routes sit under
            // ObbeVioRoot. The archive graph makes the same two calls with its own destination.
            addFileEditRoute(
                graph = this,
                navController = navController,
                screen = Destination.ObbeVioRoot,
                snackbarHostState = snackbarHostState
            )
            addFileViewRoute(
                graph = this,
                navController = navController,
                screen = Destination.ObbeVioRoot,
                snackbarHostState = snackbarHostState
            )
            // WorkspaceSelection is registered here with ObbeVioRoot and again at the end of the
            // profile graph with LinkConfig.
            composable(
                route = Route.WorkspaceSelection.toUrl(Destination.ObbeVioRoot),
            ) { NavUpComposable(navController = navController) }
        }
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
                        navDeepLink {
                            // Navigation treats query parameters in a uriPattern as optional, and
                            // isZendaRen is not declared as an argument, so a link with only the
                            // base uri still matches.
                            uriPattern = "$it?isZendaRen={isZendaRen}&navRoute=${Route.Archive.name}"
                        }
                    }
                    .let {
                        it + navDeepLink {
                            // destinationId appears only in this pattern and has no navArgument,
                            // so when present it reaches the screen's arguments as a string.
                            uriPattern = "${Route.Archive.toUrl(Destination.ArchiveDestination)}?isZendaRen={isZendaRen}&navRoute=${Route.Archive.name}&destinationId={destinationId}"
                        }
                    }
            ) {
                ComposableReportScreen(
                    screen = Destination.ArchiveDestination,
                    navController = navController
                )
            }
            // certificationId and source are both non-nullable with no default, so callers must
            // supply both.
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
                CertificationRouteScreen(
                    screen = Destination.ArchiveDestination,
                    navController = navController,
                    snackbarHostState = snackbarHostState
                )
            }
            composable(
                route = Route.CertificationNotes.toUrl(Destination.ArchiveDestination),
                deepLinks = listOf(
                    navDeepLink {
                        // Unlike the archive list, this pattern takes no destinationId. navRoute
                        // carries the name of Route.Archive, not of CertificationNotes.
                        uriPattern = "${Route.CertificationNotes.toUrl(Destination.ArchiveDestination)}?isZendaRen={isZendaRen}&navRoute=${Route.Archive.name}"
                    }
                ),
                arguments = listOf(
                    navArgument("certificationId") {
                        type = NavType.StringType
                    }
                )
            ) {
                CertificationNotesScreen(
                    navController = navController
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
                CertificationSettingsScreen(
                    navController = navController,
                )
            }
            addFileEditRoute(
                graph = this,
                navController = navController,
                screen = Destination.ArchiveDestination,
                snackbarHostState = snackbarHostState
            )
            addFileViewRoute(
                graph = this,
                navController = navController,
                screen = Destination.ArchiveDestination,
                snackbarHostState = snackbarHostState
            )
        }
        // All profile section routes are built from Destination.LinkConfig, including the start
        // route from Route.Profile.
        graph.navigation(
            startDestination = Route.Profile.toUrl(Destination.LinkConfig),
            route = Destination.LinkConfig.route,
        ) {
            composable(
                route = Route.Profile.toUrl(Destination.LinkConfig)
            ) {
                ProfileScreenRoute(
                    destination = Destination.LinkConfig,
                    navController = navController
                )
            }
            // The query part is appended here, not by toUrl. Navigating to the bare url gives
            // showBackButton its default of false.
            composable(
                route = "${Route.ProfileDataController.toUrl(Destination.LinkConfig)}?showBackButton={showBackButton}",
                arguments = listOf(
                    navArgument("showBackButton") {
                        type = NavType.BoolType
                        defaultValue = false
                    }
                )
            ) {
                BackButtonComposable(
                    navController = navController
                )
            }
            // Each purchase uri becomes one deep link through DeepLinkUriSetter2, passed where
            // navDeepLink expects a builder lambda.
            composable(
                route = Route.Purchase2.toUrl(Destination.LinkConfig),
                deepLinks = buildDeepLinkUrisWithDefaults(screen = "purchase")
                    .map { navDeepLink(DeepLinkUriSetter2(it)) }
            ) {
                ShareComposable(
                    screen = Destination.LinkConfig,
                    navController = navController
                )
            }
            // source is an optional query parameter, and the screen reads null when it is left
            // out.
            composable(
                route = "${Route.Subscribe.toUrl(Destination.LinkConfig)}?source={source}",
                arguments = listOf(
                    navArgument("source") {
                        type = NavType.StringType
                        nullable = true
                    }
                )
            ) {
                ComposableRouteScreen(
                    navController = navController,
                    snackbarHostState = snackbarHostState
                )
            }
            composable(
                route = Route.Wallet.toUrl(Destination.LinkConfig)
            ) {
                SettingsComposable(
                    navController = navController,
                    route = Destination.LinkConfig,
                    snackbarHostState = snackbarHostState
                )
            }
            composable(
                route = Route.Settings2.toUrl(Destination.LinkConfig),
                deepLinks = buildDeepLinkUrisWithDefaults(screen = "settings")
                    .map { navDeepLink(NavDeepLinkSetter(it)) }
            ) {
                NavigationComposableScreen(
                    destination = Destination.LinkConfig,
                    navController = navController
                )
            }
            composable(
                route = Route.Account.toUrl(Destination.LinkConfig),
                deepLinks = buildDeepLinkUrisWithDefaults(screen = "account")
                    .map {
                        navDeepLink(DeepLinkOrJsonLambda(it, 0))
                    }
            ) {
                ShareRoute(
                    navController = navController,
                    snackbarHostState = snackbarHostState
                )
            }
            // Adds one link for each support uri, plus a pattern built from the Contact url whose
            // navRoute is the name of Route.Profile, not of Contact.
            composable(
                route = Route.Contact.toUrl(Destination.LinkConfig),
                deepLinks = buildDeepLinkUrisWithDefaults(screen = "support")
                    .map { navDeepLink(DeepLinkUriSetter(uri = it)) }
                    .let {
                        it + navDeepLink {
                            uriPattern = "${
                                Route.Contact.toUrl(
                                    Destination.LinkConfig
                                )
                            }?isZendaRen={isZendaRen}&navRoute=${Route.Profile.name}"
                        }
                    }
            ) {
                ScopedSnackbarComposable(
                    navController = navController,
                    snackbarHostState = snackbarHostState
                )
            }
            composable(
                route = Route.Share.toUrl(Destination.LinkConfig),
            ) {
                NavigateUpComposable(
                    navController = navController,
                )
            }
            // userId is required here, while SendCredits takes it as an optional query parameter.
            composable(
                route = Route.Transfer.toUrl(Destination.LinkConfig),
                arguments = listOf(
                    navArgument("userId") {
                        type = NavType.StringType
                    },
                )
            ) {
                UserRoute(
                    navController = navController,
                )
            }
            // promoCode is nullable, so this screen can open without a code.
            composable(
                route = Route.RedeemPromoCode.toUrl(Destination.LinkConfig),
                arguments = listOf(
                    navArgument("promoCode") {
                        type = NavType.StringType
                        nullable = true
                    },
                )
            ) {
                PromoCodeScreenContent(
                    navController = navController,
                    snackbarHostState = snackbarHostState
                )
            }
            // affiliationCode is passed as the literal "{affiliationCode}", so the built url holds
            // the placeholder that the argument below fills. Because it is nullable, a missing
            // code yields null.
            composable(
                route = Route.Affiliation.affiliationUrl(
                    screen = Destination.LinkConfig,
                    affiliationCode = "{affiliationCode}"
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
                    snackbarHostState = snackbarHostState
                )
            }
            // The ?userId= part is added here, not by toUrl, and userId may be left out.
            composable(
                route = "${
                    Route.SendCredits.toUrl(Destination.LinkConfig)
                }?userId={userId}",
                arguments = listOf(
                    navArgument("userId") {
                        type = NavType.StringType
                        nullable = true
                    }
                )
            ) {
                SendCreditsComposable(
                    navController = navController,
                )
            }
            // Same Route value as at the end of the ObbeVioRoot graph, built here with
            // LinkConfig.
            composable(
                route = Route.WorkspaceSelection.toUrl(
                    Destination.LinkConfig
                )
            ) { ComposableNavigateUpRoute(navController = navController) }
        }
    }
}
