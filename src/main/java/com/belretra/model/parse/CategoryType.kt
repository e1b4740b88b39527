/*
 * Parse record named CategoryType holding only an optional name attribute.
 */
package com.belretra.model.parse

import com.belretra.ParseAttributeDelegate
import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("CategoryType")
class CategoryType : ParseObject() {
    var name by ParseAttributeDelegate<String?>()
}
