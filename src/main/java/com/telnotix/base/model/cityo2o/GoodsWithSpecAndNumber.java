/*
 * Holds a quantity together with a list of SpecificationAttr entries. The constructor starts the
 * list empty, so getSpecifications returns a list, not null, until the setter replaces it; the
 * protected fields are visible to subclasses.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsWithSpecAndNumber implements Serializable {

    protected int goodsNumber;

    protected ArrayList<SpecificationAttr> specifications;

    public GoodsWithSpecAndNumber() {

        specifications = new ArrayList<SpecificationAttr>();
    }

    public int getGoods_number() {
        return goodsNumber;
    }

    public void setGoods_number(int goods_number) {
        this.goodsNumber = goods_number;
    }

    public ArrayList<SpecificationAttr> getSpecifications() {
        return specifications;
    }

    public void setSpecifications(ArrayList<SpecificationAttr> specifications) {
        this.specifications = specifications;
    }

}
