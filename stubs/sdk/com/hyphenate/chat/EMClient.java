// Stand-in for the Hyphenate chat SDK (not served by any registry here): the client, holding the
// chat user logged in on this phone. There is no chat server to check passwords against, so any
// non-empty user name and password log in.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager(this);
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            callback.onError(101, "invalid user name or password");
            return;
        }
        synchronized (this) {
            currentUser = username;
        }
        callback.onSuccess();
    }

    public synchronized void logout(boolean unbindToken) {
        currentUser = null;
    }

    /** The logged-in chat user, or null. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
