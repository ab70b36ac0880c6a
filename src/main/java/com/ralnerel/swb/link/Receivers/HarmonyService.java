package com.ralnerel.swb.link.Receivers;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.StrictMode;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.k.a.a.connection.c_2;
import com.k.a.a.connection.f_2;
import com.ralnerel.swb.link.items.ControlItem;
import com.ralnerel.swb.link.items.StringListBox;
import com.ralnerel.swb.smartwearapp.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;

@SuppressWarnings("deprecation")
public class HarmonyService extends Service implements com.f.a.m,com.f.a.p,ConnectionListener{
	public static HarmonyService instance;
	static StringListBox harmonyClient;
	static String pendingValue;
	static String currentCommand;
	static com.f.a.a_2 hubConnection;
	static ConnectionConfiguration connectionConfig;
	static String tag = "HarmonyService";
	public static Boolean started = false;
	public static Boolean connected = false;
	private Context appContext;
	private Context serviceContext;
	protected WindowManager windowManager;
	
	static com.f.a.e hubCommandsClient=null;
	private static ArrayList activityList = new ArrayList<>();
	private static ArrayList deviceList = new ArrayList<>();
	private static String pendingText = "";
	private static Boolean pendingStart =false;
	static Boolean connectionSet = false;
	static String pendingCommand="";
	static String pendingCommandArg="";
	static String pendingActivity="";
	static public Boolean debugMode = false;
	protected boolean initialized = false;
	protected WindowManager.LayoutParams layoutParams;
	protected boolean flagB=false;
	protected int counter=0;
	private BroadcastReceiver connectionReceiver = new HarmonyCommandReceiver(this);
    @Override
    public void onCreate() {
        super.onCreate();        
        AppUtils.log(HarmonyService.instance,tag,"onCreate","onCreate");         
    }
     
    private void startHarmony()
    { 
    	AppUtils.log(HarmonyService.instance,tag,"start","start");
    	 if (!started)
    	 {
    		 appContext = getApplicationContext();
    		 serviceContext = this;

    		 HarmonyService.instance=this;  
    		 
    		 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    		 StrictMode.setThreadPolicy(policy);
    		 //check if a previous connection has been set
    		 if (AppUtils.getStoredFlag("IsHarmonyConnectionSet",false) )
    		 {
    			 connectionSet = AppUtils.isHarmonyConnectionSet(); 
        		 if (connectionSet)
        		 {
        			 initHarmony(false); 
        		 }
    		 }
    		 initWindow(); 
    		 LocalBroadcastManager.getInstance(appContext).registerReceiver(connectionReceiver, new IntentFilter("HarmonyService"));
    		 
    		 started = true;
    	 }
    }

	void manageWifi(Boolean wifiStatus){
		AppUtils.logFlag(tag,"manageWifi",wifiStatus);
		String tempts = AppUtils.getTimestamp();
		AppUtils.storeValue("lastWifiChange", tempts);
		new Handler().postDelayed(new WifiChangeRunnable(this,tempts,wifiStatus), 3 * 1000); 
	}
	
