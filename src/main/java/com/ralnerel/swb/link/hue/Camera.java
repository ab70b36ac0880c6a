/*
 * Full-screen activity that shows camera frames, finds a bright rectangle in them and drives the
 * lights from that rectangle's colour. onCreate loads a stored bitmap, sizes the scan bands and
 * starts the preview. The clear button measures the overall brightness of the current source
 * bitmap, scans bands inward from each edge to fix the rectangle, then sets bandsActive. After
 * that, each updatePreview call crops the new frame to the rectangle, and with autoSample on,
 * analyseBand samples its top quarter and applyBandColors sends a colour and brightness to
 * HarmonyService. All of this state is static so that the static updatePreview can use it.
 */
package com.ralnerel.swb.link.hue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnerel.swb.link.Receivers.HarmonyService;
import com.ralnerel.swb.link.color.analysis.DominantColorExtractor;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

@SuppressWarnings("deprecation")
public class Camera extends Activity implements View.OnClickListener {
	/**
	 * Static so that the static updatePreview and analyseBand can reach the views set in onCreate.
	 */
	private static CameraPreview cameraPreview;
	private static ImageView imageView;
	private static ImageView testImageView;
	private static ImageView mainImageView;
	private Button goButton, clearButton, downButton, lumPlusButton, lumMinusButton, lumStopButton;

	static RelativeLayout layout1, layout2, layout3, layout4;

	static  Bitmap sourceBitmap, bandBitmap, filteredBitmap;
	/**
	 * Band sizes are 1/divisions of the bitmap by integer division, so a 500-pixel side gives
	 * 500/60 = 8-pixel bands.
	 */
	static int bitmapWidth, bitmapHeight, bandHeight, bandWidth, bandOffsetX, bandOffsetY;
	static int bandIndex=0;
	/**
	 * maxLuminance is only ever raised (in analyseBand) and serves as the peak for dimming;
	 * mainLuminance holds the brightness of the last measured image or region.
	 */
	static float maxLuminance, mainLuminance;

	/**
	 * A band counts as dark border while mainLuminance is more than this many times the band's
	 * brightness.
	 */
	int ratioThreshold = 4;
	/**
	 * Edges of the bright rectangle found by the clear button; offsetY shifts its top when frames
	 * are cropped and comes from the offsety preference.
	 */
	static int regionTop, regionBottom, regionLeft, regionRight, offsetY = 0;

