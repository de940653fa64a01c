/*
 * Holds the account verification details of a person or business and converts them to and from
 * JSON. These details are the responsible person, the identity document and its photos, the
 * company name and licence picture, the contact phone and a validation code. fromJson and toJson
 * use the same snake_case keys, so an object read from a response can be written back under the
 * same names. The getters and setters also use those snake_case names, while the fields themselves
 * are camelCase.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户信息
 */
public class ACCOUNT_INFO implements Serializable {
    /**
     * Filled with optInt in fromJson, so a missing or unparsable validate_type leaves this at 0.
     */
    private int validateType;		    //认证类型
    private String responsiblePerson;		//法人姓名
    private String identityType;			//证件类型
    private String identityNumber;			//证件号
    private String identityPic;				//证件照
    private String identityPicFront;		//证件正面照
    private String identityPicBack;			//证件反面照
    private String companyName;				//公司名称
    private String businessLicencePic;		//营业执照
    private String contactMobile;			//联系电话
    private String validateCode;			//个人类型为唯一的随机码；企业或组织机构类型则为营业执照注册号或统一社会信用代码

    public int getValidate_type() {
        return validateType;
    }

    public void setValidate_type(int validate_type) {
        this.validateType = validate_type;
    }

    public String getResponsible_person() {
        return responsiblePerson;
    }

    public void setResponsible_person(String responsible_person) {
        this.responsiblePerson = responsible_person;
    }

    public String getIdentity_type() {
        return identityType;
    }

    public void setIdentity_type(String identity_type) {
        this.identityType = identity_type;
    }

    public String getIdentity_number() {
        return identityNumber;
    }

    public void setIdentity_number(String identity_number) {
        this.identityNumber = identity_number;
    }

    public String getIdentity_pic() {
        return identityPic;
    }

    public void setIdentity_pic(String identity_pic) {
        this.identityPic = identity_pic;
    }

    public String getIdentity_pic_front() {
        return identityPicFront;
    }

    public void setIdentity_pic_front(String identity_pic_front) {
        this.identityPicFront = identity_pic_front;
    }

    public String getIdentity_pic_back() {
        return identityPicBack;
    }

    public void setIdentity_pic_back(String identity_pic_back) {
        this.identityPicBack = identity_pic_back;
    }

    public String getCompany_name() {
        return companyName;
    }

    public void setCompany_name(String company_name) {
        this.companyName = company_name;
    }

    public String getBusiness_licence_pic() {
        return businessLicencePic;
    }

    public void setBusiness_licence_pic(String business_licence_pic) {
        this.businessLicencePic = business_licence_pic;
    }

    public String getValidate_code() {
        return validateCode;
    }

    public void setValidate_code(String validate_code) {
        this.validateCode = validate_code;
    }

    public String getContact_mobile() {
        return contactMobile;
    }

    public void setContact_mobile(String contact_mobile) {
        this.contactMobile = contact_mobile;
    }


    /**
     * Every string field is read with optString, so an absent key becomes an empty string rather
     * than null, and each field is filled even when the response omits it.
     */
    public  static ACCOUNT_INFO fromJson (JSONObject json) throws JSONException {
        // A null input yields null instead of throwing, so callers must check the result before
        // using it.
        if (json == null) {
            return null;
        }
        ACCOUNT_INFO account = new ACCOUNT_INFO();
        account.validateType = json.optInt("validate_type");
        account.responsiblePerson = json.optString("responsible_person");
        account.identityType = json.optString("identity_type");
        account.identityNumber = json.optString("identity_number");
        account.identityPic = json.optString("identity_pic");
        account.identityPicFront = json.optString("identity_pic_front");
        account.identityPicBack = json.optString("identity_pic_back");
        account.companyName = json.optString("company_name");
        account.businessLicencePic = json.optString("business_licence_pic");
        account.contactMobile = json.optString("contact_mobile");
        account.validateCode = json.optString("validate_code");
        return account;
    }

    /**
     * Puts each of the eleven fields under the key fromJson reads. validate_type is always
     * written, as 0 when never set.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("validate_type", validateType);
        // JSONObject.put with a null value removes the key, so a string field that was never set
        // or was set to null is left out of the output rather than written as null.
        json.put("responsible_person", responsiblePerson);		//法人姓名
        json.put("identity_type", identityType);			//证件类型
        json.put("identity_number", identityNumber);			//证件号
        json.put("identity_pic", identityPic);				//证件照
        json.put("identity_pic_front", identityPicFront);	//证件正面照
        json.put("identity_pic_back", identityPicBack);		//证件反面照
        json.put("company_name", companyName);				//公司名称
        json.put("business_licence_pic", businessLicencePic);			//营业执照
        json.put("contact_mobile", contactMobile);				//联系电话
        json.put("validate_code", validateCode);              //个人类型为唯一的随机码；企业或组织机构类型则为营业执照注册号或统一社会信用代码
        return json;

    }
}
