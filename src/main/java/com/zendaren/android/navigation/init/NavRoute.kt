/*
 * Defines the init graph's route strings as a sealed hierarchy. Top-level routes use their string
 * as given, while NestedRoute children prefix it with their AuthRoute parent's route to form
 * "auth/<child>". Each concrete class exposes a companion instance that the nav host reads.
 * Equality goes by class alone, with a fixed hash and a readable toString.
 */
package com.zendaren.android.navigation.init

sealed class NavRoute(
    val route: String,
) {
    class AuthRoute(route: String) : NavRoute(route) {
        /**
         * The instance's route is "auth" + "/" + "email-login" = "auth/email-login".
         */
        class EmailLoginRoute(parent: AuthRoute, childRoute: String) : NestedRoute(parent, childRoute) {
            override fun toString(): String = "EmailLogin"

            /**
             * Equality ignores the route, so EmailLoginRoute(AuthRoute("x"), "y") equals the
             * instance even though its route is "x/y".
             */
            override fun equals(other: Any?): Boolean = other is EmailLoginRoute

            /**
             * A fixed hash per class stays consistent with equality, since every instance of the
             * class compares equal.
             */
            override fun hashCode(): Int = -723335141

            companion object {
                /**
                 * Building this reads AuthRoute.instance first, which supplies the "auth" prefix.
                 */
                val instance = EmailLoginRoute(AuthRoute.instance, "email-login")
            }
        }

        class EmailSignupRoute(parent: AuthRoute, childRoute: String) : NestedRoute(parent, childRoute) {
            override fun toString(): String = "EmailSignup"

            override fun equals(other: Any?): Boolean = other is EmailSignupRoute

            override fun hashCode(): Int = -753684826

            companion object {
                val instance = EmailSignupRoute(AuthRoute.instance, "email-signup")
            }
        }

        class EmailVerificationRoute(parent: AuthRoute, childRoute: String) : NestedRoute(parent, childRoute) {
            override fun toString(): String = "EmailVerification"

            override fun equals(other: Any?): Boolean = other is EmailVerificationRoute

            override fun hashCode(): Int = 1169633577

            companion object {
                /**
                 * Gives "auth/email-verification", which the nav host also registers as a deep
                 * link pattern.
                 */
                val instance = EmailVerificationRoute(AuthRoute.instance, "email-verification")
            }
        }

        class ForgotPasswordRoute(parent: AuthRoute, childRoute: String) : NestedRoute(parent, childRoute) {
            override fun toString(): String = "ForgotPassword"

            override fun equals(other: Any?): Boolean = other is ForgotPasswordRoute

            override fun hashCode(): Int = -149669172

            companion object {
                /**
                 * The nav host adds "?email={email}" to this route when it registers it.
                 */
                val instance = ForgotPasswordRoute(AuthRoute.instance, "forgot-password")
            }
        }

        class LandingRoute(parent: AuthRoute, childRoute: String) : NestedRoute(parent, childRoute) {
            override fun toString(): String = "Landing"

            override fun equals(other: Any?): Boolean = other is LandingRoute

            override fun hashCode(): Int = -1102209559

            companion object {
                /**
                 * "auth/landing" is the start destination of the nested auth graph.
                 */
                val instance = LandingRoute(AuthRoute.instance, "landing")
            }
        }

        class LoginRoute(parent: AuthRoute, childRoute: String) : NestedRoute(parent, childRoute) {
            override fun toString(): String = "Login"

            override fun equals(other: Any?): Boolean = other is LoginRoute

            override fun hashCode(): Int = 1675239355

            companion object {
                val instance = LoginRoute(AuthRoute.instance, "login")
            }
        }

        class SignupRoute(parent: AuthRoute, childRoute: String) : NestedRoute(parent, childRoute) {
            override fun toString(): String = "Signup"

            override fun equals(other: Any?): Boolean = other is SignupRoute

            override fun hashCode(): Int = 587680518

            companion object {
                val instance = SignupRoute(AuthRoute.instance, "signup")
            }
        }

        override fun toString(): String = "Authentication"

        override fun equals(other: Any?): Boolean = other is AuthRoute

        override fun hashCode(): Int = 1822727136

        companion object {
            /**
             * "auth" is both the nested graph's own route and the prefix of every child route.
             */
            val instance = AuthRoute("auth")
        }
    }

    // Route below the authentication graph: "<parent>/<child>"
    abstract class NestedRoute(
        parent: AuthRoute,
        childRoute: String,
    ) : NavRoute(
        route = parent.route + "/" + childRoute
    )

    class LoadingRoute(route: String) : NavRoute(route) {
        override fun toString(): String = "Loading"

        override fun equals(other: Any?): Boolean = other is LoadingRoute

        override fun hashCode(): Int = 1388604628

        companion object {
            /**
             * "loading" is the nav host's start destination.
             */
            val instance = LoadingRoute("loading")
        }
    }

    class SelectWorkspaceRoute(route: String) : NavRoute(route) {
        override fun toString(): String = "SelectWorkspace"

        override fun equals(other: Any?): Boolean = other is SelectWorkspaceRoute

        override fun hashCode(): Int = 776677009

        companion object {
            /**
             * "select-workspace" is a top-level route outside the auth graph, so it carries no
             * prefix.
             */
            val instance = SelectWorkspaceRoute("select-workspace")
        }
    }
}
