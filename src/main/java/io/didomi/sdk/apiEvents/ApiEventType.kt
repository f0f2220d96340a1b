/*
 * Lists the kinds of API events, covering consent asked and given, page views and user-interface
 * actions.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep

@Keep
enum class ApiEventType {
    CONSENT_ASKED,
    CONSENT_GIVEN,
    PAGE_VIEW,
    UI_ACTION_PURPOSE_CHANGED,
    UI_ACTION_SHOWN_PURPOSES,
    UI_ACTION_SHOWN_VENDORS,
    UI_ACTION_VENDOR_CHANGED,
    UI_ACTION_SHOWN_PERSONAL_DATA_TYPES,
    UI_ACTION_SENSITIVE_PERSONAL_INFO_CHANGED
}
