/*
 * Models one remote-control entry: a function or activity shortcut with label, command, target
 * device, ref and parent activity. The string constructor reads the "::key::value::key::" text
 * that describe() writes. The field constructor fills command and deviceId from the action JSON
 * through loadFromJson. getIcon chooses a bitmap by the kind of command and the icon set in use.
 * launch sends the command either as a service command or through AppUtils.sendCommand, resolving
 * the device through the current activity when needed.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.graphics.Bitmap;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlItem {


    String label;
    String command;
    String deviceId;
    String ref;
    String name;
    String action;
    String controlGroup;
    String parentId;
    /**
     * Held as text; getIsActivity counts only "1" as true.
     */
    String isActivity;

    String logTag = "ItemHFunction";

    public String getRef() { return ref;}
    public String getLabel() { return label;}

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCommand() { return command;}
    public String getDeviceId() { return deviceId;}
    public String getFunctionName() { return name;}

    /**
     * The first argument becomes the command, the second the device id and the third the label;
     * isActivity is fixed at "0" and a new ref is made.
     */
    public ControlItem (String label, String ref, String isactivity ) {
        this.command = label;
        this.deviceId = ref;
        this.label = isactivity;
        this.isActivity = "0";
        this.ref = AppUtils.newRef();
    }

    /**
     * Reads the same nine keys describe() writes, so that output can be fed back in here.
     */
    public ControlItem ( String inform) {
        this.name = AppUtils.extractValue( inform, "name");
        this.label = AppUtils.extractValue( inform, "label");
        this.action = AppUtils.extractValue( inform, "action");
        this.controlGroup = AppUtils.extractValue( inform, "controlGroup");
        this.parentId = AppUtils.extractValue( inform, "parentid");
        this.isActivity = AppUtils.extractValue( inform, "isactivity");
        this.command = AppUtils.extractValue( inform, "command");
        this.deviceId = AppUtils.extractValue( inform, "device");
        this.ref = AppUtils.extractValue( inform, "ref");

        // With no command stored, command and deviceId come from the action JSON instead.
        if ((this.command == null) || (this.command.equals("")))  this.loadFromJson();

    }

    public ControlItem(String controlGroup, String name, String label, String action, String commandDetails, String parentId, Boolean isActivity) {
        this.controlGroup = controlGroup;
        this.name = name;
        this.label = label;
        this.action = action;
        this.parentId = parentId;
        this.isActivity = isActivity? "1" : "0";
        this.ref = AppUtils.newRef();

        // command is not assigned in this constructor, so this line always runs and fills command
        // and deviceId from action.
        if ((this.command == null) || (this.command.equals("")))  this.loadFromJson();
    }



    /**
     * Each value sits between two copies of its key, e.g. name "Mute" gives
     * "::name::Mute::name::"; a null field is written as "null".
     */
    public String describe() {

        String str = "";
        str += "::name::" + name + "::name::";
        str += "::label::" + label + "::label::";
        str += "::action::" + action + "::action::";
        str += "::controlGroup::" + controlGroup + "::controlGroup::";
        str += "::parentid::" + parentId + "::parentid::";
        str += "::isactivity::" + isActivity + "::isactivity::";
        str += "::command::" + command + "::command::";
        str += "::device::" + deviceId + "::device::";
        str += "::ref::" + ref + "::ref::";

        return str;
    }

    public Boolean hasSameRef( ControlItem toCompareWith) {
        // The other item's ref must be non-null; a null ref on this item just gives false.
        return toCompareWith.getRef().equals(ref);
    }

    /**
     * Parses action as a JSON object. optString yields "" for a missing key, and invalid JSON
     * leaves command and deviceId unchanged after logging the error.
     */
    private void loadFromJson() {
        AppUtils.log( logTag, "setActionDetails", "setActionDetails");
        JSONObject obj;
        try {
            obj = new JSONObject ( action );
            command = obj.optString( "command" ).toString();
            deviceId = obj.optString( "deviceId" ).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getIconFileName() {
        // e.g. name "VolumeUp" gives "control_volumeup.png".
        return "control_" + name.toLowerCase()+".png";
    }

    public boolean isChannelFav() {
        return command.startsWith("channelfav");
    }

    public boolean isStartActivity() {
        return command.equals("startactivity");
    }

    public Bitmap getIcon( Context mContext, int dimension) {

        Bitmap bm;
        if (isStartActivity()) {
                if (deviceId.equals("-1")) { // powering off
                    AppUtils.log(logTag, "device2", deviceId);

                    if(AppUtils.useNewIcons(MyApp.appContext)) {
                        AppUtils.log(logTag, "device3", deviceId);
                        bm = AppUtils.loadNewIcon(mContext, "newicons/harmony/activity_powering_off.png");
                    } else {
                        bm = AppUtils.loadIcon(mContext, "harmony/activity_powering_off.png");
                    }

                } else {
                    // deviceId must name an activity that AppUtils.findActivity finds; that
                    // activity's icon path is then used under the chosen icon set.
                    String deviceType = AppUtils.findActivity(deviceId).getIcon();

                    if(AppUtils.useNewIcons(MyApp.appContext)) {
                        bm = AppUtils.loadNewIcon(mContext, "newicons/" + deviceType);
                    } else {
                        bm = AppUtils.loadIcon(mContext, deviceType);
                    }
                }

        } else if (isChannelFav()) {
            if(AppUtils.useNewIcons(MyApp.appContext)) {
                // Favourite icons are looked up by label; the old set reads a file with ".png"
                // appended, the new set a saved bitmap without it.
                bm = AppUtils.loadSavedBitmap(mContext, "channelfavPNG" + label);
            } else {
                bm = AppUtils.loadBitmapFile(mContext, "channelfavPNG" + label + ".png");
            }
        } else {
            if(AppUtils.useNewIcons(MyApp.appContext)) {
                bm = AppUtils.loadNewIcon(mContext, "newicons/harmony/" + getIconFileName());
            } else {
                bm = AppUtils.loadIcon(mContext, "harmony/" + getIconFileName());
            }
        }

        // A missing icon returns null; otherwise the bitmap is rescaled to dimension only when
        // needsScaling says so.
        if ( bm != null){
            if(AppUtils.needsScaling(bm)) bm = AppUtils.scaleBitmap( mContext, bm, dimension);
        }
        return bm;
    }

    public void clearIconCache() {
        // Clears the cached entry under the "harmony/" path the old icon set loads from.
        AppUtils.deleteCachedIcon( MyApp.appContext, "harmony/" + getIconFileName());
    }



    public Boolean getIsActivity() {
        return isActivity.equals("1");
    }

    public Boolean isEnabled(){
        return true;

    }

    /**
     * False when there is no current activity; otherwise whether that activity has a function
     * whose id equals this command.
     */
    public Boolean isCommandKnown ( ){
        if (AppUtils.getCurrentActivity() != null) {
            return AppUtils.getCurrentActivity().hasFunctionWithId(command);
        } else {
            return Boolean.valueOf(false);
        }
    }

    public String getGroupName() {

        // An unknown parent gives "" and a parent that is not an activity gives its own label. An
        // activity parent gives the current activity's label when it knows this command, else the
        // devices string resource.
        ActivityItem activity = AppUtils.findActivity(parentId);
        if (activity != null) {
            if ((activity == null) || (!activity.isActivity())) {
                return activity.getLabel();
            } else {
                if (isCommandKnown()) {
                    return AppUtils.getCurrentActivity().getLabel();
                } else {
                    return  MyApp.appContext.getString(R.string.devices);
                }
            }
        } else {
            return "";
        }
    }

    public String getDisplayLabel( ) {
        return label;
    }

    public void launch() {
        AppUtils.log( logTag, "Launch command", command);
        AppUtils.log( logTag, "Launch device", deviceId);

        // A missing command or empty deviceId is refilled from action before sending.
        if ((this.command == null) || (this.deviceId.equals("")))  this.loadFromJson();

        if ( isStartActivity()) {
            if( AppUtils.useHarmonyService()) {
                AppUtils.sendServiceCommand( "HarmonyService", "runcommand",
                        "command", command, "device", deviceId);
            } else {
                AppUtils.sendCommand( new String [] { "HCommand", command, deviceId });
            }

        } else if (isChannelFav()) {
            // Favourite channels send ref in the device slot instead of deviceId.
            if( AppUtils.useHarmonyService()) {
                AppUtils.sendServiceCommand( "HarmonyService", "runcommand",
                        "command", command, "device", ref);
            } else {
                AppUtils.sendCommand( new String [] { "HCommand", command, ref });
            }
        } else {
            if( AppUtils.useHarmonyService()) {
                AppUtils.sendServiceCommand( "HarmonyService", "runcommand",
                        "command", command, "device", deviceId);
            } else {
                // Without the service, a command under an activity parent is sent with the device
                // of the current activity's matching function; if that activity does not know the
                // command, a toast shows and nothing is sent.
                ActivityItem activity = AppUtils.findActivity(parentId);

                if ((activity != null) && (activity.isActivity())) {
                    if (isCommandKnown()) {
                        ActivityItem theActivity = AppUtils.getCurrentActivity();
                        if (theActivity != null) {
                            ControlItem function = theActivity.findFunctionById(command);
                            if (function != null) {
                                AppUtils.sendCommand( new String [] { "HCommand", command, function.getDeviceId()});
                            }
                        }
                    } else {
                        AppUtils.showToast(MyApp.appContext, R.string.notusedincurrentactivity);
                    }
                } else {
                    // A parent that is missing or not an activity sends the stored deviceId as is.
                    AppUtils.sendCommand( new String [] { "HCommand", command, deviceId });
                }
            }
        }

    }
}
