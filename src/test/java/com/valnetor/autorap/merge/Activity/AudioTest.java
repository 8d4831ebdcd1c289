/*
 * Robolectric tests on UserFlow that drive the audio part of the app end to end: the beat source
 * menu, the downloadable beat feed, the device track list, and the two recording screens,
 * MusicPlaymargeActivity and Dreams. Before each test, a content provider is registered under the
 * media authority so AudioListActivity's query gets two known rows. Helper methods open a screen
 * by clicking through from the start screen, build a list row, run a download, or run and finish
 * one recording. Checks read UI state, files under external storage, intent extras, and private
 * fields through ReflectionHelpers.
 */
package com.valnetor.autorap.merge.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetor.autorap.merge.Model.Song;

import com.valnetor.autorap.merge.R;
import com.valnetor.autorap.merge.UserFlow;
import com.valnetor.autorap.merge.Utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Jobs 8 to 11: the audio choice, the beat feed, the device's audio and the recording screens. */
public class AudioTest extends UserFlow {

    /**
     * The external storage root; beats are expected under RapMusic/ and recordings under RapSong/.
     */
    private final File storage = Environment.getExternalStorageDirectory();

    /**
     * Runs before each test. "media" is the authority of
     * MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, so AudioListActivity's query reaches this
     * provider.
     */
    @Before
    public void media() {
        // The host's part: MediaStore holds two tracks.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // The cursor uses the caller's projection, so the values line up with
                // AudioListActivity's _ID, TITLE order: id 3 "Zed Flow" and id 7 "Alpha Bars".
                MatrixCursor rows = new MatrixCursor(projection);
                // Zed comes first here, so only the title sort can put Alpha Bars at position 0,
                // as deviceTrack expects.
                rows.addRow(new Object[]{3L, "Zed Flow"});
                rows.addRow(new Object[]{7L, "Alpha Bars"});
                return rows;
            }

