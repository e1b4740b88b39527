package com.belretra

import com.parse.ParseObject
import java.io.Serializable
import kotlin.reflect.KProperty

/**
 * Clase delegada de propiedades parse
 *
 * Recibe y asigna valores a propiedades en objetos ParseObject.
 */
class ParseAttributeDelegate : Serializable{
    /**
     * The Parse field key is the Kotlin property name; an absent key gives null.
     */
    operator fun getValue(parseObj : ParseObject, property: KProperty<*>) : Any?{
        return parseObj.get(property.name)
    }

    operator fun setValue(parseObj: ParseObject, property :KProperty<*>, value: Any?){
        // A null assignment is ignored, so this delegate cannot clear a field.
        value?.let { parseObj.put(property.name, value) }
    }
}
