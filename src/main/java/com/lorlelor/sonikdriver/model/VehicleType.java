/*
 * Model for one vehicle type that holds id, title and image as strings, each set on its own
 * through a setter. Because of toString, the object can be shown directly wherever it is turned
 * into text.
 */
package com.lorlelor.sonikdriver.model;

/**
 * Plain holder; every field starts null and stays null until its setter is called.
 */
public class VehicleType {

    private String id;
    private String title;
    /**
     * Stored as given, with no check that it is a usable picture address.
     */
    private String image;


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Only the title is returned, so string conversion shows null when unset and never shows id
     * or image.
     */
    @Override
    public String toString() {
        return title;
    }
}
