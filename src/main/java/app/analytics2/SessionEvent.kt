/*
 * SessionEvent is an event record that passes almost every constructor argument on to BaseEvent.
 * It keeps only four values itself: session count, load count, page size and an optional
 * conversion, each tagged with a short b_2 key. It declares no methods of its own.
 */
package app.analytics2

import app.analytics.BaseEvent
import pg.b_2

/**
 * The parameter order differs from the order BaseEvent receives. pageIndex and loadTime move after
 * version, metaData and customGoal move after userVars, and sessionStartTime skips past the kept
 * fields. Many neighbours share a type (String, Long, Map), so a swapped argument would still
 * compile. metaData, customGoal, conversion, previousSessionTimeStamp and isNewUser may be null.
 */
public class SessionEvent constructor(accountId: String,
                                      timeStamp: Long,
                                      url: String,
                                      canonicalUrl: String,
                                      previousUrl: String,
                                      pageId: String,
                                      originalUserId: String,
                                      sessionId: String,
                                      pageIndex: Int,
                                      loadTime: Long,
                                      userType: CompassEvent,
                                      registeredUserId: String,
                                      metaData: Map<String, String>?,
                                      customGoal: Map<String, String>?,
                                      userVars: Map<String, String>,
                                      userSegments: List<String>,
                                      @b_2("sc")
                                      private val sessionCount: Int,
                                      sessionStartTime: Long,
                                      previousSessionTimeStamp: Long?,
                                      @b_2("l")
                                      private val loadCount: Int,
                                      @b_2("ps")
                                      private val pageSize: Long,
                                      @b_2("conv")
                                      private val conversion: String?,
                                      version: String,
                                      sequence: Int,
                                      isNewUser: Boolean?) : BaseEvent(accountId, timeStamp, url, canonicalUrl,
        previousUrl,
        pageId,
        originalUserId,
        sessionId,
        userType,
        registeredUserId,
        sessionStartTime,
        previousSessionTimeStamp,
        version,
        loadTime,
        pageIndex,
        userVars, metaData, customGoal, userSegments, sequence, isNewUser)
