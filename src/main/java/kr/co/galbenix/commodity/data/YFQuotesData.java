/*
 * Concrete quote record that fills the QuotesData getters from public String fields, adds setters,
 * and can travel both as a Serializable, through the parent, and as a Parcelable. getPriceColor is
 * the only method with logic: it turns the sign of the change string into one of three color
 * resources. The Parcel form carries all seven fields as strings in a fixed order.
 */
package kr.co.galbenix.commodity.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.res.ResourcesCompat;

import kr.co.galbenix.commodity.R;

public class YFQuotesData extends QuotesData implements Parcelable {
    public String symbol;
    public String regularMarketTime;
    public String regularMarketChangePercent;
    public String regularMarketChange;
    public String regularMarketPrice;
    public String shortName;
    public String headSymbolAsString;

    @Override
    public String getheadSymbolAsString() {
        return headSymbolAsString;
    }

    @Override
    public String getregularMarketChange() {
        return regularMarketChange;
    }

    @Override
    public String getregularMarketChangePercent() {
        return regularMarketChangePercent;
    }

    @Override
    public String getregularMarketPrice() {
        return regularMarketPrice;
    }

    @Override
    public String getregularMarketTime() {
        return regularMarketTime;
    }

    @Override
    public String getshortName() {
        return shortName;
    }

    @Override
    public String getsymbol() {
        return symbol;
    }

    public void setheadSymbolAsString(String headSymbolAsString) {
        this.headSymbolAsString = headSymbolAsString;
    }

    public void setregularMarketChange(String regularMarketChange) {
        this.regularMarketChange = regularMarketChange;
    }

    public void setregularMarketChangePercent(String regularMarketChangePercent) {
        this.regularMarketChangePercent = regularMarketChangePercent;
    }

    public void setregularMarketPrice(String regularMarketPrice) {
        this.regularMarketPrice = regularMarketPrice;
    }

    public void setregularMarketTime(String regularMarketTime) {
        this.regularMarketTime = regularMarketTime;
    }

    public void setshortName(String shortName) {
        this.shortName = shortName;
    }

    public void setsymbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public int getPriceColor(Context context) {
        // Starts at zero so that a null or unparsable change falls through to the neutral color.
        float fChange = 0f;
        try {
            // Float.parseFloat throws NullPointerException for null and NumberFormatException for
            // bad text, and catching Exception absorbs both; for example "-1.25" gives bg_down,
            // "0.5" gives bg_up, and "n/a" stays 0 and gives bg_same.
            fChange = Float.parseFloat(getregularMarketChange());
        } catch (Exception e) {
        }
        // Strict comparisons send 0, -0.0 and NaN all to bg_same, since none is above or below
        // zero; getColor gets a null theme, so the color is resolved without one.
        if (fChange < 0) {
            return ResourcesCompat.getColor(context.getResources(), R.color.bg_down, null);
        } else if (fChange > 0) {
            return ResourcesCompat.getColor(context.getResources(), R.color.bg_up, null);
        } else {
            return ResourcesCompat.getColor(context.getResources(), R.color.bg_same, null);
        }
    }

    @Override
    public String toString() {
        // Shows symbol, time, change percent and name only; price, change and head symbol are left
        // out.
        return "[YFQuotesData]SYMBOL = " + symbol + ", TIME = " + regularMarketTime
                + ", CHANGEPERCENT = " + regularMarketChangePercent + ", NAME = " + shortName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is symbol, headSymbolAsString, time, change percent, change, price,
        // shortName; the Parcel constructor reads in the same order, so a new field must go at the
        // same spot in both.
        dest.writeString(symbol);
        dest.writeString(headSymbolAsString);
        dest.writeString(regularMarketTime);
        dest.writeString(regularMarketChangePercent);
        dest.writeString(regularMarketChange);
        dest.writeString(regularMarketPrice);
        dest.writeString(shortName);
    }

    public static final Parcelable.Creator<YFQuotesData> CREATOR = new Parcelable.Creator<YFQuotesData>() {
        public YFQuotesData createFromParcel(Parcel in) {
            return new YFQuotesData(in);
        }
        public YFQuotesData[] newArray(int size) {
            return new YFQuotesData[size];
        }
    };

    /**
     * Leaves every field null, so getPriceColor on a fresh instance returns bg_same.
     */
    public YFQuotesData() {
    }
    private YFQuotesData(Parcel in) {
        symbol = in.readString();
        headSymbolAsString = in.readString();
        regularMarketTime = in.readString();
        regularMarketChangePercent = in.readString();
        regularMarketChange = in.readString();
        regularMarketPrice = in.readString();
        shortName = in.readString();
    }
}
