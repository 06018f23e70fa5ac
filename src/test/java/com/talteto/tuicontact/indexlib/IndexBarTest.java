/*
 * Checks that IndexBar, with real indexing on, sorts the given contact list in place and builds
 * its side index from it. Top rows come first under "↑", then names by the first letter of their
 * pinyin or Latin spelling, and digit-led names go last under "#".
 */
package com.talteto.tuicontact.indexlib;

import static org.junit.Assert.assertEquals;

import com.talteto.tuicontact.bean.ContactItemBean;
import com.talteto.tuicontact.indexlib.IndexBar.widget.IndexBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexBarTest {

    @Test
    public void sortsByPinyinLetterWithTopRowsFirstAndOthersUnderHashLast() {
        List<ContactItemBean> list = new ArrayList<>();
        for (String name : new String[]{"张三", "123", "bob", "阿明", "李四", "Tom"}) {
            list.add(new ContactItemBean(name, name));
        }
        // Index 4 is "李四". The remark replaces it as the display name, so it sorts as "Alice"
        // under A.
        list.get(4).setRemark("Alice");
        ContactItemBean top = new ContactItemBean("new_friend", "新的朋友");
        top.setTop(true);
        list.add(top);

        // setSourceDatas reorders this same list object, which is why the loop reads the new order
        // from list.
        IndexBar bar = new IndexBar(RuntimeEnvironment.getApplication()).setNeedRealIndex(true).setSourceDatas(list);
        List<String> order = new ArrayList<>();
        for (ContactItemBean bean : list) {
            order.add(bean.getDisplayName());
        }
        assertEquals(Arrays.asList("新的朋友", "Alice", "阿明", "bob", "Tom", "张三", "123"), order);
        assertEquals(Arrays.asList("↑", "A", "B", "T", "Z", "#"), bar.getIndexes());
        // After sorting, index 5 is "张三", and its pinyin is kept whole and in lowercase.
        assertEquals("zhangsan", list.get(5).getBaseIndexPinyin());
    }
}
