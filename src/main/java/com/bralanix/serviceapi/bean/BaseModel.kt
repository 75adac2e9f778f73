package com.bralanix.serviceapi.bean

import java.io.Serializable

/**
 * Base of the service beans; Serializable so beans travel in bundles.
 */
open class BaseModel : Serializable
