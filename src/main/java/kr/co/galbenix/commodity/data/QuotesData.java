/*
 * Abstract, serializable view of a quote: every value comes back as a string from a subclass
 * getter, and getPriceColor takes a Context so a subclass can resolve a color resource.
 */
package kr.co.galbenix.commodity.data;

import android.content.Context;

import java.io.Serializable;

public abstract class QuotesData implements Serializable {
    public abstract String getsymbol();
    public abstract String getregularMarketTime();
    public abstract String getregularMarketChangePercent();
    public abstract String getregularMarketChange();
    public abstract String getregularMarketPrice();
    public abstract String getshortName();
    public abstract String getheadSymbolAsString();
    public abstract int getPriceColor(Context context);
}
