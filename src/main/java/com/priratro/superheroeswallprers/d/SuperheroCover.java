package com.priratro.superheroeswallprers.d;

@SuppressWarnings("WeakerAccess")
public class SuperheroCover {

    /**
     * Public fields and a no-arg constructor, so the database can fill it. image is the key of
     * the category's images under Data/AllImages; url is the cover picture.
     */
    public String name;
    public String image;
    public String url;

    /**
     * Must stay public and take no arguments, or the database cannot build a cover to fill.
     */
    public SuperheroCover() {
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
