package com.talteto.tuigroup.bean;

import java.util.List;

/**
 * The server's invitations to a group that wait for review: the invitee, and the invitation's id.
 */
public class ApplyListBean {
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO extends ForbinBean.DataBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
