/*
 * Holds device descriptors in public fields. One constructor sets all seven fields and an empty
 * one leaves them unset; only model and product have getters.
 */
package com.priratro.superheroeswallprers.d;

@SuppressWarnings("WeakerAccess")
public class DeviceInfo {

    public String model;
    public String product;
    public String api;
    public int sdk;
    public String id;
    public String host;
    public String hardware;

    /**
     * Leaves every String field null and sdk at 0, for code that fills the fields after creation.
     */
    public DeviceInfo() {
    }

    public DeviceInfo(String model, String product, String api, int sdk, String id, String host, String hardware) {
        this.model = model;
        this.product = product;
        this.api = api;
        this.sdk = sdk;
        this.id = id;
        this.host = host;
        this.hardware = hardware;
    }

    public String getModel() {
        return model;
    }

    public String getProduct() {
        return product;
    }

}
