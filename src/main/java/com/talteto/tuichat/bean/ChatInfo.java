package com.talteto.tuichat.bean;

import java.io.Serializable;

/**
 * The chat a screen opens or hands on, by its id.
 */
public class ChatInfo implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
