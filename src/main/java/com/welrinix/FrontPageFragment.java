/*
 * Shows a store's front page. The layout is inflated and its views bound, then a background task
 * fetches a JSON array over HTTP and parses it with Gson. The task takes only the first element,
 * and on the main thread that element fills in colors, texts and images. It also sets click
 * handlers that open a web view or the phone dialer. The bound view fields are shared between
 * onCreateView and the task, so binding must happen before the fetch starts.
 */
package com.welrinix;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welrinix.model.FrontPageJson;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class FrontPageFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Bind(R.id.frontBG)
    ImageView bg;
    @Bind(R.id.frontLogo)
    ImageView logo;
    @Bind(R.id.frontBottomBar)
    TextView bottomBar;
    @Bind(R.id.frontLocations)
    TextView locations;
    @Bind(R.id.frontPhoneNo)
    TextView phone;
    @Bind(R.id.frontStoreName)
    TextView storeName;
    @Bind(R.id.frontWelcome)
    TextView frontWelcome;

    private String mParam1;
    private String mParam2;


    /**
     * Packs both strings into the arguments bundle, and onCreate reads them back under the same
     * keys.
     */
    public static FrontPageFragment newInstance(String param1, String param2) {
        FrontPageFragment fragment = new FrontPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Kept empty and public so the framework can recreate the fragment. State then comes only from
     * the arguments bundle.
     */
    public FrontPageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor, and the params
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_front_page, container, false);
        // Binding comes before the fetch starts, so the fields are set by the time onPostExecute
        // uses them.
        ButterKnife.bind(this, v);
        // These views live in MenuBus's static fields, outside this layout. On this page the left
        // arrow shows and the cart is hidden.
        MenuBus.leftarrow.setVisibility(View.VISIBLE);
        MenuBus.cartContainer.setVisibility(View.GONE);



        // The network call runs off the main thread. The views are filled later in onPostExecute.
        new FrontPageJsonFetch().execute();

        return v;

    }

