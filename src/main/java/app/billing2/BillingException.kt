/*
 * Defines an exception type carrying only a message for billing failures.
 */
package app.billing2

class BillingException(message: String) : Exception(message)
