/*
 * Shows a swipeable pager over drawable resource IDs passed in by the launching Intent. For each
 * image the user can toggle it in a shared favorites list, save its bytes to public storage, or
 * hand it to a "Set Image As" chooser. The download, set-as and favorite buttons each sit behind
 * their own Facebook interstitial: when that ad is loaded, a tap only shows it, and the matching
 * listener built in Fbclosebtnlistener runs the real action once the ad is dismissed; otherwise
 * the action runs at once. Favorites live in the list from CheckArraylist.getFileReads(), which
 * every scroll reads to paint the star and which onStop and onDestroy write to PicFile.txt. Page
 * selections made while online are counted, and the eighth may open a rate dialog whose outcome is
 * kept in the "ratecheck" preferences.
 */
package talredex.com.donttouchmyphonewallpapers.Activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import talredex.com.donttouchmyphonewallpapers.Adopter.AdopterViewPager;
import talredex.com.donttouchmyphonewallpapers.BuildConfig;
import talredex.com.donttouchmyphonewallpapers.Check.CheckArraylist;
import talredex.com.donttouchmyphonewallpapers.Model.ModelFileRead;
import talredex.com.donttouchmyphonewallpapers.R;

public class ViewPagerAcivity extends AppCompatActivity {
    ViewPager mViewPager;
    RelativeLayout downloadbtn, setas;
    ImageView starbtn, imageView;
    /**
     * Drawable resource IDs, one per page, in pager order; onCreate replaces this list with the
     * Intent's "data" extra.
     */
    ArrayList<Integer> data = new ArrayList<Integer>();
    Bitmap myLogo;
    /**
     * Incremented only on page selections made while a network is connected, and compared with 8
     * in onPageSelected.
     */
    int swipeCount = 0;
    /**
     * The clickable star container; starbtn inside it only displays the filled (ys) or empty (ws)
     * star drawable.
     */
    RelativeLayout star1;
    AdopterViewPager pageViewAdopter;
    /**
     * Holds the rate dialog returned by builder.show(), so that both of its buttons can dismiss
     * it.
     */
    public AlertDialog ad = null;
    /**
     * 1 when the current page's image is in the favorites list, 0 otherwise; onPageScrolled
     * recomputes it and a star toggle flips it. Being static, it is shared by every instance of
     * this activity.
     */
    static int checkstaron;
    public SharedPreferences prefs;
    public String lastShownDate;
    public String MY_PREFS_NAME = "ratecheck";
    /**
     * Image ID of the page last reported by onPageScrolled, or 0 when that position was out of
     * range; this is the ID a star toggle adds or removes.
     */
    int checkstar;
    SharedPreferences pref;
    private AdView FacebookadView;
    /**
     * Package name used to build both store links in the rate dialog.
     */
    public String pckgename;
    /**
     * File extension, without the dot, appended to names written by download.
     */
    String extensioncheck;
    LinearLayout adContainer;
    /**
     * Each interstitial is loaded once in onCreate; the listener attached to it decides which
     * action runs after it is dismissed.
     */
    private InterstitialAd FBshareInterstitialAd;
    private InterstitialAd FBrateInterstitialAd;
    private InterstitialAd interstitialAd;
    boolean isConnected;
    InterstitialAdListener interstitialAdListener1, shareinterstitialAdListener, rateinterstitialAdListener;

