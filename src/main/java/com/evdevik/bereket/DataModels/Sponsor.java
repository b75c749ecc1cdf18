package com.evdevik.bereket.DataModels;

/**
 * An id and text pair with no other behavior. Both fields change only through the constructor or
 * the setters.
 */
public class Sponsor {
    int _id;
    String _text;

    // Empty constructor
    public Sponsor(){

    }
    // constructor
    public Sponsor(int id ,String text){
        this._id = id;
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

    // getting text
    public String get_text(){
        return this._text;
    }

    // setting text
    public void set_text(String text){
        this._text = text;
    }

}
