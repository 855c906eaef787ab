/*
 * Leaf level of the region tree; it has no child list and is not a picker item, but it keeps a
 * hasAreas flag.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class SubAreasBean {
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
    public boolean hasAreas;
}
