/*
 * Maps a throwable to a message by type. Timeouts are checked first, then connection failures,
 * then HTTP errors with their status (e.g. 服务器错误(500)), then Gson parse errors. Anything else,
 * including null, gets the generic text.
 */
package app.api;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/**
 * User-facing text for transport errors.
 */
public class ErrorMessages {
    public static String fromThrowable(Throwable e) {
        if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
            return "网络连接超时";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败，请检查网络";
        } else if (e instanceof HttpException) {
            return "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        return "请求失败";
    }
}
