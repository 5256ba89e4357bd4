/*
 * Names which auth screen started the flow; the result handler treats LOGIN and REGISTER alike.
 */
package app.auth2

enum class AuthDestination {
    NONE,
    LOGIN,
    REGISTER,
}
