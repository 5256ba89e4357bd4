package utils

import app.flows.item.FormItem

object CollectionUtils2 {
    /** Adds [inputs] to [out] in order, with the inputs of each nested group after the group itself. */
    fun collectInputs(inputs: List<FormItem>, out: MutableList<FormItem>) {
        inputs.forEach {
            out.add(it)
            if (it is FormItem.GroupItem) it.items?.let { items -> collectInputs(items.inputs, out) }
        }
    }
}
