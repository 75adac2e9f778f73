package com.bralanix.appkit.rx

import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Message bus keyed by tag: each subscriber registers a processor under a tag, and a message
 * posted to that tag reaches every processor registered under it at that moment.
 */
class RxBus private constructor() {

    private val processors = ConcurrentHashMap<Any, CopyOnWriteArrayList<FlowableProcessor<Any>>>()

    fun register(tag: Any): FlowableProcessor<Any> {
        val processor: FlowableProcessor<Any> = PublishProcessor.create<Any>().toSerialized()
        register(tag, processor)
        return processor
    }

    fun <T> register(tag: Any, processor: FlowableProcessor<T>) {
        @Suppress("UNCHECKED_CAST")
        processors.compute(tag) { _, list ->
            (list ?: CopyOnWriteArrayList()).apply { addIfAbsent(processor as FlowableProcessor<Any>) }
        }
    }

    fun unregister(tag: Any, processor: FlowableProcessor<*>?) {
        processors.computeIfPresent(tag) { _, list ->
            list.remove(processor)
            if (list.isEmpty()) null else list
        }
    }

    fun post(tag: Any, content: Any) {
        processors[tag]?.forEach { it.onNext(content) }
    }

    companion object {
        private val INSTANCE = RxBus()

        @JvmStatic
        fun getInstance(): RxBus = INSTANCE
    }
}
