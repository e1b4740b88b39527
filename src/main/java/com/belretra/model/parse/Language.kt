/*
 * Registers a ParseObject subclass for the "Language" class, with no typed properties.
 */
package com.belretra.model.parse

import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("Language")
class Language : ParseObject() {
}
