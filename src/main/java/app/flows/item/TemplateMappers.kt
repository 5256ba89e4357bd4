/*
 * Converts values from the obbevio package into this module's flow models: requirement levels, a
 * SimpleObbeVio summary, keyboard settings and form inputs. toInputModel is the entry point for
 * form data; it picks one FormItem type per FormInput subtype and, for the BaseFormInput variants,
 * passes the optional keyboard fields through toKeyboardType and toSplitType. A NestedForm is
 * converted by calling toInputModel on each of its child properties, so nested forms are converted
 * recursively down to their leaves. The functions keep no shared state, and each builds a new
 * value from its receiver alone.
 */
package app.flows.item

import obbevio.FormInput
import obbevio.SettingsRequirementLevel
import obbevio.SimpleObbeVio

/**
 * Maps each level to the LoginRequirement entry of the same name, one to one. The when is used as
 * an expression and has no else branch, so it must cover every SettingsRequirementLevel entry; a
 * new entry in the source type stops this from compiling until it is mapped here.
 */
fun SettingsRequirementLevel.toLoginMode() = when (this) {
    SettingsRequirementLevel.Disabled -> LoginRequirement.Disabled
    SettingsRequirementLevel.Optional -> LoginRequirement.Optional
    SettingsRequirementLevel.Mandatory -> LoginRequirement.Mandatory
}

/**
 * A blank cta is stored as null, so consumers check only for null. For example, "  " becomes null
 * and "Buy" stays "Buy". All other fields are copied as they are, with price going into
 * price.
 */
fun SimpleObbeVio.toConfig(): SimpleObbeVioModel = SimpleObbeVioModel(
    token = token,
    name = name,
    cta = cta?.takeUnless { it.isBlank() },
    iconUrl = iconUrl,
    onetime = onetime,
    allowInAllWorkspaces = allowInAllWorkspaces,
    price = price,
    createdAt = createdAt
)

/**
 * Maps each capitalization mode to the FormItem.Capitalization entry of the same name. Callers
 * invoke it with ?., so a null keyboardCapitalization stays null in the FormItem and gets no
 * default.
 */
fun FormInput.KeyboardCapitalization.toSplitType() = when (this) {
    FormInput.KeyboardCapitalization.None -> FormItem.Capitalization.None
    FormInput.KeyboardCapitalization.Sentences -> FormItem.Capitalization.Sentences
    FormInput.KeyboardCapitalization.Words -> FormItem.Capitalization.Words
    FormInput.KeyboardCapitalization.Characters -> FormItem.Capitalization.Characters
}

/**
 * Maps each of the nine keyboard types to the FormItem.KeyboardType entry of the same name. As
 * with the other mappers, there is no else branch, and a null keyboardType at the call sites stays
 * null.
 */
fun FormInput.KeyboardType.toKeyboardType() = when (this) {
    FormInput.KeyboardType.Text -> FormItem.KeyboardType.Text
    FormInput.KeyboardType.Ascii -> FormItem.KeyboardType.Ascii
    FormInput.KeyboardType.Number -> FormItem.KeyboardType.Number
    FormInput.KeyboardType.Phone -> FormItem.KeyboardType.Phone
    FormInput.KeyboardType.Uri -> FormItem.KeyboardType.Uri
    FormInput.KeyboardType.Email -> FormItem.KeyboardType.Email
    FormInput.KeyboardType.Password -> FormItem.KeyboardType.Password
    FormInput.KeyboardType.NumberPassword -> FormItem.KeyboardType.NumberPassword
    FormInput.KeyboardType.Decimal -> FormItem.KeyboardType.Decimal
}

/**
 * Binding the subject to t lets each branch use smart-cast fields of that subtype. Every branch
 * passes id, type, title, stepImage, description and duplicable. ImageAiAnalysisStep is the only
 * branch that fills defaults: a null minimum becomes 0 and a null promptText becomes "", so
 * minimum null with promptText "Describe" yields RatingItem(0, …, "Describe", duplicable). Its
 * constructor takes minimum first and duplicable last, unlike the other branches. AttachmentInput
 * items are copied into a new ArrayList of Document(title, token).
 */
