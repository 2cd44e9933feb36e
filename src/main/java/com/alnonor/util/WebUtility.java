/*
 * haveNetworkConnection answers from the active network's state. invokePostProcedure opens one
 * HttpURLConnection, writes a JSON or multipart body if there is one, and reads the whole reply
 * into a string. Every failure, whether thrown or an HTTP status of 400 or more, comes back as
 * null, and the finally block always disconnects. copy moves the bytes both for the file upload
 * and for the reply.
 */
package com.alnonor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * Network state and plain HTTP calls. Requests block, so they run off the main thread.
 */
public class WebUtility {
    /**
     * The multipart/form-data format requires its lines to end in CR LF.
     */
    private static final String LINE_END = "\r\n";

    public static boolean haveNetworkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Sends the request and returns the response body, or null when the request fails or the
     * server answers with an error status. Without a file the body, when given, goes as JSON.
     * With a file the request is a multipart/form-data POST: the file goes in the part "file"
     * and each entry of the JSON object in body in a text part of its own name.
     */
    public static String invokePostProcedure(String url, String body, String method, String userAgent, File file) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            if (file != null) {
                // The boundary must not appear inside any part; putting the current time in the
                // marker makes a clash unlikely.
                String boundary = "----AlnonorBoundary" + System.currentTimeMillis();
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                // A null body gives an empty object, so the request then carries only the file
                // part.
                JSONObject fields = new JSONObject(body == null ? "{}" : body);
                Iterator<String> names = fields.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    // Each field becomes a text part; getString turns numbers and booleans into
                    // their text, and a nested object or array into its JSON.
                    out.write(("--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END + LINE_END
                            + fields.getString(name) + LINE_END).getBytes("UTF-8"));
                }
                out.write(("--" + boundary + LINE_END
                        + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END
                        + "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
                copy(new FileInputStream(file), out);
                // The closing boundary carries two trailing dashes, which mark the end of the
                // form.
                out.write((LINE_END + "--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
                out.close();
            } else if (body != null) {
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // getResponseCode sends the request even when nothing was written, as for a GET with
            // no body; an error status returns before the body is read.
            if (connection.getResponseCode() >= 400) {
                return null;
            }
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            copy(connection.getInputStream(), response);
            return response.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Copies the stream to the end and closes it.
     */
    private static void copy(InputStream in, OutputStream out) throws Exception {
        try {
            // Reads in 8 KB chunks until read returns -1 at the end of the stream; only the input
            // is closed here, and callers close the output.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
        }
    }
}
