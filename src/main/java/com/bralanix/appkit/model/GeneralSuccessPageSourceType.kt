package com.bralanix.appkit.model

/** What led to the general success page; its name goes to the page as "source". */
enum class GeneralSuccessPageSourceType {
    JOIN_COMPANY_AUTHORIZED,
    JOIN_COMPANY_NOT_AUTHORIZED,
    ID_AUTHORIZATION_PO,
    ID_AUTHORIZATION_PASS,
    ID_AUTHORIZATION_MXWE
}
