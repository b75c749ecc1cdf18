/*
 * Holds one question's id, type and text together with its list of choices, so a quiz screen can
 * show the text and build one control per choice. get_choices returns null until set_choices is
 * called.
 */
package com.evdevik.bereket.DataModels;

import java.util.List;

public class QuestionWithChoice
{
    int _Id;
    int _question_type;
    String _text;
    List<Choice> _choices;

    public void set_Id(int id)
    {
        this._Id = id;
    }
    public int get_Id()
    {
        return this._Id;
    }

    public int get_question_type()
    {
        return _question_type;
    }

    public void set_question_type(int question_type)
    {
        this._question_type = question_type;
    }

    public String get_text()
    {
        return _text;
    }

    public void set_text(String text)
    {
        this._text = text;
    }

    public List<Choice> get_choices()
    {
        return _choices;
    }

    public void set_choices(List<Choice> choices)
    {
        this._choices = choices;
    }
}
