/*
 * OkHttp callback that only logs. Failures are logged without the exception, and successes with
 * the whole response body, which string() reads and closes.
 */
package app.common.ui;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public final class ReverseGeocodeLogCallback implements Callback {
    @Override
    public void onFailure(Call call, IOException e) {
        Log.d("applog", "onFailure: ");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Log.d("applog", "onResponse: " + response.body().string());
    }
}
