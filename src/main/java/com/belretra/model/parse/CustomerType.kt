/*
 * Maps the Parse "CustomerType" class to typed properties, adds an in-memory selection flag, and
 * defines identity by objectId.
 */
package com.belretra.model.parse

import com.belretra.ParseAttributeDelegate
import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject

@ParseClassName("CustomerType")
class CustomerType: ParseObject() {

    private val nameDelegate = ParseAttributeDelegate()
    private val imageDelegate = ParseAttributeDelegate()
    private val customerDelegate = ParseAttributeDelegate()

    var name: String? by nameDelegate
    var image: ParseFile? by imageDelegate
    var customer: Customer? by customerDelegate

    //# Misc data
    var isSelected: Boolean = false

    /**
     * Hash and equality both use only objectId, so two instances fetched separately match in sets.
     * An object without an objectId hashes to 0 and equals any other CustomerType that also has
     * none.
     */
    override fun hashCode(): Int {
        return this.objectId?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (other !is CustomerType) return false
        return this.objectId == other.objectId
    }

}
