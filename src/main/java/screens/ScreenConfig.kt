package screens

/**
 * A screen-level configuration switch; AppConfig is the app's.
 */
interface ScreenConfig {
    val isActive: Boolean
}
