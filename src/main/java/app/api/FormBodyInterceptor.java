package app.api;

import h.I;
import h.J;
import h.P;
import h.U;
import h.V;

import java.io.IOException;
import java.net.URLDecoder;

public class FormBodyInterceptor implements I {

    /**
     * A null body gives an empty string.
     */
    public static String requestBodyToString(U request) {
        try {
            i.g_2 buffer = new i.g_2();
            if (request != null) {
                request.writeTo(buffer);
                return buffer.v();
            }
            return "";
        } catch (IOException e) {
            return "did not work";
        }

    }


    @Override
    public V intercept(I.a_2 chain) throws IOException {
        P originalRequest = chain.a();
        U body = originalRequest.a();
        String bodyStr = requestBodyToString(body);
        String str = bodyStr;
        // The whole body is URL-decoded, so '+' becomes a space and a decoded '&' or '=' inside a
        // value splits fields; malformed '%' escapes throw IllegalArgumentException.
        String value = URLDecoder.decode(str, "UTF-8");
        // The decoded text is resent as a UTF-8 form body in place of the original.
        U body2 = U.create(J.a("application/x-www-form-urlencoded;charset=UTF-8"), value);
        P request = originalRequest.f()
                .c(body2)//定义请求方式
                .a();
        return chain.a(request);
    }
}
