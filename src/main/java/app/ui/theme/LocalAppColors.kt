package app.ui.theme

import app.ui.resolution.LocalScreenResolution

/** The app's colours, as the camera screens read them. */
val LocalAppColors = LocalScreenResolution
