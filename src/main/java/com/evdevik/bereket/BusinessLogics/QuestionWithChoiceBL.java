/*
 * Builds QuestionWithChoice items by pairing each question's text, looked up through QuestionBL,
 * with the choices ChoiceBL.getChoices returns for that question's id. Each method takes the
 * Context needed to open both helpers and creates fresh helper instances on every call.
 */
package com.evdevik.bereket.BusinessLogics;

import android.content.Context;
import android.util.Log;

import com.evdevik.bereket.DataModels.Question;
import com.evdevik.bereket.DataModels.QuestionWithChoice;

import java.util.ArrayList;
import java.util.List;

public class QuestionWithChoiceBL 
{
	public QuestionWithChoice getQuestionWithChoice(Context context,int questionID)
	{
		// Only the question text and its choices are copied into this item.
		QuestionWithChoice item = new QuestionWithChoice();
		
		QuestionBL questionBL = new QuestionBL(context);
		Question question = questionBL.getQuestion(questionID);
		
		item.set_text(question.get_text());
		
		ChoiceBL choiceBL = new ChoiceBL(context);
		
		item.set_choices(choiceBL.getChoices(questionID));
		
		return item;
	}
	
	public List<QuestionWithChoice> getAllQuestionsWithChoice(Context context)
	{
		List<QuestionWithChoice> items = new ArrayList<QuestionWithChoice>();
		
		QuestionBL questionBL = new QuestionBL(context);
		List<Question> questions = questionBL.getAllQuestions();
		
		for(int i = 0; i < questions.size(); i++)
		{
			QuestionWithChoice item = new QuestionWithChoice();
			
			item.set_text(questions.get(i).get_text());
			
			ChoiceBL choiceBL = new ChoiceBL(context);
			
			item.set_choices(choiceBL.getChoices(questions.get(i).get_id()));
			
			items.add(item);
		}
		
		return items;
	}
	
	// Returns at most count questions of the type, or null on error
	public List<QuestionWithChoice> getQuestionsWithChoice(Context context,int typeID, int count)
	{
		List<QuestionWithChoice> items = null;
		
		try
		{
			items = new ArrayList<QuestionWithChoice>();
			
			ChoiceBL choiceBL = new ChoiceBL(context);
			
			QuestionBL questionBL = new QuestionBL(context);
			List<Question> questions = questionBL.getQuestions(typeID);
			
			// count is clamped to the number of questions. With 5 questions of the type, a count
			// of 10 becomes 5, while a count of 3 takes the first 3 in list order. A count of zero
			// or less gives an empty list.
			if(questions.size() < count)
				count = questions.size();
			
			for(int i = 0; i < count; i++)
			{
				QuestionWithChoice item = new QuestionWithChoice();				
				item.set_Id(questions.get(i).get_id());	
				item.set_text(questions.get(i).get_text());
				item.set_choices(choiceBL.getChoices(questions.get(i).get_id()));
				items.add(item);				
			}			
		}
		catch(Exception e)
		{
			Log.d("Message", e.getMessage());    
			// Any exception, such as calling size() on a null question list, discards the
			// collected items and returns null.
			items = null;
		}	
		
		return items;
	}
}
