/*
 * Reads float attributes from an Android vector XML resource and accumulates the
 * configuration-change flags of the TypedArrays it reads from. The config field ORs in the flags
 * after each read, and pathBuilder keeps one reusable path buffer.
 */
package app.vector.parser

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import kotlin.jvm.JvmField
import path.PathData
import xml.XmlParserUtils

internal data class AndroidVectorParser(val xmlParser: XmlResourceParser, var config: Int = 0) {

    @JvmField
    val pathBuilder: PathData = PathData().apply {
        // Pre-allocate PathData internal FloatArray with a capacity of 64 items
        floatBuffer = FloatArray(64)
    }

    /**
     * Uses defaultValue whenever the parser's current tag lacks the named attribute, even when
     * array holds a value at index.
     */
    fun getNamedFloat(array: TypedArray, name: String, index: Int, defaultValue: Float): Float {
        val hasAttr = XmlParserUtils.hasAttribute(xmlParser, name)
        val value = if (hasAttr) {
            array.getFloat(index, defaultValue)
        } else {
            defaultValue
        }
        // Flags are merged even when the default value is returned.
        addConfig(array.changingConfigurations)
        return value
    }

    fun addConfig(config: Int) {
        // Bitwise OR only adds flags and never clears them, so 0x1 followed by 0x4 leaves 0x5.
        this.config = this.config or config
    }
}
