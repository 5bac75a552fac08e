/*
 * Shows the user's favourite wallpapers in a swipeable pager and lets them remove, share or set
 * the current one as wallpaper. onCreate merges two sources into one list of FavModel entries:
 * bundled drawable names from CheckArraylist.getFileReads(), flagged 0, and then stored image URLs
 * from the "bitmapurl" intent extra, flagged 1. The pager index selects an entry, and its flag
 * picks the branch each button takes. Each of the three buttons shows its interstitial if one is
 * loaded and otherwise acts at once; when an ad is shown, a listener built in Fbclosebtnlistener
 * performs the same action on dismissal. Offline removals edit the file-reads list, which onStop
 * and onDestroy write to PicFile.txt, while online removals clear the "fav" column through a
 * lazily opened DatabaseHelper.
 */
package talredex.com.donttouchmyphonewallpapers.Activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import talredex.com.donttouchmyphonewallpapers.Adopter.AdopterFavViewPager;
import talredex.com.donttouchmyphonewallpapers.BuildConfig;
import talredex.com.donttouchmyphonewallpapers.Check.CheckArraylist;
import talredex.com.donttouchmyphonewallpapers.Model.FavModel;
import talredex.com.donttouchmyphonewallpapers.Model.ModelFileRead;
import talredex.com.donttouchmyphonewallpapers.R;
import talredex.com.donttouchmyphonewallpapers.data.DatabaseHelper;
import talredex.com.donttouchmyphonewallpapers.data.DesignDetails;

