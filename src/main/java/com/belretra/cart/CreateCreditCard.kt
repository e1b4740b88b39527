/*
 * Immutable card details passed as plain strings, with expiry month and year kept separate.
 */
package com.belretra.cart

data class CreateCreditCard(val number: String, val name: String, val cvv: String, val expirationMonth: String, val expirationYear: String)
