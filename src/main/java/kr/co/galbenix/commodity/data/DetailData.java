/*
 * Holds a title and a value as two strings and can travel in a Parcel; the parcel form is just
 * those two strings, title first.
 */
package kr.co.galbenix.commodity.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DetailData implements Parcelable {
    public String m_title;
    public String m_value;

    @Override
    public String toString() {
        return "[DetailData] TITLE = "+m_title+", VALUE = "+m_value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(m_title);
        dest.writeString(m_value);
    }

    public static final Parcelable.Creator<DetailData> CREATOR = new Parcelable.Creator<DetailData>() {
        public DetailData createFromParcel(Parcel in) {
            return new DetailData(in);
        }
        public DetailData[] newArray(int size) {
            return new DetailData[size];
        }
    };

    public DetailData() {
    }
    public DetailData(String title, String value) {
        m_title = title;
        m_value = value;
    }
    /**
     * Must read in the same order writeToParcel writes, title then value; if only one side
     * changes, the two fields come back exchanged.
     */
    private DetailData(Parcel in) {
        m_title = in.readString();
        m_value = in.readString();
    }
}
