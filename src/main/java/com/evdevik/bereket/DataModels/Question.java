package com.evdevik.bereket.DataModels;

/**
 * A question row. The constructor fills _question_type from question_type_id, so it holds a
 * QuestionType id.
 */
public class Question {
    int _id;
    /**
     * Choices are not held here. QuestionWithChoice carries a question together with its choices.
     */
    int _question_type;
    String _text;

    // Empty constructor
    public Question(){

    }
    // constructor
    public Question(int id, int question_type_id , String text){
        this._id = id;
        this._question_type = question_type_id;
        this._text = text;
    }

    // setting id
    public void set_id(int id){
        this._id = id;
    }

    // getting ID
    public int get_id(){
        return this._id;
    }

    // getting question type
    public int get_question_type(){
        return this._question_type;
    }

    // setting question type
    public void set_question_type(int question_type){
        this._question_type = question_type;
    }
    // getting text
    public String get_text(){
        return this._text;
    }

    // setting text
    public void set_text(String text){
        this._text = text;
    }


}
