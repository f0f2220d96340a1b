/*
 * Empty final class; CdnProviders creates one beside the Telefonica store.
 */
package cdn;

public final class TelefonicaProvider {
}
