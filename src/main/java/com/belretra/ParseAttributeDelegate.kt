package com.belretra

import com.parse.ParseObject
import java.io.Serializable
import kotlin.reflect.KProperty

/**
 * Clase delegada de propiedades parse
 *
 * Recibe y asigna valores a propiedades en objetos ParseObject.
 */
class ParseAttributeDelegate<T> : Serializable{
    /**
     * The Parse field key is the Kotlin property name; an absent key gives null.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun getValue(parseObj : ParseObject, property: KProperty<*>) : T{
        return parseObj.get(property.name) as T
    }

    operator fun setValue(parseObj: ParseObject, property :KProperty<*>, value: Any?){
        // A null assignment removes the field.
        if (value == null) parseObj.remove(property.name) else parseObj.put(property.name, value)
    }
}

/** The untyped form, shared by properties that declare their own type. */
fun ParseAttributeDelegate() = UntypedParseAttributeDelegate()

class UntypedParseAttributeDelegate : Serializable {
    private val typed = ParseAttributeDelegate<Any?>()

    @Suppress("UNCHECKED_CAST")
    operator fun <T> getValue(parseObj: ParseObject, property: KProperty<*>): T = typed.getValue(parseObj, property) as T

    operator fun setValue(parseObj: ParseObject, property: KProperty<*>, value: Any?) = typed.setValue(parseObj, property, value)
}
