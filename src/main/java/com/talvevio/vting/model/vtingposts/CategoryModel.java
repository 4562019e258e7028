package com.talvevio.vting.model.vtingposts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A vting category (tab).
 */
public class CategoryModel implements Parcelable {
    private int    id;
    private String name;

    public CategoryModel() {
    }

    protected CategoryModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public static final Creator<CategoryModel> CREATOR = new Creator<CategoryModel>() {
        @Override
        public CategoryModel createFromParcel(Parcel in) {
            return new CategoryModel(in);
        }

        @Override
        public CategoryModel[] newArray(int size) {
            return new CategoryModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }
}
