/*
 * Keeps one RxBus processor per tag for the life of a ViewModel, registering on the first request
 * for a tag and reusing it afterwards. onCleared unregisters every held processor under its tag
 * and empties the map.
 */
package com.bralanix.appkit.rx

import androidx.lifecycle.ViewModel
import io.reactivex.processors.FlowableProcessor

class RxViewModel : ViewModel() {
    private var processors: HashMap<Any, FlowableProcessor<Any>> = HashMap()
    private var processor: FlowableProcessor<Any>? = null
    private var lastTag: Any? = null
    override fun onCleared() {
        for (processorTag in processors.keys) {
            RxBus.getInstance().unregister(processorTag, processors[processorTag])
        }
        processors.clear()
        super.onCleared()
    }

    fun getProcessor(tag: Any): FlowableProcessor<Any> {
        // The processor field is overwritten on each call, so between calls it only holds the
        // result of the most recent lookup.
        processor = processors[tag]
        if (processor == null) {
            this.lastTag = tag
            processor = RxBus.getInstance().register(tag)
            processors[tag] = processor!!
        }
        return processor!!
    }

    fun getCategoryProcessor(category: String): FlowableProcessor<RxMessage> {
        // Because of type erasure the cast is not checked at runtime; it returns the same
        // processor as getProcessor(category).
        return getProcessor(category) as FlowableProcessor<RxMessage>
    }

}
