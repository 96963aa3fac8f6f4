/*
 * Holds the BackendConfig that every backend request reads: the account token, host and SDK id
 * it starts with, and the visitor alias, visitor token and JWT learnt once the widget is ready.
 * Each setter replaces the config as a whole, so a request sees one consistent copy.
 */
package com.dorvalin.sdk.freshdesk.backend.network

import com.dorvalin.sdk.freshdesk.backend.model.BackendConfig
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class BackendConfigProvider @Inject constructor(config: BackendConfig) {

    @Volatile
    private var config: BackendConfig = config

    fun config(): BackendConfig = config

    fun setAlias(alias: String, visitorToken: String) {
        config = config.copy(visitorAlias = alias, visitorToken = visitorToken)
    }

    fun setJwt(jwt: String) {
        config = config.copy(jwtToken = jwt)
    }
}
