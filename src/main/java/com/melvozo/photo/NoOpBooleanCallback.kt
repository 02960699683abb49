/*
 * Default close callback for showAd; it ignores the result.
 */
package com.melvozo.photo

object NoOpBooleanCallback : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {}
}
