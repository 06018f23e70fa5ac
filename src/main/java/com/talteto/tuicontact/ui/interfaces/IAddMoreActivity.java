/*
 * Lets callers close the screen and fetch strings by resource id.
 */
package com.talteto.tuicontact.ui.interfaces;

public interface IAddMoreActivity {
    void finish();

    String getString(int id);
}
