/*
 * Models a paged list reply with an item count, a code, a msg left as Object, and one RowsBean per
 * record in rows; every level implements Serializable.
 */
package com.talteto.socialapp.bean;

import java.io.Serializable;
import java.util.List;

public class ConnectBean implements Serializable {

    public int total;
    public int code;
    public Object msg;
    public List<RowsBean> rows;

    public static class RowsBean implements Serializable {

        public Object createBy;
        public String createTime;
        public Object updateBy;
        public Object updateTime;
        public Object remark;
        public ParamsBean params;
        public int id;
        public Object searchValue;
        public int deleteFlag;
        public String resourceName;
        public String resourceType;
        public int userId;
        public String collectInfo;
        public int collectType;

        /**
         * Declares no fields, so it keeps nothing from a params object.
         */
        public static class ParamsBean implements Serializable {
        }
    }
}
