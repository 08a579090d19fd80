/*
 * Describes one menu row as a name, a type meant to be TYPE_CATEGORY or TYPE_ITEM, and an index,
 * and can be passed in a Parcel. Nothing checks that type holds one of the two constants.
 */
package kr.co.galbenix.commodity.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MenuData implements Parcelable {
    public static final int TYPE_CATEGORY = 0;
    public static final int TYPE_ITEM = 1;

    public String name;
    public int type;
    public int index;

    public int getindex() { return index; }
    public String getname() { return name; }
    public int gettype() { return type; }

    public void setindex(int group) { this.index = group; }
    public void setname(String name) { this.name = name; }
    public void settype(int type) { this.type = type; }


    @Override
    public String toString() {
        return "[MenuData] NAME = "+name+", TYPE = "+type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order in the parcel is type, index, name; the private Parcel constructor reads in
        // exactly this order, so the two must change together.
        dest.writeInt(type);
        dest.writeInt(index);
        dest.writeString(name);
    }

    public static final Parcelable.Creator<MenuData> CREATOR = new Parcelable.Creator<MenuData>() {
        public MenuData createFromParcel(Parcel in) {
            return new MenuData(in);
        }
        public MenuData[] newArray(int size) {
            return new MenuData[size];
        }
    };

    public MenuData() {
    }
    /**
     * Argument order is type, index, name, matching the parcel order rather than the field
     * declaration order.
     */
    public MenuData(int type, int index, String name) {
        this.type = type;
        this.index = index;
        this.name = name;
    }
    private MenuData(Parcel in) {
        type = in.readInt();
        index = in.readInt();
        name = in.readString();
    }
}
