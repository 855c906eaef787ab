/*
 * Builds the list of ListPageBean items for the classification knowledge page, pairing the four
 * images with the four texts in order.
 */
package com.rennotec.zyy.residentapp.utils;

import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.ListPageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类知识页面数据
 */
public class Utils {

    private static final int[] IMAGES = {R.drawable.png_know1, R.drawable.png_know2, R.drawable.png_know3, R.drawable.png_know4};
    private static final String[] CONTENTS = {
            "可回收物：废纸、塑料、玻璃、金属、织物等可循环利用的物品",
            "厨余垃圾：剩菜剩饭、果皮、菜叶等易腐烂的生活垃圾",
            "有害垃圾：废电池、废灯管、过期药品、油漆等有害物品",
            "其他垃圾：除以上三类以外的其他生活垃圾"};

    public static List<ListPageBean> getImage(int count) {
        List<ListPageBean> list = new ArrayList<>();
        // Indexes wrap with modulo, so a count above 4 repeats the cycle: count 6 gives items 0,
        // 1, 2, 3, 0, 1. A count of 0 or less yields an empty list.
        for (int i = 0; i < count; i++) {
            ListPageBean bean = new ListPageBean();
            bean.image = IMAGES[i % IMAGES.length];
            bean.content = CONTENTS[i % CONTENTS.length];
            list.add(bean);
        }
        return list;
    }
}
