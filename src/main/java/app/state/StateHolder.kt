/*
 * Wraps an AppLinks environment in a read-only property set once at construction.
 */
package app.state

import app.links.AppLinks

class StateHolder (val environment: AppLinks)
