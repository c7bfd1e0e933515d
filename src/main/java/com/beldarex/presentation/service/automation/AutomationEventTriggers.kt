package com.beldarex.presentation.service.automation

import com.beldarex.domain.analytics.error.FirebaseTrackerException

/** Sent when a real-time event's media start uploading. */
class RealTimeEventTrigger : FirebaseTrackerException("automation movie: real time event triggered")

/** Sent when a history event's media start uploading. */
class HistoryEventTrigger : FirebaseTrackerException("automation movie: history event triggered")
