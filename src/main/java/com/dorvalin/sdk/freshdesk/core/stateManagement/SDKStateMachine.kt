/*
 * Models the SDK's startup as a finite state machine: remote config fetch, then web view creation,
 * then widget loading and authentication. When the class is built, background coroutines turn
 * remote config states and widget events into machine events. Other code can also send events
 * through dispatchEvent. Each valid transition publishes the new state to a StateFlow. An event
 * with no handler for the current state leaves the state unchanged and is logged as an error.
 */
package com.dorvalin.sdk.freshdesk.core.stateManagement

import com.dorvalin.sdk.freshdesk.core.RemoteConfigManager
import com.dorvalin.sdk.freshdesk.core.SDKScope
import com.dorvalin.sdk.freshdesk.core.WidgetEventPublisher
import com.dorvalin.sdk.freshdesk.events.WidgetEvent
import com.dorvalin.sdk.freshdesk.extensions.logDebugForest
import com.dorvalin.sdk.freshdesk.extensions.logErrorForest
import com.tinder.StateMachine
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import timber.log.Timber

@Singleton
internal class SDKStateMachine @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager,
    private val widgetEventPublisher: WidgetEventPublisher,
    private val sdkScope: SDKScope
) {

    // ─────────────────────────
    // State
    // ─────────────────────────

    sealed class SDKState {
        /**
         * States run in order from Uninitialized through RCPending and the web view states to the
         * widget-loaded states. Failures in the early phases send the machine back to
         * Uninitialized.
         */
        data object Uninitialized : SDKState()
        data object RCPending : SDKState()

        sealed class WebViewState : SDKState() {
            data object Pending : WebViewState()
            data object Ready : WebViewState()
        }

        /**
         * All three widget-loaded outcomes share one rank, so ordering checks treat a failed or
         * expired login the same as a ready widget.
         */
        sealed class WidgetLoaded : SDKState() {
            data object Ready : WidgetLoaded()
            data object InitFailed : WidgetLoaded()
            data object JWTExpired : WidgetLoaded()
        }

        private fun rank(): Int = when (this) {
            SDKState.Uninitialized -> 0
            SDKState.RCPending -> 1
            is SDKState.WebViewState.Pending -> 2
            is SDKState.WebViewState.Ready -> 3
            is SDKState.WidgetLoaded -> 4
        }

        /**
         * Compares phase ranks, not exact states. For example,
         * RCPending.isAtLeast(WebViewState.Pending) is 1 >= 2, which is false.
         * WidgetLoaded.JWTExpired.isAtLeast(WebViewState.Ready) is 4 >= 3, which is true.
         */
        fun isAtLeast(requiredState: SDKState): Boolean {
            return this.rank() >= requiredState.rank()
        }
    }

    /**
     * The only side effect carries no work; work such as starting the fetch happens inside the
     * event handlers.
     */
    sealed class SDKSideEffect {
        data object None : SDKSideEffect()
    }

    val state: SDKState
        get() = stateFlow.value

    sealed class Event {
        data object OnFetchRC : Event()
        data object OnRCFetched : Event()
        data object OnRCFailed : Event()
        data object OnWebViewCreated : Event()
        data object OnWebViewCreationFailed : Event()
        data object OnWidgetReady : Event()
        data object OnAuthenticated : Event()
        data object OnJWTInvalid : Event()
        data object OnJWTExpired : Event()
        data object OnWidgetError : Event()
    }

    private val stateMachine = StateMachine.create<SDKState, Event, SDKSideEffect> {
        initialState(SDKState.Uninitialized)

        state<SDKState.Uninitialized> {

            // This is the only handler that starts a remote config fetch. After OnRCFailed or
            // OnWebViewCreationFailed, a retry comes back through here.
            on<Event.OnFetchRC> {
                remoteConfigManager.fetchRemoteConfig()
                transitionTo(SDKState.RCPending)
            }

        }

        state<SDKState.RCPending> {

            // The remote config collector also maps FETCHING to OnFetchRC. Accepting it here
            // without a transition avoids a second fetch and an invalid-transition log.
            on<Event.OnFetchRC> {
                dontTransition()
            }

            on<Event.OnRCFetched> {
                transitionTo(SDKState.WebViewState.Pending)
            }

            on<Event.OnRCFailed> {
                transitionTo(SDKState.Uninitialized)
            }
        }

        state<SDKState.WebViewState.Pending> {

            // OnWebViewCreated, OnWebViewCreationFailed and OnWidgetError arrive only through
            // dispatchEvent; no collector in this class produces them.
            on<Event.OnWebViewCreated> {
                transitionTo(SDKState.WebViewState.Ready)
            }

            on<Event.OnWebViewCreationFailed> {
                transitionTo(SDKState.Uninitialized)
            }
        }

        state<SDKState.WebViewState.Ready> {

            // An authentication result that arrives before the widget reports ready keeps the
            // state, so OnWidgetReady can still move the machine to WidgetLoaded.Ready.
            on<Event.OnAuthenticated> {
                dontTransition()
            }

            on<Event.OnJWTInvalid> {
                transitionTo(SDKState.WidgetLoaded.InitFailed)
            }

            on<Event.OnWidgetReady> {
                transitionTo(SDKState.WidgetLoaded.Ready)
            }

            on<Event.OnWidgetError> {
                transitionTo(SDKState.Uninitialized, SDKSideEffect.None)
            }
        }

        state<SDKState.WidgetLoaded.Ready> {

            on<Event.OnAuthenticated> {
                dontTransition()
            }

            on<Event.OnWidgetReady> {
                // Loaded and Opened both map to OnWidgetReady, so repeated widget openings land
                // here and keep the state.
                dontTransition()
            }

            on<Event.OnJWTExpired> {
                transitionTo(SDKState.WidgetLoaded.JWTExpired)
            }

            on<Event.OnJWTInvalid> {
                transitionTo(SDKState.WidgetLoaded.InitFailed)
            }

        }

        // A later successful login or widget-ready signal recovers from a failed login. Repeated
        // auth failures are accepted without change.
        state<SDKState.WidgetLoaded.InitFailed> {

            on<Event.OnAuthenticated> {
                transitionTo(SDKState.WidgetLoaded.Ready)
            }

            on<Event.OnWidgetReady> {
                transitionTo(SDKState.WidgetLoaded.Ready)
            }

            on<Event.OnJWTInvalid> {
                dontTransition()
            }
        }

        // Only a new successful authentication leaves the expired state. Widget-ready or
        // auth-failure events received here are logged as invalid.
        state<SDKState.WidgetLoaded.JWTExpired> {

            on<Event.OnAuthenticated> {
                transitionTo(SDKState.WidgetLoaded.Ready)
            }
        }

        // Valid transitions publish their target state. A StateFlow ignores writes equal to its
        // current value, so moving to the same state does not notify observers.
        onTransition {
            when (it) {
                is StateMachine.Transition.Valid -> {
                    updateState(it.toState)
                    Timber.logDebugForest(TAG, "Transitioning from ${it.fromState} to ${it.toState}")
                }

                is StateMachine.Transition.Invalid -> {
                    Timber.logErrorForest(
                        TAG,
                        "Invalid SDK state transition From:" + "${it.fromState} Event: ${it.event}"
                    )
                }
            }
        }

    }

    private var _currentState: SDKState = SDKState.Uninitialized
    private val _stateFlow: MutableStateFlow<SDKState> = MutableStateFlow(_currentState)
    var stateFlow: StateFlow<SDKState> = _stateFlow

    // Placed after the properties it uses, so they are set before its coroutine can run.
    init {
        initialize()
    }

    /**
     * Two child coroutines turn remote config states and widget events into machine events. Values
     * not listed in either when are ignored.
     */
    fun initialize() {
        with(sdkScope) {
            launchBackgroundTask {
                launch {
                    remoteConfigManager.state
                        .onEach {
                            when (it) {
                                RemoteConfigManager.RCState.AVAILABLE -> {
                                    stateMachine.transition(Event.OnRCFetched)
                                }

                                RemoteConfigManager.RCState.FETCHING -> {
                                    stateMachine.transition(Event.OnFetchRC)
                                }

                                RemoteConfigManager.RCState.FAILED -> {
                                    stateMachine.transition(Event.OnRCFailed)
                                }

                                else -> {}
                            }
                        }
                        .collect()
                }

                launch {
                    widgetEventPublisher.getState()
                        .onEach {
                            when (it) {
                                WidgetEvent.Loaded, WidgetEvent.Opened -> {
                                    stateMachine.transition(Event.OnWidgetReady)
                                }

                                is WidgetEvent.AuthFailed -> {
                                    stateMachine.transition(Event.OnJWTInvalid)
                                }

                                is WidgetEvent.AuthExpired -> {
                                    stateMachine.transition(Event.OnJWTExpired)
                                }

                                is WidgetEvent.AuthSuccess -> {
                                    stateMachine.transition(Event.OnAuthenticated)
                                }

                                else -> {}
                            }
                        }
                        .collect()
                }

                // Suspending once gives the two collectors a chance to start before the first
                // OnFetchRC is sent. That event moves the machine out of Uninitialized and starts
                // the fetch.
                yield()
                stateMachine.transition(Event.OnFetchRC)
            }
        }
    }

    /**
     * Keeps the field and the flow in step; the public stateFlow exposes the same value as
     * read-only.
     */
    private fun updateState(value: SDKState) {
        _currentState = value
        _stateFlow.value = value
    }

    /**
     * Entry point for events that no collector produces. An event with no handler in the current
     * state is logged and leaves the state unchanged.
     */
    fun dispatchEvent(event: Event) {
        stateMachine.transition(event)
    }

    companion object {
        private const val TAG = "FreshdeskSDK"
    }
}
