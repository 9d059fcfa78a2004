/*
 * Feeds message rows to a ListView. Each row shows the subject, text and date of the
 * ListModel_Message at its position. A tap on a row calls back into the owning
 * Fragment_List_Messages with that position. The adapter keeps the list it was given by reference,
 * so it reads that same list on every call.
 */
package com.GALMETEC.gcmapi.Adapters;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.GALMETEC.gcmapi.Fragments.Fragment_List_Messages;
import com.GALMETEC.gcmapi.R;
import com.GALMETEC.gcmapi.Utils.ListModel_Message;

import java.util.ArrayList;

public class CustomAdapter_MessageList extends BaseAdapter {

    private Fragment_List_Messages fragment;
    private ArrayList<ListModel_Message> data;
    public Resources res;

    public CustomAdapter_MessageList(Fragment_List_Messages fragment, ArrayList<ListModel_Message> data, Resources res) {
        this.fragment = fragment;
        this.data = data;
        this.res = res;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Reuses the recycled row the ListView offers when there is one. Inflating with
        // attachToRoot false leaves adding the row to the ListView.
        if (vi == null) {
            vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_message, parent, false);
        }
        ListModel_Message item = data.get(position);
        ((TextView) vi.findViewById(R.id.txt_subject)).setText(item.getSubject());
        ((TextView) vi.findViewById(R.id.txt_message)).setText(item.getMessage());
        ((TextView) vi.findViewById(R.id.txt_date)).setText(item.getDate());

        /** A tap on a row opens that message **/
        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every getView call, so a recycled row reports its
                // current position rather than the one it was first built for.
                fragment.onItemClick(position);
            }
        });
        return vi;
    }
}
