/*
 * Runnable that wipes every stored analytics event through the owner's EventDispatcher.
 */
package app.analytics;

import app.eventstore.EventDatabase;
import app.eventstore.EventDispatcher;
import zq.i_2;

public final class DeleteEventsTask implements Runnable {
    public final AnalyticsManager owner;

    @Override
    public final void run() {
        i_2.e("Deleting all analytic events.");
        EventDispatcher dispatcher = owner.eventDispatcher;
        // Holding the dispatcher's lock keeps the delete from interleaving with other code that
        // locks the same object.
        synchronized (dispatcher.lock) {
            EventDatabase database = dispatcher.database;
            // No selection or arguments are passed, so no rows are filtered out.
            database.delete(database.tableName, null, null);
        }
    }

    public DeleteEventsTask(final AnalyticsManager owner) {
        this.owner = owner;
    }
}
