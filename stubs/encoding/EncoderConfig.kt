// Stand-ins for firebase-encoders-json's builder and writer: an encoder configuration with its tables, and a writer that encodes with the library's JSON encoder.
package encoding

import com.google.firebase.encoders.EncodingException
import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ValueEncoder
import com.google.firebase.encoders.json.JsonDataEncoderBuilder
import java.io.Writer

class EncoderConfig : com.google.firebase.encoders.config.EncoderConfig<EncoderConfig> {
    /**
     * These tables start empty, unlike JsonDataEncoderBuilder, which registers value encoders for
     * String, Boolean and Date when constructed. The writer still gets those because it starts
     * from a fresh builder.
     */
    val objectEncoders = HashMap<Class<*>, ObjectEncoder<*>>()
    val valueEncoders = HashMap<Class<*>, ValueEncoder<*>>()
    var fallbackEncoder = ObjectEncoder<Any> { value, _ ->
        throw EncodingException("Couldn't find encoder for type " + value.javaClass.canonicalName)
    }
    var ignoreNullValues = false

    override fun <U> registerEncoder(type: Class<U>, encoder: ObjectEncoder<in U>): EncoderConfig {
        objectEncoders[type] = encoder
        valueEncoders.remove(type)
        return this
    }

    override fun <U> registerEncoder(type: Class<U>, encoder: ValueEncoder<in U>): EncoderConfig {
        valueEncoders[type] = encoder
        objectEncoders.remove(type)
        return this
    }
}

@Suppress("UNCHECKED_CAST")
class JsonEventWriter(
    val output: Writer,
    objectEncoders: Map<Class<*>, ObjectEncoder<*>>,
    valueEncoders: Map<Class<*>, ValueEncoder<*>>,
    fallbackEncoder: ObjectEncoder<Any>,
    ignoreNullValues: Boolean
) {
    private val encoder = JsonDataEncoderBuilder().apply {
        objectEncoders.forEach { (type, encoder) -> registerEncoder(type as Class<Any>, encoder as ObjectEncoder<Any>) }
        valueEncoders.forEach { (type, encoder) -> registerEncoder(type as Class<Any>, encoder as ValueEncoder<Any>) }
        registerFallbackEncoder(fallbackEncoder)
        ignoreNullValues(ignoreNullValues)
    }.build()

    fun add(value: Any) = encoder.encode(value, output)

    fun finish() = output.flush()
}
