package app.di;

import lv.d0_2;
import lv.u_2;
import lv.z_2;

import qv.f_2;

public final class UserAgentInterceptor implements u_2 {
  @Override
  public final d0_2 a(f_2 chain) {
    z_2 httpRequest = chain.e;
    // getClass() throws NullPointerException on a null request before any builder work.
    httpRequest.getClass();
    z_2.a_2 httpRequestBuilder =
        new z_2.a_2(httpRequest);
    httpRequestBuilder.c("User-Agent", "CompassAndroidSDK/1.7.1");
    return chain.c(httpRequestBuilder.a());
  }
}
