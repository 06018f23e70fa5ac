package com.talteto.tuicore.component.interfaces;

import com.talteto.tuicore.component.TitleBarLayout;

/**
 * 基础UI设计统一接口
 *
 * 例如标题区
 */
public interface ILayout {

    /**
     * 获取标题控件
     */
    TitleBarLayout getTitleBar();

    /**
     * 设置父布局
     */
    void setParentLayout(Object parent);

}
