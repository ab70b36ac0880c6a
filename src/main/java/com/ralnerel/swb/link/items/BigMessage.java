/*
 * Cuts a long string into numbered StringListBox parts small enough to send, or collects received
 * parts and joins their text. Each outgoing part carries the message id, its index, the part count
 * and one chunk. The receiving side reads value 0 as the id, value 2 as the count and value 3 as
 * the chunk.
 */
package com.ralnerel.swb.link.items;

import com.ralnerel.swb.link.notifications.WearMessage;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Splits a long string into numbered StringListBox parts, or reassembles received parts.
 */
public class BigMessage {

	String messageId;
	/**
	 * partCount is set by either constructor. maxSize is the byte limit on the sending side only,
	 * and it keeps its first value while splitting retries with smaller chunks.
	 */
	int partCount, maxSize;

	private String logTag = "ItemBigMessage";
	
	ArrayList parts = new ArrayList();
	
	public BigMessage(StringListBox firstPart){
		this.messageId = firstPart.getValue(0);
		this.partCount = Integer.parseInt(firstPart.getValue(2));
		this.parts.add(firstPart);
	}
	
	
	public BigMessage(String message, int maxsize){
		this.messageId = AppUtils.generateId();
		this.maxSize = maxsize;
		splitMessage(message,maxsize);
	}

	/**
	 * Each pass rebuilds parts from scratch, then measures every part wrapped in a WearMessage. If
	 * any exceeds maxSize, the chunk size drops to 80% and the whole split repeats (for example
	 * 1000, then 800, then 640) until every wrapped part fits.
	 */
	private void splitMessage(String message, int maxsize){
		AppUtils.logInt(logTag, "splitMessage msize", maxsize);
		Boolean allGood = true;
		ArrayList liste = AppUtils.splitIntoChunks(message, maxsize);
		this.partCount = liste.size();
		parts = new ArrayList();
		StringListBox data;
		for (int i=0;i<partCount;i++){
			data = new StringListBox("info",this.messageId);
			data.addValues(String.valueOf(i),String.valueOf(this.partCount),(String)liste.get(i));
			AppUtils.logInt(logTag, "ItemBigMessage i", i);
			AppUtils.logInt(logTag, "ItemBigMessage sbox length", data.toJson().getBytes().length);
			WearMessage mSend = new WearMessage(MyApp.appContext, "BigMessagePart", data.toJson());
			AppUtils.logInt(logTag, "ItemBigMessage mess length", mSend.serialize().getBytes().length);
			if (mSend.serialize().getBytes().length>this.maxSize){
                allGood = false;
			}
			parts.add(data);
		}
		if (!allGood){
			float tailleUn = maxsize*0.8f;
            maxsize = (int) tailleUn;
            // reducing length
			splitMessage(message,maxsize);
		}
	}
	
	/**
	 * i must lie between 0 and the part count minus one.
	 */
	public void sendPart(int i){
		AppUtils.logInt(logTag, "send i", i);
	    AppUtils.logText(logTag, "send liste.get(i).getData()",((StringListBox)parts.get(i)).toJson());
	    AppUtils.logInt(logTag, "send size", ((StringListBox)parts.get(i)).toJson().getBytes().length);
		AppUtils.sendKeyValue("BigMessagePart", ((StringListBox)parts.get(i)).toJson());
	}
	
	public String getId(){
		return messageId;
	}
	
	/**
	 * Appends in arrival order without checking the part index.
	 */
	public void addPart(StringListBox part){
		parts.add(part);
	}
	/**
	 * Joins the chunks in list order, so the text comes out right only when parts were added in
	 * index order.
	 */
	public String getText(){
		
		String contenu = "";
        Iterator it = parts.iterator();
        while (it.hasNext()) {
      	  StringListBox data = (StringListBox) it.next();
      	  contenu = contenu+data.getValue(3);
        }      
        return contenu;
	}
}
