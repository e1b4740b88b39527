/*
 * Maps the Parse "CreditCard" class to typed properties, each backed by its own
 * ParseAttributeDelegate, tying a card's expiry, last four digits, type and default flag to a
 * ParseUser.
 */
package com.belretra.model.parse

import com.belretra.ParseAttributeDelegate
import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseUser

@ParseClassName("CreditCard")
class CreditCard: ParseObject() {

    private val userDelegate = ParseAttributeDelegate()
    private val expirationMonthDelegate = ParseAttributeDelegate()
    private val expirationYearDelegate = ParseAttributeDelegate()
    private val lastFourDelegate = ParseAttributeDelegate()
    private val typeDelegate = ParseAttributeDelegate()
    private val defaultDelegate = ParseAttributeDelegate()

    var user: ParseUser? by userDelegate
    var expirationMonth: String? by expirationMonthDelegate
    var expirationYear: String? by expirationYearDelegate
    var lastFour: String? by lastFourDelegate
    var type: String? by typeDelegate
    /**
     * default is typed as a non-null Boolean, unlike the nullable properties above it, so callers
     * read it without a null check.
     */
    var default: Boolean by defaultDelegate
}
