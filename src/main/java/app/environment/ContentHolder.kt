/*
 * Holds one optional ContentSource, null until a caller assigns it.
 */
package app.environment

import location2.ContentSource

class ContentHolder {
    var content: ContentSource? = null
}
