/*
 * Top of a three-level region tree (this class, then SubAreas, then SubAreasBean) whose upper-case
 * fields are all strings, coordinates included.
 */
package com.rennotec.zyy.residentapp.http.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class CityListBean implements IPickerViewData {
    public String ID;
    public String NAME;
    public String PARENTID;
    public String LEVELTYPE;
    public String SHORTNAME;
    public String MERGERNAME;
    public String LNG;
    public String LAT;
    public String PINYIN;
    public String SHORTHAND;
    public String FIRSTCHAR;
    public boolean hasAreas;
    public List<SubAreas> subAreas;

    /**
     * The picker library shows the returned NAME as this row's label.
     */
    @Override
    public String getPickerViewText() {
        return NAME;
    }

}
