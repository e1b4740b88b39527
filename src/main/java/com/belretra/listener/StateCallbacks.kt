package com.belretra.listener

/**
 * Callbacks for start and stop of a lifecycle-bound component.
 */
interface StateCallbacks {
    fun onStart2()
    fun onStop2()
}
