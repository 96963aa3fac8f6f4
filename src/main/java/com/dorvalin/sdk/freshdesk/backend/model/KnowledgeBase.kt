/*
 * Groups a knowledge base section's title and enabled flag with a list of Long values.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class KnowledgeBase(
    val knowledgeBaseSectionTitle: String,
    val knowledgeBaseSectionEnabled: Boolean,
    val knowledgeBaseList: List<Long>
)
