// Stand-in for the RongCloud IM kit: the conversations of the in-process store, the latest
// first, each with the peer's name and last message; a tap opens the chat.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment {
    private Uri uri;
    private ListView list;
    private final List<String> targets = new ArrayList<>();
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            show();
        }
    };

    /**
     * The uri is only stored and show() never reads it, so every conversation in the store is
     * listed; IMKit's fragment takes the conversation types to list from this uri.
     */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(getContext());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String target = targets.get(position);
                UserInfo info = RongIM.getInstance().getUserInfo(target);
                RongIM.getInstance().startPrivateChat(getContext(), target, info == null ? target : info.getName());
            }
        });
        RongIMClient.getInstance().addObserver(refresh);
        show();
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        show();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeObserver(refresh);
        super.onDestroyView();
    }

    private void show() {
        if (list == null || getContext() == null) {
            return;
        }
        targets.clear();
        targets.addAll(RongIMClient.getInstance().getConversationTargets());
        List<String> rows = new ArrayList<>();
        for (String t : targets) {
            List<Message> msgs = RongIMClient.getInstance().getMessages(t);
            UserInfo info = RongIM.getInstance().getUserInfo(t);
            rows.add((info == null ? t : info.getName()) + "\n" + msgs.get(msgs.size() - 1).getContent().getSummary());
        }
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
    }
}
