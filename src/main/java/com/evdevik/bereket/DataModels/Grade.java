package com.evdevik.bereket.DataModels;

/**
 * A licence grade. QuestionType rows point at it through _grade_id, and ChooseGrade stores the
 * picked one as "GradeID".
 */
public class Grade
{
    int _id;
    String _name;

    // Empty constructor
    public Grade()
    {
    }

    // constructor
    public Grade(int id, String name)
    {
        this._id = id;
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
