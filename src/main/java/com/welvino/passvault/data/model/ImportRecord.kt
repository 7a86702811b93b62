/*
 * Carries one imported entry in plain form. Its custom fields are written either as a real array
 * or as JSON text, depending on the encoder. A JSON encoder or decoder takes the list directly;
 * any other format reads and writes one string.
 */
package com.welvino.passvault.data.model

import com.welvino.passvault.data.local.entity.CustomField
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder

/**
 * One entry as the PassVault JSON and CSV files carry it, with the password in clear text. type is
 * an EntryType name; without it the entry's kind is guessed on import.
 */
@Serializable
data class ImportRecord(
    val title: String,
    val username: String?,
    val password: String,
    val email: String? = null,
    val url: String?,
    val category: String? = null,
    val notes: String?,
    val createdAt: Long?,
    val updatedAt: Long?,
    @Serializable(with = CustomFieldsSerializer::class)
    val customFields: List<CustomField> = emptyList(),
    val type: String? = null
)

/**
 * Custom fields are a JSON array in JSON files. A CSV file with a header row cannot hold a list,
 * so there the cell holds the same array as JSON text.
 */
object CustomFieldsSerializer : KSerializer<List<CustomField>> {
    private val list = ListSerializer(CustomField.serializer())
    /**
     * A string descriptor, so non-JSON formats treat the whole list as one text value.
     */
    override val descriptor = PrimitiveSerialDescriptor("CustomFields", PrimitiveKind.STRING)

    /**
     * Example: other encoders get JSON text, "[]" for an empty list.
     */
    override fun serialize(encoder: Encoder, value: List<CustomField>) =
        if (encoder is JsonEncoder) encoder.encodeSerializableValue(list, value)
        else encoder.encodeString(Json.encodeToString(list, value))

    /**
     * The text must be a JSON array of custom fields; anything else makes Json fail, and the
     * record does not decode.
     */
    override fun deserialize(decoder: Decoder): List<CustomField> =
        if (decoder is JsonDecoder) decoder.decodeSerializableValue(list)
        else Json.decodeFromString(list, decoder.decodeString())
}
