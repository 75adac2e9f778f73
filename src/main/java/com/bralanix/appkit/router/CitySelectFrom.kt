package com.bralanix.appkit.router

/**
 * Which list the city picker shows; passed as its ordinal in "type_from".
 */
enum class CitySelectFrom {
    DEFAULT,
    PASS,
    VR
}
