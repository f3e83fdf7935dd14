package com.example.yangletang.health;

import backend.Accounts;

import com.example.yangletang.Backend;
import com.example.yangletang.application.MyApplication;

/** A signed-in user as the login and MainActivity leave the app: cookie store and screen size set. */
final class SignedIn {
    private SignedIn() {
    }

    static Accounts.Account as(String mobile, String nickname) throws Exception {
        Accounts.Account account = Backend.signIn(mobile, nickname);
        MyApplication app = MyApplication.getInstance();
        app.initCookieStore(app);
        app.setScreenWidth(app.getResources().getDisplayMetrics().widthPixels);
        app.setScreenHeight(app.getResources().getDisplayMetrics().heightPixels);
        return account;
    }
}
