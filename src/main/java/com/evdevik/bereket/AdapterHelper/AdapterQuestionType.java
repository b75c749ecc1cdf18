/*
 * Renders one list row per question type, read by position from the list handed to the
 * constructor. Each row shows the type's name and stores the type's id, as text, in the row's tag,
 * so a click handler can tell which type was picked.
 */
package com.evdevik.bereket.AdapterHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevik.bereket.BusinessLogics.QuestionBL;
import com.evdevik.bereket.DataModels.QuestionType;
import com.evdevik.bereket.DriversTraining.R;

import java.util.List;

public class AdapterQuestionType extends ArrayAdapter<QuestionType> {

    List<QuestionType> questionTypeList;
    ListView listView;

    public AdapterQuestionType(Context context, int resource, int textViewResourceId, List<QuestionType> objects) {
        super(context, resource, textViewResourceId, objects);
        // The caller's list is kept by reference, so getView sees later changes to it, and row
        // positions map straight onto its indexes.
        this.questionTypeList = objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        listView = (ListView) parent;
        QuestionBL questionBL = new QuestionBL(parent.getContext());
        int questionsCount = questionBL.getQuestionsCountForQuestionType(questionTypeList.get(position).get_id());
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.question_type_list, parent, false);

        TextView txtQuestionType = (TextView) row.findViewById(R.id.txtQuestionType);
        txtQuestionType.setText(String.valueOf(questionTypeList.get(position).get_name()));
        // The tag holds the id as a String, so code reading it must parse it back to an int.
        txtQuestionType.setTag(String.valueOf(questionTypeList.get(position).get_id()));

        return row;
    }
}
