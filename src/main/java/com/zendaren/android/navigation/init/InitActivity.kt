/*
 * Turns an incoming intent into a navigation target and shows the start screen. onCreate and
 * onNewIntent both try to read a shared file (ACTION_SEND or ACTION_SEND_MULTIPLE) into
 * ImportResolver.sourceFlow. If there is none, they parse the intent's link into a Destination,
 * which they write to NavigationViewModel. onCreate also records the requested auth screen, sets
 * the Compose content and watches remote config for maintenance mode. navigateFromAuthState takes
 * a NavigationState and either navigates to a loading, email, login/signup or workspace route, or,
 * for Ready, runs a biometric prompt whose handler receives the Ready deeplink.
 */
package com.zendaren.android.navigation.init

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.banner.AppConfigSource
import com.zendaren.android.maintenance.MaintenanceActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import androidx.navigation.NavHostController
import app.auth2.AuthDestination
import app.auth2.AuthResultHandler
import auth.BaseAuthActivity
import app.auth2.NavigateToRoute
import app.biometric.BiometricPromptCompat
import com.zendaren.android.navigation.init.NavRoute.AuthRoute
import com.zendaren.android.navigation.init.NavRoute.AuthRoute.EmailVerificationRoute
import com.zendaren.android.navigation.init.NavRoute.AuthRoute.LoginRoute
import com.zendaren.android.navigation.init.NavRoute.AuthRoute.SignupRoute
import com.zendaren.android.navigation.init.NavRoute.LoadingRoute
import com.zendaren.android.navigation.init.NavRoute.SelectWorkspaceRoute
import app.account.destination.Destination
import app.imports.ImportResolver
import javax.inject.Inject
import logging.Logger
import app.ui.resolution.ResolutionSection
import app.net.result.Outcome
import app.net.result.getOrNull
import ui.setContent

/**
 * Holds no parse results in its own fields: each intent's outcome goes to viewModel.destination,
 * viewModel.authDestination and ImportResolver.sourceFlow.
 */
class InitActivity : BaseAuthActivity() {
    /**
     * Created lazily on first access and scoped to this activity, so it outlives configuration
     * changes; it is first touched after super.onCreate.
     */
    internal val viewModel: NavigationViewModel by viewModels()

    /**
     * Read only in navigateFromAuthState for the Ready state; as a lateinit it must be injected
     * before then, or reading it throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var biometricsHelper: BiometricPromptCompat

    /**
     * Passed to setContent together with this activity and not otherwise used here.
     */
    @Inject
    lateinit var logger: Logger

    /**
     * Its maintenanceModeFlow is collected in onCreate to divert to the maintenance page.
     */
    @Inject
    lateinit var appConfig: AppConfigSource