            // Remaining abstract members, answering with empty results.
            @Override public boolean onCreate() { return true; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    /**
     * Each source click finishes the menu, so a fresh SelectAudioActivity is built before the next
     * option is tried.
     */
    @Test
    public void audioChoiceOpensEachSource() throws Exception {
        SelectAudioActivity select = fromStart(R.id.rl_start);
        select.findViewById(R.id.rl_beats).performClick();
        assertTrue(select.isFinishing());
        assertTrue(next() instanceof PredefineActivity);
        select = Robolectric.buildActivity(SelectAudioActivity.class).setup().get();
        select.findViewById(R.id.rl_device_audio).performClick();
        assertTrue(next() instanceof AudioListActivity);
        select = Robolectric.buildActivity(SelectAudioActivity.class).setup().get();
        select.findViewById(R.id.iv_back).performClick();
        assertTrue(select.isFinishing());
    }

    /**
     * Reaches the beat feed from the start screen and waits until the ListView gets its adapter,
     * which is set once the feed has loaded.
     */
    private PredefineActivity feed() throws Exception {
        SelectAudioActivity select = fromStart(R.id.rl_start);
        select.findViewById(R.id.rl_beats).performClick();
        PredefineActivity feed = next();
        ListView list = feed.findViewById(R.id.listViewsonglist);
        waitFor(() -> list.getAdapter() != null);
        return feed;
    }

    /**
     * Asks the adapter for a brand-new row with no recycled view, so a call made after a download
     * or a file change shows the current state.
     */
    private static View row(PredefineActivity feed, int position) {
        ListView list = feed.findViewById(R.id.listViewsonglist);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * In this dialog the negative button is the one that starts the download. The helper then
     * waits until the feed's progress dialog closes and returns it so its maximum can be checked.
     */
    private static ProgressDialog download(PredefineActivity feed, View row) throws Exception {
        row.findViewById(R.id.buttondownload).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to download audio file?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        ProgressDialog progress = feed.progressDialog;
        waitFor(() -> !progress.isShowing());
        return progress;
    }

    @Test
    public void beatFeedListsDownloadsAndPlaysABeat() throws Exception {
        PredefineActivity feed = feed();
        ListView list = feed.findViewById(R.id.listViewsonglist);
        // The feed served to the test lists two beats.
        assertEquals(2, list.getAdapter().getCount());
        View first = row(feed, 0);
        assertEquals("Street Beat", ((TextView) first.findViewById(R.id.songname)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.buttonplay).getVisibility());

        ProgressDialog progress = download(feed, first);
        File beat = new File(storage, "RapMusic/Street Beat.mp3");
        // The saved file and the progress maximum must both equal the length of the file at this
        // path.
        long served = new File("stubs/feed/files/AutoRap/beats/street_beat.mp3").length();
        assertEquals(served, beat.length());
        assertEquals(served, progress.getMax());

        // A row built again after the download shows the play button.
        View played = row(feed, 0);
        assertEquals(View.VISIBLE, played.findViewById(R.id.buttonplay).getVisibility());
        played.findViewById(R.id.buttonplay).performClick();
        // Play finishes the feed and opens Dreams, passing the beat's name and saved path as
        // extras.
        assertTrue(feed.isFinishing());
        Dreams dreams = next();
        assertEquals("Street Beat", dreams.getIntent().getStringExtra("trackname"));
        assertEquals(beat.getPath(), dreams.getIntent().getStringExtra("trackmusic"));
    }

    @Test
    public void beatFeedRules() throws Exception {
        // A beat already on the device shows play; a name that would leave RapMusic/ is refused.
        new File(storage, "RapMusic").mkdirs();
        // createNewFile returns false if the file already exists, so this also proves the test
        // starts without it. The second row, Night Drive, then counts as already downloaded.
        assertTrue(new File(storage, "RapMusic/Night Drive.mp3").createNewFile());
        PredefineActivity feed = feed();
        View second = row(feed, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.buttonplay).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.buttondownload).getVisibility());

        // A server error leaves no file, so the beat can still be downloaded.
        feed.link[0] += ".gone";
        download(feed, row(feed, 0));
        assertFalse(new File(storage, "RapMusic/Street Beat.mp3").exists());
        assertEquals(View.VISIBLE, row(feed, 0).findViewById(R.id.buttondownload).getVisibility());

        feed.name[0] = "../Escape";
        download(feed, row(feed, 0));
        // The name resolves to RapMusic/../Escape.mp3, which is storage/Escape.mp3 one level up,
        // and no file may appear there.
        assertFalse(new File(storage, "Escape.mp3").exists());

        // Back from the feed opens the source menu again.
        feed.findViewById(R.id.iv_back).performClick();
        assertTrue(next() instanceof SelectAudioActivity);
    }

    /**
     * Builds the feed screen directly, waits for its loading dialog to close, checks the alert
     * text, and expects the positive button to finish the screen.
     */
    private static void assertFeedAlert(String message) throws Exception {
        PredefineActivity feed = Robolectric.buildActivity(PredefineActivity.class).setup().get();
        waitFor(() -> !feed.localProgressDialog.isShowing());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(feed.isFinishing());
    }

    @Test
    public void unreadableOrOfflineFeedShowsTheAlert() throws Exception {
        grantPermissions();
        // Online, but the feed's server does not answer.
        String feedPort = System.getProperty("http.proxyPort");
        // Setting the proxy port to 9 leaves the feed request unanswered. The old value is put
        // back in finally so later tests can reach the feed.
        System.setProperty("http.proxyPort", "9");
        try {
            assertFeedAlert("Unable to load the beats. Please try again later.");
        } finally {
            System.setProperty("http.proxyPort", feedPort);
        }
        // With no connection, the feed shows a different message.
        offline();
        assertFeedAlert("Please Check Internet Connection!!!!");
    }

    /**
     * Opens the device list from the start screen, checks the title sort, and taps the first
     * track. The list has to finish, and the player screen is returned.
     */
    private MusicPlaymargeActivity deviceTrack() throws Exception {
        SelectAudioActivity select = fromStart(R.id.rl_start);
        select.findViewById(R.id.rl_device_audio).performClick();
        AudioListActivity songs = next();
        ListView list = songs.findViewById(R.id.lv_audio);
        assertEquals("Alpha Bars", ((Song) list.getAdapter().getItem(0)).getTitle());
        // performItemClick with position 0 reaches AudioListActivity.onItemClick, which reads the
        // Song at that position.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(songs.isFinishing());
        return next();
    }

