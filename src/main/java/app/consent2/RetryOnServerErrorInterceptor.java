package app.consent2;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class RetryOnServerErrorInterceptor implements Interceptor {
    /**
     * Overwritten on every call, so it reflects only the latest response; the response passes
     * through unchanged.
     */
    public boolean shouldRetry;
    @Override
    public final Response intercept(final Interceptor.Chain chain) throws java.io.IOException {
        // Hacemos la llamada al servidor
        final Response response = chain.proceed(chain.request());
        // Leemos si necesitamos reintentar
        this.shouldRetry = (response.code() == 503 || response.code() == 504);
        // Devolvemos la respuesta
        return response;
    }
}