    /**
     * Steps run in a fixed order: root check, auth request, share import, link parsing, view model
     * writes, content, then the maintenance watcher; the view model values are assigned before
     * setContent is called.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called ahead of super.onCreate and setContent so the window is set up to draw behind the
        // system bars before any content is attached.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Обработка основного действия intent'а
        if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.action == Intent.ACTION_MAIN) {
            // Returning here skips everything below, so this instance writes nothing to the view
            // model or ImportResolver and sets no content.
            finish()
            return // Выход, если activity уже была запущена
        }
        // Only "login" and "register" are recognised; a missing bundle, a missing extra or any
        // other string gives null, which is stored as AuthDestination.NONE further down.
        val authRequest = intent.extras?.getString("auth-request")
        val authResult = when (authRequest) {
            "login" -> AuthDestination.LOGIN
            "register" -> AuthDestination.REGISTER
            else -> null
        }

        // Used only for its environment, which supplies the host prefix and base URL that the link
        // branches compare against.
        val deeplinkParser = viewModel.deeplinkParser
        // Файлы, переданные в приложение через ACTION_SEND / ACTION_SEND_MULTIPLE
        val importOutcome = when (intent.action) {
            // Multiple-file share: the URI list is read first and then resolved, each step wrapped
            // on its own so a failed read skips resolution.
            Intent.ACTION_SEND_MULTIPLE -> {
                val streams = runCatching {
                    val extras = intent.extras
                    val uris = if (extras != null) {
                        // API 33 and above use the typed getParcelableArrayList overload; older
                        // versions fall back to the untyped call.
                        if (Build.VERSION.SDK_INT >= 33) {
                            extras.getParcelableArrayList(Intent.EXTRA_STREAM, Uri::class.java)
                        } else {
                            extras.getParcelableArrayList<Uri>(Intent.EXTRA_STREAM)
                        }
                    } else {
                        null
                    }
                    // Throws NullPointerException when there is no bundle or no EXTRA_STREAM list,
                    // which runCatching turns into Outcome.Failure instead of stopping onCreate.
                    uris!!
                }.map { Outcome.Success(it) }.getOrElse { Outcome.Failure(it) }
                when (streams) {
                    is Outcome.Failure -> streams
                    is Outcome.Success -> runCatching {
                        // resolveSource gets the whole list and this activity; anything it throws
                        // is also caught into a Failure.
                        Outcome.Success(ImportResolver.resolveSource(streams.data, this))
                    }.getOrElse { Outcome.Failure(it) }
                }
            }

            Intent.ACTION_SEND -> {
                val stream = runCatching {
                    val extras = intent.extras
                    val parcelable = if (extras != null) {
                        if (Build.VERSION.SDK_INT >= 33) {
                            // The extra is read as a plain Parcelable, not a Uri, so its type is
                            // checked only by the cast when resolving.
                            extras.getParcelable(Intent.EXTRA_STREAM, Parcelable::class.java)
                        } else {
                            extras.getParcelable<Parcelable>(Intent.EXTRA_STREAM)
                        }
                    } else {
                        null
                    }
                    parcelable!!
                }.map { Outcome.Success(it) }.getOrElse { Outcome.Failure(it) }
                when (stream) {
                    is Outcome.Failure -> stream
                    is Outcome.Success -> runCatching {
                        // A stream that is not a Uri fails the cast with ClassCastException, which
                        // becomes a Failure; a Uri is wrapped in a one-element list so
                        // resolveSource gets the same shape as in the multiple-file case.
                        Outcome.Success(ImportResolver.resolveSource(listOf(stream.data as Uri), this))
                    }.getOrElse { Outcome.Failure(it) }
                }
            }

            else -> Outcome.Failure(IllegalArgumentException("Unsupported ShareWith intent action"))
        }
        // Every other action, including an ordinary link, yields a Failure; only getOrNull's
        // result is used from the outcome, so no Failure's exception is logged in this method.
        val importSource = importOutcome.getOrNull()
        // Assigned on every call, so this intent's result replaces whatever an earlier one stored.
        ImportResolver.sourceFlow.value = importSource

        // Разбор ссылки, с которой открыто приложение
        val destination: Destination = if (importSource != null) {
            // A resolved share takes precedence, and the intent's link is not parsed at all.
            Destination.ShareWith(importSource)
        } else {
            val data = intent.data
            if (data == null) {
                // A missing link gives Unknown with an empty string, while unmatched links below
                // keep their full text.
                Destination.Unknown("")
            } else {
                val url = data.toString()
                val environment = deeplinkParser.environment
                val subdomain = environment.domain()
                // The four prefixes are tried in order and the first match wins; each branch takes
                // the command from a different part of the URI.
                if (url.startsWith(if (subdomain.isNotEmpty()) "https://$subdomain.portal.example" else "https://portal.example")) {
                    when (data.lastPathSegment) {
                        null -> Destination.Unknown(data.toString())
                        "promocode" -> data.getQueryParameter("promo")?.let { Destination.PromoCode(it) }
                            ?: Destination.Unknown(data.toString())
                        "archive" -> Destination.Archive
                        "send_credits" -> data.getQueryParameter("user_id")?.let { Destination.SendCredits(it) }
                            ?: Destination.Unknown(data.toString())
                        "profile" -> Destination.Profile
                        "saml" -> data.getQueryParameter("token")?.let { Destination.SAML(it) }
                            ?: Destination.Unknown(data.toString())
                        "certifications_list" -> Destination.CertificationsList
                        "purchase" -> Destination.Purchase
                        "affiliation" -> data.getQueryParameter("code")?.let { Destination.Affiliation(it) }
                            ?: Destination.Unknown(data.toString())
                        else -> Destination.Unknown(data.toString())
                    }
                } else if (url.startsWith(
                        if (subdomain.isNotEmpty()) "https://$subdomain.deeplink.portal.example" else "https://deeplink.portal.example",
                    )
                ) {
                    when (data.getQueryParameter("action")) {
                        null -> Destination.Unknown(data.toString())
                        "promocode" -> data.getQueryParameter("promo")?.let { Destination.PromoCode(it) }
                            ?: Destination.Unknown(data.toString())
                        "archive" -> Destination.Archive
                        "send_credits" -> data.getQueryParameter("user_id")?.let { Destination.SendCredits(it) }
                            ?: Destination.Unknown(data.toString())
                        "profile" -> Destination.Profile
                        "saml" -> data.getQueryParameter("token")?.let { Destination.SAML(it) }
                            ?: Destination.Unknown(data.toString())
                        "certifications_list" -> Destination.CertificationsList
                        "purchase" -> Destination.Purchase
                        "affiliation" -> data.getQueryParameter("code")?.let { Destination.Affiliation(it) }
                            ?: Destination.Unknown(data.toString())
                        else -> Destination.Unknown(data.toString())
                    }
                } else if (url.startsWith(environment.baseUrl())) {
                    // With the app's own scheme the command is the URI host. Only this form
                    // accepts "obbevio", which reads its token from the "token" parameter.
                    when (data.host) {
                        // A URI with no host, or a host that is not a listed command, falls to
                        // Unknown with the full URL.
                        null -> Destination.Unknown(data.toString())
                        "promocode" -> data.getQueryParameter("promo")?.let { Destination.PromoCode(it) }
                            ?: Destination.Unknown(data.toString())
                        "archive" -> Destination.Archive
                        "send_credits" -> data.getQueryParameter("user_id")?.let { Destination.SendCredits(it) }
                            ?: Destination.Unknown(data.toString())
                        "profile" -> Destination.Profile
                        "saml" -> data.getQueryParameter("token")?.let { Destination.SAML(it) }
                            ?: Destination.Unknown(data.toString())
                        "certifications_list" -> Destination.CertificationsList
                        "purchase" -> Destination.Purchase
                        "obbevio" -> data.getQueryParameter("token")?.let { Destination.CyneVel(it) }
                            ?: Destination.Unknown(data.toString())
                        "affiliation" -> data.getQueryParameter("code")?.let { Destination.Affiliation(it) }
                            ?: Destination.Unknown(data.toString())
                        else -> Destination.Unknown(data.toString())
                    }
                } else if (url.startsWith(
                        if (subdomain.isNotEmpty()) "https://$subdomain.links.portal.example" else "https://links.portal.example",
                    )
                ) {
                    // On the links host the last path segment itself is the CyneVel token, with
                    // no command name.
                    data.lastPathSegment?.let { Destination.CyneVel(it) } ?: Destination.Unknown(data.toString())
                } else {
                    // Links from any other origin are kept as text in Unknown rather than dropped.
                    Destination.Unknown(url)
                }
            }
        }
        // onNewIntent overwrites this same value for later intents.
        viewModel.destination.value = destination

        // A null from the extra is stored as NONE, so onCreate always stores a non-null value
        // here.
        viewModel.authDestination.value = authResult ?: AuthDestination.NONE
        // The screen is InitScreenContent built for this activity and invoked inside a
        // ResolutionSection.
        setContent(this, logger) {
            ResolutionSection {
                InitScreenContent(this)()
            }
        }
        // While the service is down for maintenance (remote config's maintenanceMode), the status
        // page opens in place of the app.
        lifecycleScope.launch {
            // first suspends until the flow emits true and then returns, so the redirect below
            // runs at most once; the coroutine is cancelled with lifecycleScope if the activity is
            // destroyed first.
            appConfig.maintenanceModeFlow.first { it }
            // Finishing after the start removes this activity from the back stack, so leaving the
            // maintenance page does not return here.
            startActivity(Intent(this@InitActivity, MaintenanceActivity::class.java))
            finish()
        }
    }

    /**
     * Repeats onCreate's share import and link parsing on the intent parameter, but it does not
     * run the root check, read "auth-request", set content or start the maintenance watcher; the
     * activity's intent property is not replaced here.
     */
    override fun onNewIntent(intent: Intent) {
        // Обработка основного действия intent'а
        super.onNewIntent(intent)
        val deeplinkParser = viewModel.deeplinkParser
        // Файлы, переданные в приложение через ACTION_SEND / ACTION_SEND_MULTIPLE
        val importOutcome = when (intent.action) {
            // Same two-step share handling as in onCreate: a missing bundle or extra, a failed
            // cast and any resolveSource exception all end as Outcome.Failure.
            Intent.ACTION_SEND_MULTIPLE -> {
                val streams = runCatching {
                    val extras = intent.extras
                    val uris = if (extras != null) {
                        if (Build.VERSION.SDK_INT >= 33) {
                            extras.getParcelableArrayList(Intent.EXTRA_STREAM, Uri::class.java)
                        } else {
                            extras.getParcelableArrayList<Uri>(Intent.EXTRA_STREAM)
                        }
                    } else {
                        null
                    }
                    uris!!
                }.map { Outcome.Success(it) }.getOrElse { Outcome.Failure(it) }
                when (streams) {
                    is Outcome.Failure -> streams
                    is Outcome.Success -> runCatching {
                        Outcome.Success(ImportResolver.resolveSource(streams.data, this))
                    }.getOrElse { Outcome.Failure(it) }
                }
            }

            Intent.ACTION_SEND -> {
                val stream = runCatching {
                    val extras = intent.extras
                    val parcelable = if (extras != null) {
                        if (Build.VERSION.SDK_INT >= 33) {
                            extras.getParcelable(Intent.EXTRA_STREAM, Parcelable::class.java)
                        } else {
                            extras.getParcelable<Parcelable>(Intent.EXTRA_STREAM)
                        }
                    } else {
                        null
                    }
                    parcelable!!
                }.map { Outcome.Success(it) }.getOrElse { Outcome.Failure(it) }
                when (stream) {
                    is Outcome.Failure -> stream
                    is Outcome.Success -> runCatching {
                        Outcome.Success(ImportResolver.resolveSource(listOf(stream.data as Uri), this))
                    }.getOrElse { Outcome.Failure(it) }
                }
            }

            else -> Outcome.Failure(IllegalArgumentException("Unsupported ShareWith intent action"))
        }
        val importSource = importOutcome.getOrNull()
        // Set from this intent's outcome, replacing what the previous intent stored.
        ImportResolver.sourceFlow.value = importSource

        // Разбор ссылки, с которой открыто приложение
        val destination: Destination = if (importSource != null) {
            Destination.ShareWith(importSource)
        } else {
            val data = intent.data
            if (data == null) {
                Destination.Unknown("")
            } else {
                val url = data.toString()
                val environment = deeplinkParser.environment
                val subdomain = environment.domain()
                // These branches match onCreate's case for case, so a new host or command must be
                // added in both places to behave the same on a cold start and on a new intent.
                if (url.startsWith(if (subdomain.isNotEmpty()) "https://$subdomain.portal.example" else "https://portal.example")) {
                    when (data.lastPathSegment) {
                        null -> Destination.Unknown(data.toString())
                        "promocode" -> data.getQueryParameter("promo")?.let { Destination.PromoCode(it) }
                            ?: Destination.Unknown(data.toString())
                        "archive" -> Destination.Archive
                        "send_credits" -> data.getQueryParameter("user_id")?.let { Destination.SendCredits(it) }
                            ?: Destination.Unknown(data.toString())
                        "profile" -> Destination.Profile
                        "saml" -> data.getQueryParameter("token")?.let { Destination.SAML(it) }
                            ?: Destination.Unknown(data.toString())
                        "certifications_list" -> Destination.CertificationsList
                        "purchase" -> Destination.Purchase
                        "affiliation" -> data.getQueryParameter("code")?.let { Destination.Affiliation(it) }
                            ?: Destination.Unknown(data.toString())
                        else -> Destination.Unknown(data.toString())
                    }
                } else if (url.startsWith(
                        if (subdomain.isNotEmpty()) "https://$subdomain.deeplink.portal.example" else "https://deeplink.portal.example",
                    )
                ) {
                    when (data.getQueryParameter("action")) {
                        null -> Destination.Unknown(data.toString())
                        "promocode" -> data.getQueryParameter("promo")?.let { Destination.PromoCode(it) }
                            ?: Destination.Unknown(data.toString())
                        "archive" -> Destination.Archive
                        "send_credits" -> data.getQueryParameter("user_id")?.let { Destination.SendCredits(it) }
                            ?: Destination.Unknown(data.toString())
                        "profile" -> Destination.Profile
                        "saml" -> data.getQueryParameter("token")?.let { Destination.SAML(it) }
                            ?: Destination.Unknown(data.toString())
                        "certifications_list" -> Destination.CertificationsList
                        "purchase" -> Destination.Purchase
                        "affiliation" -> data.getQueryParameter("code")?.let { Destination.Affiliation(it) }
                            ?: Destination.Unknown(data.toString())
                        else -> Destination.Unknown(data.toString())
                    }
                } else if (url.startsWith(environment.baseUrl())) {
                    // As in onCreate, only this host-based branch accepts "obbevio".
                    when (data.host) {
                        null -> Destination.Unknown(data.toString())
                        "promocode" -> data.getQueryParameter("promo")?.let { Destination.PromoCode(it) }
                            ?: Destination.Unknown(data.toString())
                        "archive" -> Destination.Archive
                        "send_credits" -> data.getQueryParameter("user_id")?.let { Destination.SendCredits(it) }
                            ?: Destination.Unknown(data.toString())
                        "profile" -> Destination.Profile
                        "saml" -> data.getQueryParameter("token")?.let { Destination.SAML(it) }
                            ?: Destination.Unknown(data.toString())
                        "certifications_list" -> Destination.CertificationsList
                        "purchase" -> Destination.Purchase
                        "obbevio" -> data.getQueryParameter("token")?.let { Destination.CyneVel(it) }
                            ?: Destination.Unknown(data.toString())
                        "affiliation" -> data.getQueryParameter("code")?.let { Destination.Affiliation(it) }
                            ?: Destination.Unknown(data.toString())
                        else -> Destination.Unknown(data.toString())
                    }
                } else if (url.startsWith(
                        if (subdomain.isNotEmpty()) "https://$subdomain.links.portal.example" else "https://links.portal.example",
                    )
                ) {
                    data.lastPathSegment?.let { Destination.CyneVel(it) } ?: Destination.Unknown(data.toString())
                } else {
                    Destination.Unknown(url)
                }
            }
        }
        // Only the destination is republished; authDestination keeps the value that onCreate set.
        viewModel.destination.value = destination
    }

