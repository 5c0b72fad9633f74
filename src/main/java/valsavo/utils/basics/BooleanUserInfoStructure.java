/*
 * Pairs a boolean outcome with a UserInfoPerLogin so a single call can return both. Both values
 * are set at construction and can be replaced through setters, and no check stops the user info
 * from being null.
 */
package valsavo.utils.basics;

import valsavo.commonsapp.UserInfoPerLogin;

public class BooleanUserInfoStructure {

    private boolean booleanValue;
    private UserInfoPerLogin userInfoPerLogin;

    public BooleanUserInfoStructure(boolean booleanValue, UserInfoPerLogin userInfoPerLogin) {
        this.booleanValue = booleanValue;
        this.userInfoPerLogin = userInfoPerLogin;
    }

    public boolean getBooleanValue() {
        return booleanValue;
    }

    public void setBooleanValue(boolean booleanValue) {
        this.booleanValue = booleanValue;
    }

    public UserInfoPerLogin getUserInfoPerLogin() {
        return userInfoPerLogin;
    }

    public void setUserInfoPerLogin(UserInfoPerLogin userInfoPerLogin) {
        this.userInfoPerLogin = userInfoPerLogin;
    }

}
