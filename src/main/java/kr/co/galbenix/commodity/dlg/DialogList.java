/*
 * Builds a titled single-choice AlertDialog inside a DialogFragment. createSingleChoice packs the
 * title resource, the items and the checked index into the fragment's arguments, and
 * onCreateDialog reads them back when the fragment is shown. The click listener is held only in a
 * plain field, so it must be set on this instance before the dialog is created.
 */
package kr.co.galbenix.commodity.dlg;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A titled single-choice list. Picking an item calls the listener with the dialog and the item's
 * index; the listener decides whether to dismiss.
 */
public class DialogList extends DialogFragment
{
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_ITEMS = "KEY_ITEMS";
    public static final String KEY_CHECKED = "KEY_CHECKED";

    public DialogInterface.OnClickListener m_listener;

    /**
     * Use this instead of the constructor: arguments survive the fragment being recreated, while
     * fields do not. A checkedIndex of -1 leaves no item checked.
     */
    public static DialogList createSingleChoice(int titleResId, String[] items, int checkedIndex)
    {
        Bundle args = new Bundle();
        args.putInt(KEY_TITLE, titleResId);
        args.putStringArray(KEY_ITEMS, items);
        args.putInt(KEY_CHECKED, checkedIndex);

        DialogList dialog = new DialogList();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnClickListener(DialogInterface.OnClickListener listener)
    {
        m_listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Bundle args = requireArguments();

        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getInt(KEY_TITLE))
                .setSingleChoiceItems(args.getStringArray(KEY_ITEMS), args.getInt(KEY_CHECKED), m_listener)
                .create();
    }
}
