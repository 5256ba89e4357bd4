/*
 * Builds a polymorphic serializer for the base form input class that covers eight subclasses and
 * sets the JSON class discriminator to "format". When decoding, kotlinx.serialization matches the
 * discriminator value against each subclass's serial name to choose a serializer. When encoding,
 * it writes the chosen serial name under that key. The object implements a function type, so it
 * can be passed wherever a serializer factory is expected.
 */
package obbevio

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.json.JsonClassDiscriminator

// The constructor that also takes the class annotations is internal to kotlinx.serialization.
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object TextFormInputDescriptorLambda : () -> KSerializer<FormInput.BaseFormInput> {
  /**
   * Returns a new serializer on every call. The two arrays are paired by position, so each added
   * subclass needs its serializer at the same index. The JsonClassDiscriminator annotation makes
   * Json use "format" instead of the configured discriminator key.
   */
  override fun invoke(): KSerializer<FormInput.BaseFormInput> =
    SealedClassSerializer(
      serialName = "com.zendaren.core.common.obbevio.ObbeVioFormInput.TextFormInput",
      baseClass = FormInput.BaseFormInput::class,
      subclasses = arrayOf(FormInput.BaseFormInput.TextInput::class,
        FormInput.BaseFormInput.EmailInput::class,
        FormInput.BaseFormInput.HiddenInput::class,
        FormInput.BaseFormInput.IntegerFormInput::class,
        FormInput.BaseFormInput.MultiLineText::class,
        FormInput.BaseFormInput.NumberInput::class,
        FormInput.BaseFormInput.PhoneInput::class,
        FormInput.BaseFormInput.RegexInput::class),
      subclassSerializers = arrayOf(FormInput.BaseFormInput.TextInput.serializer(),
        FormInput.BaseFormInput.EmailInput.serializer(),
        FormInput.BaseFormInput.HiddenInput.serializer(),
        FormInput.BaseFormInput.IntegerFormInput.serializer(),
        FormInput.BaseFormInput.MultiLineText.serializer(),
        FormInput.BaseFormInput.NumberInput.serializer(),
        FormInput.BaseFormInput.PhoneInput.serializer(),
        FormInput.BaseFormInput.RegexInput.serializer()),
      classAnnotations = arrayOf(JsonClassDiscriminator("format"))
    )
}
