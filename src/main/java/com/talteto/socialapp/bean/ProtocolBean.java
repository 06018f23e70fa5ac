package com.talteto.socialapp.bean;

/**
 * An agreement text (HTML) from the backend.
 */
public class ProtocolBean {
    private String protocolContent;

    public String getProtocolContent() {
        return protocolContent;
    }
}
