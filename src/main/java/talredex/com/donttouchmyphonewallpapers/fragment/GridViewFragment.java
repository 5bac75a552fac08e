/*
 * Shows a three-column grid of image paths fetched from a remote JSON service for one argument
 * value, and opens a pager activity at the tapped image. newInstance stores three strings as
 * arguments, onCreate copies them into param, title and check, and onCreateView builds the grid,
 * banner and retry button and starts a GetImages task straight away. GetImages empties arrayList
 * on the UI thread and fills it on a pool thread from the reply's "images" entries. It then shows
 * either the grid or, when json stayed null, the no-internet text with the retry button. The same
 * arrayList instance backs the adapter and is sent with each click, and task holds the latest
 * fetch so onStop can cancel it.
 */
package talredex.com.donttouchmyphonewallpapers.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import talredex.com.donttouchmyphonewallpapers.Activity.ViewPagerOnlineAcivity;
import talredex.com.donttouchmyphonewallpapers.Adopter.RecyclerAdapterImage1;
import talredex.com.donttouchmyphonewallpapers.BuildConfig;
import talredex.com.donttouchmyphonewallpapers.Other.RecyclerTouchListener;
import talredex.com.donttouchmyphonewallpapers.R;
import talredex.com.donttouchmyphonewallpapers.json.ServiceHandler;

public class GridViewFragment extends Fragment
{
    public RecyclerView recyclerView;
    /**
     * One "path" string per image, in reply order; the adapter built in onPostExecute holds this
     * same instance, and each click sends it whole.
     */
    public ArrayList<String> arrayList = new ArrayList<>();
    public TextView nointernet;
    public ProgressBar progressBar;
    public String param;
    public String check;
    public  String title;
    boolean isConnected;
    /**
     * Raw reply of the latest fetch; onPostExecute treats null as "no reply", which is what
     * ServiceHandler returns when the request or the read fails.
     */
    String json;
    Activity myactivity;
    private AdView FacebookadView;
    LinearLayout adContainer;
    Button retry;
    int pos;
    /**
     * Latest GetImages started, by onCreateView or by retry; each start replaces it, and only this
     * one can be cancelled in onStop.
     */
    AsyncTask task;

    public GridViewFragment() {
    }

