/*
 * Gates work behind the remote user-authentication enforcement flag. A caller's block runs only
 * when enforcement is off; otherwise an optional message is logged under the FreshdeskSDK tag. The
 * flag is read from the remote config on every call, so nothing is cached here.
 */
package com.dorvalin.sdk.freshdesk.core.auth

import com.dorvalin.sdk.freshdesk.backend.model.UserAuthEnforcement
import com.dorvalin.sdk.freshdesk.core.RemoteConfigManager
import com.dorvalin.sdk.freshdesk.extensions.logErrorForest
import com.dorvalin.sdk.test.annotations.CoverageArea
import com.dorvalin.sdk.test.annotations.CoversArea

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
@CoversArea(CoverageArea.AUTH, CoverageArea.USER)
internal class JWTHelper
    @Inject
    constructor(
        private val remoteConfigManager: RemoteConfigManager,
    ) {
        fun runUnlessEnforced(
            messageIfEnforced: String? = null,
            block: () -> Unit,
        ) {
            // Because the flag is checked on each call, a change in remote config takes effect on
            // the next call. A null message means the block is skipped without logging.
            if (isAuthEnforced().not()) {
                block()
            } else {
                messageIfEnforced?.let {
                    Timber.logErrorForest("FreshdeskSDK", it)
                }
            }
        }

        fun isAuthEnforced(): Boolean =
            UserAuthEnforcement.isEnabled(
                remoteConfigManager.remoteConfig?.webChatConfig?.userAuthenticationEnforcedState,
            )
    }
