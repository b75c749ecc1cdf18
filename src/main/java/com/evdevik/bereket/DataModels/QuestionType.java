package com.evdevik.bereket.DataModels;

/**
 * A category of questions. _grade_id ties it to a grade, and ChooseQuestionType loads the types
 * for the stored "GradeID".
 */
public class QuestionType
{
    int _id;
    int _grade_id;
    String _name;

    // Empty constructor
    public QuestionType()
    {
    }

    // constructor
    public QuestionType(int id, int grade_id , String name)
    {
        this._id = id;
        this._grade_id = grade_id;
        this._name = name;
    }

    // getting ID
    public int get_id()
    {
        return this._id;
    }

    // setting id
    public void set_id(int id)
    {
        this._id = id;
    }

    // getting grade id
    public int get_grade_id()
    {
        return this._grade_id;
    }

    // setting grade id
    public void set_grade_id(int grade_id)
    {
        this._grade_id = grade_id;
    }

    // getting name
    public String get_name()
    {
        return this._name;
    }

    // setting name
    public void set_name(String name)
    {
        this._name = name;
    }

}
