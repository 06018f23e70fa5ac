package com.talteto.tuichat.ui.interfaces;

/**
 * The message list's look; it has no settings of its own here.
 */
public interface IMessageProperties {
}
