/*
 * Shows a list of DetailData entries in a RecyclerView, one row per entry, with its m_title and
 * m_value in two text views. The list reference is held as given.
 */
package kr.co.galbenix.commodity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import kr.co.galbenix.commodity.R;
import kr.co.galbenix.commodity.data.DetailData;

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.ItemViewHolder>
{
    public ArrayList<DetailData>    m_al_dataset;

    public DetailAdapter (ArrayList<DetailData> data)   {
        m_al_dataset  = data;
    }

    @Override
    public int getItemCount ()  {
        // A null list counts as zero rows.
        return m_al_dataset != null ? m_al_dataset.size () : 0;
    }

    /**
     * Only swaps the reference; the RecyclerView is not notified here, so rows change on screen
     * only after a notify call.
     */
    public void setData (ArrayList<DetailData> data) {
        m_al_dataset    = data;
    }

    @Override
    public void onBindViewHolder (ItemViewHolder viewholder, int position)
    {
        DetailData detail  = m_al_dataset.get (position);
        // A null entry is skipped without binding anything.
        if (detail == null) return;

        Logger.d ("[DetailAdapter] TITLE = " + detail.m_title + ", VALUE = " + detail.m_value);
        viewholder.m_tv_title.setText (detail.m_title);
        viewholder.m_tv_value.setText (detail.m_value);
    }

    @Override
    public ItemViewHolder onCreateViewHolder (ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View    view    = LayoutInflater.from (parent.getContext ()).inflate (R.layout.layout_item_detail, parent, false);
        return new ItemViewHolder (view);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        public final TextView       m_tv_title,
                                    m_tv_value;

        public ItemViewHolder (View view)
        {
            super (view);

            m_tv_title  = view.findViewById (R.id.itemd_tv_title);
            m_tv_value  = view.findViewById (R.id.itemd_tv_value);
        }
    }
}