    @Test
    public void deviceAudioListsByTitleAndOpensTheTrack() throws Exception {
        MusicPlaymargeActivity screen = deviceTrack();
        assertEquals("Alpha Bars", screen.getIntent().getStringExtra("songtitle"));
        assertEquals(7L, screen.getIntent().getLongExtra("songid", 0));
        // The external audio URI with id 7 appended.
        assertEquals("content://media/external/audio/media/7", screen.getIntent().getStringExtra("songuri"));
    }

    /** Play, the countdown, the take, pause and resume, maybe Stop, then End Recording. */
    private void take(Activity screen, String title, DataSource beat, boolean stop) {
        // Play stays disabled through the countdown and is enabled again once the beat plays and
        // recording runs.
        View play = screen.findViewById(R.id.ibPlay);
        play.performClick();
        assertFalse(play.isEnabled());
        // After idle(1) the countdown text shows; after idle(2) more, the take has begun.
        idle(1);
        assertTrue(((TextView) screen.findViewById(R.id.txTabtoPlay)).getText().toString().startsWith("Recording start in "));
        idle(2);
        // Private fields read by name; renaming player or record in the recording screens breaks
        // these lines.
        MediaPlayer player = ReflectionHelpers.getField(screen, "player");
        MediaRecorder recorder = ReflectionHelpers.getField(screen, "record");
        assertTrue(play.isEnabled());
        assertEquals(beat, shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        // The file name is the track title plus "Demo.mp3"; for example, Alpha Bars gives
        // storage/RapSong/Alpha BarsDemo.mp3.
        assertEquals(storage + "/RapSong/" + title + "Demo.mp3", shadowOf(recorder).getOutputPath());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        assertEquals("Recording...", ((TextView) screen.findViewById(R.id.txRecording)).getText().toString());

        // The same Play button pauses the beat and then resumes it.
        play.performClick();
        assertFalse(player.isPlaying());
        play.performClick();
        assertTrue(player.isPlaying());
        if (stop) {
            // Stop releases the recorder at once and shows "Stopped"; End Recording afterwards
            // must still work.
            screen.findViewById(R.id.btn5).performClick();
            assertEquals("Stopped", ((TextView) screen.findViewById(R.id.txRecording)).getText().toString());
            assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        }

        // End Recording releases the recorder on both paths and swaps the recording layout for the
        // after-take layout.
        screen.findViewById(R.id.ibbtnRecord).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertEquals(View.GONE, screen.findViewById(R.id.layoutmain).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.main2).getVisibility());
    }

    /** Preview keeps the recording screen; my work and home each lead to their screen. */
    private void afterTake(Activity screen, String title) throws Exception {
        // Preview opens with isfrom_create true, so its Back only finishes, and the recording
        // screen stays alive beneath it.
        screen.findViewById(R.id.imageButtonplayrap).performClick();
        PreviewActivity preview = next();
        assertTrue(preview.getIntent().getBooleanExtra("isfrom_create", false));
        // The preview plays the take just recorded, through the shared path.
        assertEquals(storage + "/RapSong/" + title + "Demo.mp3", Constant.musicpath);
        assertFalse(screen.isFinishing());
        // My work is reached with Constant.isfromstart false.
        screen.findViewById(R.id.imageButtonviewrap).performClick();
        assertTrue(next() instanceof MyWorkActivity);
        assertFalse(Constant.isfromstart);
        screen.findViewById(R.id.imageButtonhome).performClick();
        assertTrue(next() instanceof StartActivity);
        // System Back goes to the start screen, as the home button does.
        screen.onBackPressed();
        assertTrue(next() instanceof StartActivity);
    }

    @Test
    public void recordingOverADeviceTrack() throws Exception {
        MusicPlaymargeActivity screen = deviceTrack();
        // Opening the player screen creates the RapSong folder before any take.
        assertTrue(new File(storage, "RapSong").isDirectory());
        screen.findViewById(R.id.img_hint).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The beat is the content URI of track 7, the one deviceTrack picked.
        take(screen, "Alpha Bars", DataSource.toDataSource(app, Uri.parse("content://media/external/audio/media/7")), false);
        afterTake(screen, "Alpha Bars");
    }

