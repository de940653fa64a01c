/*
 * Parses a shipment-tracking reply: carrier name, code, number and status label as strings, a list
 * of trace entries taken from the JSON array named content, and a list of shipped goods. Each
 * nested element is parsed by the static fromJson of ShippingGoods or TraceEntry, and
 * ShippingTrack.fromResponse later copies the result out through the getters.
 */
package com.telnotix.base.model.cityo2o;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "UnusedDeclaration"})
public class ShippingData {
    private String shipping_name;
    private String shipping_code;
    private String label_shipping_status;
    private String shipping_number;
    private ArrayList<ShippingGoods> goods_items;
    private ArrayList<TraceEntry> traces;
    // One shipped item; number comes from optInt, so an absent count reads as 0, and img comes
    // from PHOTO.fromJson on the nested object.
    public static class ShippingGoods {
        private String id;
        private String name;
        private String goods_sn;
        private int number;
        private PHOTO img;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public PHOTO getImg() {
            return img;
        }

        public static ShippingGoods fromJson(JSONObject json) throws JSONException {
            if (json == null) return null;

            ShippingGoods g = new ShippingGoods();
            g.id = json.optString("id");
            g.name = json.optString("name");
            g.goods_sn = json.optString("goods_sn");
            g.number = json.optInt("number");
            g.img = PHOTO.fromJson(json.optJSONObject("img"));

            return g;
        }
    }
    // One tracking step, with time, text and location kept as the strings received; nothing sorts
    // the steps, so they stay in array order.
    public static class TraceEntry {
        private String time;
        private String context;
        private String location;

        public String getLocation() {
            return location;
        }

        public String getTime() {
            return time;
        }

        public String getContext() {
            return context;
        }

        public static TraceEntry fromJson(JSONObject json) throws JSONException {
            if (json == null) return null;

            TraceEntry entry = new TraceEntry();
            entry.time = json.optString("time");
            entry.context = json.optString("context");
            entry.location = json.optString("location");

            return entry;
        }
    }
    // Both lists exist from construction, so fromJson can append without checks, and an instance
    // parsed with no arrays still returns empty lists.
    public ShippingData() {
        traces = new ArrayList<>();
        goods_items = new ArrayList<>();
    }

    public String getShippingName() {
        return shipping_name;
    }

    public String getShippingCode() {
        return shipping_code;
    }

    public String getShippingNumber() {
        return shipping_number;
    }

    public String getLabelShippingStatus() {
        return label_shipping_status;
    }

    public ArrayList<TraceEntry> getTraces() {
        return traces;
    }

    public ArrayList<ShippingGoods> getGoodsItems() {
        return goods_items;
    }

    // Unlike the nested parsers this one has no null guard, so json must be non-null or the first
    // optString call throws NullPointerException.
    public static ShippingData fromJson(JSONObject json) throws JSONException {
        ShippingData data = new ShippingData();
        data.shipping_name = json.optString("shipping_name");
        data.shipping_number = json.optString("shipping_number");
        data.label_shipping_status = json.optString("label_shipping_status");
        data.shipping_code = json.optString("shipping_code");

        // Trace steps come from the key content, not traces; an element that is not an object
        // reaches TraceEntry.fromJson as null, which returns null, and that null is appended.
        JSONArray traces = json.optJSONArray("content");
        if (traces != null && traces.length() > 0) {
            for (int i = 0; i < traces.length(); i++) {
                TraceEntry entry = TraceEntry.fromJson(traces.optJSONObject(i));
                data.traces.add(entry);
            }
        }

        JSONArray goods = json.optJSONArray("goods_items");
        if (goods != null && goods.length() > 0) {
            for (int i = 0; i < goods.length(); i++) {
                ShippingGoods g = ShippingGoods.fromJson(goods.optJSONObject(i));
                data.goods_items.add(g);
            }
        }

        return data;
    }
}
