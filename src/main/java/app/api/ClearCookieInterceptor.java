package app.api;

import h.I;
import h.P;
import h.V;

import java.io.IOException;

/**
 * Rebuilds each request with "Cookie" and an empty string passed to its builder.
 */
public class ClearCookieInterceptor implements I {
    @Override
    public V intercept(I.a_2 chain) throws IOException {
        P request = chain.a();
        P.a_2 newBuilder = request.f();
        newBuilder.a("Cookie", "");
        return chain.a(newBuilder.a());
    }
}
