package com.app.login.login.main.fragment

/**
 * Phone country codes whose numbers have a fixed length (LoginMainViewModel.isMobileValid).
 */
enum class CountryCode(val code: String) {
    MainLand("86"),
    HK("852")
}
