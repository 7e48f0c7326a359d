// Stand-in for the webview_flutter plugin's WebViewClientProxyApi: both clients are plain
// WebViewClients whose static helpers record each callback they forward (view, then its values).
package io.flutter.plugins.webviewflutter;

import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WebViewClientProxyApi {

    /**
     * Takes no proxy API and keeps each forwarded callback in a list, whereas the plugin's client
     * passes callbacks on to Dart through its API.
     */
    public static class WebViewClientImpl extends WebViewClient {
        public final List<Object> forwarded = new ArrayList<>();

        public static void q(WebViewClientImpl client, WebView view, String url, boolean isReload) {
            client.forwarded.add(Arrays.asList(view, url, isReload));
        }

        public static void s(WebViewClientImpl client, WebView view, WebResourceRequest request) {
            client.forwarded.add(Arrays.asList(view, request));
        }

        public static void j(WebViewClientImpl client, WebView view, ClientCertRequest request) {
            client.forwarded.add(Arrays.asList(view, request));
        }
    }

    public static class WebViewClientCompatImpl extends WebViewClient {
        public final List<Object> forwarded = new ArrayList<>();

        public static void c(WebViewClientCompatImpl client, WebView view, String url, boolean isReload) {
            client.forwarded.add(Arrays.asList(view, url, isReload));
        }

        public static void p(WebViewClientCompatImpl client, WebView view, ClientCertRequest request) {
            client.forwarded.add(Arrays.asList(view, request));
        }

        public static void A(WebViewClientCompatImpl client, WebView view, WebResourceRequest request) {
            client.forwarded.add(Arrays.asList(view, request));
        }
    }
}
