package com.talteto.tuigroup.bean;

/**
 * A group as the group screens hand it on (the contacts' group bean); its id is the IM group id,
 * the backend's groupCode.
 */
public class GroupInfo extends com.talteto.tuicontact.bean.GroupInfo {
}
