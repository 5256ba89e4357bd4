/*
 * Three constant navigation choices, carrying no data or behavior of their own.
 */
package app.groups

enum class GroupNavigation {
    SkipGroups,
    ToGroup,
    ToAllGroups
}
