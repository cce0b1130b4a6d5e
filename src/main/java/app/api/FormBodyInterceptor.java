package app.api;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;

public class FormBodyInterceptor implements Interceptor {

    /**
     * A null body gives an empty string.
     */
    public static String requestBodyToString(RequestBody request) {
        try {
            okio.Buffer buffer = new okio.Buffer();
            if (request != null) {
                request.writeTo(buffer);
                return buffer.readUtf8();
            }
            return "";
        } catch (IOException e) {
            return "did not work";
        }

    }


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        RequestBody body = originalRequest.body();
        String bodyStr = requestBodyToString(body);
        // The body stays URL-encoded, so '+', '&', '=' and '%' inside a value keep their fields.
        // The text is resent as a UTF-8 form body in place of the original.
        RequestBody formBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), bodyStr);
        Request request = originalRequest.newBuilder()
                .post(formBody)//定义请求方式
                .build();
        return chain.proceed(request);
    }
}
