/*
 * Wraps a single OfflineMessageBean in the public entity field, which is null until assigned.
 */
package com.talteto.socialapp.bean;

public class OfflineMessageContainerBean {
    public OfflineMessageBean entity;
}
