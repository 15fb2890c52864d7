/*
 * Represents one wallpaper image by name, category and an optional content Uri, and can be passed
 * between components as a Parcelable. It also holds the table name and create statement used by
 * the favourites database helper. Download URLs and file names are built by appending the shared
 * catalog extension to the image name.
 */
package com.priratro.superheroeswallprers.d;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.priratro.superheroeswallprers.wallpapers.WallpaperCatalog;

public class ImageItem implements Parcelable {

    public static final String TABLE_IMAGE_LOVED = "ImageLoved";
    /**
     * The isLoved column is created, but the helper reads and writes only image and category.
     */
    public static final String CREATE_TABLE = "create table ImageLoved (image text primary key,category text,isLoved boolean)";

    /**
     * Fields are read in the order writeToParcel writes them: image, category, uri; changing one
     * order without the other scrambles the values.
     */
    protected ImageItem(Parcel in) {
        image = in.readString();
        category = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public ImageItem() {
    }

    /**
     * Category stays null with this constructor.
     */
    public ImageItem(String imageUrl, Uri uri) {
        this.image = imageUrl;
        this.uri = uri;
    }

    public String category;
    // image name
    public String image;

    public String getCategory() {
        return category;
    }

    public String getImage() {
        return image;
    }

    public String getSmallUrl() {
        // Built as base path plus name plus extension; a null image puts the text null into the
        // URL.
        return "http://media.example/images/small/" + getImage() + WallpaperCatalog.getImageExtension();
    }

    public String getThumbUrl() {
        return "http://media.example/images/thumb/" + getImage() + WallpaperCatalog.getImageExtension();
    }

    public Uri uri;

    public Uri getUri() {
        return uri;
    }

    public String getFullHdName() {
        // For image x and an extension of ".jpg" this gives xFULL_HD.jpg.
        return getImage() + "FULL_HD" + WallpaperCatalog.getImageExtension();
    }

    public String get4kName() {
        return getImage() + "UHD" + WallpaperCatalog.getImageExtension();
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(category);
        dest.writeParcelable(uri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
