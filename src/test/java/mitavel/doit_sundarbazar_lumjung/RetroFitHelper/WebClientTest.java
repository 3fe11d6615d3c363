/*
 * Tests the shared HTTP client and the cached service built on it. One test sends a PUT through a
 * mock server and compares what arrives. The other changes the static base URL to check that a URL
 * without a trailing slash is rejected and that one service instance is reused.
 */
package mitavel.doit_sundarbazar_lumjung.RetroFitHelper;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import static org.junit.Assert.*;

public class WebClientTest {

    @Test
    public void clientPassesRequestsOnUnchanged() throws Exception {
        MockWebServer server = new MockWebServer();
        // The queued response answers the next request, so the call below reads "ok".
        server.enqueue(new MockResponse().setBody("ok"));
        server.start();
        try {
            OkHttpClient client = WebClient.provideOkHttpCleint();
            Request request = new Request.Builder().url(server.url("/problems?type=11"))
                    .header("Accept", "application/json")
                    .put(RequestBody.create(MediaType.get("text/plain"), "pothole")).build();
            assertEquals("ok", client.newCall(request).execute().body().string());
            // Returns the request as the server received it, so each part can be compared with
            // what was built.
            RecordedRequest recorded = server.takeRequest();
            assertEquals("PUT", recorded.getMethod());
            assertEquals("/problems?type=11", recorded.getPath());
            assertEquals("application/json", recorded.getHeader("Accept"));
            assertEquals("pothole", recorded.getBody().readUtf8());
            assertEquals(60000, client.connectTimeoutMillis());
            // Index 0 checks that Stetho is the first network interceptor.
            assertTrue(client.networkInterceptors().get(0) instanceof StethoInterceptor);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void webClientIsBuiltOnceOnBaseUrl() {
        assertTrue(WebClient.baseURL.startsWith("https://"));
        // Clearing the cached service forces getWebClient to build again from the changed base
        // URL.
        WebClient.webInterface = null;
        WebClient.baseURL = "http://localhost:8080/api";
        try {
            WebClient.getWebClient();
            fail();
        } catch (IllegalArgumentException expected) {
            // A failed build caches nothing, so a later call can retry.
            assertNull(WebClient.webInterface);
        }
        WebClient.baseURL = "http://localhost:8080/api/";
        WebInterface service = WebClient.getWebClient();
        // The second call returns the cached instance instead of building a new one.
        assertSame(service, WebClient.getWebClient());
    }
}
