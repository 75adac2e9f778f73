/*
 * Thin JSON wrapper over one shared Jackson ObjectMapper: fromJson maps text onto the given class
 * and throws JsonProcessingException on bad input, and toJson serializes any object to a string.
 */
package com.bralanix.foundation

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper

class JsonUtils {

    companion object {

        private val objectMapper = ObjectMapper()

        @Throws(JsonProcessingException::class)
        fun <T> fromJson(json: String, clazz: Class<T>): T {
            return objectMapper.readValue(json, clazz)
        }

        fun toJson(data: Any): String {
            return objectMapper.writeValueAsString(data)
        }
    }
}
