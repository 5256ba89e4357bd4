package app.ui.theme

/** The app's brand colours (app.ui.resolution's LocalScreenResolution). */
val LocalAppColors = app.ui.resolution.LocalScreenResolution
