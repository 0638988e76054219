// Stand-in for the RongCloud IM kit: the chat with the target of the activity's conversation
// Uri: its messages from the in-process store (a tap goes to the app's behaviour listener, the
// peer's name to its portrait click), an input and a send button.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private String targetId;
    private ListView list;
    private List<Message> messages = new ArrayList<>();
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            show();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        targetId = uri == null ? null : uri.getQueryParameter("targetId");
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView peer = new TextView(getContext());
        UserInfo info = targetId == null ? null : RongIM.getInstance().getUserInfo(targetId);
        final UserInfo peerInfo = info != null ? info : new UserInfo(targetId, targetId, null);
        peer.setText(peerInfo.getName());
        peer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
                if (l != null) {
                    // The boolean the listener returns is ignored. In the IM kit, true stops the
                    // kit's own handling of the click, and this stub has no such handling.
                    l.onUserPortraitClick(getContext(), Conversation.ConversationType.PRIVATE, peerInfo);
                }
            }
        });
        root.addView(peer);
        list = new ListView(getContext());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
                if (l != null) {
                    l.onMessageClick(getContext(), view, messages.get(position));
                }
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(getContext());
        final EditText input = new EditText(getContext());
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (!TextUtils.isEmpty(text) && targetId != null) {
                    RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, TextMessage.obtain(text), null, null, null);
                    input.setText("");
                }
            }
        });
        bar.addView(send);
        root.addView(bar);
        RongIMClient.getInstance().addObserver(refresh);
        show();
        return root;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeObserver(refresh);
        super.onDestroyView();
    }

    private void show() {
        if (list == null || targetId == null || getContext() == null) {
            return;
        }
        messages = RongIMClient.getInstance().getMessages(targetId);
        List<String> rows = new ArrayList<>();
        for (Message m : messages) {
            rows.add(m.getContent().getSummary());
        }
        // Each row is only the content summary, with no sender or portrait, unlike the IM kit's
        // message bubbles.
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
    }
}
