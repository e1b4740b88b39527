/*
 * Runnable that calls bindProduct on its ProductDetailFragment whenever it is run.
 */
package com.belretra.ui

internal class BindProductRunnable(private val owner: ProductDetailFragment) : Runnable {
    override fun run() {
        owner.bindProduct()
    }
}
