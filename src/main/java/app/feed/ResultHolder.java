/*
 * Abstract holder with a public, replaceable listener that takes values of T or a supertype, or an
 * error entity.
 */
package app.feed;

import app.entity.ErrorBusinessEntity;

public abstract class ResultHolder<T> {
    public ResultListener<? super T> listener;

    public interface ResultListener<T> {
        void onValue(T value);
        void onError(ErrorBusinessEntity error);
    }
}
