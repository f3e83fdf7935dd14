// Stand-in for the Hyphenate chat SDK (not served by any registry here): one user's conversation
// with another, read from the messages the chat manager keeps.
package com.hyphenate.chat;

import java.util.List;

public class EMConversation {
    private final EMChatManager manager;
    private final String owner;
    private final String peer;

    EMConversation(EMChatManager manager, String owner, String peer) {
        this.manager = manager;
        this.owner = owner;
        this.peer = peer;
    }

    /** The other user's chat name. */
    public String conversationId() {
        return peer;
    }

    public List<EMMessage> getAllMessages() {
        return manager.between(owner, peer);
    }

    public EMMessage getLastMessage() {
        List<EMMessage> all = getAllMessages();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The last message the other user sent, or null. */
    public EMMessage getLatestMessageFromOthers() {
        List<EMMessage> all = getAllMessages();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getFrom().equals(peer)) return all.get(i);
        }
        return null;
    }

    @Override
    public String toString() {
        return "conversation{" + owner + " with " + peer + ", " + getAllMessages().size() + " messages}";
    }
}
