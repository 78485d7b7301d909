package com.evdalin.topazdc;

/**
 * The record that Main2Activity pushes under user_login_info when its first interstitial loads.
 */
public class User_login_info {
    public String name;
    public String email;

    public User_login_info(String name, String email) {
        this.name = name;
        this.email = email;
    }
}
