/*
 * OkHttp interceptor that resends each request with its Cookie header replaced by an empty value,
 * dropping any cookie value the request already carried.
 */
package app.api;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class ClearCookieInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();
        newBuilder.header("Cookie", "");
        return chain.proceed(newBuilder.build());
    }
}
