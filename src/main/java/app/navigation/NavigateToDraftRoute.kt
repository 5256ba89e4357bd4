package app.navigation

/** Goes on to the draft (the certification settings) once a signature is made. */
typealias NavigateToDraftRoute = () -> Unit
