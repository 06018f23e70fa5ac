package com.talteto.socialapp.base;

/**
 * The presenter of screens that have no requests of their own.
 */
public class BaseDefaultPresenter extends IPresenter<Object> {
}
