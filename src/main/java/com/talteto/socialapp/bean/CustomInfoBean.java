package com.talteto.socialapp.bean;

/**
 * The customer service's contact.
 */
public class CustomInfoBean {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