//fetches the json from server
    private class FrontPageJsonFetch extends AsyncTask<Void, Void, FrontPageJson> {

        public static final String SERVER_URL = "https://ordering.example/order/store/app_use-android/u-embed/mobileFetch-app_layout/log-yes/";
        private static final String TAG = "PostFetcher";
        /**
         * Held as a field so the return statement can read it after either try block fails.
         */
        FrontPageJson[] json;

        @Override
        protected FrontPageJson doInBackground(Void ... params) {
            try {
                HttpClient client = new DefaultHttpClient();
                // A system property with this key overrides the built-in server address when set.
                HttpGet request = new HttpGet(System.getProperty("welrinix.server_url", SERVER_URL));
                HttpResponse response = client.execute(request);

                StatusLine statusLine = response.getStatusLine();
                // Only a 200 response is parsed. Any other status is logged and the method returns
                // null.
                if (statusLine.getStatusCode() == 200) {
                    HttpEntity entity = response.getEntity();
                    InputStream content = entity.getContent();

                    try {
                        Reader reader = new InputStreamReader(content);

                        GsonBuilder gsonBuilder = new GsonBuilder();
                        // Sets the pattern Gson uses for any Date fields in the model, for example
                        // "3/7/24 09:15 PM".
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = gsonBuilder.create();

                        json =  gson.fromJson(reader, FrontPageJson[].class);
                        content.close();

                    // If the array is empty, json[0] throws. The inner catch logs it, and the
                    // return then yields null because the length is 0.
                    Log.d(TAG, "doInBackground: " + json[0].getBottomBarBg().toString());
                        Log.d("PARSER -- ", "getJSONFromUrl: " + json.toString());



                } catch (Exception ex) {
                        Log.e(TAG, "Failed to parse JSON due to: " + ex);

                    }
                } else {
                    Log.e(TAG, "Server responded with status code: " + statusLine.getStatusCode());

                }
            } catch(Exception ex) {
                Log.e(TAG, "Failed to send HTTP POST request due to: " + ex);

            }
            // Returns the first element, or null when the request, status or parse failed or the
            // array was empty.
            return json != null && json.length > 0 ? json[0] : null;
        }

       @Override
        protected void onPostExecute(final FrontPageJson json) {
            super.onPostExecute(json);
            // Stops if nothing was fetched or the fragment is no longer attached to an activity.
            if (json == null || getActivity() == null) {
                return;
            }


           try{
               // The color is tried first with "#" added, for example "FF8800" becomes "#FF8800".
               // If that fails, the raw value is retried, which covers values that already hold
               // "#" or a color name.
               bottomBar.setBackgroundColor(Color.parseColor("#" + json.getBottomBarBg()));

           }catch(Exception e){
               try{
                   bottomBar.setBackgroundColor(Color.parseColor(json.getBottomBarBg()));
               }catch(Exception e2){
               }

               e.printStackTrace();
           }

           bottomBar.setText(Html.fromHtml(json.getBottomBarText()));
           bottomBar.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // Replaces the content container with a web view of the bottom-bar URL, tagged
                   // "123". The tap handler keeps the fetched element for the fragment's lifetime.
                   Fragment f = WebViewFragment.newInstance(json.getBottomBarUrl().toString());
                   FragmentManager fragmentManager = getFragmentManager();
                   FragmentTransaction fragmentTransaction = fragmentManager
                           .beginTransaction();
                   fragmentTransaction.replace(R.id.content, f, "123");
                   fragmentTransaction.commit();
               }
           });


            try{
               bottomBar.setTextColor(Color.parseColor("#" + json.getBottomBarColor()));

           }catch(Exception e){
               try{
                   bottomBar.setTextColor(Color.parseColor(json.getBottomBarColor()));
               }catch(Exception e2){
               }

               e.printStackTrace();
           }

            try{
                // If the image URL is null, toString throws, and the catch paints the background
                // color instead.
                Picasso.with(getActivity()).load(json.getBackgroundImage().toString()).into(bg);
            }catch (Exception e){
                try{
                    bg.setBackgroundColor(Color.parseColor(json.getBackgroundColor()));
                }catch(Exception e2){
                }
                e.printStackTrace();
            }
            bg.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The banner is resized to 600 by 750 pixels and scaled to fit inside those bounds.
            // There is no try around this call.
            Picasso.with(getActivity()).load(json.getBanner().toString()).resize(600, 750).centerInside() .into(logo);
            logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);


            storeName.setText(json.getStoreName());
            try{
                // Only the "#"-prefixed form is tried here. If it fails, the store name keeps its
                // layout color.
                storeName.setTextColor(Color.parseColor("#" + json.getTextColor()));

            }catch(Exception e){
            e.printStackTrace();
            }



            // The formatted number is what the user sees, while the dial intent uses
            // getTelephone().
            phone.setText(json.getTelephoneFormat());

            phone.setBackgroundColor(Color.parseColor("#80333333"));
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in, and the user must
                    // place the call.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + json.getTelephone()));
                   startActivity(callIntent);
                }
            });

           locations.setText(json.getAboutText());

            try{
                locations.setBackgroundColor(Color.parseColor("#80333333"));


            }catch(Exception e){
                e.printStackTrace();
            }

            locations.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Works the same as the bottom-bar handler but opens the about URL. It reuses
                    // tag "123", so only one such web view sits in the content container at a
                    // time.
                    Fragment f = WebViewFragment.newInstance(json.getAboutUrl());
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager
                            .beginTransaction();
                    fragmentTransaction.replace(R.id.content, f, "123");
                    fragmentTransaction.commit();
                }
            });

            frontWelcome.setText(json.getWelcomeText());
            try{
                // Uses the same two-step color attempt as the bottom bar, so a bad value leaves
                // the layout color unchanged.
                frontWelcome.setTextColor(Color.parseColor("#" + json.getTextColor()));
            }catch(Exception e){
                try{
                    frontWelcome.setTextColor(Color.parseColor(json.getTextColor()));
                }catch(Exception e2){
                }

                e.printStackTrace();
            }

        }
    }


}
