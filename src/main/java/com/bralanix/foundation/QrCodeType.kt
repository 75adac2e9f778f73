package com.bralanix.foundation

/** What a scanned QR code leads to (QRCodeUtil.classify). */
enum class QrCodeType {
    EVENTS,
    SIGN_IN,
    PRINTER,
    STORE,
    BOOKING,
    API_LINK,
    WWW_LOGIN,
    PLUGIN_LOGIN,
    WIFI_DETECT,
    WEWORK_SITE,
    OTHERS
}
