/*
 * Sends a GET with the given headers and returns the status with the whole body as text,
 * disconnecting afterwards; urlEncode prepares values for query strings.
 */
package com.cyvelia.lazystats;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP GET. The body is read for error statuses too, so callers can read an API's cause.
 */
public class ApiHttpClient {
    /**
     * Applies to connecting and to each read, so a stalled request fails with an IOException after
     * about ten seconds.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    public ApiResponse get(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }

            // The request is sent here; a status of 400 or more does not throw, so the caller
            // decides what each status means.
            int status = connection.getResponseCode();
            // getInputStream would throw on an error status, so the error stream is read there
            // instead, and it may be null.
            InputStream stream = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new ApiResponse(status, read(stream));
        } finally {
            connection.disconnect();
        }
    }

    public static String urlEncode(String value) {
        try {
            // Form encoding, so a space becomes "+".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException exception) {
            throw new IllegalStateException(exception);
        }
    }

    /**
     * An error status may come without a body; that reads as an empty string.
     */
    private static String read(InputStream stream) throws IOException {
        if (stream == null) {
            return "";
        }

        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Decoding only after every byte is collected keeps a multi-byte character whole even
            // when it straddles two 4096-byte reads.
            return out.toString("UTF-8");
        }
    }
}
