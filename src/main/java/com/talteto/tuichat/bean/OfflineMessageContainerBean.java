/*
 * Wraps one OfflineMessageBean in a public entity field.
 */
package com.talteto.tuichat.bean;

public class OfflineMessageContainerBean {
    public OfflineMessageBean entity;
}