	/**
	 * bandSelector (1 to 4, set by the four colour panels) picks which of the four computed
	 * colours applyBandColors sends.
	 */
	static int startIndex = 1, stepCount = 1, bandSelector = 1;
	static String logTag = "Camera";
	static int divisions = 60;
	static Boolean bandingEnabled = true, reverse = false, bandsActive=false, autoSample=true;
	/**
	 * Brightness passed to setHueLum; the two luminance buttons move it in steps of 10 with no
	 * bound.
	 */
	static float lumFactor = 180;
	static int maxBandLimit = 20 ;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Hide the status bar. 
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_camera);

		cameraPreview = (CameraPreview) findViewById(R.id.cameraPreview1);
		goButton = (Button) findViewById(R.id.buttonGo);
		goButton.setOnClickListener(this);
		clearButton = (Button) findViewById(R.id.buttonClear);
		clearButton.setOnClickListener(this);
		downButton = (Button) findViewById(R.id.down);
		downButton.setOnClickListener(this);
		lumMinusButton = (Button) findViewById(R.id.lummoins);
		lumMinusButton.setOnClickListener(this);
		lumPlusButton = (Button) findViewById(R.id.lumplus);
		lumPlusButton.setOnClickListener(this);
		lumStopButton = (Button) findViewById(R.id.lumstop);
		lumStopButton.setOnClickListener(this);
		imageView = (ImageView) findViewById(R.id.image);
		layout1 = (RelativeLayout) findViewById(R.id.image2);
		layout1.setOnClickListener(this);
		layout2 = (RelativeLayout) findViewById(R.id.image3);
		layout2.setOnClickListener(this);
		layout3 = (RelativeLayout) findViewById(R.id.image4);		
		layout3.setOnClickListener(this);
		layout4 = (RelativeLayout) findViewById(R.id.image5);		
		layout4.setOnClickListener(this);
		mainImageView = (ImageView) findViewById(R.id.imageo);
		testImageView = (ImageView) findViewById(R.id.imagetest);		

		 // Sizes taken from this loaded bitmap hold until the clear button recomputes them;
		 // updatePreview later replaces sourceBitmap with camera frames.
		 sourceBitmap = AppUtils.loadBitmap(Camera.this, "test");
		 bitmapWidth= sourceBitmap.getWidth();
		 bitmapHeight=  sourceBitmap.getHeight();
		 bandHeight = bitmapHeight/divisions; 	
		 bandWidth = bitmapWidth/divisions;
		mainImageView.setImageBitmap( sourceBitmap);	
		int color = AppUtils.computeColor(sourceBitmap, false);
		layout2.setBackgroundColor(color);
		 offsetY = AppUtils.getIntPref("offsety", 0);
		HarmonyService.initHue();
		// The preview starts here unconditionally, whereas onResume and onPause only restart and
		// stop it once bandsActive is set.
		cameraPreview.startPreview();
		cameraPreview.previewActive = true;
	}
	@Override
	public void onResume() {
		super.onResume();
		if(bandsActive)cameraPreview.startPreview();
	}
	@Override
	public void onPause() {
		super.onPause();
		if(bandsActive)cameraPreview.stopPreview();
	}
	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.buttonGo:	
			HarmonyService.setLum(Color.BLACK, 0,255);
	        break;		
		case R.id.image2:
			bandSelector = 1;
			break;	
		case R.id.image3:
			bandSelector = 2;
			break;
		case R.id.image4:
			bandSelector = 3;
			break;		
		case R.id.image5:
			bandSelector = 4;
			break;
		case R.id.buttonClear:	

			// sourceBitmap may by now be the latest camera frame, so band sizes and the reference
			// brightness are recomputed from it; the four edge scans must come after mainLuminance
			// because they compare against it.
			cameraPreview.reset();
			int x = 0, y=0;
			bitmapWidth= sourceBitmap.getWidth();
			bitmapHeight=  sourceBitmap.getHeight();
			bandHeight = bitmapHeight/divisions; 	
			bandWidth = bitmapWidth/divisions;
			AppUtils.logValue(logTag, " testbitmap.getWidth()", sourceBitmap.getWidth());
			AppUtils.logValue(logTag, " testbitmap.getHeight()", sourceBitmap.getHeight());
			int cc = AppUtils.computeColor(sourceBitmap, false);
			mainLuminance = AppUtils.calculateBrightness(cc);
			AppUtils.logValue(logTag, "calculateBrightness mainlum", mainLuminance);
			regionTop = findTopBandY();
			regionBottom = findBottomBandY();
			regionLeft = findLeftBandX();
			regionRight = findRightBandX();
			bandOffsetX = x;
			bandOffsetY = y;
			// Only from here on do updatePreview calls crop frames to the rectangle.
			bandsActive = true;
			break;
		case R.id.down:	
			// filteredBitmap exists only after updatePreview has cropped a frame with bandsActive
			// on, so this manual sample does nothing before that.
			if(filteredBitmap != null) analyseBand();
			break;
		case R.id.lummoins:
			lumFactor = lumFactor-10;
			AppUtils.logValue(logTag, "lumfactor", lumFactor);
			break;
		case R.id.lumplus:
			lumFactor= lumFactor+10;
			AppUtils.logValue(logTag, "lumfactor", lumFactor);
			break;
		case R.id.lumstop:
			// Switches applyBandColors between its brightness-controlling branch and its hue-only
			// branch.
			bandingEnabled= bandingEnabled? false:true;
			break;
		}
	}

    /**
     * Walks horizontal bands down from row 0, averaging each with computeColor, until
     * mainLuminance / lum is at most ratioThreshold. It returns bandIndex * bandHeight after the
     * last increment, which is the row just below that band: with 8-pixel bands, if bands 0 and 1
     * are dark and band 2 is bright, bandIndex ends at 3 and the result is 24. A lum of 0 makes
     * the float ratio infinite, so black bands keep the loop going. If no band qualifies, the
     * rectangle leaves the bitmap and Bitmap.createBitmap throws.
     */
    public int findTopBandY() {
   	 //on cherche le fond en haut
    	AppUtils.logText(logTag, "getY1", "getY1");
     	 bandIndex = 0;
     	 float lum;
     	 do
     	 {
     		 AppUtils.logText(logTag, "getY1", "getY");
     		 bandBitmap=  Bitmap.createBitmap(sourceBitmap, 0,  bandIndex*bandHeight, bitmapWidth, bandHeight);
     		 int cc2 = AppUtils.computeColor(bandBitmap, false);
     		 int cc3 = AppUtils.sampleColor(bandBitmap);
     		AppUtils.logValue(logTag, "calculateBrightness cc", cc2);
     		AppUtils.logValue(logTag, "calculateBrightness cc2", cc3);
        	lum = AppUtils.calculateBrightness(cc2);
     		 bandIndex++;
        	AppUtils.logValue(logTag, "setBandImage mainlum", mainLuminance);
        	AppUtils.logValue(logTag, "setBandImage lum", lum);
        	AppUtils.logValue(logTag, "setBandImage (mainlum / lum", mainLuminance / lum);
        		
    	} while (((mainLuminance / lum) > ratioThreshold));
         	 
		AppUtils.logValue(logTag, "getY1 index * deltah", bandIndex * bandHeight);
         	 return (bandIndex * bandHeight);
          }
      
       /**
        * Mirror of findTopBandY, scanning upward from the bottom with sampleColor; bandIndex
        * starts at 1, so the first band is the last full one. The result is taken after the
        * increment, so it lies one band above the bright band: with height 500 and 8-pixel bands,
        * a bright first band at row 492 leaves bandIndex at 2 and returns 484.
        */
       public int findBottomBandY() {
          	 bandIndex = 1;
      	//on cherche le fond en bas
      	 AppUtils.logValue(logTag, "setBandImagegetY2 haut - index * deltah", bitmapHeight - (bandIndex * bandHeight));
      	 float lum;
    	 do {
    		 bandBitmap=  Bitmap.createBitmap(sourceBitmap, 0,  bitmapHeight - (bandIndex * bandHeight), bitmapWidth, bandHeight); 
    		 lum =  AppUtils.calculateBrightness(AppUtils.sampleColor(bandBitmap));
    		 bandIndex++;
    		 AppUtils.logValue(logTag, "setBandImagegetY2 mainlum", mainLuminance);
    		 AppUtils.logValue(logTag, "setBandImagegetY2 lum", lum);
    		 AppUtils.logValue(logTag, "setBandImage (mainlum / lum", mainLuminance / lum);
    		 
    	 } while (((mainLuminance / lum) > ratioThreshold));
    	 
		
    	 return (bitmapHeight - (bandIndex * bandHeight));
       }
      	 
    /**
     * Same scan as findTopBandY over vertical bands from the left, using sampleColor; incrementing
     * before the measurement leaves the result unchanged, again the column just right of the first
     * bright band.
     */
    public int findLeftBandX() {
	 AppUtils.logText(logTag, "getx1", "getx1");
	 bandIndex = 0 ;
	 AppUtils.logValue(logTag, "setBandImage deltax", bandWidth);
     AppUtils.logValue(logTag, "setBandImage haut", bitmapHeight);
	AppUtils.logValue(logTag, " testbitmap.getWidth()", sourceBitmap.getWidth());
	AppUtils.logValue(logTag, " testbitmap.getHeight()", sourceBitmap.getHeight());
	float lum;
	do {
    	 AppUtils.logText(logTag, "getx1", "getx");
		  bandBitmap=  Bitmap.createBitmap(sourceBitmap, bandIndex*bandWidth, 0, bandWidth,  bitmapHeight); 
		  bandIndex++;
		   lum =  AppUtils.calculateBrightness(AppUtils.sampleColor(bandBitmap));
		   AppUtils.logValue(logTag, "setBandImage mainlum", mainLuminance);
		   AppUtils.logValue(logTag, "setBandImage lum", lum);
		   AppUtils.logValue(logTag, "setBandImage (mainlum / lum", mainLuminance / lum);
	} while (((mainLuminance / lum) > ratioThreshold));
	return (bandIndex*bandWidth);
 	
 }
 /**
  * Mirror of findBottomBandY over vertical bands from the right; as there, the returned column is
  * one band left of the first bright band.
  */
 public int findRightBandX() {
	 bandIndex = 1;
	 AppUtils.logValue(logTag, "setBandImagegetY2 haut - index * deltah", bitmapHeight - (bandIndex * bandHeight));
	float lum;
	do {
		bandBitmap=  Bitmap.createBitmap(sourceBitmap, bitmapWidth - (bandIndex * bandWidth), 0, bandWidth,  bitmapHeight); 
	   lum =  AppUtils.calculateBrightness(AppUtils.sampleColor(bandBitmap));
		 bandIndex++;
		 AppUtils.logValue(logTag, "setBandImagegetY2 mainlum", mainLuminance);
		 AppUtils.logValue(logTag, "setBandImagegetY2 lum", lum);
		 AppUtils.logValue(logTag, "setBandImage (mainlum / lum", mainLuminance / lum);
		 
	 } while (((mainLuminance / lum) > ratioThreshold));
 	
	return (bitmapWidth - (bandIndex * bandWidth));
    }

	/**
	 * Replaces sourceBitmap with a frame from getFrame(500, 500). The crop reuses edges measured
	 * on an earlier bitmap, so the rectangle shifted by offsetY must fit inside each frame, or
	 * createBitmap throws.
	 */
	public static void updatePreview(){
		sourceBitmap = cameraPreview.getFrame(500, 500);
		if(bandsActive){
			filteredBitmap=  Bitmap.createBitmap(sourceBitmap, regionLeft,  regionTop+offsetY, regionRight - regionLeft, regionBottom - regionTop);  
			mainImageView.setImageBitmap(filteredBitmap);
			if(autoSample) analyseBand();
		}
		else {
			mainImageView.setImageBitmap(sourceBitmap);
		}
	}

	/**
	 * Measures the brightness of the whole cropped region and raises maxLuminance as the running
	 * peak. It then cuts the top quarter of the same rectangle from the full frame as the band to
	 * colour and show; integer division means a 100-row region gives 25 rows.
	 */
	private static void analyseBand() {
		int cc = AppUtils.computeColor(filteredBitmap, false);
		mainLuminance = AppUtils.calculateBrightness(cc);
		if( mainLuminance > maxLuminance) maxLuminance =  mainLuminance;
			
		 bandBitmap=  Bitmap.createBitmap(sourceBitmap, regionLeft,  regionTop+offsetY, regionRight - regionLeft, (regionBottom - regionTop)/4);  
		 applyBandColors();
		testImageView.setImageBitmap(bandBitmap);
		AppUtils.mainColor(bandBitmap);
	}
	/**
	 * Colour of the dominant entry that DominantColorExtractor reports for the current band.
	 */
	private static int dominantColor() {
		return new DominantColorExtractor(bandBitmap).getDominant().color;
	}
	/**
	 * Shows four candidate colours of bandBitmap in the four panels and picks one by bandSelector,
	 * falling back to the computeColor(true) colour. It then drives the lights from the ratio of
	 * peak to current brightness.
	 */
	private static void applyBandColors() {
		int startColor =  dominantColor();
		layout1.setBackgroundColor(startColor);
		int c2 = AppUtils.mainColor(bandBitmap);
		layout2.setBackgroundColor(c2);
		int c3 = AppUtils.computeColor(bandBitmap, true);
		layout3.setBackgroundColor(c3);
		int c4 = AppUtils.computeColor(bandBitmap, false);
		layout4.setBackgroundColor(c4);
		int sel =0;
		switch(bandSelector){
		
		case 1:  sel=startColor;
		break;
		case 2: sel= c2;
		break;
		case 3: sel=c3;
		break;
		case 4: sel=c4;
		break;
		default: sel=c3;
		}
		
		// With banding on, a ratio above 3.5 resets the lights. Above 1.5, lumFactor is scaled by
		// mainLuminance / maxLuminance, so a peak of 200 and current 100 give 0.5 * 180 = 90.
		// Otherwise the full lumFactor is sent.
		if(bandingEnabled){
			AppUtils.logValue(logTag, "maxlum / mainlum", maxLuminance /  mainLuminance);
			if(maxLuminance / mainLuminance > 3.5) HarmonyService.resetLights();
			else if(maxLuminance / mainLuminance > 1.5) HarmonyService.setHueLum(sel, (int)(( mainLuminance/ maxLuminance) * lumFactor), reverse);
			else HarmonyService.setHueLum(sel, (int)lumFactor, reverse);
			
		}
		// Runs only when bandingEnabled is off.
		else if(maxLuminance / mainLuminance >  4 ) HarmonyService.resetLights();
		else HarmonyService.setHue(sel);
	}
}