fun FormInput.toInputModel(): FormItem = when (val t = this) {
    is FormInput.AddressInput ->
        FormItem.PlainItem(t.id, t.type, t.title, t.stepImage, t.description, t.duplicable)
    is FormInput.AttachmentInput ->
        FormItem.DocumentItem(
            t.id,
            t.type,
            t.title,
            t.stepImage,
            t.description,
            t.duplicable,
            t.items.mapTo(ArrayList()) { FormItem.DocumentItem.Document(it.title, it.token) }
        )
    is FormInput.AudioInput ->
        FormItem.LinkItem(t.id, t.type, t.title, t.stepImage, t.description, t.duplicable)
    is FormInput.TextInput ->
        FormItem.PatternItem(t.id, t.type, t.title, t.stepImage, t.description, t.duplicable, t.defaultValue, t.regex, t.regexErrorMessage, t.maxLength, t.minLength)
    is FormInput.ConditionalInput ->
        FormItem.ToggleItem(t.id, t.type, t.title, t.stepImage, t.description, t.duplicable, t.defaultValue)
    is FormInput.AgreementConfirmationInput ->
        FormItem.RangeItem(t.id, t.type, t.title, t.stepImage, t.description, t.duplicable)

    is FormInput.DateStep ->
        FormItem.CodeItem(t.id, t.type, t.title, t.stepImage, t.description, t.duplicable, t.defaultValue)
    is FormInput.DateTimeStep ->
        FormItem.MaskItem(t.id, t.type, t.title, t.stepImage, t.description, t.duplicable, t.defaultValue)
    is FormInput.SingleChoiceDropdownStep ->
        FormItem.ChoiceItem(t.id, t.type, t.title, t.stepImage, t.description, t.duplicable, t.options, t.defaultValue)
    is FormInput.ImageAiAnalysisStep ->
        FormItem.RatingItem(t.minimum ?: 0, t.id, t.type, t.title, t.stepImage, t.description, t.promptText ?: "", t.duplicable)

    is FormInput.MultiChoiceQuestion ->
        FormItem.MultiChoiceItem(t.id, t.type, t.title, t.stepImage, t.description, t.duplicable, t.items, t.defaults)
    is FormInput.MultiFileQuestion ->
        FormItem.BoundedListItem(t.id, t.type, t.title, t.stepImage, t.description, t.duplicable, t.rebroadcasting, t.deepfake, t.minimum, t.maximum, t.mimeTypesFilter)
    is FormInput.MultiImageQuestion ->
        FormItem.BoundedItem(t.id, t.type, t.title, t.stepImage, t.description, t.duplicable, t.rebroadcasting, t.deepfake, t.minimum, t.maximum)
    is FormInput.NestedForm ->
        FormItem.GroupItem(t.id, t.type, t.title, t.stepImage, FormItem.GroupItem.FormItems(t.items.type, t.items.properties.map { it.toInputModel() }, t.items.order, t.items.required), t.description, t.duplicable, t.minimum, t.maximum, t.rowKey)

    is FormInput.ScreenRecording ->
        FormItem.ButtonItem(t.id, t.type, t.title, t.stepImage, t.description, t.duplicable)
    is FormInput.SingleChoice ->
        FormItem.SelectItem(t.id, t.type, t.title, t.stepImage, t.description, t.duplicable, t.choices, t.defaultChoice)
    is FormInput.TimeInput ->
        FormItem.NoteItem(t.id, t.type, t.title, t.stepImage, t.description, t.duplicable, t.defaultValue)
    is FormInput.UnsupportedInput ->
        FormItem.ImageItem(t.id, t.type, t.title, t.stepImage, t.description, t.duplicable)
    is FormInput.Video ->
        FormItem.DateItem(t.id, t.type, t.title, t.stepImage, t.description, t.duplicable)

    // Base Form (8)
    is FormInput.BaseFormInput.TextInput ->
        FormItem.ValidatedItem.TextInput(t.id, t.type, t.title, t.stepImage, t.description, t.placeholder, t.defaultValue, t.readOnly, t.regex, t.keyboardType?.toKeyboardType(), t.keyboardCapitalization?.toSplitType(), t.regexErrorMessage, t.minLength, t.maxLength, t.duplicable)
    is FormInput.BaseFormInput.EmailInput ->
        FormItem.ValidatedItem.NumberInput(t.id, t.type, t.title, t.stepImage, t.description, t.placeholder, t.defaultValue, t.readOnly, t.regex, t.keyboardType?.toKeyboardType(), t.keyboardCapitalization?.toSplitType(), t.regexErrorMessage, t.minLength, t.maxLength, t.duplicable)
    is FormInput.BaseFormInput.HiddenInput ->
        FormItem.ValidatedItem.EmailInput(t.id, t.type, t.title, t.stepImage, t.description, t.placeholder, t.defaultValue, t.readOnly, t.regex, t.keyboardType?.toKeyboardType(), t.keyboardCapitalization?.toSplitType(), t.regexErrorMessage, t.minLength, t.maxLength, t.duplicable)
    is FormInput.BaseFormInput.IntegerFormInput ->
        FormItem.ValidatedItem.RangeInput(t.id, t.type, t.title, t.stepImage, t.description, t.placeholder, t.defaultValue, t.readOnly, t.regex, t.keyboardType?.toKeyboardType(), t.keyboardCapitalization?.toSplitType(), t.regexErrorMessage, t.minLength, t.maxLength, t.duplicable, t.minimum, t.maximum)
    is FormInput.BaseFormInput.MultiLineText ->
        FormItem.ValidatedItem.PhoneInput(t.id, t.type, t.title, t.stepImage, t.description, t.placeholder, t.defaultValue, t.readOnly, t.regex, t.keyboardType?.toKeyboardType(), t.keyboardCapitalization?.toSplitType(), t.regexErrorMessage, t.minLength, t.maxLength, t.duplicable)
    is FormInput.BaseFormInput.NumberInput ->
        FormItem.ValidatedItem.DecimalInput(t.id, t.type, t.title, t.stepImage, t.description, t.placeholder, t.defaultValue, t.readOnly, t.regex, t.keyboardType?.toKeyboardType(), t.keyboardCapitalization?.toSplitType(), t.regexErrorMessage, t.minLength, t.maxLength, t.duplicable, t.minimum, t.maximum)
    is FormInput.BaseFormInput.PhoneInput ->
        FormItem.ValidatedItem.UriInput(t.id, t.type, t.title, t.stepImage, t.description, t.placeholder, t.defaultValue, t.readOnly, t.regex, t.keyboardType?.toKeyboardType(), t.keyboardCapitalization?.toSplitType(), t.regexErrorMessage, t.minLength, t.maxLength, t.duplicable)
    is FormInput.BaseFormInput.RegexInput ->
        FormItem.ValidatedItem.PasswordInput(t.id, t.type, t.title, t.stepImage, t.description, t.placeholder, t.defaultValue, t.readOnly, t.regex, t.keyboardType?.toKeyboardType(), t.keyboardCapitalization?.toSplitType(), t.regexErrorMessage, t.minLength, t.maxLength, t.duplicable)
}
