/*
 * Keeps the message being typed as three strings, beforeCursor, composing and afterCursor, and
 * shows them in a GetCursorPosEditText. It also hosts a ViewPager of keyboard pages, plus a
 * suggestions panel in "sendmessage" mode. Input arrives through onWordSelected, onTextSelected,
 * appendText, addSpace, removeChar and removeWord; each edits the parts, then calls updateEditText
 * and moves the cursor. While wordBuilder.a() is non-zero, updateWord refreshes suggestions, may
 * replace composing with one of them, and greys the part that goes past wordBuilder.c(). The
 * ignoreSelection flag keeps the selection listener from re-splitting the text during these
 * programmatic updates.
 */
package com.ralnerel.swb.link.Views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.ralnerel.swb.link.Overlay.KeyboardOverlay;
import com.ralnerel.swb.link.items.KeyWheel;
import com.ralnerel.swb.link.items.OneKeyItem;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

public class SendMessageView {
    View rootView;
    /**
     * 1 when a suggestions panel occupies pager position 0 and shifts the keyboard pages by one; 0
     * otherwise.
     */
    int pagerOffset;
    com.anysoftkeyboard.a.a.d wordBuilder = new com.anysoftkeyboard.a.a.d();
    List suggestions = new ArrayList<>();
    ViewPager pager;
    SparseArray pageViews;
    String logTag = "SendMessageView";
    PagerAdapter pagerAdapter;
    int pageCount;
    /**
     * Set before programmatic text or selection changes so the selection listener skips them;
     * setCursor clears it again.
     */
    Boolean ignoreSelection=false;
    Boolean ready = true;
    String type;
    SuggestionsPanel suggestionsPanel;
    GetCursorPosEditText editText;
    String composing, beforeCursor;
    String afterCursor;
    int cursorPos;
	Boolean sendMode;
	/**
	 * Read by showSuggestionPage and updateWord to choose which pager page to show.
	 */
	int pageState;
    float textSize = AppUtils.getTextSize(MyApp.appContext);
    
   List pageList = new ArrayList<>();

    private void setupPages(Context ctx) {
        this.pagerOffset=0;
        switch (type) {
            case "sendmessage":
				this.sendMode=true;
    			this.suggestionsPanel = new SuggestionsPanel(ctx);
                pageList.add(new KeyboardTypeView(ctx,"kbtypes"));
    			pageList.add(new KeyboardTypeView(ctx,"kbutil1"));
    			this.pagerOffset=1;

                break;
            case "webpage":
				this.sendMode=false;
                pageList.add(new KeyboardTypeView(ctx,"kbweb"));
    			pageList.add(new KeyboardTypeView(ctx,"kbtypesweb"));
    			pageList.add(new KeyboardTypeView(ctx,"kbutil1"));
                break;
       }


        // sendmessage gives 2 pages plus offset 1, and webpage gives 3 pages plus offset 0, so
        // both come to 3.
        this.pageCount = this.pageList.size()+pagerOffset;
    }
    
    public void initView(final Context context) {
        if (this.rootView == null) {
            this.rootView = LayoutInflater.from(context).inflate(R.layout.sendmessage_pager_layout, null, false);
            this.editText = (GetCursorPosEditText) this.rootView.findViewById(R.id.editurl);
            this.editText.addSelectionListener(new SelectionListener() {
                public void onSelectionChanged(int selStart, int selEnd) {
                    AppUtils.logValue(context, logTag, "selStart", selStart);
                    cursorPos = selStart;
                    AppUtils.logValue(MyApp.appContext, logTag, "onSelectionChanged autocursor", ignoreSelection);
                    // User cursor moves only. When wordBuilder.a() is positive, composing is
                    // committed, the text is re-split at the new cursor, the edit text is redrawn
                    // and the cursor is put back at selStart; otherwise only the split point
                    // moves.
                    if (!ignoreSelection){
                        if (wordBuilder.a()>0) {
                            commitComposing();
                            updateMessageParts();
                            updateEditText();
                            setCursor(selStart);
                        }else{
                            updateMessageParts();
                        }
                    }
                }
            });

            // setupPages must run before the adapter is attached, because the adapter reads
            // pageList, pagerOffset and pageCount. pageViews must also exist before setAdapter,
            // because instantiateItem writes into it.
            setupPages(context);
            this.pageViews = new SparseArray<>();
            this.pagerAdapter = new SendMessagePagerAdapter(this);
            this.pager = (ViewPager) this.rootView.findViewById(R.id.pager);
            this.pager.setAdapter(this.pagerAdapter);
            this.pager.setCurrentItem(0);
            this.pager.setOnClickListener(new PagerClickListener(this));
            this.pager.setOnPageChangeListener(new MessagePageChangeListener(this));
        }

        // Runs on every initView call, so calling initView again on a built view clears the
        // message parts.
        clearText();      
    }


