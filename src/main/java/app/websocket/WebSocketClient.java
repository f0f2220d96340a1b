/*
 * Keeps a connection state machine (NOTREADY, READY, LISTENING, CONNECTED, STOPPING, ERROR) for an
 * abstract socket client and mirrors each transition to an owning ConnectionManager through the
 * listener. Subclasses supply the URI, sending, and the open and close hooks. The entry points
 * disconnect, fail, resetUnlessError and markConnected take stateLock before changing state, while
 * the set* helpers do no locking of their own. Each transition into ERROR, READY or STOPPING, and
 * each disconnect, wakes one thread waiting on waitLock.
 */
package app.websocket;

import java.net.URI;
import java.util.Objects;

import connection.ConnectionError;
import connection.ConnectionManager;
import messages.Message;

public abstract class WebSocketClient {
    /**
     * Declared volatile so that reads outside stateLock see the latest value. Each set* helper
     * skips a transition to the state already held.
     */
    public volatile ReadyState state = ReadyState.NOTREADY;
    /**
     * Must be a ConnectionManager.ClientListener when set, because the helpers cast it and reach
     * its enclosing manager through this$0.
     */
    public WebSocketClientListener listener = null;

    // Guards state transitions
    public final Object stateLock = new Object();

    public interface WebSocketClientListener {
        /**
         * Only fail passes these values to setError, which never branches on them, so every type
         * leads to the same SERVER_ERROR report.
         */
        enum ErrorType {
            UNKNOWN,
            CREATE_PACKET,
            LISTEN_FAILED,
            NO_DATA_PROVIDER,
            OPEN_STREAM_SOCKET,
            RECEIVE_REQUEST,
            SEND_RESPONSE,
            WRONG_MEDIA_TYPE
        }
    }

    // Threads waiting for a state change are woken through this object
    public final Object waitLock = new Object();

    /**
     * Only a CONNECTED or LISTENING client moves to STOPPING and gets onClose. onClose runs after
     * the lock is released, so subclass teardown never holds stateLock. A waiter is woken in every
     * case, even when the state did not change.
     */
    public final void disconnect() {
        boolean closing;
        synchronized (this.stateLock) {
            closing = (this.state == ReadyState.CONNECTED) || (this.state == ReadyState.LISTENING);
            if (closing) {
                setStopping();
            }
        }
        if (closing) {
            onClose();
        }
        notifyWaiters();
    }

    public abstract void onClose();

    public abstract void onOpen();


    /**
     * Moves to ERROR under the lock. A repeated failure while already in ERROR does nothing, so
     * the first error type is the one acted on.
     */
    public final void fail(WebSocketClientListener.ErrorType error) {
        synchronized (stateLock) {
            setError(error);
        }
    }

    public enum ReadyState {
        NOTREADY, READY, LISTENING, CONNECTED, STOPPING, ERROR
    }

    public abstract URI getUri();

    public abstract void send(Message response);

    /**
     * ERROR is sticky here: any other state returns to NOTREADY, but a client in ERROR stays
     * there.
     */
    public final void resetUnlessError() {
        synchronized (stateLock) {
            if (state != ReadyState.ERROR) {
                setNotReady();
            }
        }
    }

    /**
     * The caller must hold stateLock. Entering ERROR stops the manager, reports SERVER_ERROR
     * through it, and then wakes a waiter, in that order.
     */
    public final void setError(WebSocketClientListener.ErrorType error) {
        if (this.state != ReadyState.ERROR) {
            // previous state
            Objects.toString(this.state);
            // new state
            Objects.toString(ReadyState.ERROR);
            // error type
            Objects.toString(error);

            this.state = ReadyState.ERROR;

            if (this.listener != null) {
                ConnectionManager manager = ((ConnectionManager.ClientListener) this.listener).this$0;
                manager.stop();
                manager.reportError(ConnectionError.SERVER_ERROR);
            }

            notifyWaiters();
        }
    }

    /**
     * This transition only asks the manager to refresh its state. Unlike ERROR, READY and
     * STOPPING, it does not notify waitLock.
     */
    public final void setNotReady() {
        if (this.state != ReadyState.NOTREADY) {
            Objects.toString(this.state);
            Objects.toString(ReadyState.NOTREADY);

            this.state = ReadyState.NOTREADY;
            if (this.listener != null) {
                ((ConnectionManager.ClientListener) this.listener).this$0.updateState();
            }
        }
    }

    /**
     * Does no locking itself, so callers hold stateLock as the other entry points do. Entering
     * READY stops the manager if it is RUNNING and then asks it to refresh its state.
     */
    public final void setReady() {
        if (this.state != ReadyState.READY) {
            Objects.toString(this.state);
            Objects.toString(ReadyState.READY);

            this.state = ReadyState.READY;

            if (this.listener != null) {
                ConnectionManager.ClientListener clientListener = (ConnectionManager.ClientListener) this.listener;
                if (clientListener.this$0.state == ConnectionManager.State.RUNNING) {
                    clientListener.this$0.stop();
                }
                clientListener.this$0.updateState();
            }

            notifyWaiters();
        }
    }

    /**
     * Only LISTENING can advance to CONNECTED. From any other state, READY included, the call is
     * ignored and no waiter is woken.
     */
    public final void markConnected() {
        synchronized (stateLock) {
            if (this.state == ReadyState.LISTENING) {
                if (this.state != ReadyState.CONNECTED) {

                    Objects.toString(this.state);
                    Objects.toString(ReadyState.CONNECTED);

                    this.state = ReadyState.CONNECTED;
                    if (this.listener != null) {
                        ((ConnectionManager.ClientListener) this.listener).this$0.updateState();
                    }
                }
            }
        }
    }

    /**
     * Stops the manager and refreshes its state before waking a waiter. disconnect calls this with
     * stateLock already held.
     */
    public final void setStopping() {
        if (this.state != ReadyState.STOPPING) {
            Objects.toString(this.state);
            Objects.toString(ReadyState.STOPPING);

            this.state = ReadyState.STOPPING;
            if (this.listener != null) {
                ConnectionManager manager = ((ConnectionManager.ClientListener) this.listener).this$0;
                manager.stop();
                manager.updateState();
            }

            notifyWaiters();
        }
    }

    /**
     * notify wakes at most one thread waiting on waitLock. If several threads wait, the rest stay
     * blocked until a later transition or disconnect.
     */
    public final void notifyWaiters() {
        synchronized (this.waitLock) {
            this.waitLock.notify();
        }
    }
}
