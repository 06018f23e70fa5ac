package com.talteto.tuichat.bean;

/**
 * An offline push's payload, as OfflineMessageContainerBean holds it.
 */
public class OfflineMessageBean {
}