    public View getView(final Context context) {
        if (this.rootView == null) {
            initView(context);
        }
        return this.rootView;
    }
    public SendMessageView(Context context, String type) {
        this.type = type;
        initView(context);
    }

    public void clearText() {
    	this.afterCursor="";
    	this.beforeCursor="";
    	this.composing="";
    	if(sendMode)refreshSuggestions();    	
    } 
    
    public void refreshSuggestions() {
    	
        this.wordBuilder  = new com.anysoftkeyboard.a.a.d();
        this.suggestions = new ArrayList<>();
    	this.suggestionsPanel.setSuggestions(this.suggestions);
    	showSuggestionPage();
    }

	private void showSuggestionPage() {
		if(pageState==0)this.pager.setCurrentItem(1);
	}

	final void updateMessageParts(){
		// composing is not part of the joined text. cursorPos must lie within 0..length of the
		// joined text; for example, before "ab", after "cd" and cursorPos 1 give before "a" and
		// after "bcd".
		String temp = this.beforeCursor+this.afterCursor;
			AppUtils.logText(MyApp.appContext,logTag,"updateMessageParts temp",temp); 
			this.beforeCursor=temp.substring(0, this.cursorPos);
			AppUtils.logText(MyApp.appContext,logTag,"updateMessageParts message",this.beforeCursor);
			this.afterCursor=temp.substring(this.cursorPos);
			AppUtils.logText(MyApp.appContext,logTag,"updateMessageParts messagefin",this.afterCursor); 
	}
    
    
    public void resetWord() {
        this.wordBuilder  = new com.anysoftkeyboard.a.a.d();
        this.composing = "";

        this.wordBuilder  = new com.anysoftkeyboard.a.a.d();
    	refreshSuggestions();
    }
    
    public void commitComposing() {
    	// Reads composing before resetWord clears it, so the composed text ends up in
    	// beforeCursor.
    	this.beforeCursor=getTextBeforeCursor();
    	 this.resetWord();
    }

    /**
     * Returns "" when cursorPos is 0, which counts as a boundary.
     */
    private String getPreviousChar() {
    	String temp="";
    	if(cursorPos>0) temp=getFullText().substring(this.cursorPos-1,this.cursorPos);
    	AppUtils.logText(MyApp.appContext,logTag,"getPreviousChar",temp);
		return temp;
	}
    
    private Boolean isPreviousBoundary(){
    	return  (getPreviousChar().equals(" ")) | (getPreviousChar().equals(""));
    }
    
    private String getNextChar() {
    	String temp="";
    	if(cursorPos<getAllText().length()) temp=getFullText().substring(this.cursorPos,this.cursorPos+1);
    	AppUtils.logText(MyApp.appContext,logTag,"getNextChar",temp);
		return temp;
	}
    
    private Boolean isNextBoundary(){
    	return  (getNextChar().equals(" ")) | (getNextChar().equals(""));
    }

	private Boolean isWordBoundary() {
		// A boundary needs wordBuilder.a() to be 0 and a space or a text edge on both sides of the
		// cursor.
		return (this.wordBuilder.a()==0) & isNextBoundary() & isPreviousBoundary();
	}

    public void addSpace() {
    	// Any composed text is committed first, so the space lands after it.
    	if (this.wordBuilder.a()==0) this.beforeCursor+=" ";
    	else {
    		commitComposing();
    		this.beforeCursor+=" ";
    	}

        this.updateEditText();
        this.moveCursorToEnd();

    }

    public String getTextBeforeCursor() {
		return this.beforeCursor+this.composing;
    	
    }

    public String getFullText() {
        return this.beforeCursor+this.composing+this.afterCursor;
    }

    public String getComposingText() {
        // Uses wordBuilder.c() rather than the composing field. After updateWord swaps in a
        // suggestion the two can differ in length, and isGrayPosition relies on that difference.
        return this.beforeCursor+this.wordBuilder.c().toString();
    }
    public String getAllText() {
        return this.beforeCursor+this.wordBuilder.c().toString()+this.afterCursor;
    }

    private int getComposingLength(){
        return this.getComposingText().length();
    }

