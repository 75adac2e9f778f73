package com.bralanix.keycard.model

/** Builds the key-card data provider the view models use. */
object DataProviderFactory {
    fun createKeyCardDataProvider(): IKeyCardDataProvider = KeyCardDataProviderImpl()
}
