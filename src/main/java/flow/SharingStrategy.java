/*
 * Turns a flow of subscription counts into a flow of commands; Defaults holds shared eager and
 * lazy instances.
 */
package flow;

public interface SharingStrategy {

    public static final class Defaults {

        public static final EagerlySharing eagerly = new EagerlySharing();
        public static final LazilySharing lazily = new LazilySharing();

    }

    FlowCollector<CommandAction> command(ReadonlySharedFlow<Integer> subscriptionCount);
}