    public void updateEditText(){
        this.ignoreSelection=true;
    	// ignoreSelection stays true here; the setCursor call that follows clears it.
    	if (this.isComposingEmpty()){

            this.editText.setText(this.getFullText());
        }else {
        	this.setGrayedText(this.getFullText());

        }
    }

	private Boolean isComposingEmpty() {

		return this.wordBuilder.a()==0;
	}

	private void setCursor(int i) {
    	this.ignoreSelection=true;
    	// Only 1..length is applied: for text of length 5, positions 1 to 5 move the selection,
    	// while 0 and 6 leave it where setText put it.
    	if((i>0) &  (i<editText.getText().length()+1)){
			this.editText.setSelection(i);}
    	this.ignoreSelection=false;

    }
    
    public void moveCursorToEnd(){
    	// The cursor goes after beforeCursor plus wordBuilder.c(), not after afterCursor; for
    	// example, beforeCursor "hi " with an empty c() puts it at 3 whatever follows.
    	this.setCursor(this.getComposingText().length());
        
    }

    public Boolean isWordActive(){
    	// Active while wordBuilder.a() is non-zero, or, in send mode, while the cursor sits at a
    	// word boundary.
    	return (wordBuilder.a()!=0) | (isWordBoundary() & this.sendMode);
    }

    public void onWordSelected(KeyWheel key) {
        this.ignoreSelection=true;
    	// When not active, the key falls through to onTextSelected with key.getKey2(1) as literal
    	// text.
    	if (this.isWordActive()) {
        	
            AppUtils.logText(MyApp.appContext, logTag, "mWord.", this.wordBuilder.c().toString());
            this.wordBuilder = KeyboardOverlay.addKeyToBuilder(this.wordBuilder, key);
            AppUtils.logText(MyApp.appContext, logTag, "mWord2", this.wordBuilder.c().toString());
            this.updateWord();
        }
    	else this.onTextSelected(key.getKey2(1));

    }

    public void onTextSelected(OneKeyItem textKey) {
    	if(sendMode)this.commitComposing();
    	this.beforeCursor+=textKey.getSymbol();
        this.updateEditText();
    	this.moveCursorToEnd();

    }

    public void appendText(String text) {
		this.ignoreSelection=true;

		// In send mode the text passes through composing and commitComposing, which also resets
		// the word and the suggestions, and gets a trailing space; otherwise it is appended as is.
		if(sendMode){
			this.composing=text;
			this.commitComposing();
			this.beforeCursor+=" ";
		}
		else this.beforeCursor+=text;
    	this.updateEditText();
    	this.moveCursorToEnd();
    }


    private void updateWord() {
        this.composing = this.wordBuilder.c().toString();
        AppUtils.logText(MyApp.appContext,logTag,"updateText newstring",this.composing);
        if (this.wordBuilder.a() > 0){
            this.suggestions = KeyboardOverlay.getSuggestions(this.wordBuilder);
            AppUtils.logValue(MyApp.appContext, logTag, "updateText suggestions.size()", this.suggestions.size());
            if (this.suggestions.size() > 1) {
                // With pageState 1 the pager returns to position 0, which is the suggestions panel
                // in send mode.
                if(pageState==1) this.pager.setCurrentItem(0);
                // wordBuilder.c() goes to the front unless it already equals the first suggestion.
                // For example, c() "teh" with ["the","ten"] becomes ["teh","the","ten"], and
                // because "teh" is not known, composing becomes "the"; a known word keeps entry 0.
                if (!this.wordBuilder.c().toString().equals(this.suggestions.get(0).toString())) {
                    this.suggestions.add(0, this.wordBuilder.c());
                }
                addEmptySuggestions();
                this.suggestionsPanel.setSuggestions(this.suggestions);
                if(KeyboardOverlay.isWordKnown(this.composing))this.composing = this.suggestions.get(0).toString();
                else this.composing = this.suggestions.get(1).toString();
            } else { 
	        	this.suggestionsPanel.setSuggestions(this.suggestions);
	        	showSuggestionPage();
	        }       
        }
        this.updateEditText();
        this.moveCursorToEnd();    
    }

    private void addEmptySuggestions() {
        if (AppUtils.isGridPaddingEnabled()) {
            // Pads the list with empty strings for the two-column suggestions grid;
            // AppUtils.countPaddingCells sets how many.
            int missing = AppUtils.countPaddingCells(this.suggestions.size(), 2, 2);
            for (int i = 0; i < missing; i++) this.suggestions.add("");
        }
    }
     
