/*
 * Holds a login state integer in one lazily created static instance; getInstance builds it on the
 * first call and returns that same object afterwards.
 */
package com.qc.wintrax.manager;

public class UserManager {
    public static UserManager user;

    private int isLogin;

    public static UserManager getInstance() {
        if (user == null) {
            user = new UserManager();
        }
        return user;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }
}
