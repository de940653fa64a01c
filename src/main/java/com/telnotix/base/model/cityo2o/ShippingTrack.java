/*
 * Re-packages a parsed ShippingData into new objects: a ShippingInfo holding the carrier fields, a
 * LogisticsTrace copy of each trace step, and an ORDER_GOODS object built from each shipped item.
 * fromResponse fills these lists, and getTotalGoodsNumber sums the goods counts on demand.
 */
package com.telnotix.base.model.cityo2o;

import java.util.ArrayList;

@SuppressWarnings({"unused", "UnusedDeclaration"})
public class ShippingTrack {
    // The field has the same name as the nested type; Java reads ShippingInfo as the type in
    // declarations and new expressions, and as this field in track.ShippingInfo.
    private ShippingInfo ShippingInfo;
    private ArrayList<ORDER_GOODS> goodsItems = new ArrayList<>();
    private ArrayList<LogisticsTrace> Traces = new ArrayList<>();
    // Written only by getTotalGoodsNumber, so it holds a sum only after that getter has run.
    private int total_goods_number;

    // Recomputes the sum on each call and caches it in the field; for example, goods with counts 2
    // and 3 give 5, and no goods give 0.
    public int getTotalGoodsNumber() {
        int n = 0;
        for (ORDER_GOODS goods : goodsItems) {
            n += goods.getGoods_number();
        }
        total_goods_number = n;
        return total_goods_number;
    }

    public static class ShippingInfo {
        private String shipping_name;
        private String shipping_code;
        private String shipping_number;
        private String label_shipping_status;

        public String getShippingName() {
            return shipping_name;
        }

        public void setShippingName(String v) {
            this.shipping_name = v;
        }

        public String getShippingCode() {
            return shipping_code;
        }

        /**
         * Returns the value stored through setLabelStatus, which fromResponse fills from
         * label_shipping_status.
         */
        public String getShippingStatus() {
            return label_shipping_status;
        }

        public void setLabelStatus(String v) {
            this.label_shipping_status = v;
        }

        public void setShippingCode(String v) {
            this.shipping_code = v;
        }

        public String getShippingNumber() {
            return shipping_number;
        }

        public void setShippingNumber(String v) {
            this.shipping_number = v;
        }
    }

    public static class LogisticsTrace {
        private String time;
        private String context;
        private String location;

        public String getContext() {
            return context;
        }

        public void setContext(String v) {
            this.context = v;
        }

        public void setTime(String v) {
            this.time = v;
        }

        public String getTime() {
            return time;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String v) {
            this.location = v;
        }
    }

    public ShippingInfo getShippingInfo() {
        return ShippingInfo;
    }

    public ArrayList<LogisticsTrace> getTraces() {
        return Traces;
    }

    public ArrayList<ORDER_GOODS> getGoodsItems() {
        return goodsItems;
    }

    // data must be non-null. New LogisticsTrace and ORDER_GOODS objects are created for each
    // element, so the track's lists are separate from the lists in data; only id, number, name and
    // img are copied from each item, so goods_sn is not carried over.
    public static ShippingTrack fromResponse(ShippingData data) {
        ShippingTrack track = new ShippingTrack();

        ShippingInfo info = new ShippingInfo();
        info.setShippingName(data.getShippingName());
        info.setShippingCode(data.getShippingCode());
        info.setShippingNumber(data.getShippingNumber());
        info.setLabelStatus(data.getLabelShippingStatus());

        track.ShippingInfo = info;

        ArrayList<ShippingData.TraceEntry> traces = data.getTraces();
        for (ShippingData.TraceEntry entry : traces) {
            LogisticsTrace lt = new LogisticsTrace();
            lt.setContext(entry.getContext());
            lt.setLocation(entry.getLocation());
            lt.setTime(entry.getTime());

            track.Traces.add(lt);
        }

        ArrayList<ShippingData.ShippingGoods> shipGoods = data.getGoodsItems();
        for (ShippingData.ShippingGoods sg : shipGoods) {
            ORDER_GOODS g = new ORDER_GOODS();
            g.setId(sg.getId());
            g.setGoods_number(sg.getNumber());
            g.setName(sg.getName());
            g.setImg(sg.getImg());

            track.goodsItems.add(g);
        }

        return track;
    }
}
