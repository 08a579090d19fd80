/*
 * Binds QuotesData rows for a quotes list and tracks row selection for action mode. Selection is a
 * SparseBooleanArray keyed by adapter position. While action mode is on, each row shows a checkbox
 * reflecting that map, and turning action mode off empties it. Each row's change value is parsed
 * to a number, and its sign picks the up, down or unchanged background and arrow.
 */
package kr.co.galbenix.commodity.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kr.co.galbenix.commodity.R;
import kr.co.galbenix.commodity.data.QuotesData;

public class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.ItemViewHolder>
{
    public ArrayList<QuotesData>    m_data_list;
    /**
     * Maps position to checked flag; a position never stored reads as false.
     */
    public SparseBooleanArray       m_checked_data;
    public boolean                  m_b_actionmode  = false;

    public QuotesAdapter (final ArrayList<QuotesData> list)
    {
        m_data_list = list;
        m_checked_data  = new SparseBooleanArray ();
    }

    /**
     * Counts only true values, because unchecking stores false rather than removing the key. For
     * example, {0:true, 2:false, 5:true} gives 2.
     */
    public int checkedCount () {
        int count   = 0;
        if (m_checked_data != null)  {
            for (int i = m_checked_data.size () -1 ; i >= 0; i--)   {
                if (m_checked_data.get (m_checked_data.keyAt (i)))
                    count++;
            }
        }
        return  count;
    }

    public boolean isChecked (int position) {
        if (m_checked_data != null) {
            // SparseBooleanArray.get returns false for a key that was never put.
            return m_checked_data.get (position);
        }
        return false;
    }

    public void setChecked (int position, boolean checked)    {
        if (m_checked_data != null)
            m_checked_data.put (position, checked);
    }

    /**
     * Requires every position from 0 to size-1 to be true. With an empty list the loop does not
     * run, so the method returns true.
     */
    public boolean isCheckedAll ()  {
        if (m_checked_data != null && m_data_list != null)  {
            int size    = m_data_list.size ();
            for (int i = 0; i < size; i++)   {
                if (!m_checked_data.get (i))
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Writes an entry for every position, so unchecking all leaves false entries that checkedCount
     * ignores.
     */
    public void setCheckedAll (boolean checked)   {
        if (m_checked_data != null && m_data_list != null)  {
            int size    = m_data_list.size ();
            for (int i = 0; i < size; i++)
                m_checked_data.put (i, checked);
        }
    }

    public SparseBooleanArray getCheckedData () {
        return m_checked_data;
    }

    public boolean isActionMode ()  {
        return m_b_actionmode;
    }

    public void setActionMode (boolean actionmode)  {
        m_b_actionmode  = actionmode;
        // Leaving action mode drops every selection, so reentering starts with nothing checked.
        if (!m_b_actionmode)
            clearChecked ();
    }

    public void clearChecked ()  {
        if (m_checked_data != null)
            m_checked_data.clear ();
    }

    public QuotesData   getItem (final int position ) {
        return m_data_list.get (position);
    }

    public void remove (int position)   {
        // Positions at or past the end are ignored instead of throwing.
        if (m_data_list != null && m_data_list.size () > position)
            m_data_list.remove (position);
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, and leaves the checked map
     * as it is.
     */
    public void setDatas (final ArrayList<QuotesData> list)    {
        m_data_list = list;
    }

    @Override
    public int getItemCount ()
    {
        // Unlike the other adapters, this does not check for a null list.
        return  m_data_list.size ();
    }

    @Override
    public void onBindViewHolder (final ItemViewHolder holder, int position)
    {
        QuotesData  info    = m_data_list.get (position);
        if (info == null)
            return;

        // Checkbox visibility is set in both branches because holders are recycled between action
        // and normal mode.
        if (m_b_actionmode) {
            holder.m_cb_select.setVisibility (View.VISIBLE);
            holder.m_cb_select.setChecked (isChecked (position));
        } else  {
            holder.m_cb_select.setVisibility (View.GONE);
        }
        holder.m_iv_change.setVisibility (View.VISIBLE);

        holder.m_tv_symbol.setText (info.getsymbol ());
        holder.m_tv_shortname.setText (info.getshortName ());
        holder.m_tv_date.setText (info.getregularMarketTime ());
        holder.m_tv_percent.setText (info.getregularMarketChangePercent ());
        holder.m_tv_change.setText (info.getregularMarketChange ());
        holder.m_tv_price.setText (info.getregularMarketPrice ());

        // The value stays 0 if parsing fails, so an unparsable change string gets the unchanged
        // style. For example, "-1.25" gives the down style, "0.00" the unchanged style and "+0.50"
        // the up style.
        float value = 0;
        try {
            value = Float.parseFloat (info.getregularMarketChange ());
        } catch (Exception e)   {
        }
        if (value < 0f) {
            holder.m_iv_change.setImageResource (R.drawable.background_down_rectround);
            holder.m_iv_arrow.setImageResource (R.drawable.ic_down);
        } else if (value > 0f)  {
            holder.m_iv_change.setImageResource (R.drawable.background_up_rectround);
            holder.m_iv_arrow.setImageResource (R.drawable.ic_up);
        } else {
            holder.m_iv_change.setImageResource (R.drawable.background_same_rectround);
            holder.m_iv_arrow.setImageResource (R.drawable.ic_no_change);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder (ViewGroup viewgroup, int i)
    {
        View    view    = LayoutInflater.from (viewgroup.getContext ()).inflate (R.layout.layout_item_base, viewgroup, false);
        return new ItemViewHolder (view);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder
    {
        public final AppCompatCheckBox  m_cb_select;
        public final TextView           m_tv_symbol,        // 심볼
                                        m_tv_shortname,     // 이름
                                        m_tv_price,         // 가격
                                        m_tv_date,          // 날짜
                                        m_tv_change,        // 변화
                                        m_tv_percent;       // 백분율
        public final ImageView          m_iv_arrow,         // 상승, 하락, 보합 화살표
                                        m_iv_change;   // 상승, 하락에 따른 푯말모양

        public ItemViewHolder (View view)  {
            super (view);

            // Looks up each view once per holder, so binding does no lookups.
            m_cb_select         = view.findViewById (R.id.cb_select);
            m_tv_symbol         = view.findViewById (R.id.tv_symbol);
            m_tv_shortname      = view.findViewById (R.id.tv_name);
            m_tv_price          = view.findViewById (R.id.tv_price);
            m_tv_date           = view.findViewById (R.id.tv_date);
            m_tv_change         = view.findViewById (R.id.tv_change);
            m_tv_percent        = view.findViewById (R.id.tv_percent);
            m_iv_arrow          = view.findViewById (R.id.iv_arrow);
            m_iv_change         = view.findViewById (R.id.iv_change);
        }
    }
}
