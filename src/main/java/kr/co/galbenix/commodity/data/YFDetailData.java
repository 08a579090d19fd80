/*
 * Plain holder for one symbol's detail figures: thirteen public String fields, each with a getter
 * and a setter that only read or assign it. It declares no constructor, so the implicit
 * no-argument one leaves every field null until set, and it neither parses nor checks values, so
 * any numeric use must convert the strings itself.
 */
package kr.co.galbenix.commodity.data;

public class YFDetailData {
    /**
     * Fields are public as well as wrapped by accessors, so callers may bypass the setters; if a
     * reflection-based mapper such as Gson fills this class, it matches keys to these exact field
     * names, so a rename changes which key fills the field.
     */
    public String fiftyTwoWeekHigh;
    public String fiftyTwoWeekLow;
    /**
     * The range fields are stored apart from their high and low counterparts; nothing keeps them
     * consistent, so setting one leaves the others untouched.
     */
    public String fiftyTwoWeekRange;
    public String regularMarketChange;
    public String regularMarketChangePercent;
    public String regularMarketDayHigh;
    public String regularMarketDayLow;
    public String regularMarketDayRange;
    public String regularMarketOpen;
    public String regularMarketPreviousClose;
    public String regularMarketPrice;
    public String regularMarketTime;
    public String symbol;

    public String getfiftyTwoWeekHigh() {
        return fiftyTwoWeekHigh;
    }

    public String getfiftyTwoWeekLow() {
        return fiftyTwoWeekLow;
    }

    public String getfiftyTwoWeekRange() {
        return fiftyTwoWeekRange;
    }

    public String getregularMarketChange() {
        return regularMarketChange;
    }

    public String getregularMarketChangePercent() {
        return regularMarketChangePercent;
    }

    public String getregularMarketDayHigh() {
        return regularMarketDayHigh;
    }

    public String getregularMarketDayLow() {
        return regularMarketDayLow;
    }

    public String getregularMarketDayRange() {
        return regularMarketDayRange;
    }

    public String getregularMarketOpen() {
        return regularMarketOpen;
    }

    public String getregularMarketPreviousClose() {
        return regularMarketPreviousClose;
    }

    public String getregularMarketPrice() {
        return regularMarketPrice;
    }

    public String getregularMarketTime() {
        return regularMarketTime;
    }

    public String getsymbol() {
        return symbol;
    }

    /**
     * Setters assign without validation; null, empty or non-numeric text is stored as given.
     */
    public void setfiftyTwoWeekHigh(String fiftyTwoWeekHigh) {
        this.fiftyTwoWeekHigh = fiftyTwoWeekHigh;
    }

    public void setfiftyTwoWeekLow(String fiftyTwoWeekLow) {
        this.fiftyTwoWeekLow = fiftyTwoWeekLow;
    }

    public void setfiftyTwoWeekRange(String fiftyTwoWeekRange) {
        this.fiftyTwoWeekRange = fiftyTwoWeekRange;
    }

    public void setregularMarketChange(String regularMarketChange) {
        this.regularMarketChange = regularMarketChange;
    }

    public void setregularMarketChangePercent(String regularMarketChangePercent) {
        this.regularMarketChangePercent = regularMarketChangePercent;
    }

    public void setregularMarketDayHigh(String regularMarketDayHigh) {
        this.regularMarketDayHigh = regularMarketDayHigh;
    }

    public void setregularMarketDayLow(String regularMarketDayLow) {
        this.regularMarketDayLow = regularMarketDayLow;
    }

    public void setregularMarketDayRange(String regularMarketDayRange) {
        this.regularMarketDayRange = regularMarketDayRange;
    }

    public void setregularMarketOpen(String regularMarketOpen) {
        this.regularMarketOpen = regularMarketOpen;
    }

    public void setregularMarketPreviousClose(String regularMarketPreviousClose) {
        this.regularMarketPreviousClose = regularMarketPreviousClose;
    }

    public void setregularMarketPrice(String regularMarketPrice) {
        this.regularMarketPrice = regularMarketPrice;
    }

    public void setregularMarketTime(String regularMarketTime) {
        this.regularMarketTime = regularMarketTime;
    }

    public void setsymbol(String symbol) {
        this.symbol = symbol;
    }
}
