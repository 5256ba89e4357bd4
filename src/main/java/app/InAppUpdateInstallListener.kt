package app

/** MainActivity's listener for Play's in-app update states (the first commit's LogEventListener). */
typealias InAppUpdateInstallListener = app.navigation.LogEventListener