public class FavActivity extends AppCompatActivity {
    ViewPager mViewPager;
    AdopterFavViewPager adopterFavViewPager;
    RelativeLayout share, useAS;
    /**
     * Lazily created by getHelper and released in onDestroy; null means no helper is currently
     * held, which is what onDestroy checks before releasing.
     */
    private DatabaseHelper databaseHelper = null;
    private Dao<DesignDetails, Integer> designDao;
    private List<DesignDetails> detailsesList;
    String pckgename;
    ImageView star;
    RelativeLayout star1;
    /**
     * Pager backing list: offline entries (flag 0) come first and online ones (flag 1) follow, so
     * a pager index addresses this list directly.
     */
    ArrayList<FavModel> bitmapArrayList = new ArrayList<>();
    /**
     * Snapshot of the offline favourites taken in onCreate; each entry's image id is used as a
     * drawable resource name.
     */
    ArrayList<ModelFileRead> modelFileReads = new ArrayList<>();
    CheckArraylist checkArraylist = new CheckArraylist();
    /**
     * One interstitial per button: interstitialAd precedes "set as", FBrateInterstitialAd precedes
     * removal and FBshareInterstitialAd precedes sharing.
     */
    InterstitialAd interstitialAd, FBrateInterstitialAd, FBshareInterstitialAd;
    /**
     * Dismissal listeners assigned by Fbclosebtnlistener; each one repeats the action of the
     * button whose ad it belongs to.
     */
    InterstitialAdListener rateinterstitialAdListener, interstitialAdListener1, shareinterstitialAdListener;
    /**
     * Replaced in onCreate by the intent's "bitmapurl" list; the initial empty list only serves
     * the first size log.
     */
    ArrayList<String> urlonline = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);
        interstitialAd = new InterstitialAd(this, BuildConfig.FBfav_share_interstitial);
        FBrateInterstitialAd = new InterstitialAd(this, BuildConfig.FBfav_rate_interstitial);
        FBshareInterstitialAd = new InterstitialAd(this, BuildConfig.FBfav_more_interstitial);
        // The listeners are built before the three loadAd calls because withAdListener reads the
        // fields immediately; building them afterwards would register null listeners.
        Fbclosebtnlistener();
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener1).build());
        FBshareInterstitialAd.loadAd(FBshareInterstitialAd.buildLoadAdConfig().withAdListener(shareinterstitialAdListener).build());
        FBrateInterstitialAd.loadAd(FBrateInterstitialAd.buildLoadAdConfig().withAdListener(rateinterstitialAdListener).build());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.Favourite);
        pckgename = getApplication().getPackageName();
        mViewPager = findViewById(R.id.pager);

        share = findViewById(R.id.dwonload);
        useAS = findViewById(R.id.setas);
        star = findViewById(R.id.star1);
        star1 = findViewById(R.id.star);
        Intent i = getIntent();
        // Precondition: key1 must hold a decimal integer, the starting page index; null or
        // non-numeric text makes parseInt below throw, and the activity then fails to start.
        String key1 = i.getStringExtra("key1");
        Log.d("key5",""+urlonline.size());
        Log.d("key5","fname"+key1);
        // The intent must carry "bitmapurl"; a missing extra leaves urlonline null, and the size()
        // call on the next line would then throw.
        urlonline = i.getStringArrayListExtra("bitmapurl");
        Log.d("key5",""+urlonline.size());
        int key = Integer.parseInt(key1);
        modelFileReads = CheckArraylist.getFileReads();
        // Offline favourites are added first; with 3 file reads and 2 URLs, pages 0 to 2 are
        // drawables and pages 3 and 4 are online images.
        for (int i1 = 0; i1 < modelFileReads.size(); i1++) {
            String imgid = modelFileReads.get(i1).getImgid() + "";
            FavModel favModel = new FavModel(imgid, 0);
            bitmapArrayList.add(favModel);
        }
        for(int i1 = 0; i1 < urlonline.size(); i1++) {
            String s = urlonline.get(i1);
            FavModel favModel = new FavModel(s, 1);
            bitmapArrayList.add(favModel);
        }

        // The adapter receives this same list, so its page order matches the bitmapArrayList
        // indices the buttons read through getCurrentItem().
        adopterFavViewPager = new AdopterFavViewPager(FavActivity.this, bitmapArrayList);
        mViewPager.setAdapter(adopterFavViewPager);
        mViewPager.setCurrentItem(key);
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When an interstitial is ready, removal waits: showing the ad ends this click,
                // and rateinterstitialAdListener opens the same confirmation dialog once the ad is
                // dismissed.
                if(FBrateInterstitialAd.isAdLoaded())
                {
                    FBrateInterstitialAd.show();
                }
                else {
                AlertDialog.Builder builder = new AlertDialog.Builder(FavActivity.this);
                builder.setMessage(getString(R.string.favremovemassg));

                builder.setPositiveButton(getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Log.d("check7854","yes");
                                // The entry is read when Yes is tapped, so it is whichever page is
                                // current at that moment.
                                FavModel favModel = bitmapArrayList.get(mViewPager.getCurrentItem());
                                Log.d("check7854",""+favModel.getOnline());

                                // Offline entries occupy the first positions, so the pager index
                                // is also their index in the file-reads list, as long as that list
                                // still matches the snapshot taken in onCreate.
                                if (favModel.getOnline() ==0) {
                                    checkArraylist.getFileReads().remove(mViewPager.getCurrentItem());
                                } else {

                                    String s = favModel.getUri();
                                    Log.d("check7854",""+s);
                                    try {

                                        // Online favourites are unmarked, not deleted: every row
                                        // whose "image url" equals the entry's URI gets fav set to
                                        // false. Failures are only logged, and the screen is
                                        // rebuilt regardless.
                                        designDao = getHelper().getDesignDao();
                                        final UpdateBuilder<DesignDetails, Integer> updateBuilder = designDao.updateBuilder();

                                        Where<DesignDetails, Integer> where = updateBuilder.where();
                                        where.eq("image url", s);
                                        updateBuilder.updateColumnValue("fav", false);
                                        updateBuilder.update();
                                    } catch (Exception e) {
                                        Log.d("check7854",""+e.getMessage());
                                    }
                                }
                                // The grid screen is started again and its earlier instance
                                // finished, so it reloads the shortened favourites list; the empty
                                // catch swallows any failure of getInstance().finish(), and this
                                // pager then closes too.
                                Intent intent = new Intent(FavActivity.this, gridViewFavActivity.class);
                                startActivity(intent);
                                try {
                                    gridViewFavActivity.getInstance().finish();
                                }catch (Exception e){}
                                FavActivity.this.finish();


                            }
                        });
                // No leaves the dialog's default dismissal in place and changes nothing.
                builder.setNegativeButton(getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });


                AlertDialog alertDialog = builder.create();

                alertDialog.show();
                Log.d("kay1",""+mViewPager.getCurrentItem());
            }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as removal: a loaded ad is shown, and shareinterstitialAdListener
                // performs the share after dismissal.
                if(FBshareInterstitialAd.isAdLoaded())
                {
                    FBshareInterstitialAd.show();
                }
                else {
                FavModel gridModel = bitmapArrayList.get(mViewPager.getCurrentItem());
                if (gridModel.getOnline() == 0) {
                    String uniqueuri = gridModel.getUri();
                    String packageName = getPackageName();
                    // getIdentifier maps the stored drawable name to its resource id; it returns 0
                    // when no drawable has that name.
                    int id1 = getResources().getIdentifier(uniqueuri,
                            "drawable", packageName);
                    sharingOffline(id1);

                } else {
                    String imgadd = "";

                    try {
                        String uniqueuri = gridModel.getUri();
                        designDao = getHelper().getDesignDao();
                        // The online entry's URI is the lookup key, and the first matching row's
                        // imageaddress is the local file to share; if the query throws or finds no
                        // rows, the exception is swallowed and an empty path is passed on.
                        detailsesList = designDao.queryForEq("image url", uniqueuri);
                        DesignDetails model = detailsesList.get(0);
                        imgadd = model.imageaddress;
                    } catch (Exception e) {

                    }


                    sharingonline(imgadd);
                }
                }
            }
        });
        useAS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // interstitialAd gates "set as"; interstitialAdListener1 runs the same branch
                // after the ad is dismissed.
                if(interstitialAd.isAdLoaded())
                {
                    interstitialAd.show();
                }
                else {
                FavModel favModel = bitmapArrayList.get(mViewPager.getCurrentItem());
                Log.d("check89",""+favModel.getUri());
                Log.d("check89",""+favModel.getOnline());
                // Without storage permission nothing happens on this tap; on Android M and later
                // the check also starts the permission request, so the user must tap again after
                // granting.
                if(isStoragePermissionGranted()) {
                    if (favModel.getOnline() == 0) {
                        String uniqueuri = favModel.getUri();
                        String packageName = getPackageName();
                        int id1 = getResources().getIdentifier(uniqueuri,
                                "drawable", packageName);

                        // The drawable is decoded and re-encoded as JPEG at quality 50 instead of
                        // copied byte for byte, so the saved file is always a JPEG.
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id1);
                        Log.d("check89",""+id1);
                        Log.d("check89","yes");
                        String name = getString(R.string.app_name);
                        // This path and the one built below both name the app-named folder at the
                        // external-storage root; the folder is created first so FileOutputStream
                        // can open a file inside it.
                        File myDir = new File(Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + "/" + name);
                        // have the object build the directory structure, if needed.
                        Log.d("kay4", "" + myDir);
                        if (!myDir.exists()) {
                            myDir.mkdirs();
                        }
                        // The name is the current time in milliseconds, so each save writes a new
                        // file rather than overwriting an earlier one.
                        File imageFile = new File(Environment.getExternalStoragePublicDirectory(""+name).getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
                        Log.d("kay4", "" + imageFile);

                        try (FileOutputStream out = new FileOutputStream(imageFile)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                            out.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // No chooser for a missing or partial file.
                            return;
                        }
                        // ACTION_ATTACH_DATA asks the receiving app to use the image, for example
                        // as wallpaper or a contact photo; the chooser lists the apps that accept
                        // it.
                        Intent myIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        Uri imageUri = Uri.fromFile(new File(imageFile.getAbsolutePath()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imageUri = FileProvider.getUriForFile(
                                    getApplication(),
                                    getApplication().getPackageName() + ".my.package.name.provider",
                                    imageFile);
                            myIntent.setDataAndType(imageUri, "image/*");
                        } else {
                            myIntent.setDataAndType(Uri.fromFile(new File(imageFile.getAbsolutePath())), "image/*");

                        }
                        myIntent.putExtra("mimeType", "image/*");
                        // The read grant lets the chosen app open the content URI; without it the
                        // receiver could not read the file.
                        myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(myIntent,
                                "Set Image As"));
                    }
                    else {
                        String uri = favModel.getUri();
                        try {

                            designDao = getHelper().getDesignDao();
                            // Online images already exist on disk at the row's imageaddress, so
                            // that file is handed over directly without re-encoding; a missing row
                            // makes get(0) throw, and the catch only logs.
                            List<DesignDetails> list1 = designDao.queryForEq("image url", uri);
                            DesignDetails d = list1.get(0);
                            String imgadd1 = d.imageaddress;
                            Intent myIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            File imageFile = new File(imgadd1);
                            Uri imageUri = Uri.fromFile(new File(imgadd1));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                imageUri = FileProvider.getUriForFile(
                                        getApplication(),
                                        getApplication().getPackageName() + ".my.package.name.provider",
                                        imageFile);
                                myIntent.setDataAndType(imageUri, "image/*");
                            } else {
                                myIntent.setDataAndType(imageUri, "image/*");

                            }
                            myIntent.putExtra("mimeType", "image/*");
                            myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(Intent.createChooser(myIntent,
                                    "Set Image As"));
                        } catch (Exception e) {
                            Log.d("aliche","yes"+e);

                        }
                    }
                }
            }
            }
        });

    }

    /**
     * Copies the drawable with id ids byte for byte into a new timestamped .jpg in the app-named
     * public folder, then asks the media scanner to index it. The path is returned even when
     * permission is missing and nothing was written; copy errors are ignored.
     */
    String download(int ids){
        // The entry name is resolved back to an id below, so the copy reads the same resource that
        // ids names.
        String name = this.getResources().getResourceEntryName(ids);
        String name1 = getString(R.string.app_name);
        File myDir = new File(Environment.getExternalStoragePublicDirectory("" + name1)
                .getAbsolutePath());
        // have the object build the directory structure, if needed.
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        File imageFile = new File(Environment.getExternalStoragePublicDirectory("" + name1)
                .getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");

        String s=imageFile.getAbsolutePath();
        if(isStoragePermissionGranted()){
            try (InputStream is = this.getResources().openRawResource(
                        this.getResources().getIdentifier(
                                name,
                                "drawable", this.getPackageName()));
                 FileOutputStream out = new FileOutputStream(imageFile)) {
                // Copies in chunks of up to 512000 bytes, writing exactly the count read each
                // time, until read returns -1 at end of stream.
                byte[] buffer = new byte[512000];
                int read = is.read(buffer);
                while (read != -1) {
                    out.write(buffer, 0, read);
                    read = is.read(buffer);
                }
            } catch (IOException e) {
            }
        }

        try {
            // From KitKat the single file is scanned; older versions rebroadcast a media-mounted
            // event for the whole storage root. Failures of either broadcast are ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                File f = new File(s);
                Uri contentUrl = Uri.fromFile(f);
                mediaScanIntent.setData(contentUrl);
                this.sendBroadcast(mediaScanIntent);
            } else {
                this.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://"
                                + Environment.getExternalStorageDirectory())));
            }
        } catch (Exception e) {
        }
        return s;
    }
    /**
     * Shares an existing file at impAddress with the app's store page as accompanying text; does
     * nothing while storage permission is not granted.
     */
    void sharingonline(String impAddress){
        if(isStoragePermissionGranted()) {
            File sender = new File(impAddress);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            // Every file shared here is declared as image/gif, and receiving apps choose their
            // handling from this type.
            sendIntent.setType("image/gif");
            Uri uri = Uri.fromFile(sender);
            // Same FileProvider switch as in the set-as path; below Android N the plain file URI
            // is sent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(
                        getApplication(),
                        getApplication().getPackageName() + ".my.package.name.provider",
                        sender);


            }

            // The store-page address is built from this package name and sent as EXTRA_TEXT
            // alongside the image stream.
            String app_url = "http://play.google.com/store/apps/details?id="
                    + getApplication().getPackageName();
            sendIntent.putExtra(Intent.EXTRA_TEXT, app_url);
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sendIntent, "Share Gif"));
        }
    }

    /**
     * Copies a bundled drawable to a fixed file named Sharing.jpg and shares it; each share
     * overwrites the previous copy, so only one such file is kept. Returns silently without
     * permission or when the copy fails.
     */
    void sharingOffline(int ids){
        if(isStoragePermissionGranted()) {
            // Goes from id to entry name and back to id; an id of 0 from an unknown drawable name
            // makes getResourceEntryName throw before any file is touched.
            String name = this.getResources().getResourceEntryName(ids);
            String name1 = getString(R.string.app_name);
            File myDir = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/" + name1);
            // have the object build the directory structure, if needed.
            Log.d("kay4", "" + myDir);
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            File imageFile = new File(Environment.getExternalStoragePublicDirectory("" + name1)
                    .getAbsolutePath() + "/Sharing.jpg");
            Log.d("check885", "" + imageFile);
            try (InputStream is = this.getResources().openRawResource(
                        this.getResources().getIdentifier(
                                name,
                                "drawable", this.getPackageName()));
                 FileOutputStream out = new FileOutputStream(imageFile)) {
                // 512000-byte chunks; only the bytes actually read are written, so the final
                // partial chunk is not padded.
                byte[] buffer = new byte[512000];
                int read = is.read(buffer);
                while (read != -1) {
                    out.write(buffer, 0, read);
                    read = is.read(buffer);
                }
            } catch (IOException e) {
                // Nothing to share when the copy failed.
                return;
            }

            //sharing

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            // Declared as image/gif, as in sharingonline, whatever the drawable's real format.
            sendIntent.setType("image/gif");
            Uri uri = Uri.fromFile(imageFile);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(
                        getApplication(),
                        getApplication().getPackageName() + ".my.package.name.provider",
                        imageFile);


            }

            String app_url = "http://play.google.com/store/apps/details?id="
                    + getApplication().getPackageName();
            sendIntent.putExtra(Intent.EXTRA_TEXT, app_url);
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sendIntent, "Share Gif"));
        }
    }
    /**
     * Returns whether WRITE_EXTERNAL_STORAGE is usable now. Below Android M the install-time grant
     * means true. On M and later, a missing grant starts the runtime request with code 1 and
     * returns false at once, without waiting for the answer.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("ContentValues","Permission is granted");
                return true;
            } else {

                Log.v("ContentValues","Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v("ContentValues","Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // The result is only logged, and no pending action is resumed. The catch covers an
            // empty grantResults array, which arrives when the request is interrupted.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.v("ContentValues", "Permission: " + permissions[0] + "was " + grantResults[0]);

            }
        }catch (Exception e){}
    }
    @Override
    protected void onDestroy() {
        // Saves the offline favourites so removals made here persist: each image id goes on its
        // own line, and MODE_PRIVATE replaces the file's earlier contents. For example, ids wall1
        // and wall3 give two lines, "wall1" and "wall3", each ending in a newline.
        ArrayList<ModelFileRead> fileReads = checkArraylist.getFileReads();
        Log.d("key4",""+fileReads.size());
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(getApplication().openFileOutput("PicFile.txt", Context.MODE_PRIVATE))) {
            for(int i=0;i<fileReads.size();i++){
                ModelFileRead modelFileRead = fileReads.get(i);
                Log.d("key4",""+modelFileRead.getImgid());
                outputStreamWriter.write(modelFileRead.getImgid()+"");
                outputStreamWriter.write("\n");
            }
        }
        catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
        // Releases the OrmLite helper only if getHelper obtained one, and clears the field so a
        // later getHelper would fetch it again.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Performs the same write as onDestroy, because onStop runs each time the activity leaves
        // the screen, while onDestroy is not guaranteed to run if the process is killed after
        // stopping.
        ArrayList<ModelFileRead> fileReads = checkArraylist.getFileReads();
        Log.d("key4",""+fileReads.size());
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(getApplication().openFileOutput("PicFile.txt", Context.MODE_PRIVATE))) {
            for(int i=0;i<fileReads.size();i++){
                ModelFileRead modelFileRead = fileReads.get(i);
                Log.d("key4",""+modelFileRead.getImgid());
                outputStreamWriter.write(modelFileRead.getImgid()+"");
                outputStreamWriter.write("\n");
            }
        }
        catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
        super.onStop();
    }

    /**
     * Obtains the OrmLite helper on first use only, so it is acquired at most once per activity
     * and balanced by the single releaseHelper in onDestroy.
     */
    private DatabaseHelper getHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    public boolean onSupportNavigateUp() {
        Log.d("check85","yes");
        onBackPressed();
        return true;
    }
    /**
     * Builds the three dismissal listeners. In each, only onInterstitialDismissed does work: it
     * performs the action of the button that showed the ad, reading the pager's current page at
     * dismissal time. The other callbacks are intentionally empty.
     */
    void Fbclosebtnlistener(){
        shareinterstitialAdListener=new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Same share dispatch as the share button's no-ad branch: drawable names go
                // through sharingOffline, and stored URLs go through a database lookup and
                // sharingonline.
                FavModel gridModel = bitmapArrayList.get(mViewPager.getCurrentItem());
                if (gridModel.getOnline() == 0) {
                    String uniqueuri = gridModel.getUri();
                    String packageName = getPackageName();
                    int id1 = getResources().getIdentifier(uniqueuri,
                            "drawable", packageName);
                    sharingOffline(id1);

                } else {
                    String imgadd = "";

                    try {
                        String uniqueuri = gridModel.getUri();
                        designDao = getHelper().getDesignDao();
                        detailsesList = designDao.queryForEq("image url", uniqueuri);
                        DesignDetails model = detailsesList.get(0);
                        imgadd = model.imageaddress;
                    } catch (Exception e) {

                    }


                    sharingonline(imgadd);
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
        rateinterstitialAdListener=new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                {
                    // The removal confirmation is shown only after the ad closes, with the same
                    // Yes and No handling as the star button.
                    AlertDialog.Builder builder = new AlertDialog.Builder(FavActivity.this);
                    builder.setMessage(getString(R.string.favremovemassg));

                    builder.setPositiveButton(getString(R.string.yes),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Log.d("check7854", "yes");
                                    FavModel favModel = bitmapArrayList.get(mViewPager.getCurrentItem());
                                    Log.d("check7854", "" + favModel.getOnline());

                                    if (favModel.getOnline() == 0) {
                                        checkArraylist.getFileReads().remove(mViewPager.getCurrentItem());
                                    } else {

                                        String s = favModel.getUri();
                                        Log.d("check7854", "" + s);
                                        try {

                                            designDao = getHelper().getDesignDao();
                                            final UpdateBuilder<DesignDetails, Integer> updateBuilder = designDao.updateBuilder();

                                            Where<DesignDetails, Integer> where = updateBuilder.where();
                                            where.eq("image url", s);
                                            updateBuilder.updateColumnValue("fav", false);
                                            updateBuilder.update();
                                        } catch (Exception e) {
                                            Log.d("check7854", "" + e.getMessage());
                                        }
                                    }
                                    // Same relaunch-then-finish sequence, so the grid comes back
                                    // showing the list without the removed item.
                                    Intent intent = new Intent(FavActivity.this, gridViewFavActivity.class);
                                    startActivity(intent);
                                    try {
                                        gridViewFavActivity.getInstance().finish();
                                    } catch (Exception e) {
                                    }
                                    FavActivity.this.finish();


                                }
                            });
                    builder.setNegativeButton(getString(R.string.no),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });


                    AlertDialog alertDialog = builder.create();

                    alertDialog.show();
                    Log.d("kay1", "" + mViewPager.getCurrentItem());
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
        interstitialAdListener1=new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                {

                    // Runs the set-as flow that the ad postponed; a missing permission here also
                    // just requests it and drops this attempt.
                    FavModel favModel = bitmapArrayList.get(mViewPager.getCurrentItem());
                    Log.d("check89", "" + favModel.getUri());
                    Log.d("check89", "" + favModel.getOnline());
                    if (isStoragePermissionGranted()) {
                        if (favModel.getOnline() == 0) {
                            String uniqueuri = favModel.getUri();
                            String packageName = getPackageName();
                            int id1 = getResources().getIdentifier(uniqueuri,
                                    "drawable", packageName);

                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id1);
                            Log.d("check89", "" + id1);
                            Log.d("check89", "yes");
                            String name = getString(R.string.app_name);
                            File myDir = new File(Environment.getExternalStorageDirectory()
                                    .getAbsolutePath() + "/" + name);
                            // have the object build the directory structure, if needed.
                            Log.d("kay4", "" + myDir);
                            if (!myDir.exists()) {
                                myDir.mkdirs();
                            }
                            // Timestamped name again, so repeated set-as actions leave separate
                            // files in the folder.
                            File imageFile = new File(Environment.getExternalStoragePublicDirectory("" + name).getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
                            Log.d("kay4", "" + imageFile);

                            try (FileOutputStream out = new FileOutputStream(imageFile)) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                                out.flush();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // No chooser for a missing or partial file.
                                return;
                            }
                            Intent myIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            Uri imageUri = Uri.fromFile(new File(imageFile.getAbsolutePath()));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                imageUri = FileProvider.getUriForFile(
                                        getApplication(),
                                        getApplication().getPackageName() + ".my.package.name.provider",
                                        imageFile);
                                myIntent.setDataAndType(imageUri, "image/*");
                            } else {
                                myIntent.setDataAndType(Uri.fromFile(new File(imageFile.getAbsolutePath())), "image/*");

                            }
                            myIntent.putExtra("mimeType", "image/*");
                            myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(Intent.createChooser(myIntent,
                                    "Set Image As"));
                        } else {
                            String uri = favModel.getUri();
                            try {

                                designDao = getHelper().getDesignDao();
                                // Looks up the online image's local path by its URL; an absent row
                                // makes get(0) throw and ends the attempt with a log entry.
                                List<DesignDetails> list1 = designDao.queryForEq("image url", uri);
                                DesignDetails d = list1.get(0);
                                String imgadd1 = d.imageaddress;
                                Intent myIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                                File imageFile = new File(imgadd1);
                                Uri imageUri = Uri.fromFile(new File(imgadd1));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    imageUri = FileProvider.getUriForFile(
                                            getApplication(),
                                            getApplication().getPackageName() + ".my.package.name.provider",
                                            imageFile);
                                    myIntent.setDataAndType(imageUri, "image/*");
                                } else {
                                    myIntent.setDataAndType(imageUri, "image/*");

                                }
                                myIntent.putExtra("mimeType", "image/*");
                                // The read grant travels with this intent, so the chosen app can
                                // open the FileProvider URI.
                                myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(Intent.createChooser(myIntent,
                                        "Set Image As"));
                            } catch (Exception e) {
                                Log.d("aliche", "yes" + e);

                            }
                        }
                    }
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
    }
}
