/*
 * Builds one Presenter from a slide config and factory at construction and exposes it as a final
 * field.
 */
package app.presenter;

import kp.Presenter;
import kp.PresenterContract;

import widget.SlideConfig;

public final class PresenterHolder {

    public final Presenter presenter;

    public PresenterHolder(SlideConfig config, PresenterContract.PresenterFactory factory) {
        this.presenter = new Presenter(config, factory);
    }
}
