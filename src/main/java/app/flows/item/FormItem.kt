/*
 * Describes the fields of a form as plain data objects. Each one carries the same six properties
 * (id, type, title, hint, description, isRequired) plus settings for its own kind. The only
 * computed members are two lazily compiled regexes and the order-sorted child list of a group. A
 * GroupItem holds its own FormItem list, so a form can nest into a tree. ValidatedItem gives its
 * eight text-entry subclasses one shared set of input constraints and a regex.
 */
package app.flows.item

/**
 * Because the interface is sealed, every implementation lives in this module and package, so a
 * when over FormItem can be exhaustive with no else branch.
 */
sealed interface FormItem {
    val id: String
    val type: String
    val title: String
    val hint: String?
    val description: String?
    val isRequired: Boolean

    /**
     * This is a plain class, not a data class, so two instances with equal fields are not equal
     * and have no copy(). The same holds for every FormItem subtype; only the nested Document and
     * FormItems are data classes.
     */
    class PlainItem(
        override val id: String,
        override val type: String,
        override val title: String,
        override val hint: String?,
        override val description: String?,
        override val isRequired: Boolean,
    ) : FormItem

    /**
     * A null documents list and an empty one are distinct values here, and readers must handle
     * both.
     */
    class DocumentItem(
        override val id: String,
        override val type: String,
        override val title: String,
        override val hint: String?,
        override val description: String?,
        override val isRequired: Boolean,
        val documents: ArrayList<Document>?,
    ) : FormItem {
        /**
         * As a data class, equality compares title and token. Either one may be null, so two
         * entries with all-null fields compare equal.
         */
        data class Document(
            val title: String?,
            val token: String?
        )
    }

    class LinkItem(
        override val id: String,
        override val type: String,
        override val title: String,
        override val hint: String?,
        override val description: String?,
        override val isRequired: Boolean,
    ) : FormItem

    /**
     * pattern, minLength and maxLength are only stored here; nothing in this class checks input
     * against them.
     */
    class PatternItem(
        override val id: String,
        override val type: String,
        override val title: String,
        override val hint: String?,
        override val description: String?,
        override val isRequired: Boolean,
        val errorMessage: String?,
        val pattern: String?,
        val helperText: String?,
        val maxLength: Int?,
        val minLength: Int?,
    ) : FormItem {
        /**
         * Compiled on first access and then cached for this instance. It is null when pattern is
         * null. An invalid pattern throws at that first read, not at construction, and because
         * lazy does not cache a failure, each later read throws again.
         */
        val regex by lazy { pattern?.toRegex() }
    }

    /**
     * The nullable defaultValue gives three states: true, false, or null when no default was
     * supplied.
     */
    class ToggleItem(
        override val id: String,
        override val type: String,
        override val title: String,
        override val hint: String?,
        override val description: String?,
        override val isRequired: Boolean,
        val defaultValue: Boolean?
    ) : FormItem

    class RangeItem(
        override val id: String,
        override val type: String,
        override val title: String,
        override val hint: String?,
        override val description: String?,
        override val isRequired: Boolean,
    ) : FormItem

    /**
     * Beyond the common fields, it carries only an optional value string, which nothing here
     * reads.
     */
    class CodeItem(
        override val id: String,
        override val type: String,
        override val title: String,
        override val hint: String?,
        override val description: String?,
        override val isRequired: Boolean,
        val value: String?,
    ) : FormItem

    /**
     * The mask string is stored as given; this file does not interpret its format.
     */
    class MaskItem(
        override val id: String,
        override val type: String,
        override val title: String,
        override val hint: String?,
        override val description: String?,
        override val isRequired: Boolean,
        val mask: String?,
    ) : FormItem

    /**
     * defaultValue is not checked against choices, so it can name an entry the list lacks.
     */
    class ChoiceItem(
        override val id: String,
        override val type: String,
        override val title: String,
        override val hint: String?,
        override val description: String?,
        override val isRequired: Boolean,
        val choices: List<String>,
        val defaultValue: String?,
    ) : FormItem

    /**
     * The parameter order differs from the other items: maxRating comes first and icon sits
     * between description and isRequired. Positional calls must follow this order.
     */
    class RatingItem(
        val maxRating: Int,
        override val id: String,
        override val type: String,
        override val title: String,
        override val hint: String?,
        override val description: String?,
        val icon: String?,
        override val isRequired: Boolean,
    ) : FormItem

    /**
     * Used here only as the type of ValidatedItem.keyboardType; a null value there means no
     * keyboard type was given.
     */
    enum class KeyboardType {
        Text,
        Ascii,
        Number,
        Phone,
        Uri,
        Email,
        Password,
        NumberPassword,
        Decimal;
    }

