package com.talteto.tuicore.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the connectivity broadcasts and lets its owner look at the network again.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    private ToDoInterface toDoInterface;

    public interface ToDoInterface {
        void toDo();
    }

    public void setToDoInterface(ToDoInterface toDoInterface) {
        this.toDoInterface = toDoInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (toDoInterface != null) {
            toDoInterface.toDo();
        }
    }
}
