package com.bralanix.appkit.adyen

/**
 * Encrypts card data for a payment page with the page's public key ("exponent|modulus" in hex), through Adyen's
 * client-side encryption library.
 */
class ClientSideEncrypter(private val publicKey: String) {
    fun encrypt(data: String): String = com.adyen.checkout.cse.ClientSideEncrypter(publicKey).encrypt(data)
}
