package app.common.ui;

import android.util.Log;

import h.V;
import h.j_2;
import h.k_2;

import java.io.IOException;

public final class LogResponseCallback implements k_2 {
    @Override
    public void a(j_2 call, IOException e) {
        Log.d("applog", "onFailure: ");
    }

    @Override
    public void a(j_2 call, V response) throws IOException {
        Log.d("applog", "onResponse: " + response.a().string());
    }
}
