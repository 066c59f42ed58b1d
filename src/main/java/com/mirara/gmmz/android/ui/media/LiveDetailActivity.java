/*
 * Runs a live-room chat screen. Pressing the button opens a WebSocket connection on a background
 * thread and logs in to room "1". Each text the server sends goes from WebSocketWorker to
 * MyHandler on the main thread, which updates the message list, the counters and from_client_id.
 * Pressing Enter or Done in the bottom field sends the typed text as a JSON "say" message. The
 * fields without modifiers are package-visible because MyHandler and WebSocketWorker read and
 * write them directly.
 */
package com.mirara.gmmz.android.ui.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.push.PushContentAdapter;
import com.mirara.gmmz.android.bean.push.LoginClientBean;
import com.mirara.gmmz.android.bean.push.PushBean;
import com.mirara.gmmz.android.bean.push.SayBean;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.utils.CommonUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.java_websocket.drafts.Draft_17;

public class LiveDetailActivity extends ActivityBase {
    private TextView info_textview;
    TextView userNumber;
    TextView likeNumber;
    EditText editText;
    /**
     * Replaced on each button press, after the previous connection is closed; MyHandler uses it to
     * send "pong" replies.
     */
    WebSocketWorker webSocketWorker;
    MyHandler handler;
    /**
     * Reacts to IME_NULL (the Enter key) or Done. It returns true for every action, so the editor
     * always treats the action as handled.
     */
    private final TextView.OnEditorActionListener editorActionListener= new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if(actionId==EditorInfo.IME_NULL||actionId==EditorInfo.IME_ACTION_DONE){
                Gson gson=new Gson();
                SayBean say=new SayBean();
                say.type="say";
                say.room_id="1";
                say.content=editText.getText().toString();
                // Stays null until MyHandler receives a "get" or "login" reply; Gson leaves null
                // fields out of the JSON by default.
                say.from_client_id=from_client_id;
                say.time= CommonUtil.getCharDateTimeHour(System.currentTimeMillis());
                say.uid=AppContext.getInstance().getUserId_2();
                say.uname=AppContext.getInstance().getUserName();
                // Text is sent only while the socket is open; otherwise it is dropped, and the
                // field is cleared either way.
                if(webSocketWorker!=null&&webSocketWorker.getConnection().isOpen()){
                    webSocketWorker.send(gson.toJson(say));
                }
                editText.setText("");
            }
            return true;
        }
    };
    private RecyclerView contentRecyclerView;
    PushContentAdapter pushContentAdapter;
    /**
     * Together with types, holds only the first "say" message and its type; MyHandler appends
     * later messages straight to the adapter.
     */
    ArrayList<PushBean> pushBeans;
    ArrayList<Integer> types;
    String from_client_id;
    public static void open(Context context){
        Intent intent=new Intent();
        intent.setClass(context,com.mirara.gmmz.android.ui.media.LiveDetailActivity.class);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_detail_activity);
        Button button=(Button)findViewById(R.id.registerBtn);
        contentRecyclerView=(RecyclerView) findViewById(R.id.recycler_view);
        userNumber=(TextView)findViewById(R.id.online_user_number);
        likeNumber=(TextView)findViewById(R.id.online_like_number);
        editText=(EditText)findViewById(R.id.bottom_editText);
        editText.setOnEditorActionListener(editorActionListener);
        final LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        contentRecyclerView.setLayoutManager(manager);
        pushContentAdapter=new PushContentAdapter(this);
        contentRecyclerView.setAdapter(pushContentAdapter);
        // Created here on the main thread, so handleMessage runs on the UI thread. It must exist
        // before any connection starts, because WebSocketWorker.onMessage posts to it.
        handler=new MyHandler(this,this);
        pushBeans=new ArrayList<PushBean>();
        types=new ArrayList<Integer>();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                URI uri=null;
                try{
                    // The endpoint comes from the "chat.url" system property, falling back to the
                    // default given here.
                    uri=new URI(System.getProperty("chat.url", "ws://chat.example"));
                }catch (URISyntaxException e){
                    e.printStackTrace();
                }
                // Closing the old client first keeps a single connection per activity when the
                // button is pressed repeatedly.
                if(webSocketWorker!=null){
                    webSocketWorker.close();
                }
                webSocketWorker=new WebSocketWorker(LiveDetailActivity.this,uri,new Draft_17());
                // The thread keeps its own reference, so a later press that replaces the field
                // does not change which client this thread connects.
                final WebSocketWorker worker=webSocketWorker;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // connectBlocking waits for the handshake, which is why it runs off
                            // the main thread; on failure or interruption nothing is sent.
                            if(!worker.connectBlocking()){
                                return;
                            }

                        }
                        catch(InterruptedException e){
                            e.printStackTrace();
                            return;
                        }
                        worker.send("text");
                        Gson gson=new Gson();
                        LoginClientBean login=new LoginClientBean();
                        login.type="login";
                        login.room_id="1";
                        login.uid=AppContext.getInstance().getUserId_2();
                        login.uname=AppContext.getInstance().getUserName();
                        // The server's "login" reply is handled in MyHandler, which fills the
                        // counters and from_client_id.
                        worker.send(gson.toJson(login));
                    }
                }).start();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the socket so no more messages are posted to this handler after the screen is
        // gone.
        if(webSocketWorker!=null){
            webSocketWorker.close();
        }
    }

}
