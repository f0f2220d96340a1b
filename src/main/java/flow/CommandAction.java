/*
 * The three commands a sharing strategy can issue to a shared flow.
 */
package flow;

public enum CommandAction {
    START,
    STOP,
    STOP_AND_RESET_REPLAY_CACHE
}
