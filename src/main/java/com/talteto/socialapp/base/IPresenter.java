package com.talteto.socialapp.base;

/**
 * A screen's presenter; the screen gives itself as mView when it is created.
 */
public abstract class IPresenter<V> {
    public V mView;
}
