// Stand-in for the Hyphenate chat SDK (not served by any registry here): how a login or a sent
// message reports its outcome.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);
}
