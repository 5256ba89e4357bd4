/*
 * Declares an empty class with no members or behavior.
 */
package zoom

class FlingPlaceholder
