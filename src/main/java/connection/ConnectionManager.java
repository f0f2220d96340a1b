/*
 * Wires a stream client, a local server, a server locator and an audio player together, and
 * derives one combined connection state from the client and server states. bindListeners must run
 * first: it points client and server callbacks at this manager, so every state change they report
 * calls updateState. connect stops any active session and waits for NOT_RUNNING or ERROR. It then
 * restarts the player, client and server and returns a local URI for the requested path. stop
 * tears down the client, player, server and locator once per session, guarded by shuttingDown.
 */
package connection;

import client.StreamClient;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import locator.ServerLocator;
import server.LocalServer;
import app.stream.AudioStreamPlayer;
import threaded.ThreadedAudioStreamPlayer;

public final class ConnectionManager {

	public enum ConnectionState {
		NOT_RUNNING,
		CONNECTING,
		SERVER_READY,
		RUNNING,
		STOPPING,
		ERROR
	}

	/**
	 * Volatile so that the wait loop in connect sees state changes made on other threads.
	 */
	public volatile ConnectionState state = ConnectionState.NOT_RUNNING;
	public volatile boolean shuttingDown;

	public StreamClient client;
	public ServerLocator serverLocator;
	public LocalServer server;
	public AudioStreamPlayer serverConfig;

	/**
	 * Each part is wired only if it is set, so a missing part is skipped here and reported later
	 * by updateState.
	 */
	public final void bindListeners() {
		if (client != null) {
			client.listener = clientListener;
			client.inputHandler = serverConfig;
			client.outputHandler = serverConfig;
		}

		if (server != null) {
			server.listener = serverListener;
			server.setServerLocator(serverLocator);
		}

		if (serverConfig != null) {
			serverConfig.listener = serverLocator;
		}
	}

	public final void updateState() {
		// Errors are checked in a fixed order (missing server, missing client, client error,
		// server error), and the first match sets ERROR through setError.
		ConnectionError detectedError = null;
		if (server == null) {
			detectedError = ConnectionError.MISSING_SERVER;
		} else if (client == null) {
			detectedError = ConnectionError.MISSING_CLIENT;
		} else if (client.state == StreamClient.State.ERROR) {
			detectedError = ConnectionError.CLIENT_ERROR;
		} else if (server.state == LocalServer.ReadyState.ERROR) {
			detectedError = ConnectionError.SERVER_ERROR;
		} else {
			ConnectionState newState;
			// STOPPING on either side wins over every other client and server combination.
			if (server.state == LocalServer.ReadyState.STOPPING || client.state == StreamClient.State.STOPPING) {
				newState = ConnectionState.STOPPING;
			} else if (client.state == StreamClient.State.CONNECTED) {
				if (server.state == LocalServer.ReadyState.CONNECTED) {
					newState = ConnectionState.RUNNING;
				} else if (server.state == LocalServer.ReadyState.READY ||
					server.state == LocalServer.ReadyState.LISTENING) {
					newState = ConnectionState.SERVER_READY;
				} else {
					newState = ConnectionState.CONNECTING;
				}
			} else {
				if (server.state == LocalServer.ReadyState.NOTREADY) {
					newState = ConnectionState.NOT_RUNNING;
				} else {
					if (client.state == StreamClient.State.CONNECTING) {
						newState = ConnectionState.CONNECTING;
					} else if (state == ConnectionState.RUNNING) {
						newState = ConnectionState.STOPPING;
					} else {
						newState = ConnectionState.NOT_RUNNING;
					}
				}
			}
			if (state != newState) {
				state = newState;
			}
			return;
		}
		setError(detectedError);
	}

	public final String resolveUrl(String url) {
		try {
			URI tempURI = new URI(url);
			URI localURI = connect(tempURI);
			if (localURI == null) {
				return null;
			}
			// The local URL is returned only if the server is still LISTENING after connect; any
			// other server state gives null.
			return server.state == LocalServer.ReadyState.LISTENING ? localURI.toString() : null;
		} catch (Exception ignore) {
			updateState();
			return null;
		}
	}

