package com.ralnerel.swb.link.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.ralnerel.swb.link.control.CoverArtLoader;
import com.ralnerel.swb.link.items.MusicTrack;
import com.ralnerel.swb.smartwearapp.AppUtils;

public class CurrentMusicTrackInfoActivity extends BroadcastReceiver{  
    
	static String tag = "CurrentMusicTrackInfoActivity"; 
	static Context context;
	MusicTrack trackInfo;
	
	@Override
	public void onReceive(Context context, Intent intent) { 
		AppUtils.log(context,tag,"CurrentMusicTrackInfoActivity action",intent.getAction()); 
		if (intent.getAction().equals("com.android.music.queuechanged")){
			AppUtils.logText(tag,"com.android.music.queuechanged","com.android.music.queuechanged");
		}else{
		 
			String artist = intent.getStringExtra("artist");  
			AppUtils.logText(tag,"artist",artist);
			
			final String currentItembtfile = AppUtils.getPrefString(context,"CurrentItemPlayer","");
	    	final MusicTrack oldMusicTrack = new MusicTrack(currentItembtfile);
			
			this.context=context;  
			trackInfo = new MusicTrack(intent);
			
			AppUtils.markTime(context,"MediaControlDelai"); 
			AppUtils.setCurrentTrack(context,trackInfo.serialize());
			
			
			AppUtils.logLong(context,tag,"MediaplayerstartedTime",
					AppUtils.getElapsedTime(context,"MediaplayerstartedTime").longValue());
			Boolean running = AppUtils.getElapsedTime(context,"MediaplayerstartedTime").longValue()<600000;
			
			if (running  | true){
				if (!trackInfo.getAlbum().equals(oldMusicTrack.getAlbum())){//we update the image only of the album of the song has changed
					if (!AppUtils.isRemoteTrack(context,trackInfo))
			    	{ 
						AppUtils.log(context,tag,"test",trackInfo.getAlbum());
						 
			    		Long albumId = AppUtils.getAlbumId(context,trackInfo.getAlbum());
			    		AppUtils.logLong(context,tag,"test albumid",albumId);
			    		if (albumId.longValue() != -1){
			    			Bitmap nAlbum = AppUtils.getAlbumArt(context,albumId);  
		    				AppUtils.log(context,tag,"test getAlbumart","getAlbumart"); 
			    			if (nAlbum!=null)
			    			{  
			    				AppUtils.setAlbumArt(context,nAlbum);
			    			} 
			    		}
			    	}else{
			    		Bitmap b = AppUtils.getTrackCover(context,trackInfo);
			    		if (b!=null){
			    			AppUtils.setAlbumArt(context,b);
			    		}else{
			    			new CoverArtLoader().execute(trackInfo.getArtist(),trackInfo.getTrack());
			    		}
			    	}
				}
			}
	    	AppUtils.setPrefString(context,"CurrentItemPlayer",trackInfo.serialize());  
	    	AppUtils.log(context,tag,"itemMusicTrack.getData()", trackInfo.serialize());
		}
	} 
}
