/*
 * Decodes an ObbeVioForm from schema-like JSON with permissiveJson. Each property's format picks
 * its FormInput subtype, and the group's order list decides sortedInputs. Encoding the form and
 * decoding it again keeps the inputs in their JSON order.
 */
package obbevio

import app.json.permissiveJson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ObbeVioFormTest {

    @Test
    fun formPropertiesDecodeByFormatIntoOrderedInputs() {
        val form = permissiveJson.decodeFromString(
            ObbeVioForm.serializer(),
            """{"title":"T","type":"object","properties":{"acquisitionsGroups":{"items":[{"id":"g","title":"G",
              "properties":{
                "b":{"format":"text","type":"string","title":"B","regex":"[0-9]+"},
                "a":{"format":"nestedForm","type":"object","title":"A","items":{"type":"object",
                     "properties":{"x":{"format":"integer","type":"number","title":"X","maximum":5}},"order":["x"]}},
                "c":{"format":"multiChoice","type":"array","title":"C","items":{"enum":["1","2"]},"default":null}},
              "order":["a","b"]}]}}}""",
        )
        val group = form.acquisitionGroups.single()
        // "c" is not in order, so it sorts first.
        assertEquals(listOf("c", "a", "b"), group.sortedInputs.map { it.id })
        // inputs keep the order of the JSON properties (b, then a, then c), unlike sortedInputs.
        val text = group.inputs[0] as FormInput.BaseFormInput.TextInput
        assertTrue(text.regexPattern!!.matches("42"))
        val nested = group.inputs[1] as FormInput.NestedForm
        // The nested form's integer maximum of 5 is read as a Float.
        assertEquals(5f, (nested.items.properties.single() as FormInput.BaseFormInput.IntegerFormInput).maximum)
        assertEquals(listOf("1", "2"), (group.inputs[2] as FormInput.MultiChoiceQuestion).items)

        // Encoding writes the groups back under acquisitionsGroups.items and each input under its id.
        val again = permissiveJson.decodeFromString(ObbeVioForm.serializer(), permissiveJson.encodeToString(ObbeVioForm.serializer(), form))
        // After the round trip, inputs still follow the property order b, a, c rather than the
        // order list.
        assertEquals(listOf("b", "a", "c"), again.acquisitionGroups.single().inputs.map { it.id })
    }
}
