/*
 * Stand-in for the vendor's Volley fork (an addition on top of the stock Volley 1.0.19 jar): the network layer of
 * VolleySingleton's queue. It sends a request over HttpURLConnection (the stock HurlStack/BasicNetwork need
 * org.apache.http, which the Android API no longer has), retries as the request's RetryPolicy says, and reports
 * start, success and each kind of failure to the RequestIntercepters.
 */
package com.android.volley;

import android.os.Process;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FrameworkNetwork implements Network {

    volatile ThreadPriorityEnum priority = ThreadPriorityEnum.DEFAULT;

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        Process.setThreadPriority(priority.value);
        String url = request.getUrl();
        String bizName = request.getBizName();
        String uuid = request.getRequestUUID();
        List<RequestIntercepter> watchers = VolleySingleton.intercepting(url, bizName);
        for (RequestIntercepter watcher : watchers) {
            watcher.networkOnStart(url, uuid, bizName);
        }
        long start = SystemClock.elapsedRealtime();
        if (!VolleySingleton.isNetworkReachable()) {
            for (RequestIntercepter watcher : watchers) {
                watcher.networkOnFail(url, "network not reachable", uuid, 0, bizName);
            }
            throw new NoConnectionError();
        }
        while (true) {
            VolleyError error;
            NetworkResponse response = null;
            try {
                response = send(request, uuid, start);
                int code = response.statusCode;
                if (response.notModified || (code >= 200 && code < 300)) {
                    for (RequestIntercepter watcher : watchers) {
                        watcher.networkOnSuccess(url, uuid, elapsed(start), bizName);
                    }
                    return response;
                }
                error = (code == 401 || code == 403) ? new AuthFailureError(response) : new ServerError(response);
            } catch (SocketTimeoutException e) {
                error = new TimeoutError();
            } catch (IOException e) {
                for (RequestIntercepter watcher : watchers) {
                    watcher.networkOnFail(url, String.valueOf(e), uuid, elapsed(start), bizName);
                }
                throw new NoConnectionError(e);
            }
            try {
                if (error instanceof ServerError) {
                    throw error;
                }
                request.getRetryPolicy().retry(error);
                request.addMarker("retry " + error.getClass().getSimpleName());
            } catch (VolleyError last) {
                for (RequestIntercepter watcher : watchers) {
                    if (response == null) {
                        watcher.networkOnTimeoutFail(url, "timeout", uuid, elapsed(start), bizName);
                    } else {
                        String text = response.data == null ? "" : new String(response.data, StandardCharsets.UTF_8);
                        watcher.networkOnCodeFail(url, String.valueOf(response.statusCode), text.substring(0, Math.min(200, text.length())),
                                uuid, elapsed(start), bizName);
                    }
                }
                throw last;
            }
        }
    }

    private static int elapsed(long start) {
        return (int) (SystemClock.elapsedRealtime() - start);
    }

    private static NetworkResponse send(Request<?> request, String uuid, long start) throws IOException, AuthFailureError {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            int timeout = request.getTimeoutMs();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(false);
            connection.setDoInput(true);

            String method = methodOf(request);
            boolean hasBody = method.equals("POST") || method.equals("PUT") || method.equals("PATCH");
            byte[] body = !hasBody ? null : request.getMethod() == Request.Method.DEPRECATED_GET_OR_POST ? request.getPostBody() : request.getBody();
            Map<String, String> headers = new HashMap<>(request.getHeaders());
            Cache.Entry entry = request.getCacheEntry();
            if (entry != null) {
                if (entry.etag != null) {
                    headers.put("If-None-Match", entry.etag);
                }
                if (entry.serverDate > 0) {
                    connection.setIfModifiedSince(entry.serverDate);
                }
            }
            headers.put("X-Request-Id", uuid);
            VolleySingleton.addEncryptionHeaders(request, body, headers);
            if (body != null && !headers.containsKey("Content-Type")) {
                headers.put("Content-Type", request.getBodyContentType());
            }
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }

            int code = connection.getResponseCode();
            if (code == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            Map<String, String> responseHeaders = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    responseHeaders.put(header.getKey(), header.getValue().get(0));
                }
            }
            long time = SystemClock.elapsedRealtime() - start;
            if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                if (entry == null) {
                    return new NetworkResponse(code, null, responseHeaders, true, time);
                }
                if (entry.responseHeaders != null) {
                    entry.responseHeaders.putAll(responseHeaders);
                    responseHeaders = entry.responseHeaders;
                }
                return new NetworkResponse(code, entry.data, responseHeaders, true, time);
            }
            byte[] data = new byte[0];
            if (!method.equals("HEAD") && code >= 200 && code != HttpURLConnection.HTTP_NO_CONTENT) {
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                if (in != null) {
                    data = readAll(in);
                }
            }
            return new NetworkResponse(code, data, responseHeaders, false, SystemClock.elapsedRealtime() - start);
        } finally {
            connection.disconnect();
        }
    }

    private static String methodOf(Request<?> request) throws AuthFailureError {
        switch (request.getMethod()) {
            case Request.Method.DEPRECATED_GET_OR_POST:
                return request.getPostBody() != null ? "POST" : "GET";
            case Request.Method.POST:
                return "POST";
            case Request.Method.PUT:
                return "PUT";
            case Request.Method.DELETE:
                return "DELETE";
            case Request.Method.HEAD:
                return "HEAD";
            case Request.Method.OPTIONS:
                return "OPTIONS";
            case Request.Method.TRACE:
                return "TRACE";
            case Request.Method.PATCH:
                return "PATCH";
            default:
                return "GET";
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = input.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        }
    }
}