	private void initWindow(){
		windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
		if(AppUtils.useSmallWindow())
		{
			layoutParams = new WindowManager.LayoutParams(320, 290,
	        		WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
	        		33620776,  
	        		PixelFormat.TRANSPARENT);
		}else{
			layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
	        		WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
	        		33620776,  
	        		PixelFormat.TRANSPARENT);
		}
        
 
	}
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
	    startHarmony();
		AppUtils.log(appContext,tag,"HarmonyService","onStartCommand");  
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    	AppUtils.setPrefBoolean(appContext,"SlideViewServiceOn",false);
        AppUtils.log(appContext,tag,"SlideViewService","onDestroy");
        if (started)
        {
        	LocalBroadcastManager.getInstance(this).unregisterReceiver(connectionReceiver);
        	started = false;
        }
    }
    
    
	public static  void initHarmony(Boolean start){ 
		harmonyClient = AppUtils.getHarmonyClient();
		AppUtils.logText(tag,"initHarmony","initHarmony");
		hubConnection = new com.f.a.a_2();
		connectHarmony(start);
		
	}	
	
	static void connectHarmony(Boolean start){  
		if (hubConnection==null)
		{
			initHarmony(start);
		}else{
			new LoginTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
		}
	}

	// logs the existing hub client in again; as in LoginRunnable, only a false answer gives a session
	static void openSession(){
		String hubIP = harmonyClient.getString("ip");
		AppUtils.logText(tag,"openSession hubIP",hubIP);
		if (!hubConnection.a("testtesttesttest", hubIP, 5222, hubCommandsClient)) {
			connected = true;
		}
	}
	
	public static void sendCommand(String command,String itemId ){ 
		AppUtils.logText(tag,"sendCommand command",command);
		if (command !=null & itemId !=null)
		{
			if (!connected)
			{
				pendingStart = true;
				connectHarmony(true);
				pendingCommand=command;
				pendingCommandArg=itemId ;
			}else
			{ 
				if (command.equals("startactivity"))
				{
					startActivity(itemId);
				}else
				{ 
					if (command.startsWith("channelfav"))
					{
						HarmonyService.sendChannelCommand(command,itemId);
					}else
					{
						hubCommandsClient.a(null,0L,itemId ,command); 
						hubCommandsClient.b(HarmonyService.instance,0L,itemId ,command);
					}  
				}
			}
		}
	}  

	public static void sendChannelCommand(String command ,String itemId ){
		
		ControlItem Item = AppUtils.getControlItem(itemId );
		command = Item.getCommand().replace("channelfav","");
		AppUtils.logText(tag,"thecommand",command); 
		
		if (command.length()==1)
		{
			hubCommandsClient.a(null, 0L, Item.getDeviceId(), command);
			hubCommandsClient.b(HarmonyService.instance,0L,Item.getDeviceId(),command);
		}else{
			
			currentCommand = command;
			sendRemainingFavCommands(Item.getDeviceId());
		}
				
	}
	
	// sends the first digit of the channel number, the rest follows after a short delay
	public static void sendRemainingFavCommands (String parameter0){
		hubCommandsClient.a(null, 0L, parameter0, currentCommand.substring(0, 1));
		hubCommandsClient.b(HarmonyService.instance,0L,parameter0 , currentCommand.substring(0, 1));
		 
		if (currentCommand.length()>1){
			new Handler().postDelayed(new PrefixTrimRunnable(parameter0), 300);
		} 
	 
	}
    
    //----------hue----------- 
	
	static com.k.a.a.a.b hueCallback = new LightStateListener();
	static c_2 hueBridge;
	private static f_2 hueListener = new BridgeListener();
    
	public static void keepAlive (){
		AppUtils.logText(tag,"keepAlive","keepAlive");
		new Handler().postDelayed(new KeepAliveRunnable(), 3* 15 * 1000);
	}
	
	public static void getConfiguration(){
		AppUtils.logFlag(tag,"getConfiguration hubCommandsClient != null",(hubCommandsClient != null));
		if(hubCommandsClient != null){
			hubCommandsClient.b(HarmonyService.instance);
		}
	}
    
    @Override
	public void a(boolean success)
	{
		AppUtils.logFlag(tag,"hubClientSessionLoggedIn success",success);
		if (success){
			
			if (debugMode)
				AppUtils.notifyActivity("ManageHarmonyActivity", "connected");
			AppUtils.storeFlag("IsHarmonyConnectionSet",true );
			connected = true;
			hubCommandsClient.a(this);
			keepAlive ();
		
			if (!AppUtils.isConfigLoaded()){
				getConfiguration ();
			}
			if (!pendingCommand.equals("")){
				sendCommand(pendingCommand,pendingCommandArg );
				pendingCommand = "";
				pendingCommandArg = "";
			}
			if (!pendingActivity.equals("")){
				startActivity(pendingActivity);
				pendingActivity = "";
			}
		}else
		{
			connectionClosed();
			if (debugMode)
				AppUtils.notifyActivity("ManageHarmonyActivity", "disconnected");
		 
		}
	 
	}
    
	@Override
	public void connectionClosed() {
		 
		AppUtils.logText(tag,"connectionClosed","connectionClosed");
		 
		 
		if(hubCommandsClient != null){
            com.f.a.e hubConnectionHelperTemp = hubCommandsClient;
            hubCommandsClient = null;
            hubConnectionHelperTemp.a(); 
		}
		 
		if (hubConnection != null)
			hubConnection.a(); 
		connected = false;
	}  
	
	@Override
	public void connectionClosedOnError(Exception arg0) {
		AppUtils.logText(tag,"connectionClosedOnError arg0",arg0.toString());
		connectionClosed();
	}  
		
		@Override
		public void reconnectingIn(int arg0) {
			AppUtils.logInt(tag,"reconnectingIn arg0",arg0);
			 
		}
		@Override
		public void reconnectionFailed(Exception arg0) {
			AppUtils.logText(tag,"reconnectionFailed arg0",arg0.toString());
			connectionClosed();
			
		}
		@Override
		public void reconnectionSuccessful() {
			AppUtils.logText(tag,"reconnectionSuccessful","reconnectionSuccessful");
			 
		}

	public static void startActivity( String id){
		AppUtils.logText(tag,"startActivity id",id);
		if (!connected)
		{
			pendingStart = true;
			connectHarmony(false);
			pendingActivity=id;
		}else
		{ 
			hubCommandsClient.a(instance,id );
			AppUtils.storeSetting("currentHarmonyActivity",id);
		}
		 
	}

	@Override
	public void a(String command, String result) {
		AppUtils.logText(tag,"onCommandTaskFInished for command:",command);
		AppUtils.logText(tag,"onCommandTaskFInished for result:",result);
		if (command.equals("config")){
			loadConfig(result);
			if (debugMode)
				AppUtils.notifyActivity("ManageHarmonyActivity", "connected");
		}else if (command.equals("getCurrentActivity")){
			handleCurrentActivity(result);
			
		}
	}
 
	private  void loadConfig(String configXML){
		
		com.f.a.e.a(configXML,activityList,deviceList);
		AppUtils.saveHomeConfiguration(configXML);
	}
	
	private  void handleCurrentActivity(String result) {
		String currentActivityId = result.substring(result.indexOf('=')+1);
		AppUtils.logText(tag,"handleGetCurrentActivityFinished result",result);
		AppUtils.storeValue("lastisHubRespondingTime","");
		AppUtils.storeSetting("currentHarmonyActivity",currentActivityId);
	} 
	
	public static void initHue(){
		AppUtils.logText(tag,"initHue","initHue");
		// Initialise the connection
		hueBridge = c_2.a();
		hueBridge.b("QuickStartApp");
		hueBridge.a(Build.MODEL);
		hueBridge.j().a(hueListener);
		String ip = AppUtils.getSetting("HueLastConnectedIPAddress");
		String hueUserName = AppUtils.getSetting("HueUserName");
		if (ip!=null){
			if (!ip.equals("")){
				com.k.a.a.b.a_2 deviceInfo = new com.k.a.a.b.a_2();
				deviceInfo.a(ip);
				deviceInfo.d(hueUserName);
				if (!hueBridge.b(deviceInfo)){
					hueBridge.a(deviceInfo);
				}
			}
		}
		
	}
	
	public static void resetLights() {
		// Obtain references to the bridge and state snapshot
		com.k.a.b.c bridge = hueBridge.i();
		if (bridge == null) return; // no bridge connected: no light to change
		
		hueBridge.a(bridge, 10000L);
		
			List<com.k.a.b.j> lights = (List<com.k.a.b.j>) bridge.a().f();
		
		// Loop across each light and apply the command change
		for (com.k.a.b.j light : lights) {
			com.k.a.b.p lightState = new com.k.a.b.p();
			lightState.b(0);
			lightState.c(254);
			lightState.a(0);
			bridge.a(light, lightState, hueCallback);
		}
	}
	
	public static void setHue(int i) {
		// Obtain references to the bridge and state snapshot
		com.k.a.b.c bridge = hueBridge.i();
		if (bridge == null) return; // no bridge connected: no light to change
		hueBridge.a(bridge, 10000L);
		List<com.k.a.b.j> lights = (List<com.k.a.b.j>) bridge.a().f();
		int hue = (int) (AppUtils.getHue(i) / 360.0F * 65535.0F);

		AppUtils.logInt(tag,"setColor hue",hue);
		if (hue<44000 & hue >31000)
		{
			hue=41000;
			AppUtils.logInt(tag,"setColor hue",hue);
		}
		// Loop across each light and apply the command change
		for (com.k.a.b.j light : lights) {
			com.k.a.b.p lightState = new com.k.a.b.p();
			lightState.b(hue);
			lightState.c(250);
			bridge.a(light, lightState, hueCallback);
		}
	}
    
	public static void setHueLum(int i,int lum ,Boolean changed ) {
		// Obtain references to the bridge and state snapshot
		com.k.a.b.c bridge = hueBridge.i();
		if (bridge == null) return; // no bridge connected: no light to change
		List<com.k.a.b.j> lights = (List<com.k.a.b.j>) bridge.a().f();
		
		int hue = (int) (AppUtils.getHue(i) / 360.0F * 65535.0F);
		
		if (hue<44000 & hue >31000)
		{
			hue=41000;
			AppUtils.logInt(tag,"setColor hue",hue);
		}
		
		int sat =(int) (AppUtils.getSaturation(i )*255.0F);
		
		AppUtils.logInt(tag,"setLumColor lum",lum);
		
		// Loop across each light and apply the command change
		for (com.k.a.b.j light : lights) {
			com.k.a.b.p lightState = new com.k.a.b.p();
			lightState.a(lum);//1 à 254
			lightState.b(hue);
			lightState.c(sat);
			bridge.a(light, lightState, hueCallback);
		}
	}
	 
	public static void setLum(int i,int newLum, int oldLum ) {
		// Obtain references to the bridge and state snapshot
		com.k.a.b.c bridge = hueBridge.i();
		if (bridge == null) return; // no bridge connected: no light to change
		List<com.k.a.b.j> lights = (List<com.k.a.b.j>) bridge.a().f();
		
		int hue = (int) (AppUtils.getHue(i) / 360.0F * 65535.0F);

		AppUtils.logInt(tag,"setLum lum",newLum);
		
		for (com.k.a.b.j light : lights) {
			com.k.a.b.p lightState = new com.k.a.b.p();
			lightState.a(newLum);
			lightState.b(hue);
			lightState.c(oldLum);
			lightState.a(true);
			bridge.a(light, lightState, hueCallback);
		}
	}
    
    
 
}
