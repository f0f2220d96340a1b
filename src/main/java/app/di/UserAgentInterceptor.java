package app.di;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {
  @Override
  public final Response intercept(Interceptor.Chain chain) throws IOException {
    Request httpRequest = chain.request();
    // getClass() throws NullPointerException on a null request before any builder work.
    httpRequest.getClass();
    Request.Builder httpRequestBuilder =
        httpRequest.newBuilder();
    httpRequestBuilder.header("User-Agent", "CompassAndroidSDK/1.7.1");
    return chain.proceed(httpRequestBuilder.build());
  }
}
