/*
 * Parse record linking a ParseUser to contact details; all attributes are declared non-null, and
 * the image file stays private to this class.
 */
package com.belretra.model.parse

import com.belretra.ParseAttributeDelegate
import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.ParseUser

@ParseClassName("Consumer")
class Consumer : ParseObject() {
    var user: ParseUser by ParseAttributeDelegate()
    var email: String by ParseAttributeDelegate()
    var name: String by ParseAttributeDelegate()
    var phone: String by ParseAttributeDelegate()
    private var image: ParseFile by ParseAttributeDelegate()
}