    /**
     * The keys "msg", "title" and "check" must match the ones onCreate reads; param1 becomes the
     * fname query value, param2 the title sent to the pager, param3 the value passed to the
     * adapter.
     */
    public static GridViewFragment newInstance(String param1, String param2,String param3) {
        GridViewFragment fragment = new GridViewFragment();
        Bundle args = new Bundle();

        args.putString("msg", param1);
        args.putString("title", param2);
        args.putString("check", param3);
        fragment.setArguments(args);
        return fragment;

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // With a non-Activity context myactivity stays null.
        if (context instanceof Activity) {

            myactivity = (Activity) context;
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments all three stay null, and the click then sends the text "null" as the
        // title extra.
        if (getArguments() != null) {

            param = getArguments().getString("msg");
            title = getArguments().getString("title");
            check = getArguments().getString("check");

        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_grid, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar1);
        // With span 3, position 4 lands in the second row, second column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        nointernet = view.findViewById(R.id.nointernet);
        nointernet.setVisibility(View.GONE);
        FacebookadView = new AdView(getActivity(), BuildConfig.FBgridview_Activity_banner_ad_unit_id, AdSize.BANNER_HEIGHT_50);
        adContainer = view.findViewById(R.id.banner_container);
        // Add the ad view to the banner container
        if (adContainer.getChildCount() > 0) {
            // Clearing first leaves the new banner as the container's only child.
            adContainer.removeAllViews();
        }
        adContainer.addView(FacebookadView);
        FacebookadView.loadAd();

        Log.d("yes5", "inter");


        retry = view.findViewById(R.id.retry);
        retry.setVisibility(View.GONE);
        retry.setTextColor(getResources().getColor(R.color.white));
        retry.setBackgroundResource(R.drawable.roundconner1);

            Log.d("check451",""+param);
            Log.d("check451",""+title);

            Log.d("check451","yes");
            // The first fetch runs with no connectivity check, unlike retry; the pool executor
            // lets it run beside other AsyncTasks instead of queueing behind them.
            task= new GetImages().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // Registered on each new RecyclerView that onCreateView inflates.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    pos = position;


                    Intent i = new Intent(getActivity(), ViewPagerOnlineAcivity.class);
                    // The pager gets every path plus the tapped position as text in "key1", e.g.
                    // position 5 becomes "5", so it can open at that image.
                    i.putStringArrayListExtra("data", arrayList);
                    Log.d("check4512",""+title);
                    i.putExtra("key1", position + "");
                    i.putExtra("title", title + "");
                    startActivity(i);

                }
                @Override
                public void onLongClick(View view, int position) {

                }
            }));


        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                progressBar.setVisibility(View.VISIBLE);
                nointernet.setVisibility(View.GONE);
                retry.setVisibility(View.GONE);
                // getActivity() is used directly, so this needs the fragment to be attached when
                // retry is tapped.
                ConnectivityManager connMgr = (ConnectivityManager)
                        getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
                if (isConnected) {
                    // Hidden only briefly: GetImages.onPreExecute shows the spinner again and
                    // hides the grid.
                    progressBar.setVisibility(View.GONE);
                    // Starts a new task, which empties arrayList before it fills it again.
                    task = new GetImages().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    // Created on the UI thread inside the click, so run() executes there; the 200
                    // ms delay keeps the spinner visible before the offline message and retry
                    // return.
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            nointernet.setVisibility(View.VISIBLE);
                            retry.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                }


            }
        });




        return view;
    }

    /**
     * Runs one fetch: onPreExecute and onPostExecute on the UI thread, doInBackground on a pool
     * thread in between, with arrayList and json as the hand-off.
     */
    private class GetImages extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Log.d("check451","yes");
            Log.d("check451",""+recyclerView);
            Log.d("check451",""+progressBar);


            // Either view being set is enough to enter.
            if (recyclerView != null || progressBar != null) {
                Log.d("check451","yes1");
                recyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                nointernet.setVisibility(View.GONE);
            }
            // A new view or a retry fetches the same list again, so it starts empty.
            arrayList.clear();

        }

        @Override
        protected Void doInBackground(String... arg0) {

            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> parms = new ArrayList<NameValuePair>();

            // With the GET method, ServiceHandler appends this as a UTF-8 encoded query, e.g.
            // param "cats" gives baseUrl?fname=cats.
            parms.add(new BasicNameValuePair("fname", param));

            try {
                // A null reply makes the JSONObject constructor throw, so the catch is reached
                // with arrayList empty and json null.
                json = sh.makeServiceCall(BuildConfig.baseUrl, ServiceHandler.GET,parms);
                JSONObject jsonObject = new JSONObject(json);
                // Expected shape is {"images":[{"name":..,"path":..}, ...]}; a missing "images"
                // key throws before any path is added.
                JSONArray jsonArray = jsonObject.getJSONArray("images");

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject object = jsonArray.getJSONObject(i);
                    // getString throws when an entry lacks "name", so such an entry ends the loop
                    // before its path is added.
                    object.getString("name");
                    String path = object.getString("path");
                    arrayList.add(path);

                }
            }

            catch (Exception e) {
                // Any failure ends parsing; paths added before it stay in arrayList.
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.d("check451","yes");
            Log.d("check451",""+recyclerView);
            Log.d("check451",""+progressBar);
            Log.e("CheckArray36", "" + arrayList.size());


            // Only a null reply shows the message; a reply that failed to parse still reaches the
            // else branch and shows the grid with whatever paths were read, possibly none.
            if(json==null)
            {
                progressBar.setVisibility(View.GONE);
                nointernet.setVisibility(View.VISIBLE);
                nointernet.setText("Too Slow Internet Connectivity ");
                retry.setVisibility(View.VISIBLE);
            }
         else if (recyclerView != null || progressBar != null) {
                Log.d("check451","yes1");
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A new adapter each time, over the shared list and the check argument.
                RecyclerAdapterImage1 adapter = new RecyclerAdapterImage1(getContext(), arrayList,check);
                recyclerView.setAdapter(adapter);
            }
        }

        @Override
        protected void onCancelled(Void result) {
            // Cancelled in onStop: what the fetch got is shown all the same, so a return finds
            // the grid or the retry button and not the spinner.
            onPostExecute(result);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (task != null) {

            // Only a task still in its background step is cancelled; cancelling skips
            // onPostExecute, and onCancelled shows the result in its place.
            if (task.getStatus() == AsyncTask.Status.RUNNING) {
                Log.d("check78","stop");
                task.cancel(true);
            }
        }
    }
}
