package com.bralanix.appkit.terms

/** Kinds of terms the backend serves; the name is the type sent to it. */
enum class TermsAndConditionsType {
    PRIVACY_AGREEMENT,
    PASS_AGREEMENT,
    MALL_AGREEMENT,
    FACE_AGREEMENT,
    KEYCARD_TERMS
}