    /**
     * Used here only as the type of ValidatedItem.capitalization; nothing in this file applies it
     * to text.
     */
    enum class Capitalization {
        None,
        Sentences,
        Words,
        Characters;
    }

    /**
     * Neither defaults nor choices is checked against the other, and a null defaults differs from
     * an empty one.
     */
    class MultiChoiceItem(
        override val id: String,
        override val type: String,
        override val title: String,
        override val hint: String?,
        override val description: String?,
        override val isRequired: Boolean,
        val choices: List<String>,
        val defaults: List<String>?,
    ) : FormItem

    /**
     * No check here keeps minItems at or below maxItems, or makes items respect unique or ordered.
     */
    class BoundedListItem(
        override val id: String,
        override val type: String,
        override val title: String,
        override val hint: String?,
        override val description: String?,
        override val isRequired: Boolean,
        val ordered: Boolean,
        val unique: Boolean,
        val minItems: Int?,
        val maxItems: Int?,
        val items: List<String>?,
    ) : FormItem

    /**
     * The exclusive flags are plain Booleans even when min or max is null, in which case they have
     * no bound to act on.
     */
    class BoundedItem(
        override val id: String,
        override val type: String,
        override val title: String,
        override val hint: String?,
        override val description: String?,
        override val isRequired: Boolean,
        val isExclusiveMin: Boolean,
        val isExclusiveMax: Boolean,
        val min: Int?,
        val max: Int?,
    ) : FormItem

    /**
     * items comes between hint and description in the parameter list, so positional calls must
     * follow that order. A null items means the group has no children at all.
     */
    class GroupItem(
        override val id: String,
        override val type: String,
        override val title: String,
        override val hint: String?,
        val items: FormItems?,
        override val description: String?,
        override val isRequired: Boolean,
        val minRepeat: Int?,
        val maxRepeat: Int?,
        val addLabel: String?,
    ) : FormItem {

        /**
         * required lists child ids on its own, separate from each child's isRequired flag; nothing
         * here reconciles the two.
         */
        data class FormItems(
            val type: String,
            val inputs: List<FormItem>,
            val order: List<String>,
            val required: List<String>?,
        ) {
            // Inputs ordered by the position of their id in [order]
            val sortedInputs: List<FormItem> =
                inputs.sortedBy {
                    // Computed once in the constructor, so copy() recomputes it, but equals
                    // ignores it. indexOf gives -1 for ids missing from order, so those children
                    // sort first, and the stable sort keeps their input order. Example: inputs a,
                    // b, c with order [c, a] give keys 1, -1, 0, so the result is b, c, a. If an
                    // id appears twice in order, its first position wins.
                    order.indexOf(it.id)
                }
        }
    }

    /**
     * Carries only the six common fields; any action the button triggers is not described here.
     */
    class ButtonItem(
        override val id: String,
        override val type: String,
        override val title: String,
        override val hint: String?,
        override val description: String?,
        override val isRequired: Boolean,
    ) : FormItem

    /**
     * Same fields as ChoiceItem but a separate type, so an exhaustive when must handle both.
     */
    class SelectItem(
        override val id: String,
        override val type: String,
        override val title: String,
        override val hint: String?,
        override val description: String?,
        override val isRequired: Boolean,
        val choices: List<String>,
        val defaultValue: String?,
    ) : FormItem

    /**
     * Declares both pattern and regexSource, but only regexSource feeds the shared regex below.
     */
    sealed class ValidatedItem : FormItem {
        abstract val pattern: String?
        abstract val enabled: Boolean?
        abstract val regexSource: String?
        abstract val keyboardType: KeyboardType?
        abstract val capitalization: Capitalization?
        abstract val helperText: String?
        abstract val maxLength: Int?
        abstract val minLength: Int?
        abstract val errorMessage: String?

        class TextInput(
            override val id: String,
            override val type: String,
            override val title: String,
            override val hint: String?,
            override val description: String?,
            override val errorMessage: String?,
            override val pattern: String?,
            override val enabled: Boolean?,
            override val regexSource: String?,
            override val keyboardType: KeyboardType?,
            override val capitalization: Capitalization?,
            override val helperText: String?,
            override val minLength: Int?,
            override val maxLength: Int?,
            override val isRequired: Boolean,
        ) : ValidatedItem()


        /**
         * Has the same fields as TextInput; only the class, and the type value it carries, tell
         * the two apart.
         */
        class NumberInput(
            override val id: String,
            override val type: String,
            override val title: String,
            override val hint: String?,
            override val description: String?,
            override val errorMessage: String?,
            override val pattern: String?,
            override val enabled: Boolean?,
            override val regexSource: String?,
            override val keyboardType: KeyboardType?,
            override val capitalization: Capitalization?,
            override val helperText: String?,
            override val minLength: Int?,
            override val maxLength: Int?,
            override val isRequired: Boolean,
        ) : ValidatedItem()

