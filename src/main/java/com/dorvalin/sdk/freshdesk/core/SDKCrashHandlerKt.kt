/*
 * Holds the cause-chain search used by SDKCrashHandler, bounded so cyclic or very deep chains
 * still finish.
 */
@file:JvmName("SDKCrashHandlerKt")

package com.dorvalin.sdk.freshdesk.core

internal const val MAX_CAUSE_DEPTH = 8

/**
 * True if a stack frame whose class name starts with [prefix] appears in this throwable
 * or its cause chain, following at most [MAX_CAUSE_DEPTH] causes and stopping at a
 * throwable that is its own cause.
 */
internal tailrec fun Throwable.hasStackFrameWithPrefix(
    prefix: String,
    depth: Int = 0
): Boolean {
    if (stackTrace.any { it.className.startsWith(prefix) }) return true
    val c = cause
    // Example: depth starts at 0 and MAX_CAUSE_DEPTH is 8, so at most nine throwables are scanned.
    return c != null && c !== this && depth < MAX_CAUSE_DEPTH && c.hasStackFrameWithPrefix(prefix, depth + 1)
}
