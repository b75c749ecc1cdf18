package com.evdevik.bereket.DataModels;

/**
 * One selectable answer for a question. _question_id links it to its Question, and _is_answer
 * marks whether it is the correct one.
 */
public class Choice {
    int _id;
    int _question_id;
    String _text;
    /**
     * Stored as an int. The screens treat only the value 1 as correct and every other value as
     * wrong.
     */
    int _is_answer;

    // Empty constructor
    public Choice(){

    }
    // constructor
    public Choice(int id, int questionId , String text,int is_answer){
        this._id = id;
        this._question_id = questionId;
        this._text = text;
        this._is_answer = is_answer;
    }

    public void set_id(int id){
        this._id = id;
    }

    // getting ID
    public int get_id(){
        return this._id;
    }

    // getting question id
    public int get_question_id(){
        return this._question_id;
    }

    // setting question id
    public void set_question_id(int question_id){
        this._question_id = question_id;
    }
    // getting text
    public String get_text(){
        return this._text;
    }

    // setting text
    public void set_text(String text){
        this._text = text;
    }



    // getting answer flag (1 = correct answer)
    public int get_is_answer(){
        return this._is_answer;
    }

    // setting answer flag
    public void set_is_answer(int is_answer){
        this._is_answer = is_answer;
    }
}
