package com.valnetor.autorap.merge.Model;

/**
 * A MediaStore row id and title. Built by AudioListActivity, the title is never null.
 */
public class Song {
    private final long id;
    private final String title;

    public Song(long id, String title) {
        this.id = id;
        this.title = title;
    }

    public long getID() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
