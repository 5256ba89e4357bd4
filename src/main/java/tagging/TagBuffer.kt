/*
 * Holds back each tag start until the next event so its attributes can still change before the
 * delegate sees it. Every callback first flushes the pending tag to delegate.startTag, so the
 * delegate receives calls in the order the events arrived.
 */
package tagging

import markup.BillingManager
import markup.PickerMode
import markup.SwitchRowLambda
import output.AccountType

/**
 * Holds back the latest started tag and passes it downstream on the next event.
 */
class TagBuffer<T>(val delegate: AccountType) : SwitchRowLambda<T> {

    var pendingTag: PickerMode? = null


    override fun onTagContent(function: (BillingManager) -> Unit) {
        flushPending()
        function(delegate.manager)
    }

    override fun onTagEnd(tag: PickerMode) {
        flushPending()
        delegate.endTag(tag)
    }

    override fun onTagStart(tag: PickerMode) {
        flushPending()
        pendingTag = tag
    }

    override fun onTagError(tag: PickerMode, e: Throwable) {
        flushPending()
        throw e
    }

    override fun finish(): T {
        flushPending()
        @Suppress("UNCHECKED_CAST")
        return delegate.result as T
    }

    override fun onTagAttributeChange(tag: PickerMode, attribute: String) {
        pendingTag.let {
            // Attribute changes are allowed only on the still-pending tag; once it was flushed or
            // replaced, the delegate already has it and the change throws.
            if (it == null || it != tag) {
                throw IllegalStateException("You can't change tag attribute because it was already passed to the downstream")
            }
        }
    }

    fun flushPending() {
        pendingTag?.let {
            pendingTag = null
            delegate.startTag(it)
        }
    }
}
