package com.valnetor.autorap.merge.JavaClass;

/**
 * SongAdapter calls this after setting Constant.musicpath to the tapped path.
 */
public interface mywork_fromstrat {
    void onSongSelected(int position);
}
