/*
 * Checks the list of saved takes and the preview player, using empty files that saved() creates in
 * the RapSong folder of external storage. A take picked from the list reaches the preview through
 * Constant.musicpath and the isfrom_create extra. That extra also decides whether back from the
 * preview reopens my work or only closes the preview. Constant.isfromstart likewise decides
 * whether back from the list goes to the start screen or to the audio choice.
 */
package com.valnetor.autorap.merge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnetor.autorap.merge.Activity.MyWorkActivity;
import com.valnetor.autorap.merge.Activity.PreviewActivity;
import com.valnetor.autorap.merge.Activity.SelectAudioActivity;
import com.valnetor.autorap.merge.Activity.StartActivity;
import com.valnetor.autorap.merge.Utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Job 12, my work, and job 13, the preview. */
public class MyWorkTest extends UserFlow {

    /**
     * createNewFile fails if the file already exists, so each name can be used only once per test.
     */
    private File saved(String name) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "RapSong");
        folder.mkdirs();
        File take = new File(folder, name);
        assertTrue(take.createNewFile());
        return take;
    }

    @Test
    public void myWorkListsTheTakesAndOpensThePreview() throws Exception {
        saved("Alpha BarsDemo.mp3");
        File second = saved("Street BeatDemo.mp3");
        MyWorkActivity work = fromStart(R.id.rl_mywork);
        RecyclerView list = work.findViewById(R.id.rv_list_audio);
        assertEquals(2, list.getAdapter().getItemCount());
        // Measuring and laying out in a 480 by 800 box makes the list create its row views;
        // without that, getChildAt has no rows to return.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Row order is not assumed: the loop stops at the row showing the second take's name, and
        // if no row matches, index ends at 2.
        int index = 0;
        for (; index < 2; index++) {
            if (((TextView) list.getChildAt(index).findViewById(R.id.txt_song_name)).getText().toString().equals(second.getName())) {
                break;
            }
        }
        list.getChildAt(index).performClick();
        // The tap hands the chosen take to the preview through the shared musicpath.
        assertEquals(second.getPath(), Constant.musicpath);
        PreviewActivity preview = next();
        // The default is true, so the extra must be present and set to false.
        assertFalse(preview.getIntent().getBooleanExtra("isfrom_create", true));
        assertTrue(work.isFinishing());
        assertEquals(second.getName(), ((TextView) preview.findViewById(R.id.txt_file_name)).getText().toString());

        // Back from a preview opened here comes back to my work.
        preview.onBackPressed();
        assertTrue(preview.isFinishing());
        assertTrue(next() instanceof MyWorkActivity);
    }

    @Test
    public void emptyOrUnreadableFolderShowsNoWorkAndBackFollowsTheRoute() throws Exception {
        MyWorkActivity work = fromStart(R.id.rl_mywork);
        assertEquals(View.VISIBLE, work.findViewById(R.id.txt_no_work).getVisibility());
        assertEquals(View.GONE, work.findViewById(R.id.rv_list_audio).getVisibility());
        work.onBackPressed();
        assertTrue(next() instanceof StartActivity);

        // RapSong is there but cannot be listed; opened from a recording screen, back leads to
        // the audio choice.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "RapSong").createNewFile());
        // With isfromstart false, back from my work goes to the audio choice instead of the start
        // screen.
        Constant.isfromstart = false;
        work = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        assertEquals(View.VISIBLE, work.findViewById(R.id.txt_no_work).getVisibility());
        work.onBackPressed();
        assertTrue(next() instanceof SelectAudioActivity);
    }

    private static int shownIcon(ImageView view) {
        // Reads the drawable resource the image was created from, so the play and pause icons can
        // be compared by id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void previewPlaysPausesAndStopsAtTheEnd() throws Exception {
        Constant.musicpath = saved("Alpha BarsDemo.mp3").getPath();
        Intent fromRecording = new Intent(app, PreviewActivity.class).putExtra("isfrom_create", true);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, fromRecording).setup().get();
        ImageView button = preview.findViewById(R.id.iv_play_pause);
        // Reads the activity's private player field by reflection, so the test checks the same
        // MediaPlayer that the button drives.
        MediaPlayer player = ReflectionHelpers.getField(preview, "player");

        button.performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.button_pause, shownIcon(button));
        button.performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.button_play, shownIcon(button));
        button.performClick();
        // After 61 idle steps the playback has ended on its own, and the icon must be back to play
        // without another click.
        idle(61);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.button_play, shownIcon(button));

        // Back from a recording screen only closes the preview.
        preview.onBackPressed();
        assertTrue(preview.isFinishing());
        // Nothing new is started, unlike back from a preview opened from my work.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
