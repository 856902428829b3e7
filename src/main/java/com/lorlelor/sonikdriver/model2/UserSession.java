package com.lorlelor.sonikdriver.model2;

/**
 * Plain holder; every field starts null and stays null until its setter is called.
 */
public class UserSession {

    private String token;
    private String label;
    private String address;


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Only the label is returned, so string conversion shows null when unset and never shows token
     * or address.
     */
    @Override
    public String toString() {
        return label;
    }
}
