package app.consent2;

import lv.d0_2;
import lv.u_2;

import qv.f_2;

public final class RetryOnServerErrorInterceptor implements u_2 {
    /**
     * Overwritten on every call, so it reflects only the latest response; the response passes
     * through unchanged.
     */
    public boolean shouldRetry;
    @Override
    public final d0_2 a(final f_2 chain) {
        // Hacemos la llamada al servidor
        final d0_2 response = chain.c(chain.e);
        // Leemos si necesitamos reintentar
        this.shouldRetry = (response.e == 503 || response.e == 504);
        // Devolvemos la respuesta
        return response;
    }
}
