/*
 * Narrows directory listings to names ending in ".mp3", ignoring the directory argument.
 */
package com.valnetor.autorap.merge.Model;

import java.io.File;
import java.io.FilenameFilter;

class Mp3Filter implements FilenameFilter
{
    @Override
    public boolean accept(File dir, String name)
    {
        // The match is case-sensitive, so "SONG.MP3" is rejected.
        return (name.endsWith(".mp3"));
    }
}
