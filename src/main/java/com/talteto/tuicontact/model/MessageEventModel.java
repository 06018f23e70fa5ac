package com.talteto.tuicontact.model;

/**
 * An EventBus event between screens: its type (100 = a remark was changed) and text.
 */
public class MessageEventModel {
    private int type;
    private String msg;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
