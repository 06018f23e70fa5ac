/*
 * Creates the view holder for each message-list view type. The loading-header type gets the
 * progress-bar layout and a MessageHeaderHolder with no adapter. The tips and red-packet status
 * types get the empty item layout and their own holders. Any other type is built by reflection
 * from the holder class that the chat service registers for it, with a text holder as the
 * fallback. Every holder except the header is cast to MessageBaseHolder and given the adapter.
 */
package com.talteto.tuichat.ui.view.message.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talteto.tuichat.R;
import com.talteto.tuichat.TUIChatService;
import com.talteto.tuichat.bean.message.RedPacketStatusMessageBean;
import com.talteto.tuichat.bean.message.TipsMessageBean;
import com.talteto.tuichat.ui.interfaces.ICommonMessageAdapter;
import com.talteto.tuichat.ui.view.message.MessageAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class MessageViewHolderFactory {
    public static RecyclerView.ViewHolder getInstance(ViewGroup parent, ICommonMessageAdapter commonMessageAdapter, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        View view;
        // HEADER is the view type of the loading header
        if (viewType == MessageAdapter.HEADER) {
            view = inflater.inflate(R.layout.loading_progress_bar, parent, false);
            viewHolder = new MessageHeaderHolder(view);
        } else {
            // This content layout is used by the reflective holder and by the text fallback. The
            // tips and status branches below inflate the empty item layout in its place.
            view = inflater.inflate(R.layout.message_adapter_item_content, parent, false);
            if (viewType == TUIChatService.getInstance().getViewType(TipsMessageBean.class)) {
                view = inflater.inflate(R.layout.message_adapter_item_empty, parent, false);
                viewHolder = new TipsMessageHolder(view);
            } else  if (viewType == TUIChatService.getInstance().getViewType(RedPacketStatusMessageBean.class)) {
                view = inflater.inflate(R.layout.message_adapter_item_empty, parent, false);
                viewHolder = new RedPackageMessageStatusHolder(view);
            } else {
                viewHolder = getViewHolder(view, viewType);
            }
            // Reached when no class is registered for the type or reflection fails, so unknown
            // types render as text messages in the content layout.
            if (viewHolder == null) {
                viewHolder = new TextMessageHolder(view);
            }
            // The cast needs every registered holder class to extend MessageBaseHolder, or it
            // throws ClassCastException.
            MessageBaseHolder messageBaseHolder = (MessageBaseHolder) viewHolder;
            messageBaseHolder.setAdapter(commonMessageAdapter);
        }
        return viewHolder;
    }

    /**
     * Looks up the holder class registered for the view type and calls its constructor that takes
     * a single View. It returns null when no class is registered or when any reflective step
     * fails, after printing the stack trace.
     */
    private static RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        Class clz = TUIChatService.getInstance().getMessageViewHolderClass(viewType);
        if (clz != null) {
            try {
                // getConstructor finds only a public constructor whose sole parameter is exactly
                // View.
                Constructor constructor = clz.getConstructor(View.class);
                return (RecyclerView.ViewHolder) constructor.newInstance(view);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
