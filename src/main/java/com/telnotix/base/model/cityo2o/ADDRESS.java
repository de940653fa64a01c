/*
 * Holds one consignee address and converts it to and from the server's JSON. fromJson and toJson
 * use the same keys, with the id carried under address_id, so a parsed address can be written back
 * in the shape it came in. Region names and region ids are kept side by side as text. The class
 * implements Serializable, so every field must stay serializable; today all are strings or an int.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A consignee's address.
 */
public class ADDRESS implements Serializable {

    /**
     * Numeric, unlike the region ids below; 0 when the JSON had no address_id.
     */
    private int id;
    private String consignee;
    private String mobile;
    private String address;
    private String address_info;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    /**
     * Region ids are kept as the text the server sent and are never parsed to numbers here.
     */
    private String province_id;
    private String city_id;
    private String district_id;
    private String street_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_info() {
        return address_info;
    }

    public void setAddress_info(String address_info) {
        this.address_info = address_info;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getStreet_id() {
        return street_id;
    }

    public void setStreet_id(String street_id) {
        this.street_id = street_id;
    }

    // The region names are kept in the same fields as the regions.
    public void setCountry_name(String country) {
        this.country = country;
    }

    public String getProvince_name() {
        return province;
    }

    public void setProvince_name(String province) {
        this.province = province;
    }

    public String getCity_name() {
        return city;
    }

    /**
     * Example: after setCity_name("Eastport"), getCity() and getCity_name() both return
     * "Eastport", and toJson writes it under city.
     */
    public void setCity_name(String city) {
        this.city = city;
    }

    public String getDistrict_name() {
        return district;
    }

    public void setDistrict_name(String district) {
        this.district = district;
    }

    public String getStreet_name() {
        return street;
    }

    public void setStreet_name(String street) {
        this.street = street;
    }

    public static ADDRESS fromJson(JSONObject json) {
        ADDRESS item = new ADDRESS();
        // A null object yields an empty address, with id 0 and every text field null, rather than
        // null.
        if (json == null) {
            return item;
        }
        // optInt gives 0 for a missing key and coerces numeric text, so "15" becomes 15; the other
        // missing keys below become empty text.
        item.id = json.optInt("address_id");
        item.consignee = json.optString("consignee");
        item.mobile = json.optString("mobile");
        item.address = json.optString("address");
        item.address_info = json.optString("address_info");
        item.country = json.optString("country");
        item.province = json.optString("province");
        item.city = json.optString("city");
        item.district = json.optString("district");
        item.street = json.optString("street");
        item.province_id = json.optString("province_id");
        item.city_id = json.optString("city_id");
        item.district_id = json.optString("district_id");
        item.street_id = json.optString("street_id");
        return item;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // id is always written, so an address that was never given one goes out with address_id 0;
        // null text fields are left out of the object.
        json.put("address_id", id);
        json.put("consignee", consignee);
        json.put("mobile", mobile);
        json.put("address", address);
        json.put("address_info", address_info);
        json.put("country", country);
        json.put("province", province);
        json.put("city", city);
        json.put("district", district);
        json.put("street", street);
        json.put("province_id", province_id);
        json.put("city_id", city_id);
        json.put("district_id", district_id);
        json.put("street_id", street_id);
        return json;
    }
}

