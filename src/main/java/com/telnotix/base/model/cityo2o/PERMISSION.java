/*
 * Plain mutable holder for a permission entry: a string key and type, three int values and a
 * toggle flag, all read and written only through get/set pairs, with no JSON conversion.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

public class PERMISSION implements Serializable {

    private String key;
    private String type;
    private int icon;
    private int action;
    private int text;
    /**
     * Defaults to false, and the int fields default to 0, until a setter runs.
     */
    private boolean toggle;

    public String getKey(){
        return key;
    }

    public void setKey(String k){
        this.key =k;
    }

    public String getTYPE(){
        return type;
    }

    public void setTYPE(String s){
        this.type = s;
    }

    public int getIcon(){
        return icon;
    }

    public void setIcon(int i){
        this.icon = i;
    }

    public int getAction(){
        return action;
    }

    public void setAction(int i){
        this.action = i;
    }

    public int getText(){
        return text;
    }

    public void setText(int t){
        this.text = t;
    }

    public boolean isToggle(){
        return toggle;
    }

    public void setToggle(boolean toggle){
        this.toggle =toggle;
    }


}
