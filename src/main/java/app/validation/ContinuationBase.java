/*
 * Empty subclass whose behaviour comes wholly from ResultHolder.
 */
package app.validation;

import app.feed.ResultHolder;

public final class ContinuationBase extends ResultHolder {
}
