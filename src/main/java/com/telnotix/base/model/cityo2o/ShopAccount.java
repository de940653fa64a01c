/*
 * An immutable value built once through the constructor, with two pairs of getters that alias the
 * same two fields. Changing a shop's name or address means building a new instance.
 */
package com.telnotix.base.model.cityo2o;

/**
 * A shop account saved on this device (row of the local "shop" table): login name, password, the
 * shop's API address, whether it is signed in (1) and whether it is the default shop (1). Not JSON.
 * The login name is read as getName() or getShopId().
 */
public class ShopAccount {

    private final String name;
    private final String password;
    private final String api;
    private final int loginState;
    private final int isDefault;

    /**
     * The argument order is name, password, api, loginState, isDefault. The two ints are stored as
     * given with no range check, so passing them swapped silently swaps the signed-in and default
     * flags.
     */
    public ShopAccount(String name, String password, String api, int loginState, int isDefault) {
        this.name = name;
        this.password = password;
        this.api = api;
        this.loginState = loginState;
        this.isDefault = isDefault;
    }

    /** The login name (first constructor argument). */
    public String getName() {
        return name;
    }

    /** Same as getName. */
    public String getShopId() {
        return name;
    }

    /** The password (second constructor argument); the forget-password screen checks input against it. */
    public String getPassword() {
        return password;
    }

    /** The shop's API address. */
    public String getApi() {
        return api;
    }

    /** Same as getApi. */
    public String getServerAddress() {
        return api;
    }

    /** 1 = signed in. */
    public int getLoginState() {
        return loginState;
    }

    /** 1 = default shop. */
    public int getIsDefault() {
        return isDefault;
    }
}