    /**
     * Sets up the banner and interstitials, reads the page list and start index from the Intent,
     * then wires the pager and button listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);
        //Fb banner code
        adContainer = findViewById(R.id.banner_container);
        // A fresh banner replaces anything already in the container, so the container holds only
        // this AdView.
        FacebookadView = new AdView(this, BuildConfig.FBcat_Activity_banner_ad_unit_id, AdSize.BANNER_HEIGHT_50);
        if (adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }
        adContainer.addView(FacebookadView);
        FacebookadView.loadAd();
        // Fb banner code end


        this.interstitialAd = new InterstitialAd(this, BuildConfig.FBfav_share_interstitial);
        FBrateInterstitialAd = new InterstitialAd(this, BuildConfig.FBfav_rate_interstitial);
        FBshareInterstitialAd = new InterstitialAd(this, BuildConfig.FBfav_more_interstitial);
        // Must run before the loadAd calls: the three listener fields are passed to withAdListener
        // just below and would otherwise still be null, so no action would follow a dismissed ad.
        Fbclosebtnlistener();
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener1).build());
        FBshareInterstitialAd.loadAd(FBshareInterstitialAd.buildLoadAdConfig().withAdListener(shareinterstitialAdListener).build());
        FBrateInterstitialAd.loadAd(FBrateInterstitialAd.buildLoadAdConfig().withAdListener(rateinterstitialAdListener).build());

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // "ratecheck" holds the rate dialog's "check" flag and its "lastShownDate" string.
        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);

        mViewPager = findViewById(R.id.pager);

        downloadbtn = findViewById(R.id.dwonload);
        starbtn = findViewById(R.id.star1);
        setas = findViewById(R.id.setas);
        pckgename = ViewPagerAcivity.this.getPackageName();
        star1 = findViewById(R.id.star);
        imageView = findViewById(R.id.imageloader);
        imageView.setVisibility(View.GONE);


        setSupportActionBar(findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        Intent intent = getIntent();
        // The caller must supply the "data" extra; the size call just below throws on a null list.
        data = intent.getIntegerArrayListExtra("data");
        extensioncheck = intent.getStringExtra("extensioncheck");
        Log.d("kay5", "" + data.size());
        pageViewAdopter = new AdopterViewPager(this, data);

        mViewPager.setAdapter(pageViewAdopter);

        // Start page comes from "key1", defaulting to the first page.
        int position = getIntent().getIntExtra("key1", 0);

        mViewPager.setCurrentItem(position);
        Log.d("kay2", "" + mViewPager.getCurrentItem());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Runs on every scroll step, so the star is repainted as the user drags; it resets
                // to 0, then a linear scan over the favorites sets 1 on any ID match.
                checkstaron = 0;
                // An out-of-range position throws in get, and the fallback ID 0 is then treated as
                // the current image.
                try {
                    checkstar = data.get(position);
                } catch (Exception e) {
                    checkstar = 0;
                }


                for (int k = 0; k < CheckArraylist.getFileReads().size(); k++) {

                    int id = CheckArraylist.getFileReads().get(k).getImgid();

                    if (checkstar == id) {
                        checkstaron = 1;
                    }

                }

                //check whether it is image are favoirte or not.
                Log.d("key6", "" + checkstaron);
                if (checkstaron == 1) {
                    starbtn.setBackgroundResource(R.drawable.ys);
                } else {
                    starbtn.setBackgroundResource(R.drawable.ws);
                }


                //click listener on add to favoirte.
                star1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the rate interstitial is ready, the tap only shows it and the toggle
                        // happens in rateinterstitialAdListener's onInterstitialDismissed;
                        // otherwise the toggle happens now.
                        if (FBrateInterstitialAd.isAdLoaded()) {
                            FBrateInterstitialAd.show();
                        } else {
                            Log.d("key6", "" + checkstaron);
                            if (checkstaron == 0) {
                                checkstaron = 1;
                                Toast.makeText(ViewPagerAcivity.this, R.string.favadd, Toast.LENGTH_SHORT).show();
                                // Adding changes only the shared in-memory list; it reaches
                                // PicFile.txt in onStop or onDestroy.
                                CheckArraylist.getFileReads().add(new ModelFileRead(checkstar));

                                starbtn.setBackgroundResource(R.drawable.ys);

                            } else if (checkstaron == 1) {
                                checkstaron = 0;
                                Toast.makeText(ViewPagerAcivity.this, R.string.favremove, Toast.LENGTH_SHORT).show();

                                // Drops entries whose image ID equals checkstar.
                                for (int j = 0; j < CheckArraylist.getFileReads().size(); j++) {

                                    ModelFileRead temp = CheckArraylist.getFileReads().get(j);

                                    if (checkstar == temp.getImgid()) {

                                        Log.d("key9", "yes");

                                        CheckArraylist.getFileReads().remove(j);

                                    }

                                }

                                starbtn.setBackgroundResource(R.drawable.ws);

                            }
                        }
                    }
                });


            }

            @Override
            public void onPageSelected(int position) {
                // The rate prompt is only counted while a network is active.
                NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when no network exists, which counts as
                // offline, so swipeCount is left unchanged.
                isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
                if (isConnected) {
                    //swipeCount just for showing dialog after some times.
                    swipeCount++;
                    Log.d("swif", "" + swipeCount);
                    // Only the eighth page selection counts; swipeCount keeps rising afterwards, so
                    // the rate prompt is tried at most once per activity instance.
                    if (swipeCount == 8) {

                        //get the date
                        Date current = Calendar.getInstance().getTime();
                        // The string is built with the deprecated Date getters: getMonth is
                        // zero-based, hence the +1, and getYear counts years from 1900. The string
                        // is only compared with the stored one and logged, never shown to the
                        // user.
                        int day = current.getDate();
                        int month = current.getMonth() + 1;
                        int year = current.getYear();
                        String s = day + "/" + month + "/" + year;
                        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
                        // The default holds no slash, so it can never equal a built string, and
                        // the date test passes until "later" stores a date.
                        lastShownDate = prefs.getString("lastShownDate", "67");
                        int check = prefs.getInt("check", 0);
                        Log.d("check45", "" + lastShownDate);
                        Log.d("check45", "" + check);
                        Log.e("StringPut", "Get : " + s);
                        // check becomes 1 only after "yes", which stops the prompt permanently for
                        // this install's preferences.
                        if (check == 0) {
                            if (!s.equals(lastShownDate)) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(ViewPagerAcivity.this);
                                View v = getLayoutInflater().inflate(R.layout.dialog_rate, null);

                                // Not cancelable, so the dialog closes only through one of its two
                                // buttons.
                                builder.setCancelable(false);
                                final Button yesButton = v.findViewById(R.id.yesButton);
                                final Button laterButton = v.findViewById(R.id.laterButton);

                                builder.setView(v);
                                yesButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putInt("check", 1);
                                        editor.apply();
                                        // Tries the store app's market: link first; when no app
                                        // handles it, startActivity throws
                                        // ActivityNotFoundException and the web listing opens
                                        // instead.
                                        Uri uri = Uri.parse("market://details?id=" + pckgename);
                                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                        // These flags open the listing as its own document task, a
                                        // new one on each launch, and keep it out of the back
                                        // stack once it is left.
                                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        try {
                                            startActivity(goToMarket);
                                        } catch (ActivityNotFoundException e) {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("http://play.google.com/store/apps/details?id=" + pckgename)));
                                        }
                                        //dismiss the dialog.
                                        ad.dismiss();
                                    }
                                });


                                laterButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Rebuilds the same day/month/year string as
                                        // onPageSelected, so the stored value matches on the same
                                        // day.
                                        Date current = Calendar.getInstance().getTime();
                                        int day = current.getDate();
                                        int month = current.getMonth() + 1;
                                        int year = current.getYear();
                                        String s = day + "/" + month + "/" + year;
                                        Log.d("check45", "" + s);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        // Saving today's date suppresses the prompt for the rest
                                        // of the day; it returns on any later date once swipeCount
                                        // reaches 8 again.
                                        editor.putString("lastShownDate", s);
                                        Log.e("StringPut", "Put : " + s);
                                        editor.apply();
                                        ad.dismiss();
                                    }
                                });

                                //Finally, create an AlertDialog from the AlertDialog.Builder and show it:
                                ad = builder.show();
                            }
                        }

                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //clickListener on set as button.
        setas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the banner before the ad or chooser appears; nothing in this class shows
                // it again.
                adContainer.setVisibility(View.GONE);
                Log.d("check45", "yes");
                // With the set-as ad loaded, setas runs from shareinterstitialAdListener after the
                // ad is dismissed.
                if (FBshareInterstitialAd.isAdLoaded()) {
                    FBshareInterstitialAd.show();
                } else {
                    setas();
                }
            }
        });


        //clickListener on download button.
        downloadbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With the download ad loaded, the save runs from interstitialAdListener1 on
                // dismissal. Otherwise it runs here, and the toast shows the returned path, or an
                // empty string when the copy failed.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    int pos = mViewPager.getCurrentItem();
                    int imgid = data.get(pos);
                    String savefpath = download(imgid);
                    Toast.makeText(ViewPagerAcivity.this, "" + savefpath, Toast.LENGTH_LONG).show();
                }
            }
        });


    }


    // set the image as wallpaper or similar.
    void setas() {
        // Takes the current page's resource, re-encodes it as JPEG at quality 50 into a new file,
        // and offers that file through an ACTION_ATTACH_DATA chooser.
        int pos = mViewPager.getCurrentItem();
        int imgid = data.get(pos);

        Drawable d = this.getResources().getDrawable(imgid);
        // The cast requires a bitmap drawable; any other drawable type throws ClassCastException.
        // Decoding happens before the permission check, so it runs even when no file is written.
        myLogo = ((BitmapDrawable) d).getBitmap();

        // On a missing grant this only starts the permission request and returns; the user must
        // tap again after granting.
        if (isStoragePermissionGranted()) {
            String foldername = getString(R.string.app_name);

            File iF = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + foldername);

            Log.d("kay4", "" + iF);
            // The folder must exist before the output stream opens, or FileOutputStream throws and
            // the catch below returns.
            if (!iF.exists()) {
                iF.mkdirs();
            }

            // The name comes from System.currentTimeMillis(), so each save creates a new file
            // instead of overwriting an earlier one.
            File f = new File(Environment.getExternalStoragePublicDirectory(foldername + "").getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
            Log.d("kay4", "" + f);


            final String filepath = f.getAbsolutePath();

            try (FileOutputStream fileOutputStream = new FileOutputStream(f)) {

                myLogo.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
                fileOutputStream.flush();
            } catch (Exception e) {

                e.printStackTrace();
                // No chooser for a missing or partial file.
                return;
            }

            Uri uri;
            Intent share = new Intent(Intent.ACTION_ATTACH_DATA);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(
                        getApplication(),
                        getApplication().getPackageName() + ".my.package.name.provider",
                        f);
            } else {
                uri = Uri.fromFile(new File(f.getAbsolutePath()));
            }


            Log.d("check45", "" + uri);
            share.setDataAndType(uri, "image/*");
            share.putExtra("mimeType", "image/*");
            // These grants let the app chosen in the chooser open the content URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Set Image As"));

        }
    }


    //save file in phone.
    String download(int id) {


        // Gets the resource's entry name so the raw bytes can be reopened by name. The bytes are
        // copied as stored, with no re-encoding, under the extension from extensioncheck.
        String imageNameWithExtension = ViewPagerAcivity.this.getResources().getResourceEntryName(id);
        String foldername = getString(R.string.app_name);
        File iF = new File(Environment.getExternalStoragePublicDirectory(foldername + "").getAbsolutePath());

        if (!iF.exists()) {
            iF.mkdirs();
        }

        // The name is the millisecond count plus the extension; for example, with extensioncheck
        // "gif" it ends in ".gif".
        File f = new File(Environment.getExternalStoragePublicDirectory(foldername + "").getAbsolutePath() + "/" + System.currentTimeMillis() + "." + extensioncheck);
        String newFileUrl = f.getAbsolutePath();

        // The path is returned even when permission was just requested and nothing was written, so
        // the toast shows it then; only a failed write returns "".
        if (isStoragePermissionGranted()) {
            try (InputStream inputStream =
                        getResources().openRawResource(getResources().getIdentifier(imageNameWithExtension, "drawable", getPackageName()));
                 FileOutputStream fileOutputStream = new FileOutputStream(f)) {

                int size;
                // Copies in 512000-byte chunks. read returns the number of bytes actually filled,
                // so only that many are written on each pass, and -1 ends the loop.
                byte[] buffer = new byte[512000];

                while ((size = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, size);
                }

            } catch (IOException e1) {
                // Nothing was saved, so no path is shown.
                return "";
            }
            try {
                // Asks the media scanner to index the new file so gallery apps can list it; the
                // older branch asks for a rescan of the whole external storage instead. Failures
                // here are ignored because the file is already written.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(new File(newFileUrl));
                    scanIntent.setData(contentUri);
                    ViewPagerAcivity.this.sendBroadcast(scanIntent);
                } else {
                    final Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                    ViewPagerAcivity.this.sendBroadcast(intent);
                }
            } catch (Exception ignored) {

            }
        }
        return newFileUrl;
    }


    /**
     * Copies the current page's raw resource to the fixed name Sharinggif.gif, replacing any
     * earlier copy, and sends it with a store link through an ACTION_SEND chooser. Like setas, it
     * does nothing on a tap that triggers the permission request.
     */
    void sharing() {
        if (isStoragePermissionGranted()) {
            int pos = mViewPager.getCurrentItem();
            int id = data.get(pos);

            String imageNameWithExtension = ViewPagerAcivity.this.getResources().getResourceEntryName(id);
            String foldername = getString(R.string.app_name);
            File iF = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + foldername);

            Log.d("kay4", "" + iF);
            if (!iF.exists()) {
                iF.mkdirs();
            }

            File f = new File(Environment.getExternalStoragePublicDirectory(foldername + "").getAbsolutePath() + "/" + "Sharinggif.gif");
            Log.d("check885", "" + f);

            try (InputStream inputStream =
                        getResources().openRawResource(getResources().getIdentifier(imageNameWithExtension, "drawable", getPackageName()));
                 FileOutputStream fileOutputStream = new FileOutputStream(f)) {

                int size;
                byte[] buffer = new byte[512000];

                while ((size = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, size);
                }

            } catch (IOException e1) {
                // Nothing to share when the copy failed.
                return;
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/gif");
            Uri uri;

            // Uses the same FileProvider authority as setas, for the same Android N reason.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(
                        getApplication(),
                        getApplication().getPackageName() + ".my.package.name.provider",
                        f);

            } else {
                uri = Uri.fromFile(f);
            }
            shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getApplication().getPackageName());
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, "Share Gif"));


        }
    }

    /**
     * Below Android M it returns true at once, since permissions are granted at install time. On M
     * and later, a missing grant fires an asynchronous request with code 1 and returns false, so
     * callers skip their work for that tap.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                Log.v("ContentValues", "Permission is granted");
                return true;
            } else {

                Log.v("ContentValues", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            Log.v("ContentValues", "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {

            // A cancelled request delivers empty arrays, and the catch absorbs the resulting index
            // exception. The result is only logged, so nothing retries the action that was
            // interrupted.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.v("ContentValues", "Permission: " + permissions[0] + "was " + grantResults[0]);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Writes the favorites list to the private file PicFile.txt, one image ID per line.
     * MODE_PRIVATE replaces the previous contents, so the file mirrors the list as it stands.
     */
    @Override
    protected void onDestroy() {
        ArrayList<ModelFileRead> mFileReads = CheckArraylist.getFileReads();
        Log.d("key4", mFileReads.size() + "");
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(getApplication().openFileOutput("PicFile.txt", Context.MODE_PRIVATE))) {
            for (int i = 0; i < mFileReads.size(); i++) {
                ModelFileRead modelFileRead = mFileReads.get(i);
                Log.d("key4", "" + modelFileRead.getImgid());
                outputStreamWriter.write(modelFileRead.getImgid() + "");
                outputStreamWriter.write("\n");
            }
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
        super.onDestroy();
    }

    /**
     * Does the same write as onDestroy, so the list is saved whenever the activity leaves the
     * screen, even if it is never destroyed.
     */
    @Override
    protected void onStop() {
        ArrayList<ModelFileRead> mFileReads = CheckArraylist.getFileReads();
        Log.d("key4", mFileReads.size() + "");

        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(getApplication().openFileOutput("PicFile.txt", Context.MODE_PRIVATE))) {
            for (int i = 0; i < mFileReads.size(); i++) {
                ModelFileRead modelFileRead = mFileReads.get(i);
                Log.d("key4", "" + modelFileRead.getImgid());
                outputStreamWriter.write(modelFileRead.getImgid() + "");
                outputStreamWriter.write("\n");
            }
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
        super.onStop();
    }

    /**
     * The toolbar's up arrow acts like the back button and closes this screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    //Fb code for closer button lcener ..
    void Fbclosebtnlistener() {
        // Builds the three listeners. In each, only onInterstitialDismissed does work: it runs the
        // action the ad stood in front of, which is set-as, favorite toggle or download.
        shareinterstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Runs setas after the set-as ad closes, using the page that is current at that
                // moment.
                setas();
            }

            // Empty: after a failed load the ad is not loaded, so later set-as taps call setas
            // directly.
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
                // Does the same toggle as the star click's no-ad branch, using the checkstar and
                // checkstaron values current when the ad closes.
                Log.d("key6", "" + checkstaron);
                if (checkstaron == 0) {
                    checkstaron = 1;
                    Toast.makeText(ViewPagerAcivity.this, R.string.favadd, Toast.LENGTH_SHORT).show();
                    CheckArraylist.getFileReads().add(new ModelFileRead(checkstar));
                    starbtn.setBackgroundResource(R.drawable.ys);
                } else if (checkstaron == 1) {
                    checkstaron = 0;
                    Toast.makeText(ViewPagerAcivity.this, R.string.favremove, Toast.LENGTH_SHORT).show();
                    for (int j = 0; j < CheckArraylist.getFileReads().size(); j++) {
                        ModelFileRead temp = CheckArraylist.getFileReads().get(j);
                        if (checkstar == temp.getImgid()) {
                            Log.d("key9", "yes");
                            CheckArraylist.getFileReads().remove(j);
                        }
                    }
                    starbtn.setBackgroundResource(R.drawable.ws);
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


                // Saves the current page after the download ad closes and shows the returned path
                // in a toast.
                int pos = mViewPager.getCurrentItem();
                int imgid = data.get(pos);
                String savefpath = download(imgid);
                Toast.makeText(ViewPagerAcivity.this, "" + savefpath, Toast.LENGTH_LONG).show();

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
