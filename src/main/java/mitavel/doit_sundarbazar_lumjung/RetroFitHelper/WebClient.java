/*
 * Builds a single Retrofit proxy for WebInterface that parses responses with Gson over an OkHttp
 * client. getWebClient creates it on first use from baseURL and the client from
 * provideOkHttpCleint, then reuses it.
 */
package mitavel.doit_sundarbazar_lumjung.RetroFitHelper;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WebClient {

    public static String baseURL = "https://municipality.example/";
    /**
     * Null until the first getWebClient call; after that the cached proxy is returned, so later
     * changes to baseURL do not reach it.
     */
    public static WebInterface webInterface;

    public static WebInterface getWebClient() {
        if (webInterface == null) {
            Retrofit retrofit = new Retrofit.Builder().baseUrl(baseURL)
                    .client(provideOkHttpCleint())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            webInterface=retrofit.create(WebInterface.class);
        }
        return webInterface;
    }

    public static OkHttpClient provideOkHttpCleint(){
        // Sets a one-minute connect timeout and adds Stetho as a network interceptor, so it sees
        // each request after the application interceptor.
        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        // Copies the original method and body, so the request goes on unchanged.
                        Request.Builder builder = original.newBuilder()
                                .method(original.method(), original.body());

                        return chain.proceed(builder.build());
                    }
                })
                .connectTimeout(1, TimeUnit.MINUTES)
                .addNetworkInterceptor(new StethoInterceptor())
                .build();
    }
}
