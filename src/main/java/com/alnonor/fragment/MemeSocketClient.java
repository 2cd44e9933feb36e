/*
 * Drives the WebSocket exchange for CreateMemeFragment and reads each text message's action by
 * substring match. A uuid message triggers fragment.sendSubmitQuery, a progress message updates
 * the fragment's progress bar, and a shareUrl message ends the exchange through ShareUrlRunnable.
 * Each of these cancels fragment.errorTimer, and all but a valid shareUrl start it again, so the
 * timer counts from the last such message. The open, close and error callbacks only log.
 */
package com.alnonor.fragment;

import android.util.Log;

import java.net.URI;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

class MemeSocketClient extends WebSocketClient {
    final CreateMemeFragment fragment;

    MemeSocketClient(CreateMemeFragment createMemeFragment, URI serverUri, Draft protocolDraft, Map<String, String> httpHeaders, int connectTimeout) {
        super(serverUri, protocolDraft, httpHeaders, connectTimeout);
        fragment = createMemeFragment;
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.d(fragment.LOG_TAG, "Opened: " + handshakedata.getHttpStatusMessage());
    }

    @Override
    public void onMessage(String message) {
        Log.d(fragment.LOG_TAG, "Message received: " + message);

        // Matches the exact text, with no space after the colon. Messages matching none of the
        // three are only logged.
        if (message.contains("\"action\":\"uuid\"")) {
            fragment.errorTimer.cancel();
            fragment.errorTimer.start();
            fragment.sendSubmitQuery();
        } else if (message.contains("\"action\":\"shareUrl\"")) {
            fragment.errorTimer.cancel();

            try {
                JSONObject jsonObject = new JSONObject(message);
                // getJSONObject throws JSONException when "data" is missing or not an object, so
                // the toast only follows a message that has it.
                jsonObject.getJSONObject("data");

                fragment.mActivity.runOnUiThread(new ShareUrlRunnable(this));
            } catch (JSONException e) {
                e.printStackTrace();
                // The timer was cancelled above; restarting it lets the no-answer message show.
                fragment.errorTimer.start();
            }
        } else if (message.contains("\"action\":\"progress\"")) {
            fragment.errorTimer.cancel();
            fragment.errorTimer.start();

            // Socket callbacks arrive off the UI thread, so the bar is set through runOnUiThread.
            // A missing or non-integer "value" is only printed.
            fragment.mActivity.runOnUiThread(() -> {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    fragment.pbProgress.setProgress(jsonObject.getInt("value"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.d(fragment.LOG_TAG, "Closed: " + reason);
    }

    @Override
    public void onError(Exception ex) {
        Log.d(fragment.LOG_TAG, "Error: " + ex.getMessage());
    }
}