    @Test
    public void recordingOverADownloadedBeat() throws Exception {
        // An empty file under the beat's expected name makes row 0 offer play without downloading.
        new File(storage, "RapMusic").mkdirs();
        File beat = new File(storage, "RapMusic/Street Beat.mp3");
        assertTrue(beat.createNewFile());
        PredefineActivity feed = feed();
        row(feed, 0).findViewById(R.id.buttonplay).performClick();
        Dreams dreams = next();
        assertTrue(new File(storage, "RapSong").isDirectory());
        assertEquals("Street Beat", ((TextView) dreams.findViewById(R.id.tvNameoftrack)).getText().toString());
        // This take uses Stop before End Recording.
        take(dreams, "Street Beat", DataSource.toDataSource(beat.getPath()), true);
        afterTake(dreams, "Street Beat");
    }

    @Test
    public void leavingDreamsStopsTheTakeAndTheCountdown() {
        // Dreams is started directly with its two extras, not through the feed.
        Intent beat = new Intent(app, Dreams.class).putExtra("trackname", "Night Drive").putExtra("trackmusic", "/beats/night.mp3");
        ActivityController<Dreams> dreams = Robolectric.buildActivity(Dreams.class, beat).setup();
        View play = dreams.get().findViewById(R.id.ibPlay);
        // A first full take, stopped, followed by a pause and resume of the screen.
        play.performClick();
        idle(3);
        dreams.get().findViewById(R.id.btn5).performClick();
        dreams.pause().resume();

        // Left during the next countdown: nothing starts in the background, and Play works again.
        play.performClick();
        // Paused mid-countdown: once the countdown's time passes, no recorder exists and Play is
        // enabled again.
        dreams.pause();
        idle(3);
        assertNull(ReflectionHelpers.getField(dreams.get(), "record"));
        assertTrue(play.isEnabled());
        dreams.resume();
        // After resuming, a new Play starts recording as usual.
        play.performClick();
        idle(3);
        MediaRecorder recorder = ReflectionHelpers.getField(dreams.get(), "record");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
    }

    @Test
    public void deviceTrackScreenOutlivesLeavingAndTheSongsEnd() {
        // The slash in the title must not create a subfolder; the recorder's output has to sit
        // directly in RapSong.
        Intent track = new Intent(app, MusicPlaymargeActivity.class).putExtra("songtitle", "AC/DC Jam").putExtra("songid", 7L);
        ActivityController<MusicPlaymargeActivity> screen = Robolectric.buildActivity(MusicPlaymargeActivity.class, track).setup();
        // Two pause and resume rounds before any take.
        screen.pause().resume().pause().resume();
        View play = screen.get().findViewById(R.id.ibPlay);
        play.performClick();
        idle(3);
        MediaRecorder recorder = ReflectionHelpers.getField(screen.get(), "record");
        assertEquals(new File(storage, "RapSong"), new File(shadowOf(recorder).getOutputPath()).getParentFile());

        // The song ends while the take goes on: pause and End Recording still answer.
        idle(60);
        // Pause still answers after the song has ended.
        play.performClick();
        screen.get().findViewById(R.id.ibbtnRecord).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.main2).getVisibility());

        // Back during the countdown: the closed screen records nothing.
        ActivityController<MusicPlaymargeActivity> left = Robolectric.buildActivity(MusicPlaymargeActivity.class, track).setup();
        left.get().findViewById(R.id.ibPlay).performClick();
        left.get().onBackPressed();
        // The closed screen is paused, stopped and destroyed before its countdown would end.
        left.pause().stop().destroy();
        idle(3);
        assertNull(ReflectionHelpers.getField(left.get(), "record"));
    }

    @Test
    public void backBeforeATakeReturnsToTheTrackList() throws Exception {
        // The back icon on the device-track screen opens the track list again.
        deviceTrack().findViewById(R.id.iv_back).performClick();
        assertTrue(next() instanceof AudioListActivity);
        // Dreams built with no extras also goes back to the track list.
        Robolectric.buildActivity(Dreams.class).setup().get().onBackPressed();
        assertTrue(next() instanceof AudioListActivity);
    }
}
