/*
 * Runs the server side of a one-client proxy on a background thread. It listens, wakes waiters on
 * listenLock whether or not listening succeeded, accepts one client and starts the request thread.
 * It then copies socket bytes into a ring buffer until interrupted, disconnected or no longer
 * CONNECTED. The final cleanup closes the buffer, then the client channel under socketLock, then
 * the server channel.
 */
package app.proxy;

import app.websocket.WebSocketClient;
import app.buffer.ByteRingBuffer;

import java.nio.ByteBuffer;
import java.nio.channels.ClosedByInterruptException;

public final class ProxyAcceptTask implements Runnable {
    public final ProxyServer server;
    public final int port;

    public ProxyAcceptTask(ProxyServer server) {
        this.server = server;
        // The port is always -1 and is passed unchanged to ProxyServer.listen.
        this.port = -1;
    }

    @Override
    public void run() {
        try {
            try {
                try {
                    ProxyServer.listen(server, port);
                    server.listening = true;
                } catch (Exception e) {
                    e.toString();
                    e.printStackTrace();
                    // Returning here still runs both finally blocks, so waiters are notified and
                    // cleanup runs even though nothing was accepted.
                    server.setError(WebSocketClient.WebSocketClientListener.ErrorType.LISTEN_FAILED);
                    return;
                } finally {
                    // wake whoever waits for the listen attempt to finish
                    synchronized (server.listenLock) {
                        server.listenLock.notify();
                    }
                }

                // Only one client is accepted; once it leaves, the task closes the server channel
                // instead of accepting another.
                server.clientChannel = server.serverChannel.accept();
                server.clientChannel.configureBlocking(true);
                server.markConnected();

                server.receiveBuffer = new ByteRingBuffer(1024);
                server.requestThread = new Thread(server.requestRunnable, "StreamingProxy Server requestThread");
                server.requestThread.getName();
                server.requestThread.start();

                ByteBuffer buffer = ByteBuffer.allocateDirect(1024);
                byte[] bytes = new byte[1024];

                while (!Thread.interrupted() && server.state == WebSocketClient.ReadyState.CONNECTED
                        && server.clientChannel.isConnected()) {
                    buffer.clear();

                    // The channel is in blocking mode; -1 means end of stream, which is thrown as
                    // an error and ends in the UNKNOWN failure path.
                    int ret = server.clientChannel.read(buffer);
                    if (ret < 0)
                        throw new Exception("Failed to read from socket, other side terminated connection unexpectedly.");

                    buffer.flip();
                    // Exactly ret bytes are copied; buffer and array are both 1024 bytes, so one
                    // read always fits.
                    buffer.get(bytes, 0, ret);

                    server.receiveBuffer.write(ret, bytes);
                    // The loop waits 500 ms per read while paused and 1 ms otherwise; an interrupt
                    // during the sleep ends the loop through the InterruptedException branch.
                    Thread.sleep(server.paused ? 500L : 1L);
                }

                ProxyServer.stopRequestThread(server);
                ProxyServer.finishShutdown(server);

                server.resetUnlessError();
            } catch (ClosedByInterruptException | InterruptedException e) {
                ProxyServer.stopRequestThread(server);
                ProxyServer.finishShutdown(server);

                server.resetUnlessError();
            } catch (Exception e) {
                e.toString();
                e.printStackTrace();

                ProxyServer.stopRequestThread(server);
                ProxyServer.finishShutdown(server);
                server.fail(WebSocketClient.WebSocketClientListener.ErrorType.UNKNOWN);
            } finally {
                try {
                    server.receiveBuffer.close();
                    server.receiveBuffer = null;
                } catch (Exception e) {
                    // ignore
                }

                try {
                    synchronized (server.socketLock) {
                        // The null check skips a channel that was never accepted or was already
                        // cleared.
                        if (server.clientChannel != null) {
                            server.clientChannel.socket().shutdownInput();
                            server.clientChannel.socket().shutdownOutput();
                            server.clientChannel.close();
                            server.clientChannel = null;
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }

                try {
                    server.listening = false;
                    server.serverChannel.close();
                    server.serverChannel = null;
                } catch (Exception e) {
                    // ignore
                }
            }
        } finally {
            Thread.currentThread().getName();
        }
    }
}
