/*
 * Shows a list of beats read from a remote XML feed, downloads a chosen beat as an MP3 into a
 * RapMusic folder on external storage, and opens a player screen for beats already on disk; it
 * also shows a native ad when saved preferences allow. onCreate makes the folder and starts
 * LoadSongs, whose background step fills the parallel name, link and size arrays through
 * GetData_Xml; on success SongAdapter reads those arrays by list position. A download click copies
 * the chosen row into shared fields that DownloadFileAsync later reads, so those fields must be
 * set before the task starts. The ad path runs from onResume through AdMobConsent to
 * LoadUnifiedNativeAd and PopulateUnifiedNativeAdView, keeping the loaded ad so onPause and
 * onDestroy can destroy it.
 */
package com.valnetor.autorap.merge.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.valnetor.autorap.merge.JavaClass.XMLParser;
import com.valnetor.autorap.merge.R;
import com.valnetor.autorap.merge.Utils.Constant;
import com.valnetor.autorap.merge.Utils.ConstantMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PredefineActivity extends Activity implements View.OnClickListener {

    /**
     * Set in onResume before AdMobConsent runs, because the consent process is handed this static
     * reference.
     */
    public static Activity activity;
    /**
     * Each feed entry is an element with this tag; KEY_LINK and KEY_SIZE name child elements read
     * from each entry.
     */
    static final String KEY_TRACK = "hdwallpaper";
    static final String KEY_LINK = "sortlink";
    static final String KEY_SIZE = "size";
    /**
     * Feed address fetched once per LoadSongs run by GetData_Xml.
     */
    static final String URL = "http://music-feed.example/AutoRap/songs.xml";

    /**
     * Set by DownloadClickListener and used by DownloadFileAsync as the output file name, before
     * the .mp3 suffix is added.
     */
    String trackname;
    /**
     * Created in onCreate; download targets are built under it and checked against it by
     * isInsideFolder.
     */
    File folder;
    /**
     * Never assigned in this class; PlayClickListener passes it as the parent of a File, and with
     * a null parent Java's File uses the child path alone.
     */
    File file = null;
    /**
     * Download URL of the row last clicked; DownloadFileAsync reads this field rather than its
     * task argument.
     */
    String fileString;

    String track_size;
    /**
     * name, link and size are parallel arrays of equal length indexed by list position; they stay
     * null until GetData_Xml parses a feed.
     */
    String[] size;
    String[] name, link;
    ListView listView;
    /**
     * localProgressDialog covers LoadSongs; progressDialog is built by onCreateDialog(0) for
     * downloads.
     */
    ProgressDialog localProgressDialog;
    /**
     * Read when the field is initialised, so it is the external storage root at activity creation;
     * only checkAndCreateDirectory uses it.
     */
    File rootDir = Environment.getExternalStorageDirectory();
    ProgressDialog progressDialog;

    ImageView iv_back;
    RelativeLayout rel_native_ad;
    AdRequest native_ad_request;
    UnifiedNativeAd unified_native_ad;

    /**
     * The back icon is the only view registered with this listener, so other ids are ignored.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    /**
     * Builds the screen, ensures the download folder exists, then starts loading the feed.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_predefine);

        ConstantMethod.BottomNavigationColor(PredefineActivity.this);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        listView = findViewById(R.id.listViewsonglist);

        // mkdir creates only the last level and its result is not checked, so the external storage
        // root must already exist.
        folder = new File(Environment.getExternalStorageDirectory(),
                "RapMusic/");
        if (!folder.exists()) {
            folder.mkdir();
        }

        // Started after the folder check because SongAdapter later tests for files inside that
        // folder.
        new LoadSongs().execute();
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which is why info is checked
     * before use; true only when the active network is available and connected.
     */
    public boolean isOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();

        if (info != null) {
            if (info.isConnectedOrConnecting()) {
                return connectivity.getActiveNetworkInfo().isAvailable() && connectivity.getActiveNetworkInfo().isConnected();
            }
        }
        return false;
    }

    /**
     * The dialog cannot be cancelled, and its OK button runs DialogOkListener, which also finishes
     * the activity, so every message shown here closes the screen.
     */
    public void dialog_message(String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Alert !");
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);
        alertDialog.setButton("OK", new DialogOkListener(alertDialog));
        alertDialog.show();
    }

    /**
     * Returns a status string: "success" when the arrays were filled, otherwise the message to
     * show the user.
     */
    private class LoadSongs extends AsyncTask<String, Void, String> {
        private LoadSongs() {
        }

        protected String doInBackground(String... params) {
            // Checked before any network call so an offline device gets a clear message instead of
            // a failed fetch.
            if (!ConstantMethod.isOnline(getApplicationContext())) {
                return "Please Check Internet Connection!!!!";
            }
            GetData_Xml();
            // A feed that could not be read leaves no list to show.
            return name == null ? "Unable to load the beats. Please try again later." : "success";
        }

        protected void onPostExecute(String msg) {
            // Any string other than "success" is treated as an error message; both branches
            // dismiss the dialog opened in onPreExecute.
            if (msg.equalsIgnoreCase("success")) {
                localProgressDialog.dismiss();
                // The adapter is created only on success, when name is non-null, because its
                // getCount reads name.length.
                listView.setAdapter(new SongAdapter(getApplicationContext()));
            } else {
                localProgressDialog.dismiss();
                dialog_message(msg);
            }
        }

        /**
         * Runs on the UI thread before doInBackground, so the dialog exists by the time
         * onPostExecute dismisses it.
         */
        protected void onPreExecute() {
            localProgressDialog = new ProgressDialog(PredefineActivity.this);
            localProgressDialog.setTitle(PredefineActivity.this.getResources().getString(R.string.load));
            localProgressDialog.setMessage(PredefineActivity.this.getResources().getString(R.string.pl));
            localProgressDialog.setIndeterminate(true);
            localProgressDialog.setCancelable(false);
            localProgressDialog.show();
        }

        protected void onProgressUpdate(Void[] values) {
        }
    }

    /**
     * Holds the dialog it belongs to so the OK button can dismiss it and then close the activity.
     */
    class DialogOkListener implements DialogInterface.OnClickListener {
        private final AlertDialog alertDialog;

        DialogOkListener(AlertDialog alertDialog) {
            this.alertDialog = alertDialog;
        }

        public void onClick(DialogInterface dialog, int which) {
            alertDialog.dismiss();
            PredefineActivity.this.finish();
        }
    }

    protected void onRestart() {
        super.onRestart();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void onStart() {
        super.onStart();
    }

    /**
     * Canonical paths resolve ".." parts and links, and the separator appended to the base stops a
     * sibling such as RapMusicX from matching; for a track name of "../x", folder/../x.mp3
     * resolves to the storage root, outside RapMusic/, so the check returns false.
     */
    private boolean isInsideFolder(File target) throws IOException {
        String base = folder.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(base);
    }

    /**
     * mkdirs also creates any missing parent directories; its result is not checked.
     */
    public void checkAndCreateDirectory(String dirName) {
        File dir = new File(rootDir + "/" + dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Only id 0 makes a dialog: case 0 falls out of the switch to the code below, while any other
     * id returns null; DownloadFileAsync later replaces the max of 100 with the content length.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            default:
                return null;
            case 0:
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Downloading Music Please wait…..");
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Fills name, link and size from the feed; on a null response, a body containing "404 Not
     * Found", or an unparsable document it returns early and leaves the arrays null, which
     * LoadSongs turns into an error message.
     */
    public void GetData_Xml() {
        XMLParser parse = new XMLParser();
        String finalxml = parse.getXmlFromUrl(URL);
        // A server error page can arrive as a normal body, so the text itself is checked before
        // parsing.
        if (finalxml == null || finalxml.contains("404 Not Found")) {
            return;
        }
        Document doc = parse.getDomElement(finalxml); // getting DOM element
        if (doc == null) {
            return;
        }

        // getElementsByTagName lists matching elements across the whole document in order; a feed
        // with no entries gives empty arrays, so loading still reports success and the list is
        // empty.
        NodeList nl = doc.getElementsByTagName(KEY_TRACK);
        name = new String[nl.getLength()];
        link = new String[nl.getLength()];
        size = new String[nl.getLength()];
        for (int i = 0; i < nl.getLength(); i++) {
            name[i] = new String();
            link[i] = new String();
            size[i] = new String();
            Element e = (Element) nl.item(i);
            // Child values are read through XMLParser.getValue; the name tag is written inline
            // while link and size use the constants.
            name[i] = parse.getValue(e, "name");
            link[i] = parse.getValue(e, KEY_LINK);
            size[i] = parse.getValue(e, KEY_SIZE);
        }
    }

    /**
     * super.onBackPressed finishes this activity; SelectAudioActivity is then started explicitly
     * so back always leads there.
     */
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(getApplicationContext(), SelectAudioActivity.class);
        startActivity(intent);

        finish();

    }

    /**
     * Any exception from resuming or from the ad logic is caught and discarded, so the screen
     * stays up and the ad area is left as it was.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            activity = PredefineActivity.this;
            AdMobConsent();
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Decides whether to load, hide or ask consent for the ad from saved flags, all defaulting to
     * false: REMOVE_ADS or being offline hides it; an EEA user without ADS_CONSENT_SET starts the
     * consent process and nothing is loaded or hidden here; otherwise the ad loads only when
     * GOOGLE_PLAY_STORE_USERS_ONLY is true. With no flags saved, the user counts as non-EEA and
     * the ad is hidden.
     */
    private void AdMobConsent() {
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            Hide_Ad_Layout();
        } else {
            if (ConstantMethod.isOnline(PredefineActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            LoadUnifiedNativeAd();
                        } else {
                            Hide_Ad_Layout();
                        }
                    } else {
                        ConstantMethod.DoConsentProcess(PredefineActivity.this, activity);
                    }
                } else {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        LoadUnifiedNativeAd();
                    } else {
                        Hide_Ad_Layout();
                    }
                }
            } else {
                Hide_Ad_Layout();
            }
        }
    }

    /**
     * GONE also frees the space the ad layout would take in the screen.
     */
    private void Hide_Ad_Layout() {
        rel_native_ad = findViewById(R.id.ad_layout);
        rel_native_ad.setVisibility(View.GONE);
    }

    /**
     * Requests one unified native ad; each loaded ad gets a freshly inflated view that replaces
     * whatever the frame held, while a failure is only logged and the layout stays as it was.
     */
    private void LoadUnifiedNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(PredefineActivity.this, Constant.ad_mob_native_ad_id);
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        FrameLayout frameLayout = findViewById(R.id.native_ad_layout);

                        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_unified, null);

                        PopulateUnifiedNativeAdView(unifiedNativeAd, adView);

                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                });
        // Video assets start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Unified Native:", "Failed to load native ad!");
            }
        }).build();
        // The npa extra is attached only when SHOW_NON_PERSONALIZE_ADS is saved as true; otherwise
        // a default request is sent.
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            native_ad_request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            native_ad_request = new AdRequest.Builder().build();
        }
        adLoader.loadAd(native_ad_request);
    }

    /**
     * Keeps the ad so onPause and onDestroy can release it, registers each asset view with the ad
     * view, fills them from the ad, and binds the ad last.
     */
    private void PopulateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        unified_native_ad = nativeAd;

        VideoController vc = nativeAd.getVideoController();
        // The callback only calls the base implementation, so the end of a video triggers nothing
        // here.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        View headlineView = adView.findViewById(R.id.ad_headline);
        View bodyView = adView.findViewById(R.id.ad_body);

        View callToActionView = adView.findViewById(R.id.ad_call_to_action);
        View iconView = adView.findViewById(R.id.ad_app_icon);
        View priceView = adView.findViewById(R.id.ad_price);
        View starRatingView = adView.findViewById(R.id.ad_stars);
        View storeView = adView.findViewById(R.id.ad_store);
        View advertiserView = adView.findViewById(R.id.ad_advertiser);

        adView.setIconView(iconView);
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setStarRatingView(starRatingView);
        adView.setPriceView(priceView);
        adView.setStoreView(storeView);
        adView.setAdvertiserView(advertiserView);
        adView.setCallToActionView(callToActionView);

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        ImageView imageView = adView.findViewById(R.id.ad_image);
        // Only the media view shows the main content; the plain image view is always hidden.
        imageView.setVisibility(View.GONE);

        ((TextView) headlineView).setText(nativeAd.getHeadline());
        ((TextView) bodyView).setText(nativeAd.getBody());
        ((Button) callToActionView).setText(nativeAd.getCallToAction());

        // Each optional asset is hidden when the ad lacks it and filled otherwise.
        if (nativeAd.getIcon() == null) {
            iconView.setVisibility(View.GONE);
        } else {
            ((ImageView) iconView).setImageDrawable(nativeAd.getIcon().getDrawable());
            iconView.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            priceView.setVisibility(View.INVISIBLE);
        } else {
            priceView.setVisibility(View.VISIBLE);
            ((TextView) priceView).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            storeView.setVisibility(View.INVISIBLE);
        } else {
            storeView.setVisibility(View.VISIBLE);
            ((TextView) storeView).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            starRatingView.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) starRatingView).setRating(nativeAd.getStarRating().floatValue());
            starRatingView.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            advertiserView.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) advertiserView).setText(nativeAd.getAdvertiser());
            advertiserView.setVisibility(View.VISIBLE);
        }

        // These lines set the final visibility whatever the checks above chose: body, store and
        // price are always gone, stars and advertiser always visible; an ad without a star rating
        // is first made INVISIBLE and then shown empty.
        bodyView.setVisibility(View.GONE);
        starRatingView.setVisibility(View.VISIBLE);
        advertiserView.setVisibility(View.VISIBLE);
        storeView.setVisibility(View.GONE);
        priceView.setVisibility(View.GONE);

        // Called after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Releases the last loaded ad when the activity ends.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unified_native_ad != null) {
            Log.e("Destroy :", "Native Ad destroyed...");
            unified_native_ad.destroy();
        }
    }

    /**
     * The ad is destroyed on every pause; unified_native_ad keeps pointing at it until a new ad is
     * populated, and the next onResume runs AdMobConsent again, which may load a replacement.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (unified_native_ad != null) {
            Log.e("Pause :", "Native Ad paused...");
            unified_native_ad.destroy();
        }
    }

    /**
     * One row per entry in name; getItem and getItemId both return the position itself.
     */
    public class SongAdapter extends BaseAdapter {
        Context c;
        private LayoutInflater songInf;

        public SongAdapter(Context c) {
            this.c = c;
            this.songInf = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            // Requires name to be non-null, which LoadSongs ensures by creating the adapter only
            // on success.
            return name.length;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            // A new row is inflated on every call and convertView is ignored, so each row's
            // buttons are recomputed from disk each time.
            RelativeLayout vi = (RelativeLayout) songInf.inflate(R.layout.custom_layout, parent, false);

            TextView songName = vi.findViewById(R.id.songname);
            ImageView buttondownload = vi
                    .findViewById(R.id.buttondownload);
            ImageView buttonplay = vi.findViewById(R.id.buttonplay);
            // Both buttons start hidden and exactly one is shown below, depending on whether the
            // MP3 already exists.
            buttondownload.setVisibility(View.GONE);
            buttonplay.setVisibility(View.GONE);

            songName.setText(name[position]);
            buttondownload.setOnClickListener(new DownloadClickListener(position));
            buttonplay.setOnClickListener(new PlayClickListener(position));

            // Builds the same path DownloadFileAsync writes: a name "Beat 1" gives <storage
            // root>/RapMusic/Beat 1.mp3, and when that file exists the play button replaces the
            // download button.
            String fileStr = name[position];
            String paths = String.valueOf(Environment.getExternalStorageDirectory());

            String strNewfileStr = fileStr + ".mp3";
            File file = new File(paths + "/RapMusic/" + strNewfileStr);
            if (file.exists()) {
                buttondownload.setVisibility(View.GONE);
                buttonplay.setVisibility(View.VISIBLE);
            } else {
                buttondownload.setVisibility(View.VISIBLE);
                buttonplay.setVisibility(View.GONE);
            }

            return vi;
        }

        /**
         * Captures the row position at bind time so the click uses that row's entries.
         */
        class DownloadClickListener implements View.OnClickListener {
            private final int position;

            DownloadClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                view.setTag("true");
                // The row is copied into shared fields before the dialog opens; clicking another
                // row before confirming replaces them, and the task downloads whatever they hold
                // when it runs.
                fileString = link[position];
                Constant.Common_link = fileString;
                trackname = name[position];
                track_size = size[position];
                try {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PredefineActivity.this);
                    alertDialogBuilder.setMessage("Do you want to download audio file?");
                    alertDialogBuilder.setCancelable(true);
                    // Cancel is wired to the positive button and Download to the negative one; the
                    // attached listener, not the button role, decides what happens.
                    alertDialogBuilder.setPositiveButton("Cancel", new CancelListener());
                    alertDialogBuilder.setNegativeButton("Download", new DownloadConfirmListener());
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } catch (Exception e) {
                    e.toString();
                }
            }

            /**
             * Starts the download after closing the confirmation dialog.
             */
            class DownloadConfirmListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    // The URL is passed as an argument, but doInBackground reads the fileString
                    // field.
                    new DownloadFileAsync().execute(fileString);
                }
            }

            class CancelListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }
        }

        /**
         * Opens the Dreams screen with the track's name and local path, then finishes this
         * activity.
         */
        class PlayClickListener implements View.OnClickListener {
            private final int position;

            PlayClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                String trackname = name[position];
                String paths = String.valueOf(Environment.getExternalStorageDirectory());

                String strNewfileStr = trackname + ".mp3";
                // The outer file field is null, so the path is the child string alone: <storage
                // root>/RapMusic/<name>.mp3.
                File file = new File(PredefineActivity.this.file,
                        paths + "/RapMusic/" + strNewfileStr);
                Intent intent = new Intent(getApplicationContext(), Dreams.class);
                intent.putExtra("trackname", trackname);
                intent.putExtra("trackmusic", file.toString());
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Downloads fileString into folder as trackname.mp3; doInBackground returns null on success or
     * a failure message, and onPostExecute rebuilds the list so the row shows play.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Id 0 makes onCreateDialog build the download progress dialog.
            showDialog(0);
        }

        @Override
        protected String doInBackground(String... aurl) {

            try {

                URL url = new URL(fileString);
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.setDoOutput(false);
                c.connect();

                // Checked before anything is written, so a name that resolves outside the folder
                // fails without creating a file.
                File outputFile = new File(folder + "/" + trackname + ".mp3");
                if (!isInsideFolder(outputFile)) {
                    c.disconnect();
                    throw new IOException("Invalid track name: " + trackname);
                }

                // An HTTP error throws here, before the file is made.
                InputStream is = c.getInputStream();

                FileOutputStream fos = new FileOutputStream(outputFile);

                // Progress is computed as a percentage of this length: with 2048 bytes, after the
                // first 1024-byte chunk total is 1024 and the value is 50.
                final int contentlength = c.getContentLength();

                runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.setMax(contentlength);
                    }
                });

                // Data is copied in chunks of up to 1024 bytes; total counts the bytes written so
                // far.
                byte[] buffer = new byte[1024];
                int len1 = 0;
                int total = 0;
                // A download that breaks off leaves no partial file behind.
                try {
                    // read returns -1 at end of stream, which ends the loop.
                    while ((len1 = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, len1);
                        total += len1;
                        final int finalTotal = total;
                        final float f = (float) finalTotal / contentlength * 100;
                        progressDialog.setProgress((int) f);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                float f = (float) finalTotal / contentlength * 100;
                                progressDialog.setProgress((int) f);
                            }
                        });

                    }
                } catch (IOException e) {
                    // The partial file is removed and the exception rethrown, so the outer catch
                    // returns the failure message.
                    outputFile.delete();
                    throw e;
                } finally {
                    // Runs on success and on failure, closing both streams and the connection.
                    fos.close();
                    is.close();
                    c.disconnect();
                }

                runOnUiThread(new Runnable() {
                    public void run() {

                    }
                });
                // Null signals success to onPostExecute, which then shows no toast.
                return null;

            } catch (MalformedURLException e) {
                // Every exception, including the rethrown copy error, falls through to the failure
                // message returned below.
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {

            }
            return "Download failed. Please try again.";

        }

        /**
         * Expects its first value to be an integer percentage.
         */
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * Closes the dialog from onCreateDialog, shows a toast only on failure, and rebuilds the
         * list so rows re-check which files exist.
         */
        protected void onPostExecute(String failure) {
            Log.d("Run", "ccc");
            dismissDialog(0);
            if (failure != null) {
                Toast.makeText(PredefineActivity.this, failure, Toast.LENGTH_LONG).show();
            }
            // Rebuilt even after a failure, since a removed partial file must show the download
            // button again.
            listView.setAdapter(new SongAdapter(getApplicationContext()));
        }
    }
}
