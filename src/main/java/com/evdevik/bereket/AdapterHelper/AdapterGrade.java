/*
 * Renders one list row per grade: each row shows a grade's name and stores that grade's id, as
 * text, in the row's tag, so a click handler can tell which grade was picked. Rows are filled from
 * a fresh GradeBL query on every call, not from the list handed to the constructor.
 */
package com.evdevik.bereket.AdapterHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevik.bereket.BusinessLogics.GradeBL;
import com.evdevik.bereket.DataModels.Grade;
import com.evdevik.bereket.DriversTraining.R;

import java.util.List;

public class AdapterGrade extends ArrayAdapter<Grade> {



    ListView listView;

    public AdapterGrade(Context context, int resource, int textViewResourceId, List<Grade> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        listView = (ListView) parent;
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.grade_list,parent,false);


        GradeBL gradeBL = new GradeBL(getContext());

        // The list comes back ordered by Id, or null if the query fails. Position indexes it
        // directly, so it must hold at least position + 1 grades.
        List<Grade> gradeList = gradeBL.getAllGrades();
        TextView txtGrade = (TextView)row.findViewById(R.id.txtGrade);

        String grade = String.valueOf(gradeList.get(position).get_name());
        txtGrade.setText(grade);
        txtGrade.setTag(String.valueOf(gradeList.get(position).get_id()));


        return row;
    }

}