    companion object {
        /**
         * Maps a NavigationState and the requested auth screen to a single action: Ready starts
         * biometric authentication, and every other state navigates straight to its route.
         */
        @JvmStatic
        internal fun navigateFromAuthState(
            activity: InitActivity,
            navController: NavHostController,
            navigationState: NavigationState,
            authState: AuthDestination?,
        ) {
            // null marks Ready; each other state maps to a route object's instance.
            val route = when (navigationState) {
                is NavigationState.Ready -> run {
                    null
                }

                NavigationState.Loading -> LoadingRoute.instance
                NavigationState.MustVerifyEmail -> EmailVerificationRoute.instance
                is NavigationState.MustLogIn -> when (authState) {
                    // For MustLogIn the auth request picks the screen: LOGIN gives login, REGISTER
                    // gives signup, and NONE or null give the general auth route.
                    AuthDestination.LOGIN -> LoginRoute.instance
                    AuthDestination.REGISTER -> SignupRoute.instance
                    AuthDestination.NONE -> AuthRoute.instance
                    null -> AuthRoute.instance
                }

                NavigationState.MustSelectWorkspace -> SelectWorkspaceRoute.instance
            }

            // Готовое состояние: перед переходом требуется биометрическая проверка
            if (route == null) {
                // The as? cast cannot yield null here, because route is null only for Ready; the
                // Ready deeplink and authState go to AuthResultHandler, and no navigation happens
                // in this method for this case.
                activity.biometricsHelper.authenticate(
                    activity,
                    AuthResultHandler(
                        activity,
                        authorizedRoute = (navigationState as? NavigationState.Ready)?.deeplink,
                        authState,
                    ),
                )
            } else {
                // The route of the first back-stack entry, in list order, whose destination has
                // one; null when none does.
                val previousDestinationRoute =
                    navController.currentBackStack.value.firstNotNullOfOrNull { it.destination.route }
                // Navigates by the chosen route's string, with NavigateToRoute built from the
                // previous route.
                navController.navigate(
                    route.route,
                    NavigateToRoute(previousDestinationRoute),
                )
            }
        }
    }
}
