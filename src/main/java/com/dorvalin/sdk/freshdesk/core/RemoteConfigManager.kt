/*
 * Fetches the remote configuration in the background and publishes progress as a state flow.
 * fetchRemoteConfig sets FETCHING at once, then AVAILABLE with remoteConfig filled in, or FAILED.
 * Observers should read remoteConfig only after seeing AVAILABLE.
 */
package com.dorvalin.sdk.freshdesk.core

import com.dorvalin.sdk.freshdesk.backend.model.RemoteConfig
import com.dorvalin.sdk.freshdesk.backend.repository.FreshdeskRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

@Singleton
class RemoteConfigManager @Inject constructor(
    private val sdkScope: SDKScope,
    private val repository: FreshdeskRepository
) {
    enum class RCState {
        FETCHING, AVAILABLE, FAILED, UNDEFINED
    }

    /**
     * Stays null until a fetch succeeds, and a later failed fetch leaves the previous value in
     * place.
     */
    var remoteConfig: RemoteConfig? = null
    private val mutableState = MutableStateFlow(RCState.UNDEFINED)
    /**
     * Exposed read-only so that only this class changes the state.
     */
    val state: StateFlow<RCState>
        get() = mutableState

    fun fetchRemoteConfig() {
        mutableState.value = RCState.FETCHING;
        sdkScope.launchTask {
            Timber.d("Fetching remote config")
            val result = repository.getRemoteConfig()
            if (result.isSuccess) {
                remoteConfig = result.getOrNull()
                mutableState.value = RCState.AVAILABLE
                Timber.d("Remote config fetched")
            }
            result.exceptionOrNull()?.let {
                Timber.e("Failed to fetch remote config: ${it.message}")
                mutableState.value = RCState.FAILED
            }
        }
    }

}
