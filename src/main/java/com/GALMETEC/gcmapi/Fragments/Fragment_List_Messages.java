/*
 * Fragment that lists every stored message. onCreateView opens a DB_Helper, copies each row from
 * getAllMessage (newest first) into a ListModel_Message, binds the list through
 * CustomAdapter_MessageList and closes the helper. onItemClick takes a list position, sends it as
 * "msg_id" to a new Fragment_Single_Messages in container R.id.frag and pushes the list onto the
 * back stack. The detail fragment re-reads the same ordered list, so a position identifies a
 * message only while no rows are added in between.
 */
package com.GALMETEC.gcmapi.Fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.GALMETEC.gcmapi.Activities.MainActivity;
import com.GALMETEC.gcmapi.Adapters.CustomAdapter_MessageList;
import com.GALMETEC.gcmapi.DB.DB_Helper;
import com.GALMETEC.gcmapi.DB.GCMSMS_db;
import com.GALMETEC.gcmapi.R;
import com.GALMETEC.gcmapi.Utils.ListModel_Message;

import java.util.ArrayList;
import java.util.List;

public class Fragment_List_Messages extends Fragment {
    public int i = 1;
    public ListView list;
    public CustomAdapter_MessageList adapter;
    /**
     * A reference to this fragment, handed to the adapter in place of a Context.
     */
    public Fragment_List_Messages CustomListView = null;
    public DB_Helper db;
    public ArrayList<ListModel_Message> CustomListViewValuesArr = new ArrayList<ListModel_Message>();

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        CustomListView = this;
        // The application context keeps the helper from holding on to the activity.
        db = new DB_Helper(rootView.getContext().getApplicationContext());

        // Any failure while loading or binding is only logged, which leaves the list empty or
        // unbound; the finally block closes the helper either way.
        try {
            setListData();
            Resources res = getResources();
            list = rootView.findViewById(R.id.listforall);
            adapter = new CustomAdapter_MessageList(CustomListView, CustomListViewValuesArr, res);
            list.setAdapter(adapter);
            list.setTextFilterEnabled(true);

        } catch (Exception e) {
            Log.d("Error", e.toString());

        } finally {

            db.close();
        }
        return rootView;
    }

    public void onDetach() {
        super.onDetach();
    }

    public void setListData() {
        List<GCMSMS_db> allmsg = db.getAllMessage();
        // The backing list is a field that survives view recreation, such as returning from the
        // back stack, so it is cleared first to avoid duplicate entries.
        CustomListViewValuesArr.clear();
        for (GCMSMS_db cn : allmsg) {
            // Only title, body and date are copied; the row id is dropped, so items are known to
            // the rest of the code only by position.
            final ListModel_Message sched = new ListModel_Message();
            sched.setSubject(cn.getMessageTitle());
            sched.setMessage(cn.getMessage());
            sched.setDate(cn.getDate());

            CustomListViewValuesArr.add(sched);
        }
    }

    /**
     * OnItemClickListener for List button
     **/

    public void onItemClick(int mPosition) {

        Fragment fr = new Fragment_Single_Messages();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Bundle args = new Bundle();
        // The cast assumes the host is MainActivity; any other host throws ClassCastException.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.getSupportActionBar().setTitle("Message");
        // The position goes as text, for example 2 becomes "2", and is parsed back as an index
        // into the same newest-first list.
        args.putString("msg_id", String.valueOf(mPosition));
        fr.setArguments(args);
        // With the list on the back stack, Back returns to it, although the "Message" title set
        // above is not reset here.
        ft.addToBackStack(Fragment_List_Messages.class.getName());

        ft.replace(R.id.frag, fr);
        ft.commit();

    }

}
