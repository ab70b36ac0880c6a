/*
 * Lets the user pick a country and browse its TV channel logos in a three-column RecyclerView
 * grid, with a detail panel for one channel. Choosing a country leads to onCountrySelected, which
 * either rebuilds the grid from a per-country cache file through loadSavedLogos or starts a
 * TvLogoLoader. loadChannels turns a channels JSON into "name;link" entries. fetchMissingLogos
 * then walks them one at a time through the shared logoIndex, starts an HtmlFetchTask for each
 * entry without a png, and continues only when it is called again with a result. When the last
 * entry is done, setupList shows the grid and saveLogos writes the cache that later selections
 * read.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralnerel.swb.link.Adapters.ChannelLogoAdapter;
import com.ralnerel.swb.link.control.HtmlFetchTask;
import com.ralnerel.swb.link.control.TvLogoLoader;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class SelectTvLogoActivity extends Activity {

    /**
     * Static, so the reference outlives this instance; onDestroy clears it only while it still
     * refers to this activity.
     */
    static Context appContext;
    static Context activityContext;
    /**
     * Position in channelEntries that fetchMissingLogos is working on; it is shared across its
     * calls and the fetch results, and loadChannels resets it to 0.
     */
    static int logoIndex;
    /**
     * Either "liste" (grid shown) or "oneChannel" (detail panel shown); onKeyDown uses it to
     * decide what the back key does.
     */
    String mode = "liste";
    private GridView gridView;
    /**
     * Entries of the form "channel;link", where link is a png logo, a page to fetch, or empty.
     */
    ArrayList channelEntries = new ArrayList();
    /**
     * Entries of the form "channel;pngUrl", or "channel;" for no logo; this is the list the
     * adapter shows and saveLogos writes.
     */
    ArrayList logoEntries = new ArrayList();
    RecyclerView recyclerView;
    RelativeLayout oneChannelLayout;
    EditText oneChannelText;
    String channelName;
    TextView titleView;
    ImageView oneChannelImage;
    EditText oneChannelEditText;
    GridLayoutManager gridLayoutManager;
    String countryCode;
    com.kaopiz.kprogresshud.f progressDialog;
    Bitmap bitmap;
    private static ChannelLogoAdapter adapter;

    private String tag = "SelectTvLogoActivity";
    String data;
    String screen="home";

    /**
     * The entry with an empty name is dropped by getCountryList, so it never reaches the spinner.
     */
    String countriesJson = "{\"channels\":[{\"strCountry\":\"\"},{\"strCountry\":\"Afghanistan\"},{\"strCountry\":\"Albania\"},{\"strCountry\":\"Angola\"},{\"strCountry\":\"Argentina\"},{\"strCountry\":\"Armenia\"},{\"strCountry\":\"Australia\"},{\"strCountry\":\"Austria\"},{\"strCountry\":\"Azerbaijan\"},{\"strCountry\":\"Bangladesh\"},{\"strCountry\":\"Belarus\"},{\"strCountry\":\"Belgium\"},{\"strCountry\":\"Benin\"},{\"strCountry\":\"Bhutan\"},{\"strCountry\":\"Bolivia\"},{\"strCountry\":\"Bosnia and Herzegovina\"},{\"strCountry\":\"Botswana\"},{\"strCountry\":\"Brazil\"},{\"strCountry\":\"Bulgaria\"},{\"strCountry\":\"Burkina Faso\"},{\"strCountry\":\"Cameroon\"},{\"strCountry\":\"Canada\"},{\"strCountry\":\"Cape Verde\"},{\"strCountry\":\"Central Africa\"},{\"strCountry\":\"Chad\"},{\"strCountry\":\"Chile\"},{\"strCountry\":\"China\"},{\"strCountry\":\"Colombia\"},{\"strCountry\":\"Comoros\"},{\"strCountry\":\"Congo-Brazzaville\"},{\"strCountry\":\"Congo-Kinshasa\"},{\"strCountry\":\"Costa Rica\"},{\"strCountry\":\"Croatia\"},{\"strCountry\":\"Cuba\"},{\"strCountry\":\"Cyprus\"},{\"strCountry\":\"Czechia\"},{\"strCountry\":\"Denmark\"},{\"strCountry\":\"Dominican Republic\"},{\"strCountry\":\"Ecuador\"},{\"strCountry\":\"Egypt\"},{\"strCountry\":\"Estonia\"},{\"strCountry\":\"Ethiopia\"},{\"strCountry\":\"Finland\"},{\"strCountry\":\"France\"},{\"strCountry\":\"French Guiana\"},{\"strCountry\":\"French Polynesia\"},{\"strCountry\":\"Gabon\"},{\"strCountry\":\"Georgia\"},{\"strCountry\":\"Germany\"},{\"strCountry\":\"Ghana\"},{\"strCountry\":\"Greece\"},{\"strCountry\":\"Guadeloupe\"},{\"strCountry\":\"Guatemala\"},{\"strCountry\":\"Haiti\"},{\"strCountry\":\"Honduras\"},{\"strCountry\":\"Hong Kong\"},{\"strCountry\":\"Hungary\"},{\"strCountry\":\"Iceland\"},{\"strCountry\":\"India\"},{\"strCountry\":\"Indonesia\"},{\"strCountry\":\"Ireland\"},{\"strCountry\":\"Israel\"},{\"strCountry\":\"Italy\"},{\"strCountry\":\"Ivory Coast\"},{\"strCountry\":\"Jamaica\"},{\"strCountry\":\"Japan\"},{\"strCountry\":\"Jordan\"},{\"strCountry\":\"Kazakhstan\"},{\"strCountry\":\"Kenya\"},{\"strCountry\":\"Kuwait\"},{\"strCountry\":\"Kyrgyzstan\"},{\"strCountry\":\"Latvia\"},{\"strCountry\":\"Lebanon\"},{\"strCountry\":\"Lesotho\"},{\"strCountry\":\"Lithuania\"},{\"strCountry\":\"Luxembourg\"},{\"strCountry\":\"Macau\"},{\"strCountry\":\"Macedonia\"},{\"strCountry\":\"Madagascar\"},{\"strCountry\":\"Malaysia\"},{\"strCountry\":\"Mali\"},{\"strCountry\":\"Martinique\"},{\"strCountry\":\"Mayotte\"},{\"strCountry\":\"Mexico\"},{\"strCountry\":\"Monaco\"},{\"strCountry\":\"Mongolia\"},{\"strCountry\":\"Montenegro\"},{\"strCountry\":\"Morocco\"},{\"strCountry\":\"Mozambique\"},{\"strCountry\":\"Myanmar\"},{\"strCountry\":\"Namibia\"},{\"strCountry\":\"Nepal\"},{\"strCountry\":\"Netherlands\"},{\"strCountry\":\"New Caledonia\"},{\"strCountry\":\"New Zealand\"},{\"strCountry\":\"Nicaragua\"},{\"strCountry\":\"Niger\"},{\"strCountry\":\"Nigeria\"},{\"strCountry\":\"Norway\"},{\"strCountry\":\"Pakistan\"},{\"strCountry\":\"Panama\"},{\"strCountry\":\"Paraguay\"},{\"strCountry\":\"Peru\"},{\"strCountry\":\"Philippines\"},{\"strCountry\":\"Poland\"},{\"strCountry\":\"Portugal\"},{\"strCountry\":\"Puerto Rico\"},{\"strCountry\":\"Qatar\"},{\"strCountry\":\"Reunion\"},{\"strCountry\":\"Romania\"},{\"strCountry\":\"Russia\"},{\"strCountry\":\"Rwanda\"},{\"strCountry\":\"Saint Pierre and Miquelon\"},{\"strCountry\":\"Saudi Arabia\"},{\"strCountry\":\"Senegal\"},{\"strCountry\":\"Serbia\"},{\"strCountry\":\"Singapore\"},{\"strCountry\":\"Slovakia\"},{\"strCountry\":\"Slovenia\"},{\"strCountry\":\"South Africa\"},{\"strCountry\":\"South Korea\"},{\"strCountry\":\"Spain\"},{\"strCountry\":\"Sri Lanka\"},{\"strCountry\":\"Swaziland\"},{\"strCountry\":\"Sweden\"},{\"strCountry\":\"Switzerland\"},{\"strCountry\":\"Taiwan\"},{\"strCountry\":\"Tanzania\"},{\"strCountry\":\"Thailand\"},{\"strCountry\":\"Turkey\"},{\"strCountry\":\"Uganda\"},{\"strCountry\":\"Ukraine\"},{\"strCountry\":\"United Arab Emirates\"},{\"strCountry\":\"United Kingdom\"},{\"strCountry\":\"United States\"},{\"strCountry\":\"Uruguay\"},{\"strCountry\":\"USA\"},{\"strCountry\":\"Vatican City\"},{\"strCountry\":\"Venezuela\"},{\"strCountry\":\"Vietnam\"},{\"strCountry\":\"Zambia\"},{\"strCountry\":\"Zimbabwe\"}]}";

    /**
     * Registered in onCreate under the "SelectTvLogoActivity" action, the same name passed to
     * HtmlFetchTask, and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new TvLogoMessageReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getBaseContext();
        activityContext = this;
        Bundle extras = getIntent().getExtras();

        // The launching intent must carry extras; otherwise getExtras returns null and this line
        // throws.
        data = extras.getString("data");

        setContentView(R.layout.grid_tv);

        // initViews looks views up and builds the country spinner, so setContentView must come
        // first.
        initViews();

        // Three columns; setupList attaches this manager each time it rebuilds the adapter.
        gridLayoutManager = new GridLayoutManager(appContext, 3);

        android.support.v4.content.LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("SelectTvLogoActivity"));
    }

    ////////////////////////////////
    //Loading the channels from a json string, then fetching their missing logos
    /////////////////////////////////////
    final void loadChannels(String data) {

        AppUtils.log(tag, "getlogos", "getlogos");
        // Replaced rather than cleared, so a previous country's entries never mix with this one.
        channelEntries = new ArrayList();

        JSONParser parser = new JSONParser();
        Object obj2 = null;

        try {
            obj2 = parser.parse(data);
        } catch (ParseException e) {
            Log.e(tag, "error parsing configuration");
            e.printStackTrace();
            hideProgress();
            // On bad JSON the progress is hidden and the grid keeps whatever it showed before.
            return;
        }

        JSONObject jsonObject2 = (JSONObject) obj2;

        // Each channel object needs a strChannel value, since toString on a missing one throws.
        JSONArray msg = (JSONArray) jsonObject2.get("channels");
        String strChannel = "";
        String strLyngsat = "";
        String strLogoWide = "";

        for (Iterator iterator = msg.iterator(); iterator.hasNext(); ) {
            JSONObject sourcesJsonObject = (JSONObject) iterator.next();

            strChannel = sourcesJsonObject.get("strChannel").toString();
            strLyngsat = "";
            // The wide logo wins over the strLyngsat link. For example {strChannel:"Alpha",
            // strLyngsat:"page"} gives "Alpha;page", adding strLogoWide:"a.png" gives
            // "Alpha;a.png", and with neither the entry is "Alpha;".
            strLogoWide = sourcesJsonObject.get("strLogoWide") != null ? sourcesJsonObject.get("strLogoWide").toString() : null;

            if (strLogoWide != null) {
                strLyngsat = strLogoWide;
            } else if (sourcesJsonObject.get("strLyngsat") != null) {
                strLyngsat = sourcesJsonObject.get("strLyngsat").toString();
            }

            AppUtils.log(tag, strChannel, strLyngsat);
            channelEntries.add(strChannel + ";" + strLyngsat);

        }

        // The walk starts again from the first entry; channelEntries must hold at least one entry,
        // since fetchMissingLogos reads index 0 at once.
        logoIndex = 0;

        logoEntries = new ArrayList();
        // The empty argument means no fetched result is being delivered, so the current entry is
        // judged by its own link.
        fetchMissingLogos("");

    }

    ////////////////////////////////
    //Loading the list of saved logos for the channels, from a json file
    /////////////////////////////////////
    private void loadSavedLogos(String data) {
        AppUtils.log(tag, "getSavedStringlogos", "getSavedStringlogos");

        // Reads the array of plain strings written by saveLogos, one "channel;url" per element.
        logoEntries = new ArrayList();

        JSONParser parser = new JSONParser();
        Object obj2 = null;

        try {
            obj2 = parser.parse(data);
        } catch (ParseException e) {
            Log.e(tag, "error parsing configuration");
            e.printStackTrace();
            // An unreadable cache is treated like a missing one, and the channels are loaded again
            // for the country.
            new TvLogoLoader().execute("country", countryCode);
            return;
        }

        JSONObject jsonObject2 = (JSONObject) obj2;

        JSONArray msg = (JSONArray) jsonObject2.get("channels");
        String strChannel = "";

        for (Iterator iterator = msg.iterator(); iterator.hasNext(); ) {
            strChannel = iterator.next().toString();

            logoEntries.add(strChannel);

        }

        // The cached entries are shown as they are; no fetching happens on this path.
        setupList();

    }

    ////////////////////////////////
    //Loading the logos, that will be saved in a file
    //The image urls to download are recuperated from the data loaded by the loadChannels function
    /////////////////////////////////////
    final void fetchMissingLogos(String newval) {

        // Always the entry at logoIndex; a delivered result belongs to this same entry, because
        // logoIndex only moves after an entry is finished.
        String channel = (String) channelEntries.get(logoIndex);
        AppUtils.logLimited(tag, "getMissingLogos newval", newval, 20);
        AppUtils.logLimited(tag, "getMissingLogos channel", channel, 20);

        // A delivered result (non-empty newval) or an entry already ending in png finishes the
        // current entry; otherwise its link still has to be resolved.
        if ((channel.endsWith("png")) | !newval.equals("")) {

                // For "Alpha;" the split gives just ["Alpha"], so index 0 is present even when the
                // link part is empty.
                String[] namesplit = channel.split(";");

                if(!newval.equals(""))
                {
                    if(newval.equals("error")) {

                        // "error" stores the channel with an empty logo, e.g. "Alpha;".
                        logoEntries.add(namesplit[0] + ";");
                    }
                    else{
                        // Any other result is taken as the logo url, e.g. newval "b.png" for
                        // "Beta;page" stores "Beta;b.png".
                        logoEntries.add(namesplit[0] + ";" + newval);
                    }
                }
                else{

                    logoEntries.add(channel);
                }

                // Advances and recurses while entries remain; with 3 entries, indexes 0, 1 and 2
                // are handled, and finishing index 2 takes the else branch.
                if (logoIndex < channelEntries.size() - 1) {

                    logoIndex = logoIndex + 1;
                    fetchMissingLogos("");
                } else {
                    // Only after the last entry are the grid built and the cache written, so a
                    // walk that stops partway writes no file.
                    setupList();
                    saveLogos();

                }

        } else {
            //Take the lyngsat link from the channel
            if(channel.endsWith(";"))
            {
                // There is no link to fetch, so the entry is finished through the "error" path.
                fetchMissingLogos("error");

            }else {
                // The walk pauses here and resumes only when fetchMissingLogos is called again
                // with this entry's result.
                String[] namesplit = channel.split(";");
                //Execute that link get with asyncTask (see receiver)
                new HtmlFetchTask().execute("SelectTvLogoActivity", namesplit[1]);

            }
        }


    }

    //Save the list of logos in a file
    private void saveLogos() {
        // Writes {"channels":[...]} with logoEntries as plain strings, the shape loadSavedLogos
        // reads back.
        JSONObject total = new JSONObject();

        JSONArray msg = new JSONArray();
        if (logoEntries != null) {
            if (logoEntries.size() > 0) {
                for (String s : (ArrayList<String>) logoEntries) {
                    msg.add(s);
                }
            }
        }

        total.put("channels", msg);

        // The file is named after the country, e.g. "France.txt", inside the cache location named
        // by R.string.tvlogoscache; onCountrySelected looks for the same name.
        AppUtils.writeFile(appContext, total.toString(), countryCode + ".txt", getString(R.string.tvlogoscache));
    }

    private String getCountryList() {
        // Builds ";A;B" and then drops the leading separator; e.g. "Afghanistan" and "Albania"
        // give ";Afghanistan;Albania" and then "Afghanistan;Albania".
        String countryList = "";

        JSONParser parser = new JSONParser();
        Object obj2 = null;

        try {
            obj2 = parser.parse(countriesJson);
        } catch (ParseException e) {
            Log.e(tag, "error parsing configuration");
            e.printStackTrace();
            return "";
        }

        JSONObject jsonObject2 = (JSONObject) obj2;

        JSONArray msg = (JSONArray) jsonObject2.get("channels");
        String strCountry = "";

        for (Iterator iterator = msg.iterator(); iterator.hasNext(); ) {
            JSONObject sourcesJsonObject = (JSONObject) iterator.next();

            strCountry = sourcesJsonObject.get("strCountry").toString();

            if (!strCountry.equals("")) {
                countryList = countryList + ";" + strCountry;

            }

        }

        // Relies on at least one non-empty name; on an empty string, substring(1) would throw.
        countryList = countryList.substring(1);

        return countryList;
    }


    private void showProgress() {

        // Builds the progress object with the please-wait and loading strings and keeps it in
        // progressDialog, so that hideProgress can reach it.
        progressDialog = com.kaopiz.kprogresshud.f.a(this)
                .a(com.kaopiz.kprogresshud.i.SPIN_INDETERMINATE)
                .a(appContext.getString(R.string.pleasewait))
                .b(appContext.getString(R.string.loading))
                .a(true)
                .a(1)
                .a(.5f)
                .a();

    }

    final void hideProgress() {
        // Does nothing if showProgress has never run.
        if (progressDialog != null) {
            progressDialog.b();
        }
    }

    private void setupList() {

        // Builds a fresh adapter over logoEntries each time; calling hideProgress here means the
        // cache path and the fetch path end the wait the same way.
        adapter = new ChannelLogoAdapter(this, logoEntries, R.layout.row_list_tvlogos);
        recyclerView.setAdapter(adapter);
        hideProgress();
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
    }

    private void showChannelList() {
        this.mode = "liste";

        oneChannelLayout.setVisibility(View.GONE);
        titleView.setText(R.string.selecttvchannel);

    }

    /**
     * Shows the detail panel for logoEntries[pos]. The name goes into the text field, and the logo
     * is loaded through Glide as a 400 by 400 bitmap only when the entry ends in png, so a "name;"
     * entry starts no image load.
     */
    final void showChannel(int pos) {
        this.titleView.setText(R.string.setfavorite);
        // Set before the panel appears, so the back key returns to the grid instead of finishing.
        this.mode = "oneChannel";

        String lineData = (String) logoEntries.get(pos);
        String[] linedata_split = lineData.split(";");

        channelName = linedata_split[0];
        oneChannelText = (EditText) findViewById(R.id.onechannelt);
        oneChannelText.setText(channelName);

        if (lineData.endsWith("png")) {
            Glide.with(getApplicationContext()).load(linedata_split[1]).asBitmap().into(new TvLogoBitmapTarget(this, 400, 400));
        }

        oneChannelLayout.setVisibility(View.VISIBLE);
    }

    public void setupCountrySpinner() {
        Spinner spinner = (Spinner) findViewById(R.id.spinner);

        String countryList = getCountryList();
        String[] countries = countryList.split(";");

        ArrayAdapter spinner_adapter = new ArrayAdapter(appContext, R.layout.spinner_layout, countries);

        spinner.setAdapter(spinner_adapter);

        // An empty saved value leaves countryCode unset and the spinner at its first item.
        String userCountry = AppUtils.getSavedString("theUserCountry");

        if (!userCountry.equals("")) {
            countryCode = userCountry;
            int pos = -1;
            // With no break, the last equal entry wins; a saved name missing from the list still
            // sets countryCode but leaves the spinner where it was.
            for (int i = 0; i < countries.length; i++) {
                if (countries[i].equals(userCountry)) {
                    pos = i;
                }
            }
            if (pos != -1) {
                spinner.setSelection(pos);
            }

        }

        // Gets the same array the adapter was built from, so positions map to these names.
        spinner.setOnItemSelectedListener(new TvLogoSpinnerListener(this, countries));
    }

    public void onCountrySelected(String pos) {
        countryCode = pos;

        showProgress();

        //Is the combination already saved?
        AppUtils.logBoolean(tag, "countrySelected isFileExists", AppUtils.fileExists(appContext, getString(R.string.tvlogoscache), countryCode + ".txt"));

        // A cache file with content skips TvLogoLoader; an empty or absent file loads the country
        // again. The progress shown above is hidden by setupList, or by loadChannels on a parse
        // error.
        if (AppUtils.fileExists(appContext, getString(R.string.tvlogoscache), countryCode + ".txt")) {
            String fileData = AppUtils.readFile(appContext, getString(R.string.tvlogoscache), countryCode + ".txt");
            AppUtils.log(tag, "countrySelected data", fileData);

            if (!fileData.equals("")) {
                //call a function to show RecyclerView items with the right logos
                loadSavedLogos(fileData);
            } else {

                new TvLogoLoader().execute("country", pos);
            }

        } else {

            new TvLogoLoader().execute("country", pos);
        }

    }

    public void initViews() {

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        oneChannelLayout = (RelativeLayout) findViewById(R.id.onechannel);
        // Hidden until showChannel makes it visible.
        oneChannelLayout.setVisibility(View.GONE);
        gridView = (GridView) findViewById(R.id.gridView);

        titleView = (TextView) findViewById(R.id.titre);
        titleView.setText(R.string.selecttvchannel);

        ((ImageView) findViewById(R.id.lineicon)).setVisibility(View.GONE);

        oneChannelImage = (ImageView) findViewById(R.id.onechannelimage);
        oneChannelEditText = (EditText) findViewById(R.id.onechanneledittext);

        ImageView editloc = ((ImageView) findViewById(R.id.onechannelok));
        editloc.setImageBitmap(AppUtils.getIcon(appContext, "check"));
        editloc.setOnClickListener(new TvLogoSaveClickListener(this));

        setupCountrySpinner();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        cc_log: ;
        AppUtils.logInt(appContext, tag, "KEYCODE", keyCode);

        boolean eventProcessed = true;

        // Only the back key is consumed, and eventProcessed stays true for it: in "liste" mode it
        // finishes the activity, in "oneChannel" mode it returns to the grid. Other keys get the
        // default handling.
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                if (screen.equals("icones")) {
                }
                switch (mode) {
                    case "liste":
                        finish();
                        break;

                    case "oneChannel":
                        showChannelList();
                        break;
                    default:
                        break;
                }

                break;

            default:
                eventProcessed = super.onKeyDown(keyCode, event);
                break;
        }

        return eventProcessed;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        android.support.v4.content.LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);

        // Another instance may already have replaced the static reference in its onCreate, so the
        // reference is cleared only when it still points here.
        if (activityContext == this) {
            activityContext = null;
        }
        // The static adapter was built with this activity, so it is dropped when the activity goes
        // away.
        adapter = null;
    }

    /**
     * Returns the png link after the last "LyngSat Logo" title marker, or "error" when the marker
     * or a nearby png link is absent; fetchMissingLogos stores "error" as a channel with no logo.
     */
    public String extractLogoUrl(String html) {
        String logourl = "";
        //Extract logo image
        int posend = html.lastIndexOf("title=\"LyngSat Logo\"");

        if (posend > -1) {
            // Starts 31 characters after the start of the marker, which is 11 past the end of its
            // 20 characters, so the png search looks only beyond the marker.
            logourl = html.substring(posend + 31);

            int pos_end = logourl.indexOf(".png");

            // The cut happens only when ".png" starts within the first 100 characters; e.g. ".png"
            // at index 40 keeps the first 44 characters. Otherwise nothing is kept and "error" is
            // returned.
            if (pos_end > -1 & pos_end < 100) {
                logourl = logourl.substring(0, pos_end + 4);
            } else {
                logourl = "";
            }
        }

        return logourl.equals("") ? "error" : logourl;
    }

}
