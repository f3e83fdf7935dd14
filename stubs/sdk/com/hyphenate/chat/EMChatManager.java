// Stand-in for the Hyphenate chat SDK (not served by any registry here): keeps every message sent
// in this process in memory, so each user sees the conversations they take part in.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private final EMClient client;
    private final List<EMMessage> messages = new ArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** Stores the message and tells its status callback; it fails when no one is logged in. */
    public void sendMessage(EMMessage message) {
        if (message.getFrom() == null) {
            if (message.callback != null) message.callback.onError(201, "not logged in");
            return;
        }
        synchronized (messages) {
            messages.add(message);
        }
        if (message.callback != null) message.callback.onSuccess();
    }

    /** The logged-in user's conversation with this chat user. */
    public EMConversation getConversation(String username) {
        return new EMConversation(this, client.getCurrentUser(), username);
    }

    /** The logged-in user's conversations, keyed by the other user, oldest first. */
    public Map<String, EMConversation> getAllConversations() {
        String me = client.getCurrentUser();
        Map<String, EMConversation> all = new LinkedHashMap<>();
        synchronized (messages) {
            for (EMMessage m : messages) {
                String peer = m.getFrom().equals(me) ? m.getTo() : m.getTo().equals(me) ? m.getFrom() : null;
                if (peer != null && !all.containsKey(peer)) all.put(peer, new EMConversation(this, me, peer));
            }
        }
        return all;
    }

    List<EMMessage> between(String a, String b) {
        List<EMMessage> list = new ArrayList<>();
        synchronized (messages) {
            for (EMMessage m : messages) {
                if (m.getFrom().equals(a) && m.getTo().equals(b) || m.getFrom().equals(b) && m.getTo().equals(a)) {
                    list.add(m);
                }
            }
        }
        return list;
    }
}
