/*
 * Declares a player contract whose methods combine call objects, gson mapper payloads, result
 * objects and URIs; implementations decide how connecting, fetching, subscribing and playing
 * happen.
 */
package app.spotify2;

import com.spotify.protocol.mappers.gson.GsonMapper;

public interface PlayerApi {
    void connect();

    void fetch(eq.a_2 call, GsonMapper.b_2 payload);

    void fetchAll(GsonMapper.b_2 payload);

    void fetchByUri(GsonMapper.b_2 payload, String uri);

    void play(String uri);

    void request(eq.b_2 result, GsonMapper.b_2 payload);

    void sendRequest(eq.a_2 call, eq.b_2 result);

    void subscribe(eq.a_2 call, GsonMapper.b_2 payload, String uri);

    void subscribeWith(eq.a_2 call, GsonMapper.b_2 payload, String uri);
}
