/*
 * Builds one shared OkHttp client with a connect timeout and lazily creates Retrofit adapters on
 * it that differ by response converter: raw String, org.json object, Gson tree, or typed wrapper
 * model. init must receive a non-null Context before the first getInstance call, or the
 * constructor throws. Each adapter is cached after its first request and takes
 * AppConstants.baseUrl as it is at that moment, so later endpoint changes do not reach it. All
 * adapters except the String one send failures through HttpErrorHandler, which posts a 401 event
 * on the default EventBus.
 */
package com.renvivex.easicare.network;

import android.content.Context;

import lib.common.util.log.Logger;

import com.squareup.okhttp.OkHttpClient;
import com.renvivex.easicare.event.IndexedString;
import com.renvivex.easicare.helper.AppConstants;
import com.renvivex.easicare.network.converter.GsonConverter;
import com.renvivex.easicare.network.converter.JsonConverter;
import com.renvivex.easicare.network.converter.StringConverter;
import com.renvivex.easicare.network.converter.WrapperConverter;

import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class OkHttpNetManager {

    private static OkHttpNetManager instance;
    private static Context context;
    /**
     * Connect timeout in seconds, read once when the constructor builds the client; no read or
     * write timeout is set here.
     */
    private static int timeoutSeconds = 10;
    private RestAdapter gsonAdapter;
    private RestAdapter jsonAdapter;
    private RestAdapter defaultAdapter;
    private OkHttpClient client;

    private OkHttpNetManager(){
        // The Context is only checked here and nothing else in this class reads it, but
        // getInstance fails until init has stored one.
        if (context == null){
            throw new IllegalAccessError("should init content before init OkHttpNetManager");
        }
        client = new OkHttpClient();
        client.setConnectTimeout(timeoutSeconds, TimeUnit.SECONDS);
    }

    public static OkHttpNetManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpNetManager.class) {
                if (instance == null) {
                    instance = new OkHttpNetManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only stores the Context; it must run before the first getInstance call, since the singleton
     * is built there.
     */
    public static void init(Context ctx) {
        context = ctx;
    }


    /**
     * Has no error handler, so failures reach callers as Retrofit reports them, with no 401 event;
     * bodies come back as Strings.
     */
    public synchronized RestAdapter getDefaultAdapter(){
        if (defaultAdapter == null) {
            defaultAdapter = new RestAdapter.Builder()
                    .setClient(new OkClient(client))
                    .setEndpoint(AppConstants.baseUrl)
                    .setConverter(new StringConverter())
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build();
        }
        return defaultAdapter;
    }

    public synchronized  RestAdapter getJsonAdapter(){
        if (jsonAdapter == null) {
            jsonAdapter = new RestAdapter.Builder()
                    .setClient(new OkClient(client))
                    .setEndpoint(AppConstants.baseUrl)
                    .setConverter(new JsonConverter())
                    .setErrorHandler(new HttpErrorHandler())
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build();
        }
        return jsonAdapter;
    }

    public synchronized  RestAdapter getGsonAdapter() {
        if (gsonAdapter == null) {
            gsonAdapter = new RestAdapter.Builder()
                    .setClient(new OkClient(client))
                    .setEndpoint(AppConstants.baseUrl)
                    .setConverter(new GsonConverter())
                    .setErrorHandler(new HttpErrorHandler())
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build();
        }
        return gsonAdapter;
    }

    /**
     * Builds a new RestAdapter from the shared cached builder on every call and returns the proxy
     * for the given interface as Object, leaving the cast to the caller.
     */
    public Object createService(Class clz) {
        RestAdapter adapter = getAdapterBuilder().build();
        return adapter.create(clz);
    }

    private RestAdapter.Builder adapterBuilder;

    private synchronized RestAdapter.Builder getAdapterBuilder() {
        if (adapterBuilder == null) {
            adapterBuilder = new RestAdapter.Builder()
                    .setEndpoint(AppConstants.baseUrl)
                    .setConverter(new WrapperConverter())
                    .setClient(new OkClient(OkHttpNetManager.getInstance().getClient()))
                    .setErrorHandler(new HttpErrorHandler())
                    .setLogLevel(RestAdapter.LogLevel.NONE);
        }
        return adapterBuilder;
    }


    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Logs every Retrofit failure and returns the same error unchanged; only a received HTTP 401
     * adds an IndexedString(401, "accessToken") event, while a failure with no response, such as a
     * timeout, is just logged.
     */
    class HttpErrorHandler implements ErrorHandler{
        private final String tag = "HttpErrorHandler";
        @Override
        public Throwable handleError(RetrofitError retrofitError) {
            Logger.error(tag, "Exception:" + retrofitError.getMessage());
            Response response = retrofitError.getResponse();
            if (response != null) {
                int code = response.getStatus();
                if (code == 401) {
                    Logger.error("HttpErrorHandler", "post token expired event");
                    EventBus.getDefault().post(new IndexedString(401, "accessToken"));
                }
            }
            return retrofitError;
        }
    }

}
