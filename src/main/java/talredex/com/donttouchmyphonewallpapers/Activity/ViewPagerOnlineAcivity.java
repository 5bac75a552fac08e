/*
 * Shows a swipeable gallery of image urls passed in the launching intent. For the current page it
 * lets the user save the image, hand it to a "set as" chooser, or toggle it as a favourite stored
 * through an ORMLite DAO. Each of the three buttons first shows its interstitial ad if one is
 * loaded, and then acts only when that ad is dismissed, through the listeners built in
 * Fbclosebtnlistener; with no ad loaded it acts at once. Page callbacks keep imageUrl, position1
 * and the static checkstaron in step with the visible page, and the star handlers read them, while
 * Glide downloads each image into its cache and a listener copies the file into a public folder
 * named after the app.
 */
package talredex.com.donttouchmyphonewallpapers.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import talredex.com.donttouchmyphonewallpapers.Adopter.ADopterViewPagerOnline;
import talredex.com.donttouchmyphonewallpapers.AppRater;
import talredex.com.donttouchmyphonewallpapers.BuildConfig;
import talredex.com.donttouchmyphonewallpapers.R;
import talredex.com.donttouchmyphonewallpapers.data.DatabaseHelper;
import talredex.com.donttouchmyphonewallpapers.data.DesignDetails;

