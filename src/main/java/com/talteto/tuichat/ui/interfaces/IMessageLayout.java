package com.talteto.tuichat.ui.interfaces;

import com.talteto.tuichat.component.popmenu.ChatPopMenu;
import com.talteto.tuichat.ui.view.message.MessageAdapter;

import java.util.List;

/**
 * 消息列表
 */
public interface IMessageLayout extends IMessageProperties {
    /**
     * 设置数据
     * @param adapter 您的适配器
     */
    void setAdapter(MessageAdapter adapter);

    /**
     * 自定义消息继承自{@link ChatPopMenu.ChatPopMenuAction}实现自己的长按消息悬浮框，添加到悬浮框中
     */

    void addPopAction(ChatPopMenu.ChatPopMenuAction action);

    /**
     * 获取消息长按，可编辑自己的action列表
     * @return 消息长按，进行筛选并且修改非常麻烦还需要进行加判断所以这里需要谨慎操作
     */
    List<ChatPopMenu.ChatPopMenuAction> getPopActions();

    /**
     * 设置列表项目点击实际
     * @param listener 监听器
     */
    void setOnItemClickListener(OnItemClickListener listener);

    /**
     * 获取列表项目点击监听器
     * @return 当前监听器
     * {@link IMessageLayout#setOnItemClickListener(OnItemClickListener)}
     */
    OnItemClickListener getOnItemClickListener();

}