        class EmailInput(
            override val id: String,
            override val type: String,
            override val title: String,
            override val hint: String?,
            override val description: String?,
            override val errorMessage: String?,
            override val pattern: String?,
            override val enabled: Boolean?,
            override val regexSource: String?,
            override val keyboardType: KeyboardType?,
            override val capitalization: Capitalization?,
            override val helperText: String?,
            override val minLength: Int?,
            override val maxLength: Int?,
            override val isRequired: Boolean,
        ) : ValidatedItem()

        /**
         * Unlike BoundedItem, whose Int bounds have exclusive flags, min and max here are Floats
         * with no exclusive flags.
         */
        class RangeInput(
            override val id: String,
            override val type: String,
            override val title: String,
            override val hint: String?,
            override val description: String?,
            override val errorMessage: String?,
            override val pattern: String?,
            override val enabled: Boolean?,
            override val regexSource: String?,
            override val keyboardType: KeyboardType?,
            override val capitalization: Capitalization?,
            override val helperText: String?,
            override val minLength: Int?,
            override val maxLength: Int?,
            override val isRequired: Boolean,
            val min: Float?,
            val max: Float?,
        ) : ValidatedItem()

        class PhoneInput(
            override val id: String,
            override val type: String,
            override val title: String,
            override val hint: String?,
            override val description: String?,
            override val errorMessage: String?,
            override val pattern: String?,
            override val enabled: Boolean?,
            override val regexSource: String?,
            override val keyboardType: KeyboardType?,
            override val capitalization: Capitalization?,
            override val helperText: String?,
            override val minLength: Int?,
            override val maxLength: Int?,
            override val isRequired: Boolean,
        ) : ValidatedItem()

        /**
         * Has the same Float min and max as RangeInput, and nothing here checks that min is at
         * most max.
         */
        class DecimalInput(
            override val id: String,
            override val type: String,
            override val title: String,
            override val hint: String?,
            override val description: String?,
            override val errorMessage: String?,
            override val pattern: String?,
            override val enabled: Boolean?,
            override val regexSource: String?,
            override val keyboardType: KeyboardType?,
            override val capitalization: Capitalization?,
            override val helperText: String?,
            override val minLength: Int?,
            override val maxLength: Int?,
            override val isRequired: Boolean,
            val min: Float?,
            val max: Float?,
        ) : ValidatedItem()

        class UriInput(
            override val id: String,
            override val type: String,
            override val title: String,
            override val hint: String?,
            override val description: String?,
            override val errorMessage: String?,
            override val pattern: String?,
            override val enabled: Boolean?,
            override val regexSource: String?,
            override val keyboardType: KeyboardType?,
            override val capitalization: Capitalization?,
            override val helperText: String?,
            override val minLength: Int?,
            override val maxLength: Int?,
            override val isRequired: Boolean,
        ) : ValidatedItem()

        /**
         * Has the same fields as TextInput; masking or hiding the text is not done in this class.
         */
        class PasswordInput(
            override val id: String,
            override val type: String,
            override val title: String,
            override val hint: String?,
            override val description: String?,
            override val errorMessage: String?,
            override val pattern: String?,
            override val enabled: Boolean?,
            override val regexSource: String?,
            override val keyboardType: KeyboardType?,
            override val capitalization: Capitalization?,
            override val helperText: String?,
            override val minLength: Int?,
            override val maxLength: Int?,
            override val isRequired: Boolean,
        ) : ValidatedItem()

        /**
         * Built from regexSource, not pattern, and cached per instance after the first read. It is
         * null when regexSource is null, and an invalid source throws on each access until it
         * compiles.
         */
        val regex by lazy { regexSource?.toRegex() }
    }

    /**
     * The text is optional and separate from title and description.
     */
    class NoteItem(
        override val id: String,
        override val type: String,
        override val title: String,
        override val hint: String?,
        override val description: String?,
        override val isRequired: Boolean,
        val text: String?,
    ) : FormItem

    class ImageItem(
        override val id: String,
        override val type: String,
        override val title: String,
        override val hint: String?,
        override val description: String?,
        override val isRequired: Boolean,
    ) : FormItem

    /**
     * Carries only the common fields; no date format or range is stored.
     */
    class DateItem(
        override val id: String,
        override val type: String,
        override val title: String,
        override val hint: String?,
        override val description: String?,
        override val isRequired: Boolean,
    ) : FormItem
}