public class ViewPagerOnlineAcivity extends AppCompatActivity {
    private static final String TAG = "ContentValues";
    ViewPager mViewPager;
    ImageView star;
    /**
     * Favourite state of the current page: 1 means a database row with fav true, 2 a row with fav
     * false, and 3 no row yet. The star handlers pick their branch by it and move it to 1 or 2
     * after acting. Because it is static, every instance of this activity shares it.
     */
    static int checkstaron = 0;
    RelativeLayout useAS, downloadbtn, star1;
    private InterstitialAd interstitialAd;
    private InterstitialAd FBloadInterstitialAd;
    private InterstitialAd FBrateInterstitialAd;
    private InterstitialAd FBshareInterstitialAd;
    private DatabaseHelper databaseHelper = null;
    private Dao<DesignDetails, Integer> designDao;
    private List<DesignDetails> detailsesList;
    /**
     * Url of the page last reported by onPageScrolled; the star handlers query and update the
     * database by it.
     */
    String imageUrl;
    public String lastShownDate;
    SharedPreferences pref;
    ADopterViewPagerOnline pageViewAdopter;
    ArrayList<String> data = new ArrayList<>();
    public String pckgename;
    /**
     * Counts page selections in this activity instance only; it starts again at zero each time the
     * activity is created.
     */
    int swipeCount = 0;
    public SharedPreferences prefs;
    public String MY_PREFS_NAME = "ratecheck";
    public AlertDialog ad = null;
    /**
     * postion is written by favdownload and read when a new favourite row is created. position1 is
     * the page last seen by onPageScrolled, and it is what the rate ad's dismissal passes on to
     * favdownload.
     */
    int gone = 0, postion, scrol = 0, position1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager_online_acivity);
        // Four interstitials, each with its own placement id from the build config: the share one
        // guards set-as, load guards swiping, rate guards the star and the fav/more one guards
        // download.
        interstitialAd = new InterstitialAd(this, BuildConfig.FBshare_interstitial);
        FBloadInterstitialAd = new InterstitialAd(this, BuildConfig.FBload_interstitial);
        FBrateInterstitialAd = new InterstitialAd(this, BuildConfig.FBrate_interstitial);
        FBshareInterstitialAd = new InterstitialAd(this, BuildConfig.FBfav_more_interstitial);
        // Must run before the loads below, because they pass the listener fields it assigns; if it
        // ran later those fields would still be null when loaded.
        Fbclosebtnlistener();
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener1).build());
        // No listener is attached here, so dismissing this ad triggers nothing; it is only shown
        // on swipes.
        FBloadInterstitialAd.loadAd(FBloadInterstitialAd.buildLoadAdConfig().build());
        FBshareInterstitialAd.loadAd(FBshareInterstitialAd.buildLoadAdConfig().withAdListener(shareinterstitialAdListener).build());
        FBrateInterstitialAd.loadAd(FBrateInterstitialAd.buildLoadAdConfig().withAdListener(rateinterstitialAdListener).build());
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // The "ratecheck" file holds the rating counters that are read again on the sixth swipe.
        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        lastShownDate = prefs.getString("lastShownDate", "67");
        pckgename = getPackageName();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mViewPager = findViewById(R.id.pager);
        useAS = findViewById(R.id.setas);
        downloadbtn = findViewById(R.id.dwonload);
        star = findViewById(R.id.star1);
        star1 = findViewById(R.id.star);
        // One image url per page, in order; the adapter and every handler index into this list by
        // page position.
        data = getIntent().getStringArrayListExtra("data");
        Log.d("kay5", "" + data.size());
        pageViewAdopter = new ADopterViewPagerOnline(this, data);
        mViewPager.setAdapter(pageViewAdopter);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        setTitle(title);
        final String key1 = intent.getStringExtra("key1");
        // The starting page comes as a string extra, so "4" opens the fifth image; a non-numeric
        // value throws NumberFormatException here.
        int k1 = Integer.parseInt(key1);
        mViewPager.setCurrentItem(k1);
        Log.d("kay2", "" + mViewPager.getCurrentItem());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("kay2", "scrolled" + position);
                try {
                    imageUrl = data.get(position);
                    position1 = position;
                    checkstaron = 0;
                    // Fetched again on every scroll callback; after the first call getHelper hands
                    // back the same helper.
                    designDao = getHelper().getDesignDao();
                    detailsesList = designDao.queryForEq("image url", imageUrl);

                } catch (Exception e) {

                }
                // Maps the lookup to the three-state flag: a row with fav true shows the filled
                // star, while a row without it, or no row at all, shows the empty one.
                if (detailsesList.size() > 0) {
                    if (detailsesList.get(0).fav) {
                        checkstaron = 1;
                        star.setBackgroundResource(R.drawable.ys);
                    } else {
                        checkstaron = 2;
                        star.setBackgroundResource(R.drawable.ws);
                    }
                } else {
                    checkstaron = 3;
                    star.setBackgroundResource(R.drawable.ws);
                }
                // A new listener replaces the previous one on every scroll callback, so the click
                // always captures the latest position.
                star1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When the rate ad is loaded the toggle is deferred: the ad shows, and the
                        // same toggle runs from rateinterstitialAdListener once the ad is
                        // dismissed.
                        if (FBrateInterstitialAd.isAdLoaded()) {
                            FBrateInterstitialAd.show();
                        } else {
                            Log.d("check8857", "yes" + checkstaron);
                            if (checkstaron == 1) {
                                Log.d("check8857", "yes1");
                                // Unfavouriting only clears the flag; the row and its saved file
                                // stay, so toggling back finds them in state 2.
                                try {
                                    designDao = getHelper().getDesignDao();
                                    UpdateBuilder<DesignDetails, Integer> updateBuilder = designDao.updateBuilder();
                                    updateBuilder.where().eq("image url", imageUrl);
                                    updateBuilder.updateColumnValue("fav", false);
                                    updateBuilder.update();
                                    star.setBackgroundResource(R.drawable.ws);
                                    checkstaron = 2;
                                    Toast.makeText(ViewPagerOnlineAcivity.this, R.string.favremove, Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {

                                }
                            } else if (checkstaron == 2) {
                                Log.d("check8857", "yes2");
                                try {
                                    UpdateBuilder<DesignDetails, Integer> updateBuilder = designDao.updateBuilder();
                                    designDao = getHelper().getDesignDao();
                                    detailsesList = designDao.queryForEq("image url", imageUrl);
                                    // A row can exist with no usable file, for example when
                                    // favdownload returned "" without permission; new
                                    // File("").length() is 0, which sends it down the download
                                    // branch.
                                    File myFile = new File(detailsesList.get(0).imageaddress);
                                    long size = myFile.length();
                                    Log.d("kay3url", "" + size);
                                    if (size > 0) {
                                        updateBuilder.where().eq("image url", imageUrl);
                                        updateBuilder.updateColumnValue("fav", true);
                                        updateBuilder.update();
                                        star.setBackgroundResource(R.drawable.ys);
                                        checkstaron = 1;
                                        Toast.makeText(ViewPagerOnlineAcivity.this, R.string.favadd, Toast.LENGTH_SHORT).show();
                                        Log.d("kay3", "notnull");
                                    } else {
                                        // favdownload returns the destination path before the copy
                                        // finishes, so the row is updated with a path whose file
                                        // may still be arriving.
                                        String url = favdownload(imageUrl,position);
                                        updateBuilder.where().eq("image url", imageUrl);
                                        updateBuilder.updateColumnValue("fav", true);
                                        updateBuilder.updateColumnValue("image address", url);
                                        updateBuilder.update();
                                        star.setBackgroundResource(R.drawable.ys);
                                        checkstaron = 1;
                                        Toast.makeText(ViewPagerOnlineAcivity.this, R.string.favadd, Toast.LENGTH_SHORT).show();

                                    }
                                } catch (Exception e) {
                                    Log.d("key3", "" + e);
                                }
                            } else if (checkstaron == 3) {
                                Log.d("check8857", "yes3");
                                // No row yet: the download starts, and a fresh row marked as
                                // favourite is inserted pointing at the returned path.
                                String url = favdownload(imageUrl,position);
                                DesignDetails details = new DesignDetails();
                                details.imageurl = data.get(postion);
                                details.fav = true;
                                details.imageaddress = url;
                                try {
                                    getHelper().getDesignDao().create(details);
                                } catch (Exception e) {

                                }
                                star.setBackgroundResource(R.drawable.ys);
                                checkstaron = 1;
                                Toast.makeText(ViewPagerOnlineAcivity.this, R.string.favadd, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("kay21", "selected" + position);
                // Pages 3, 6, 9 and so on get the swipe ad, but page 0 never does; the 600 ms
                // delay lets the swipe settle before the full-screen ad covers it.
                if ((position % 3 == 0) && position != 0) {
                    if (FBloadInterstitialAd.isAdLoaded()) {
                        Toast.makeText(ViewPagerOnlineAcivity.this, "AD Loading", Toast.LENGTH_SHORT).show();
                        Log.d("check", "yes2");

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FBloadInterstitialAd.show();
                            }
                        }, 600);
                    }
                }
                // Counted after the ad check, so the sixth selection in this session, whatever
                // page it lands on, is the only one that can raise the rate dialog.
                swipeCount++;
                Log.d("swif", "" + swipeCount);
                if (swipeCount == 6) {
                    prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
                    int check = prefs.getInt("check", 0);
                    int reviewshow = prefs.getInt("reviewshow", 0);
                    Log.d("check45", "" + check);
                    Log.e("check45", "Get : " + reviewshow);
                    // For example, reviewshow 4 with check 0 shows the dialog; check is then saved
                    // as 1, so this screen never offers it again.
                    if (check == 0 && reviewshow > 3) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("check", 1);
                        editor.apply();
                        AppRater.showRateDialog(ViewPagerOnlineAcivity.this);

                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("kay23", "scroll state");
            }
        });
        // Set-as: with an ad loaded, the action waits for interstitialAdListener1 to call setas on
        // dismissal.
        useAS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    setas();

                }
            }
        });
        downloadbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FBshareInterstitialAd.isAdLoaded()) {
                    FBshareInterstitialAd.show();
                } else {
                    // The page is read from the pager at tap time, not from the fields that the
                    // scroll callbacks set.
                    String imagePosition = data.get(mViewPager.getCurrentItem());
                    String path = download(imagePosition);
                    // Shows the returned path, or an empty toast when permission was missing, even
                    // though the copy may still be running.
                    Toast.makeText(ViewPagerOnlineAcivity.this, "" + path, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Copies the current page's image to a fixed Sharing.jpg in the app-named public folder, then
     * opens an ACTION_ATTACH_DATA chooser on it. Each call overwrites the previous share file.
     * Without storage permission it does nothing beyond the request that the check makes.
     */
    void setas() {
        String imagePosition = data.get(mViewPager.getCurrentItem());
        String a = getString(R.string.app_name);
        if (isStoragePermissionGranted()) {
            File wallpaperDirectory = new File(Environment.getExternalStoragePublicDirectory("" + a).getAbsolutePath());
            if (!wallpaperDirectory.exists()) {
                wallpaperDirectory.mkdirs();
            }
            final File file2 = new File(Environment.getExternalStoragePublicDirectory("" + a).getAbsolutePath() + "/Sharing" + ".jpg");
            try {
                // submit() runs the download off the main thread, and Glide calls the listener
                // methods below once it has the file in its cache.
                Glide.with(this).download(imagePosition).listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        Log.d("check87548", "fail");
                        toastLoadFailed();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        Log.d("check87548", "" + resource);
                        try (InputStream is = new FileInputStream(resource);
                             FileOutputStream fos = new FileOutputStream(file2)) {
                            // Streams the cached file in 512000-byte chunks until read returns -1,
                            // writing only the count actually read each time.
                            byte[] buffer = new byte[512000];
                            int count = is.read(buffer);
                            while (count != -1) {
                                fos.write(buffer, 0, count);
                                count = is.read(buffer);

                            }
                        } catch (IOException e) {
                            // No chooser for a missing or partial file.
                            return false;
                        }
                        Uri uri;
                        String filePath = file2.getAbsolutePath();
                        Log.d("check87548", "" + filePath);
                        Log.d("check87548", "" + file2);

                        Intent openInArbitrary = new Intent(Intent.ACTION_ATTACH_DATA);
                        File myFile = new File(filePath);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(getApplication(),
                                    getApplication().getPackageName() + ".my.package.name.provider", myFile);

                        } else {
                            uri = Uri.fromFile(new File(filePath));
                        }
                        openInArbitrary.setDataAndType(uri, "image/*");
                        openInArbitrary.putExtra("mimeType", "image/*");
                        // Lets whichever app the user picks read the content uri.
                        openInArbitrary.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(openInArbitrary, "Set Image As"));
                        // Returning false lets Glide go on to notify its target as usual.
                        return false;
                    }


                }).submit();
            } catch (Exception e) {
                Log.d("check874", "" + e.getMessage());

            }

        }
    }

    /**
     * Starts a background copy to fav<url hash>.jpg and returns that path straight away, before
     * the file exists. Returns "" without permission, and the callers then store "" as the image
     * address.
     */
    String favdownload(String imagePosition,int postion) {
        String a = getString(R.string.app_name);
        // Records the page index for the row creation that follows this call in the star handlers.
        this.postion=postion;
        if (isStoragePermissionGranted()) {
            File wallpaperDirectory = new File(Environment.getExternalStoragePublicDirectory("" + a).getAbsolutePath());
            if (!wallpaperDirectory.exists()) {
                wallpaperDirectory.mkdirs();
            }
            // The name comes from the image's url, so images on the same page index of two lists
            // keep their own files.
            final File file2 = new File(Environment.getExternalStoragePublicDirectory("" + a).getAbsolutePath() + "/fav" +imagePosition.hashCode()+ ".jpg");
            String filePath = file2.getAbsolutePath();
            try {
                Glide.with(this).download(imagePosition).listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        toastLoadFailed();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        Log.d("check87548", "" + resource);
                        try (InputStream is = new FileInputStream(resource);
                             FileOutputStream fos = new FileOutputStream(file2)) {
                            byte[] buffer = new byte[512000];
                            int count = is.read(buffer);
                            while (count != -1) {
                                fos.write(buffer, 0, count);
                                count = is.read(buffer);

                            }
                        } catch (IOException e) {
                            // A failed copy is only logged; the path already returned by this
                            // method stays as the stored image address.
                            Log.d("check88", "io exce" + e.getMessage());


                        }


                        return false;
                    }
                }).submit();
            } catch (Exception e) {
                Log.d("check88", "ex exce" + e.getMessage());

            }
            return filePath;
        }
        return "";
    }

    /**
     * Saves the image under a millisecond-timestamp name, so repeated downloads of one image make
     * separate files. It returns that path at once while Glide copies in the background, and
     * returns "" when storage permission is not granted.
     */
    String download(String imagePosition) {
        String a = getString(R.string.app_name);
        Log.d("check87548", "" + imagePosition);
        if (isStoragePermissionGranted()) {
            File wallpaperDirectory = new File(Environment.getExternalStoragePublicDirectory("" + a).getAbsolutePath());
            if (!wallpaperDirectory.exists()) {
                wallpaperDirectory.mkdirs();
            }
            final File file2 = new File(Environment.getExternalStoragePublicDirectory("" + a).getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
            try {
                Glide.with(this).download(imagePosition).listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        Log.d("check87548", "fail");
                        toastLoadFailed();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        Log.d("check87548", "" + resource);
                        try (InputStream is = new FileInputStream(resource);
                             FileOutputStream fos = new FileOutputStream(file2)) {
                            byte[] buffer = new byte[512000];
                            int count = is.read(buffer);
                            while (count != -1) {
                                fos.write(buffer, 0, count);
                                count = is.read(buffer);

                            }
                        } catch (IOException e) {

                        }
                        String filePath = file2.getAbsolutePath();
                        Log.d("check87548", "" + filePath);
                        // Asks the media scanner to index the new file so galleries list it;
                        // before KitKat the whole external storage is rescanned through a
                        // media-mounted broadcast instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(new File(filePath)));
                            sendBroadcast(intent);
                        } else {
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                        }

                        Log.d("check87548", "yes");
                        Log.d("check87548", "yes1");

                        return false;
                    }
                }).submit();
            } catch (Exception e) {
                Log.d("check874", "" + e.getMessage());

            }
            // Returned immediately; the file is written only once onResourceReady runs.
            return file2.getAbsolutePath();
        }
        return "";
    }


    /**
     * Tells of a failed download. Glide calls its listeners on its own thread, and a toast is made
     * on the main one.
     */
    void toastLoadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ViewPagerOnlineAcivity.this, "2131820636", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * On Android M and later, a missing permission raises the system request dialog and returns
     * false at once, so the caller skips its work and the user has to tap again after granting.
     * Below M the install-time grant makes it return true every time.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {

                Log.v(TAG, "Permission is revoked");
                // Request code 1 is the only one used, and the answer arrives in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted");
            return true;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // grantResults can be empty when the request is interrupted, and indexing it then throws,
        // which the catch absorbs. The result is only logged and nothing is retried.
        try {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Opens the ORMLite helper lazily on first use and keeps it for the activity's lifetime.
     * OpenHelperManager counts each getHelper call, so every one must be paired with the release
     * in onDestroy.
     */
    private DatabaseHelper getHelper() {
        if (databaseHelper == null) {
            databaseHelper =
                    OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases only when a helper was actually taken, keeping the count balanced; clearing the
        // field stops a second release.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        Log.d("check85", "yes");
        // Makes the toolbar's up arrow act as back, returning to whatever launched this screen.
        onBackPressed();

        return true;
    }

    /**
     * Assigned in Fbclosebtnlistener, which has to run before the ads are loaded in onCreate.
     */
    InterstitialAdListener shareinterstitialAdListener, rateinterstitialAdListener, interstitialAdListener1;

    /**
     * Builds the three dismissal listeners. In each one only onInterstitialDismissed does any
     * work, carrying out the action that showing the ad put off. Display, error, load, click and
     * impression callbacks are left empty.
     */
    void Fbclosebtnlistener() {
        shareinterstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Runs the download for the page shown when the ad closes, returning the path just
                // as the direct click does.
                String imagePosition = data.get(mViewPager.getCurrentItem());
                String path = download(imagePosition);
                Toast.makeText(ViewPagerOnlineAcivity.this, "" + path, Toast.LENGTH_SHORT).show();


            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        rateinterstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The same three-state toggle as the star's direct click, driven by the flag and
                // url from the last onPageScrolled.
                Log.d("check8857", "yes" + checkstaron);
                if (checkstaron == 1) {
                    Log.d("check8857", "yes1");
                    try {
                        designDao = getHelper().getDesignDao();
                        UpdateBuilder<DesignDetails, Integer> updateBuilder = designDao.updateBuilder();
                        updateBuilder.where().eq("image url", imageUrl);
                        updateBuilder.updateColumnValue("fav", false);
                        updateBuilder.update();
                        star.setBackgroundResource(R.drawable.ws);
                        checkstaron = 2;
                        Toast.makeText(ViewPagerOnlineAcivity.this, R.string.favremove, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                    }
                } else if (checkstaron == 2) {
                    Log.d("check8857", "yes2");
                    try {
                        UpdateBuilder<DesignDetails, Integer> updateBuilder = designDao.updateBuilder();
                        designDao = getHelper().getDesignDao();
                        detailsesList = designDao.queryForEq("image url", imageUrl);
                        File myFile = new File(detailsesList.get(0).imageaddress);
                        long size = myFile.length();
                        Log.d("kay3url", "" + size);
                        if (size > 0) {
                            updateBuilder.where().eq("image url", imageUrl);
                            updateBuilder.updateColumnValue("fav", true);
                            updateBuilder.update();
                            star.setBackgroundResource(R.drawable.ys);
                            checkstaron = 1;
                            Toast.makeText(ViewPagerOnlineAcivity.this, R.string.favadd, Toast.LENGTH_SHORT).show();
                            Log.d("kay3", "notnull");
                        } else {
                            // Passes position1, the last scrolled page, where the direct click
                            // passes the position it captured.
                            String url = favdownload(imageUrl,position1);
                            updateBuilder.where().eq("image url", imageUrl);
                            updateBuilder.updateColumnValue("fav", true);
                            updateBuilder.updateColumnValue("image address", url);
                            updateBuilder.update();
                            star.setBackgroundResource(R.drawable.ys);
                            checkstaron = 1;
                            Toast.makeText(ViewPagerOnlineAcivity.this, R.string.favadd, Toast.LENGTH_SHORT).show();

                        }
                    } catch (Exception e) {
                        Log.d("key3", "" + e);
                    }
                } else if (checkstaron == 3) {
                    Log.d("check8857", "yes3");
                    String url = favdownload(imageUrl,position1);
                    DesignDetails details = new DesignDetails();
                    details.imageurl = data.get(postion);
                    details.fav = true;
                    details.imageaddress = url;
                    try {
                        getHelper().getDesignDao().create(details);
                    } catch (Exception e) {

                    }
                    star.setBackgroundResource(R.drawable.ys);
                    checkstaron = 1;
                    Toast.makeText(ViewPagerOnlineAcivity.this, R.string.favadd, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        interstitialAdListener1 = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Set-as resumes as soon as the ad closes.
                setas();

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
    }
}