	public final URI connect(URI wsURI) {
		try {
			// A session that is starting or running is stopped before a new one begins.
			if (state == ConnectionState.CONNECTING ||
				state == ConnectionState.SERVER_READY ||
				state == ConnectionState.RUNNING) {
				stop();
			}

			// Wait until the previous session has fully stopped
			while (state != ConnectionState.NOT_RUNNING) {
				// Leaves the wait on ERROR as well, so a failed stop doesn't block the new
				// session.
				if (state == ConnectionState.ERROR) {
					break;
				}
			}

			// Cleared so that the next stop call runs its teardown again.
			shuttingDown = false;
			serverConfig.start();
			client.stop();
			client.uri = wsURI;
			// The state is set directly and the listener is called by hand, which runs updateState
			// through clientListener once bindListeners has run.
			StreamClient.State clientState = StreamClient.State.CONNECTING;
			if (client.state != clientState) {
				client.state = clientState;
				StreamClient.Listener clientStateListener = client.listener;
				if (clientStateListener != null) {
					clientStateListener.onClientStateChange(clientState);
				}
			}
			client.start();

			server.disconnect();
			// The server is marked LISTENING and its listener notified before start, the same way
			// as the client above.
			LocalServer.ReadyState serverState = LocalServer.ReadyState.LISTENING;
			if (server.state != serverState) {
				server.state = serverState;
				LocalServer.Listener serverStateListener = server.listener;
				if (serverStateListener != null) {
					serverStateListener.onServerStateChange(serverState);
				}
			}
			server.start();

			String tempURI = server.getUri().toString() + wsURI.getRawPath();
			return new URI(tempURI);
		} catch (Exception ignore) {
		}
		// Reached only after an exception, since the success path returns above.
		updateState();
		return null;
	}

	public final void stop() {
		// Repeat calls do nothing until connect clears shuttingDown.
		if (!shuttingDown) {
			shuttingDown = true;

			updateState();
			client.stop();

			AudioStreamPlayer player = serverConfig;
			// shutdownNow interrupts any running executor tasks once the player is flagged as not
			// running.
			player.running = false;
			ExecutorService executor = player.executor;
			if (executor != null) {
				executor.shutdownNow();
			}
			try {
				if (player.socket != null) {
					// A failure while closing is ignored, and the reference is cleared so a later
					// stop won't close the socket again.
					player.socket.close();
					player.socket = null;
				}
			} catch (Exception ignore) {
			}
			ThreadedAudioStreamPlayer threadedPlayer = (ThreadedAudioStreamPlayer) player;
			threadedPlayer.threadRunning = false;
			try {
				Thread thread = threadedPlayer.thread;
				if (thread != null) {
					// Interrupts the player thread, then waits up to 5 seconds for it to end.
					thread.interrupt();
					threadedPlayer.thread.join(5000L);
				}
			} catch (InterruptedException ignore) {
			}

			server.disconnect();
			serverLocator.reset();

			// The final updateState reflects the stopped client and server.
			updateState();
		}
	}

	public final void setError(ConnectionError error) {
		// Only the combined state changes; it stays ERROR until updateState computes a non-error
		// state.
		if (state != ConnectionState.ERROR) {
			state = ConnectionState.ERROR;
		}
	}

	/**
	 * Listener for client state changes
	 */
	public final StreamClient.Listener clientListener = new StreamClient.Listener() {
		@Override
		public void onClientStateChange(StreamClient.State state) {
			// Every client state change recomputes the combined state.
			updateState();
		}
	};

	/**
	 * Listener for server state changes
	 */
	public final LocalServer.Listener serverListener = new LocalServer.Listener() {
		@Override
		public void onServerStateChange(LocalServer.ReadyState state) {
			// Every server state change recomputes the combined state.
			updateState();
		}
	};
}
