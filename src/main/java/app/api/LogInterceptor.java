/*
 * Logs each HTTP exchange that passes through OkHttp: first the request, then the elapsed time and
 * the response headers, and then the full response body. The body is buffered for logging and put
 * back into a rebuilt response, so later interceptors and converters can still read it.
 */
package app.api;

import android.util.Log;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LogInterceptor implements Interceptor {

    public String tag = "okhttp";

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.i(tag, "request:"+request.toString());
        long t1 = System.nanoTime();
        Response response = chain.proceed(chain.request());
        long t2 = System.nanoTime();
        // Dividing the nanosecond difference by 1e6 gives milliseconds, so 12,345,678 ns prints as
        // 12.3ms. The decimal mark follows the default locale.
        Log.i(tag, String.format(Locale.getDefault(), "Received response for %s in %.1fms%n%s",
            response.request().url(), (t2 - t1) / 1e6d, response.headers()));

        // the body can only be read once, so it is rebuilt from the logged copy
        MediaType mediaType = response.body().contentType();
        // string() reads the whole body into memory and consumes it, so a large or streaming
        // response is held here in full.
        String string = response.body().string();
        Log.i(tag, "response body:" + string);

        return response.newBuilder()
            .body(ResponseBody.create(mediaType, string))
            .build();
    }
}
