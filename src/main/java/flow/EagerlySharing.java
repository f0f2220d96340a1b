/*
 * Sharing strategy that ignores the subscription count and returns a collector that emits a single
 * START command.
 */
package flow;

public final class EagerlySharing implements SharingStrategy {

    @Override
    public final FlowCollector<CommandAction> command(ReadonlySharedFlow<Integer> subscriptionCount) {
        CommandAction action = CommandAction.START;
        return (FlowCollector<CommandAction>) (FlowCollector) new EmitFlow(action);
    }

    @Override
    public final String toString() {
        return "SharingStarted.Eagerly";
    }
}
