package app.navigation2

/** The sign-up screen's actions, as function types under the names the first commit gives them. */
typealias BooleanResultIgnoringAction = (Boolean) -> Unit
typealias LogErrorAction2 = (Throwable) -> Unit
typealias NavigateToRouteWithOptionsAction = () -> Unit
typealias NavigateUpCallback = () -> Unit
typealias OpenUriAction = (String) -> Unit
