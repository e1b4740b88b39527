package com.belretra.model.parse

import com.belretra.ParseAttributeDelegate
import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject
import java.io.Serializable

@ParseClassName("Category")
class Category : ParseObject(), Serializable {
    var name by ParseAttributeDelegate<String>()
        private set
    var image by ParseAttributeDelegate<ParseFile?>()
        private set
    /**
     * Fallback URL read by displayImageUrl only when no image file is attached.
     */
    var imageUrl by ParseAttributeDelegate<String?>()
        private set

    /**
     * Identity is the objectId alone, so two instances loaded for the same stored row compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Category) return false
        return objectId.equals(other.objectId)
    }

    /**
     * Hashes the same objectId that equals compares, keeping hash-based sets and maps consistent.
     */
    override fun hashCode(): Int {
        return objectId.hashCode()
    }

    // URL of the image file if there is one, otherwise the stored image URL.
    val displayImageUrl: String?
        get() = if (image != null) image!!.url else imageUrl
}
