/*
 * Binds MenuData entries for the navigation menu. Each row inflates one layout that contains both
 * a category-header block and a menu-item block. For each position, the entry's type decides which
 * block is visible and the other is hidden. For item rows, the entry's index constant chooses the
 * icon.
 */
package kr.co.galbenix.commodity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kr.co.galbenix.commodity.R;
import kr.co.galbenix.commodity.config.Constants;
import kr.co.galbenix.commodity.data.MenuData;

public class NaviMenuAdapter extends RecyclerView.Adapter<NaviMenuAdapter.ItemViewHolder>
{
    public ArrayList<MenuData>  m_al_datas;

    public NaviMenuAdapter (final ArrayList<MenuData> data)
    {
        m_al_datas  = data;
    }

    public MenuData getItem (int position) {
        // No bounds or null check: an out-of-range position makes ArrayList throw
        // IndexOutOfBoundsException.
        return m_al_datas.get (position);
    }

    @Override
    public int getItemCount ()  {
        // A null list counts as zero rows.
        return m_al_datas != null ? m_al_datas.size () : 0;
    }

    @Override
    public void onBindViewHolder (final ItemViewHolder viewholder, int position)
    {
        MenuData    data    = m_al_datas.get (position);
        if (data == null) return;

        // type 0: category header, type 1: menu item
        if (data.gettype () == MenuData.TYPE_CATEGORY) {
            // Both visibilities are set on every bind, because a recycled holder may last have
            // shown the other kind of row.
            viewholder.m_ll_category.setVisibility (View.VISIBLE);
            viewholder.m_ll_item.setVisibility (View.GONE);
            viewholder.m_tv_category.setText (data.getname ());
        } else if (data.gettype () == MenuData.TYPE_ITEM)    {
            viewholder.m_ll_category.setVisibility (View.GONE);
            viewholder.m_ll_item.setVisibility (View.VISIBLE);
            // The five commodity groups share one icon, while the ETF and favourites entries each
            // get their own.
            switch (data.getindex ())   {
                case Constants.MENU_ENERGY:
                case Constants.MENU_METALS:
                case Constants.MENU_GRAINS:
                case Constants.MENU_SOFTS:
                case Constants.MENU_LIVESTOCK:
                    viewholder.m_iv_item.setImageResource (R.drawable.ic_commodity);
                    break;
                case Constants.MENU_ETF:
                    viewholder.m_iv_item.setImageResource (R.drawable.ic_fund);
                    break;
                case Constants.MENU_FAVORITE:
                    viewholder.m_iv_item.setImageResource (R.drawable.ic_favorites);
                    break;
            }
            // The item label comes from the same getname field that category rows use for their
            // header text.
            viewholder.m_tv_item.setText (data.getname ());
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder (ViewGroup viewgroup, int i)
    {
        View    view    = LayoutInflater.from (viewgroup.getContext ()).inflate (R.layout.layout_item_navi, viewgroup, false);
        return new ItemViewHolder (view);
    }

    /**
     * A non-static inner class, so each holder keeps an implicit reference to its adapter.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder
    {
        public final LinearLayout   m_ll_category,
                                    m_ll_item;
        public final TextView       m_tv_category,
                                    m_tv_item;
        public final ImageView      m_iv_category,
                                    m_iv_item;


        /**
         * Looks up the views of both blocks once, so a single holder can serve either a header row
         * or an item row.
         */
        public ItemViewHolder (View view)  {
            super (view);
            m_ll_category       = view.findViewById (R.id.ll_category);
            m_iv_category       = view.findViewById (R.id.iv_category);
            m_tv_category       = view.findViewById (R.id.tv_category);
            m_ll_item           = view.findViewById (R.id.ll_item);
            m_iv_item           = view.findViewById (R.id.iv_item);
            m_tv_item           = view.findViewById (R.id.tv_item);
        }
    }
}
