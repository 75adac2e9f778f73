/*
 * The test registers two subscribers on one RxBus tag and one on another, posts twice with an
 * unregister in between, and compares what each received. It then unregisters the rest, since the
 * bus is a shared instance.
 */
package com.bralanix.appkit

import com.bralanix.appkit.rx.RxBus
import org.junit.Assert.assertEquals
import org.junit.Test

/** RxBus: a posted message reaches the subscribers of its tag, and none after unregister. */
class RxBusTest {
    @Test
    fun postReachesSubscribersUntilUnregistered() {
        val bus = RxBus.getInstance()
        val first = mutableListOf<Any>()
        val second = mutableListOf<Any>()
        val other = mutableListOf<Any>()
        // Each register call returns its own stream, so one subscriber can be removed without
        // affecting another on the same tag.
        val p1 = bus.register("COMMENT")
        val p2 = bus.register("COMMENT")
        val p3 = bus.register("FEED")
        p1.subscribe { first.add(it) }
        p2.subscribe { second.add(it) }
        p3.subscribe { other.add(it) }

        bus.post("COMMENT", "hello")
        // Unregistered between the two posts, so only the first post reaches this list.
        bus.unregister("COMMENT", p1)
        bus.post("COMMENT", "again")

        assertEquals(listOf("hello"), first)
        assertEquals(listOf("hello", "again"), second)
        assertEquals(emptyList<Any>(), other)
        // Cleanup, so no subscriber stays on the shared bus for later tests.
        bus.unregister("COMMENT", p2)
        bus.unregister("FEED", p3)
    }
}
