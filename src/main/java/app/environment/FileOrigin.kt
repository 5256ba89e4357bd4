/*
 * Records whether a file came from the device or from a server.
 */
package app.environment

enum class FileOrigin { Device, Server }
