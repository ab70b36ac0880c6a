/*
 * Lets the user pick which weather value a watch icon shows, then saves that choice as a short
 * code and closes. onCreate reads the icon reference and location from the intent, fills the list
 * from buildItems and hides the day row. A tapped row goes to selectItem. The current-temperature
 * entry saves the code WCT at once, and any other entry reveals the day row. computeCode then
 * joins a prefix chosen by selectedIndex to a suffix chosen by selectedKey. saveAndFinish marks
 * the location's widget as shown and unchanged, wraps the code in an icon item, saves it and
 * finishes.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnerel.swb.link.Adapters.EditIconAdapter;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.ListItem;
import com.ralnerel.swb.link.items.WeatherWidgetItem;

import java.util.ArrayList;
import java.util.List;

public class SelectWeatherTypeActivity extends Activity {
	 String iconRef;
    /**
     * Static, so every instance shares it, and each onCreate overwrites it with its own base
     * context; saveAndFinish passes it to every AppUtils call.
     */
    public  static Context appContext;
    static Context activityContext;
    private static EditIconAdapter weatherAdapter;
    private ListView listView;
    LinearLayout daysLayout;
    private TextView titleView;
    String location = "";
    String selectedType = "";
    /**
     * Chooses the code prefix in computeCode: 0 gives WC, or WT for the temperature range, and 1
     * to 7 give WFA to WFG.
     */
    int selectedIndex;
    /**
     * Holds the getLabel value of the last tapped row; selectItem sets it and computeCode compares
     * it with the first strings given to each ListItem in buildItems.
     */
    String selectedKey = "";
    ArrayList items = new ArrayList();
    String className = "SelectWeatherTypeActivity";
    private String logTag = "SelectWeatherTypeActivity";
    List pendingItems = new ArrayList();
    String label = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        appContext = getBaseContext();
        activityContext=this;
    	setContentView(R.layout.editiconlist_weather);

        // getExtras returns null when the launching intent carries no extras, so callers must
        // supply iconref and location or the next line throws.
        Bundle extras = getIntent().getExtras(); 
        iconRef = extras.getString("iconref");  
        location = extras.getString("location");
        // Runs before setAdapter below, so listView is already bound when the adapter is attached.
        bindViews();
     
        // define and add items in the list
        items = buildItems();
        titleView = (TextView) findViewById(R.id.titre);
  		titleView.setText(R.string.selecttype);
  		weatherAdapter =  new EditIconAdapter(this,R.layout.row_editicon, items);
        listView.setAdapter(weatherAdapter);

        listView.setOnItemClickListener  (new WeatherTypeItemClickListener(this));
    }


    /**
     * Define the selectable weather item types
     */
    private ArrayList buildItems()
    {
        // The order here fixes the row positions that items.get(position) in selectItem relies on;
        // each entry's first argument is the key compared in selectItem and computeCode.
        ArrayList  lines  = new ArrayList();
        lines.add(new ListItem("Weather", getString(R.string.weather), "weather"));
        lines.add(new ListItem("Temperaturenow", getString(R.string.currenttemperature),  "tempnow"));
		lines.add(new ListItem("Temperaturerange",  getString(R.string.temperaturerange), "temprange"));
		lines.add(new ListItem("Wind",  getString(R.string.wind), "winds"));
		lines.add(new ListItem("Humidity",  getString(R.string.humidity), "humidity0"));
	    lines.add(new ListItem("pressure",  getString(R.string.pressure), "pressure"));
	    lines.add(new ListItem("clouds",  getString(R.string.clouds), "clouds0"));
        return lines;
    }

 	private void bindViews() 
 	{   listView = (ListView) findViewById(R.id.listview);
 	    
    	daysLayout = (LinearLayout)findViewById(R.id.days);
    	daysLayout.setVisibility(View.GONE);
    	
    	((TextView)findViewById(R.id.d0)).setOnClickListener(new WeatherTypeChoice0Listener(this));
    	((TextView)findViewById(R.id.d1)).setOnClickListener(new WeatherTypeChoice1Listener(this));
    	((TextView)findViewById(R.id.d2)).setOnClickListener(new WeatherTypeChoice2Listener(this));
    	((TextView)findViewById(R.id.d3)).setOnClickListener(new WeatherTypeChoice3Listener(this));
    	((TextView)findViewById(R.id.d4)).setOnClickListener(new WeatherTypeChoice4Listener(this));
    	((TextView)findViewById(R.id.d5)).setOnClickListener(new WeatherTypeChoice5Listener(this));
    	((TextView)findViewById(R.id.d6)).setOnClickListener(new WeatherTypeChoice6Listener(this));
    	((TextView)findViewById(R.id.d7)).setOnClickListener(new WeatherTypeChoice7Listener(this));
 	}
 	
 	final void computeCode()
	{  String code = "";
		 // Any index outside 0 to 7 leaves code empty, so only the suffix added below is saved.
		 switch(selectedIndex)
			{	 case 0:
			 		 	if(selectedKey.equals("Temperaturerange"))
			 		 		code="WT";
		 		     	else	 
	 		 		     	code="WC";
					 	break;
				case 1: 
					 	code="WFA";
					 	break;
				case 2: 
					 	code="WFB";
					 	break;
				case 3: 
					 	code="WFC";
					 	break;
				case 4: 
					 	code="WFD";
					 	break;
				case 5: 
					 	code="WFE";
					 	break;
				case 6: 
					 	code="WFF";
					 	break;
				case 7: 
					 	code="WFG";
					 	break;
		     }
			
			 // Example: index 2 with key Wind gives WFB plus WS, saved as WFBWS; index 0 with
			 // Temperaturerange gives WT plus H, saved as WTH. A key with no branch here, such as
			 // Temperaturenow, adds no suffix.
			 if(selectedKey.equals("Weather"))
				 code+="CI";
			 else
				 	if(selectedKey.equals("Temperaturerange"))
				 	 code+="H";
			 else
					 if(selectedKey.equals("Wind"))
					   code+="WS";
			 else
					 if(selectedKey.equals("Humidity"))
					   code+="HP";
			 else
					 if(selectedKey.equals("pressure"))
					   code+="P";
			 else
					 if(selectedKey.equals("clouds"))
					   code+="CL";
			 
					saveAndFinish(code);
	}
 	
	 final void selectItem(int position)
	    {
	    	// position comes from the list click and must lie within items, or get throws.
	    	selectedKey = ((ListItem) items.get(position)).getLabel();
	    	
	    	// Current temperature needs no day choice, so it is saved at once as WCT; every other
	    	// type waits for a choice in the revealed day row.
	    	if(selectedKey.equals("Temperaturenow"))
	    	{	String code = "WCT";
	    		saveAndFinish(code);
	    	}
	    	else
	    		daysLayout.setVisibility(View.VISIBLE);
		}
	 
	 private void saveAndFinish(String code)
	 {	
		 // location ties the saved item and the two flags below to the same widget entry.
		 WeatherWidgetItem forecastItem = new WeatherWidgetItem(code, location);
		 AppUtils.setWidgetShown(appContext, location, true);
		 AppUtils.setWidgetChanged(appContext, location, false);
		 ItemIcon itemIcon = new ItemIcon(iconRef, forecastItem);
		 AppUtils.saveItem(appContext, itemIcon);
		 
		 finish();
     }
 	
 	
    /**
     * onResume
     */
    public void onResume() {
        super.onResume();
        AppUtils.logEvent(appContext, logTag, "MainActvity", "onResume");
    }
    
    public void onDestroy() 
    {
    	 super.onDestroy();
    }
}
