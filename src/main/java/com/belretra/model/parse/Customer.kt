/*
 * Maps the Parse "Customer" class to typed properties through one ParseAttributeDelegate instance
 * for each property.
 */
package com.belretra.model.parse

import com.belretra.ParseAttributeDelegate
import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject

@ParseClassName("Customer")
class Customer: ParseObject() {

    private val nameDelegate = ParseAttributeDelegate()
    private val imageDelegate = ParseAttributeDelegate()
    private val businessIdDelegate = ParseAttributeDelegate()
    private val typesDelegate = ParseAttributeDelegate()
    private val phoneDelegate = ParseAttributeDelegate()
    private val emailDelegate = ParseAttributeDelegate()

    var name: String? by nameDelegate
    var image: ParseFile? by imageDelegate
    var businessId: String? by businessIdDelegate
    /**
     * types is an ArrayList<Any>, so callers must cast each element themselves.
     */
    var types: ArrayList<Any>? by typesDelegate
    /**
     * phone and email are declared val, so this class exposes them read-only, while name, image,
     * businessId and types can be assigned.
     */
    val phone: String? by phoneDelegate
    val email: String? by emailDelegate
}
