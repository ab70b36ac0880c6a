/*
 * Reads a theme XML stream with a pull parser in a single pass, collecting icon, color and font
 * entries into lists and taking the name, author and sample from element text. Each element object
 * is created at its start tag and filled and stored at its end tag. The latest text event is kept
 * in a field between events. After the loop, or after a parse, I/O or out-of-memory failure, the
 * lists gathered so far are attached to the theme and returned.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.items.ItemOptions;
import com.ralnerel.swb.link.items.ItemTextPair;
import com.ralnerel.swb.link.items.ThemeSettings;
import com.ralnerel.swb.link.items.WidgetParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parses a theme XML document into a ThemeSettings object holding its
 * name, author, sample and its icon, color and font entries.
 */
public class ThemeParser {

	/**
	 * Holds the most recent TEXT event, including whitespace between tags, so an empty name,
	 * author or sample element takes whatever text came before it.
	 */
	private String text = null;
	/**
	 * Replaced only when a "theme" start tag is seen, so a document without one fills and returns
	 * the same object across calls.
	 */
	private ThemeSettings theme = new ThemeSettings();

	public ThemeSettings parseTheme(InputStream in) 
    {               
		// The lists are new on each call, so entries never carry over between parses even when the
		// theme object does.
		ItemTextPair pair = null;
		List<ItemTextPair> icons = new ArrayList<ItemTextPair>();
		List<WidgetParams> colors = new ArrayList<WidgetParams>();
		List<ItemOptions> fonts = new ArrayList<ItemOptions>();
        try 
        {    	        	    	        	            	                	
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                // With namespaces enabled, getName returns local names, and null is passed for the
                // namespace when reading attributes.
                factory.setNamespaceAware(true);
                XmlPullParser parser = factory.newPullParser();
                // A null encoding lets the parser detect the stream's encoding itself.
                parser.setInput(in, null);
                int eventType = parser.getEventType();
                ItemOptions options = null;
                WidgetParams params = null;
                while (eventType != XmlPullParser.END_DOCUMENT){
                    // getName is null for TEXT events, which is why the TEXT case never reads
                    // tagname.
                    String tagname = parser.getName();
                    switch (eventType){                        
                        // Tag names match case-insensitively, so "Icon" and "ICON" are treated
                        // alike.
                        case XmlPullParser.START_TAG:                        	                       
                            if (tagname.equalsIgnoreCase("theme")){
                            	theme = new ThemeSettings();
                            }    
                            if (tagname.equalsIgnoreCase("icon")){
                            	pair = new ItemTextPair();
                            }  
                            if (tagname.equalsIgnoreCase("color")){
                            	params = new WidgetParams();
                            }
                            if (tagname.equalsIgnoreCase("font")){
                            	options = new ItemOptions();
                            }  
                            break;
                        case XmlPullParser.TEXT:
                            text = parser.getText();
                            break;
                        case XmlPullParser.END_TAG:
                        	// Attributes are read while the parser is at the end tag, and each
                        	// entry is added to its list as it closes.
                        	if (tagname.equalsIgnoreCase("icon")){
                        		pair.setKey(parser.getAttributeValue(null, "target"));
                        		pair.setValue(parser.getAttributeValue(null, "filename"));
                        		icons.add(pair);
                            }else if (tagname.equalsIgnoreCase("font")){
                            	// Font attributes land in differently named fields: target becomes
                            	// the title, font the summary, color the icon path, and colornight
                            	// the color.
                            	options.setTitle(parser.getAttributeValue(null, "target"));
                            	options.setSummary(parser.getAttributeValue(null, "font"));
                            	options.setIconPath(parser.getAttributeValue(null, "color"));
                            	options.setColor(parser.getAttributeValue(null, "colornight"));
                        		fonts.add(options);
                            }else if (tagname.equalsIgnoreCase("color")){
                            	// For a color element, target becomes the id, color the label, and
                            	// colornight the value.
                            	params.setId(parser.getAttributeValue(null, "target"));
                            	params.setLabel(parser.getAttributeValue(null, "color"));
                            	params.setValue(parser.getAttributeValue(null, "colornight"));
                            	colors.add(params);
                            }else if (tagname.equalsIgnoreCase("name")){
                            	// For <name>Dark</name>, the TEXT event stores "Dark" and this end
                            	// tag copies it into the theme's name.
                            	theme.setName(text);
                            }
                            if (tagname.equalsIgnoreCase("author")){
                            	// The author text is stored through setFont, and below the sample
                            	// text is stored through setFolder.
                            	theme.setFont(text);
                            }
                            if (tagname.equalsIgnoreCase("sample")){
                            	theme.setFolder(text);
                            }
                                break;
                            default:
                                break;
                    }
                    // Advancing here covers every event type, including those the switch ignores.
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
            	e.printStackTrace();
            } catch (IOException e) {
            	e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        // Runs on success and after any caught failure, so the lists always reach the returned
        // theme even when only partly filled.
        theme.setValues(icons);
        theme.setColorOptions(colors);
        // The font list is stored through setThemeColors and the color list through
        // setColorOptions.
        theme.setThemeColors(fonts);
        return theme;
    }		
	
}
