/*
 * Builds one shared OkHttpClient on first use and caches one Retrofit proxy per interface and base
 * URL. Each accessor reads its host at call time, so a changed setting or config adds a new cached
 * service next to the old one. Both factory methods are synchronized on the class, so concurrent
 * first calls still build a single client and a single service per key. All services use RxJava2
 * call adapters and Gson converters.
 */
package app.api;

import android.text.TextUtils;

import com.zq.huolient.beans.ConfigBean;

import app.common.ui.PrefUtils;
import app.state.AppState;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The Retrofit clients behind ApiClient. Base URLs are settings (PrefUtils); once the config has
 * loaded, its api_host serves the main API. Every request carries ApiClient.buildSignString() as
 * its Cookie unless the call sets one itself, as the uploads do.
 */
public class ApiServices {
    /**
     * Created by client() and shared by every service.
     */
    private static OkHttpClient client;
    /**
     * Gains one entry per distinct interface and base URL pair; entries are never removed.
     */
    private static final Map<String, Object> services = new HashMap<>();

    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // A header the call sets itself, such as the uploads' @Header("Cookie"),
                        // wins. Otherwise the sign string is computed per request, so it reflects
                        // state at send time.
                        if (request.header("Cookie") == null) {
                            request = request.newBuilder().header("Cookie", ApiClient.buildSignString()).build();
                        }
                        return chain.proceed(request);
                    })
                    .addInterceptor(new LogInterceptor())
                    .build();
        }
        return client;
    }

    @SuppressWarnings("unchecked")
    private static synchronized <T> T create(String baseUrl, Class<T> type) {
        // Retrofit rejects a base URL whose path lacks a trailing slash, and the cache key must
        // match both forms; for example a host ending in /v1 becomes /v1/.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        // For example app.api.MainApi@ followed by the base URL; the same interface on two hosts
        // gives two services.
        String key = type.getName() + "@" + baseUrl;
        Object service = services.get(key);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(type);
            services.put(key, service);
        }
        return (T) service;
    }

    public static String apiHost() {
        ConfigBean config = AppState.getConfig(AppState.application);
        // A null config or an empty api_host falls back to the stored setting.
        if (config != null && !TextUtils.isEmpty(config.getApi_host())) {
            return config.getApi_host();
        }
        return PrefUtils.getApiHost(AppState.application);
    }

    public static MainApi api() {
        return create(apiHost(), MainApi.class);
    }

    public static UploadApi uploadApi() {
        // Uploads share the main API's host but are cached under their own interface name.
        return create(apiHost(), UploadApi.class);
    }

    public static YouVideoApi youApi() {
        // These three share one host setting and are cached separately by interface.
        return create(PrefUtils.getYouHost(AppState.application), YouVideoApi.class);
    }

    public static YouHostApi hostApi() {
        return create(PrefUtils.getYouHost(AppState.application), YouHostApi.class);
    }

    public static YouDownloadApi downloadApi() {
        return create(PrefUtils.getYouHost(AppState.application), YouDownloadApi.class);
    }

    public static GeoApi geocoderApi() {
        return create(PrefUtils.getGeoHost(AppState.application), GeoApi.class);
    }

    public static ConfigApi primaryConfigApi() {
        // The index 1, 2 or 3 picks one of the stored config hosts; each gets its own cached
        // ConfigApi.
        return create(PrefUtils.getConfigHost(AppState.application, 1), ConfigApi.class);
    }

    public static ConfigApi secondaryConfigApi() {
        return create(PrefUtils.getConfigHost(AppState.application, 2), ConfigApi.class);
    }

    public static ConfigApi tertiaryConfigApi() {
        return create(PrefUtils.getConfigHost(AppState.application, 3), ConfigApi.class);
    }
}