    private Boolean isGrayPosition(int pos){
        // Positions are 1-based. Gray runs from the end of beforeCursor plus wordBuilder.c() to
        // the end of beforeCursor plus composing: with beforeCursor "hi ", c() "th" and composing
        // "the", only position 6, the final "e", is gray.
        return(pos > (this.getComposingText().length())) & (pos <= (this.getTextBeforeCursor().length()));
    }

    private void setGrayedText(String text) {
    	this.ignoreSelection=true;
        String txt = "";
        char[] cs = text.toString().toCharArray();
        char c;
        int pos = 1;
        String color;
        Boolean history=true;
        for (char ca : cs) {
            c = ca;
            if(String.valueOf(c).equals("")) history=false	;
            color = null;
            if (this.isGrayPosition(pos) & history) color = "gray";
            // Each char is HTML-escaped on its own, so characters such as < survive Html.fromHtml.
            String escaped = TextUtils.htmlEncode(String.valueOf(c));
            if (color != null) txt += ("<font color=\"" + color + "\">" + escaped) + "</font>";
            else txt+=escaped;
            pos += 1;
        }
        this.editText.setText(Html.fromHtml(txt));
    }

    public void removeChar() {
        this.ignoreSelection=true;
        char c ;
        int step = 1;
        // The cursor is saved first because the selection listener assigns cursorPos even while
        // ignoreSelection is set, so setText can change it.
        int cursorpostion =this.cursorPos;
        AppUtils.logValue(MyApp.appContext, logTag, "removeChar cursorpostionsave", cursorpostion);
        AppUtils.logText(MyApp.appContext,logTag,"removeChar getPreviousChar()",getPreviousChar());
        AppUtils.logText(MyApp.appContext, logTag, "removeChar message", this.beforeCursor);
        AppUtils.logValue(MyApp.appContext, logTag, "removeChar message.length()",this.beforeCursor.length());
        char[] cs = this.beforeCursor.toCharArray();
       	// Nothing happens when beforeCursor plus wordBuilder.c() is empty. When wordBuilder.a() is
       	// 0, the last char of beforeCursor is cut directly; otherwise wordBuilder.b() is called
       	// and updateWord redraws.
       	if(this.getComposingLength()>0){
       		if(this.wordBuilder.a()==0){
       			c = cs[this.beforeCursor.length()-1];
        		AppUtils.logText(MyApp.appContext,logTag,"removeChar c",String.valueOf(c));
        		AppUtils.logValue(MyApp.appContext,logTag,"removeChar isHighSurrogate",Character.isHighSurrogate(c));
        		AppUtils.logValue(MyApp.appContext,logTag,"removeChar isLowSurrogate",Character.isLowSurrogate(c));

        		// a low surrogate ends a two-char code point, so both halves go
        		if(Character.isLowSurrogate(c))step=2;
        		this.beforeCursor = this.beforeCursor.substring(0, this.beforeCursor.length() - (step));
            	AppUtils.logValue(MyApp.appContext, logTag, "removeChar message.length() 2",this.beforeCursor.length());
            	this.updateEditText();
                // Moves back from the saved position by the number of chars removed; for example,
                // from 7 to 5 after a surrogate pair.
                this.setCursor(cursorpostion - (step));
        	   }else{ 
        		   this.wordBuilder.b();
        		   this.updateWord();
        	   }	
       	}
    }
   
    public void removeWord() {
    	int index=this.findLastSpace();

    	AppUtils.logValue(MyApp.appContext,logTag,"removeWord index",index);
    	if(index>-1){
    		this.ignoreSelection=true;
    		// Cuts beforeCursor plus composing at the found index and resets the word state;
    		// afterCursor is kept.
    		this.beforeCursor=this.getTextBeforeCursor().substring(0,index);
    		this.resetWord();
           	this.updateEditText();
           	this.setCursor(index);
    	}
    }
    
    public int findLastSpace(){
    	char[] cs = this.getTextBeforeCursor().toCharArray();
        // Scanning starts one char before the last, so a trailing space is skipped: "hello world "
        // starts at index 10 and returns 5, leaving "hello". With no earlier space it returns 0,
        // which clears all text before the cursor.
        int pos = cs.length-2;
        Boolean found = false;
        int space=0;
        while (!found & pos >=0) {
        	if(String.valueOf(cs[pos]).equals(" ")){
        		space=pos;
        		found=true;
        		
        	}
        	pos-=1; 
        }
        return space;
    }

}
