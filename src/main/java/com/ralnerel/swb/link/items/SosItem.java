/*
 * Holds the SOS settings: the alert message, the position message, the update delay, the update
 * flag and a list of contacts. They round-trip through a tagged string, and each contact is nested
 * under its own repeated tag inside an itemContactList tag. addContact and removeContact change
 * the list and then save the whole serialized item through AppUtils.saveConfig. getFullMessage
 * adds stored location preferences to the message when the alert is built.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.graphics.Bitmap;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;
import com.ralnerel.swb.smartwearapp.StartSosActivity2;

import java.util.ArrayList;

public class SosItem {
    String message;
    String messagePos;
    String updateDelay;
    String update;
    ArrayList contacts;

    private String itemName = "ItemSos";

    /**
     * Defaults for a new item: localized message texts, delay "5", updates on, and no contacts.
     */
    public SosItem (Context context) {
        this.message = context.getString(R.string.sosdefmessage);
        this.messagePos = context.getString(R.string.sosdefmessageinfo);
        this.updateDelay = "5";
        this.update = "1";


        this.contacts = new ArrayList();
    }

    /**
     * The contacts list is always created, even when the contact tag is empty, so getContacts and
     * addContact never see a null list from this constructor.
     */
    public SosItem(String string) {
        this.message = AppUtils.getTagValue(string, "message");
        this.messagePos = AppUtils.getTagValue(string, "messagepos");
        this.updateDelay = AppUtils.getTagValue(string, "updelai");
        this.update = AppUtils.getTagValue(string, "update");

        String contactList = AppUtils.getTagValue(string, "itemContactList");
        this.contacts = new ArrayList();
        if (!contactList.equals("")) {
            // Each piece separated by the contact tag becomes one ContactItem, in stored order.
            String [] contactsA = AppUtils.splitTagged(contactList, "::contact::");
            for (int i=0; i<contactsA.length; i++) {
                ContactItem item = new ContactItem(contactsA[i]);
                this.contacts.add(item);
            }
        }
    }

    /**
     * Null fields are replaced in place with the same defaults the Context constructor uses, so
     * serializing also normalizes the object.
     */
    public String serialize() {
        if (this.message == null) { this.message = "";}
        if (this.messagePos == null) { this.messagePos = "";}
        if (this.updateDelay == null) { this.updateDelay = "5";}
        if (this.update == null) { this.update = "1";}

        String result = "::message::" + this.message + "::message::";
        result += "::messagepos::" + this.messagePos + "::messagepos::";
        result += "::updelai::" + this.updateDelay + "::updelai::";
        result += "::update::" + this.update + "::update::";

        String nouv = "";
        // An empty or null list still writes an empty itemContactList tag, which the parsing
        // constructor then skips.
        if (contacts != null) if (contacts.size() > 0) {
            for (Object object : contacts) {
                ContactItem item = (ContactItem) object;
                nouv = AppUtils.appendTagged(nouv, "::contact::", item.toJsonString());
            }
        }
        result += "::itemContactList::" + nouv + "::itemContactList::";

        return result;
    }

    public ArrayList getContacts() {
        return(contacts);
    }

    /**
     * Duplicates are found by matchesContact against every existing entry and are not added. The
     * item is saved in both cases, and the return value is true only when the contact was really
     * added.
     */
    public Boolean addContact(Context context, ContactItem item) {
        Boolean exists = false;

        for (Object object : contacts) {
            ContactItem item2 = (ContactItem) object;
            if (item2.matchesContact(item)) {
                exists = true;
            }
        }

        if (!exists) {
            contacts.add(item);
        }

        save(context);

        return(!exists);
    }

    public void removeContact(Context context, int pos) {

        // contacts is a raw ArrayList, so an int argument removes by index and throws
        // IndexOutOfBoundsException when pos is outside the list.
        contacts.remove(pos);

        save(context);
    }

    public void save(Context context) {
        AppUtils.saveConfig(context, serialize());
    }


    public String getMessage() {
        return message;
    }
    /**
     * Builds message, newline, address pref, a space, then location text. For example, message
     * "Help", empty address and location "48.1,2.3" give "Help\n 48.1,2.3".
     */
    public String getFullMessage(Context context) {
        String fullMessage = message + "\n";

        String adress = AppUtils.getStringPref(context, "locationTextwithAdress", "");
        fullMessage = fullMessage + adress + " ";
        String locationText = AppUtils.getStringPref(context, "locationText", "");
        fullMessage = fullMessage + locationText;

        return fullMessage;
    }


    public String getMessagePos() {
        return messagePos;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUpdateDelay() {
        return updateDelay;
    }

    public void setUpdateDelay(String updateDelay) {
        this.updateDelay = updateDelay;
    }

    public String getTitle(Context context) {
        String title = context.getString(R.string.sos);
        return title;
    }
    public void setMessagePos(String messagePos) {
        this.messagePos = messagePos;
    }


    public Bitmap getIcon(Context context) {
        Bitmap bitmap;

        // The icon changes to the green variant while the SosTriggered preference is true.
        if (AppUtils.getBoolPref(context, "SosTriggered", false)) {
            bitmap = AppUtils.loadBitmap(context, "sosgreen");
        } else {
            bitmap = AppUtils.loadBitmap(context, "sos");
        }

        return bitmap;
    }

    public void openSosActivity (Context context) {
        AppUtils.openActivityClass(context, StartSosActivity2.class);
    }

    public Boolean isUpdate() {
        // Only "1" counts as on. update must be non-null here; serialize replaces a null with "1".
        return(update.equals("1"));
    }

    public void setUpdate(Boolean update) {
        this.update = (update) ? "1" : "0";
    }

}
