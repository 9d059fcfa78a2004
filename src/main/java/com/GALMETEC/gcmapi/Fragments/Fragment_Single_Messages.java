/*
 * Fragment that shows one stored message. It reads the list position from the "msg_id" argument,
 * walks the newest-first list from DB_Helper.getAllMessage to that index, and fills the title and
 * detail TextViews. It closes the helper afterwards.
 */
package com.GALMETEC.gcmapi.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.GALMETEC.gcmapi.DB.DB_Helper;
import com.GALMETEC.gcmapi.DB.GCMSMS_db;
import com.GALMETEC.gcmapi.R;

import java.util.List;

public class Fragment_Single_Messages extends Fragment {
    public int i = 1;
    TextView tv_detail, tv_title;
    public DB_Helper db;
    String msg_id;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_single_message_view, container, false);


        db = new DB_Helper(rootView.getContext().getApplicationContext());

        tv_detail = rootView.findViewById(R.id.txt_detail);
        tv_title = rootView.findViewById(R.id.txt_title);


        // getArguments() returns null when the fragment was created without arguments, so this
        // fragment must be started with a "msg_id" bundle.
        Bundle args = this.getArguments();
        msg_id = args.getString("msg_id");

        try {
            setListData();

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
        // For example, msg_id "2" stops at the third newest message. An index past the end sets
        // nothing, so the TextViews keep their layout text, and a non-numeric id throws, which
        // onCreateView catches and logs.
        int i = 0, m_id = Integer.parseInt(msg_id);
        for (GCMSMS_db cn : allmsg) {
            if (i == m_id) {
                tv_title.setText(cn.getMessageTitle());
                tv_detail.setText(cn.getMessage());
                break;
            }
            i++;
        }
    }

}
