/*
 * Holds one dated price row, date plus open, high, low, close and volume, all as strings, with
 * plain getters and setters.
 */
package kr.co.galbenix.commodity.data;

public class YFHistoricalsData {
    public String m_date;
    public String m_close;
    public String m_high;
    public String m_low;
    public String m_open;
    public String m_volume;

    public String getClose() {
        return m_close;
    }

    public String getDate() {
        return m_date;
    }

    public String getHigh() {
        return m_high;
    }

    public String getLow() {
        return m_low;
    }

    public String getOpen() {
        return m_open;
    }

    public String getVolume() {
        return m_volume;
    }

    public void setClose(String close) {
        m_close = close;
    }

    public void setDate(String date) {
        m_date = date;
    }

    public void setHigh(String high) {
        m_high = high;
    }

    public void setLow(String low) {
        m_low = low;
    }

    public void setOpen(String open) {
        m_open = open;
    }

    public void setVolume(String volume) {
        m_volume = volume;
    }

    /**
     * The only constructor, so every instance needs all six values; argument order is date, close,
     * high, low, open, volume rather than open-high-low-close, so positional calls are easy to
     * swap.
     */
    public YFHistoricalsData(String date, String close, String high, String low, String open, String volume) {
        m_date = date;
        m_close = close;
        m_high = high;
        m_low = low;
        m_open = open;
        m_volume = volume;
    }
}
