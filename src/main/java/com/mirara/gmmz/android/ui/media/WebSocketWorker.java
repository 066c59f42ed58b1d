/*
 * A WebSocket client that forwards every received text frame to the activity's handler as a
 * Message carrying the text under "info". Parsing and UI work therefore happen on the handler's
 * thread, not the socket thread. The open, close and error callbacks do nothing.
 */
package com.mirara.gmmz.android.ui.media;

import android.os.Bundle;
import android.os.Message;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

class WebSocketWorker extends WebSocketClient {
    final LiveDetailActivity activity;
    public WebSocketWorker(LiveDetailActivity activity, URI serverUri, Draft d){
        super( serverUri, d );
        this.activity=activity;
    }
    @Override
    public void onOpen(ServerHandshake serverHandshake) {
    }
    @Override
    public void onMessage(String s) {
        Bundle bundle=new Bundle();
        bundle.putString("info", s);
        Message message=new Message();
        message.setData(bundle);
        // activity.handler must already exist, as it does once onCreate has run, before any frame
        // arrives.
        activity.handler.sendMessage(message);
    }
    @Override
    public void onClose(int i, String s, boolean b) {

    }
    @Override
    public void onError(Exception e) {
    }
}
