/*
 * Middle level of the region tree: children of CityListBean, each holding SubAreasBean entries and
 * serving as a picker item.
 */
package com.rennotec.zyy.residentapp.http.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class SubAreas implements IPickerViewData {
    public String ID;
    public String NAME;
    public String PARENTID;
    public String LEVELTYPE;
    public String CITYCODE;
    public String ZIPCODE;
    public String MERGERNAME;
    public String LNG;
    public String LAT;
    public String PINYIN;
    public String SHORTHAND;
    public String FIRSTCHAR;
    public String SHORTNAME;
    public List<SubAreasBean> subAreas;

    /**
     * Returns NAME, which the picker uses as this row's label.
     */
    @Override
    public String getPickerViewText() {
        return NAME;
    }

}
