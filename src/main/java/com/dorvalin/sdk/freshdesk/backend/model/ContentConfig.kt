/*
 * Groups topics, knowledge base and ticket forms together with a sortOrder list of strings.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class ContentConfig(
	val sortOrder: List<String>,
	val topics: Topics,
	val knowledgeBase: KnowledgeBase,
	val ticketForms: TicketForms,
)
